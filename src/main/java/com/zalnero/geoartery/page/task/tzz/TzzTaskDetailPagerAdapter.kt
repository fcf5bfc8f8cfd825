/*
 * Supplies the two fixed pages of the detail view and their tab titles.
 */
package com.zalnero.geoartery.page.task.tzz

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/** Tabs of the special-inspection task detail: task information, then its patches. */
class TzzTaskDetailPagerAdapter(fm: FragmentManager) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val titles = arrayOf("任务信息", "图斑信息")

    override fun getCount(): Int = titles.size

    /**
     * FragmentPagerAdapter calls this only when no fragment exists yet for a position; any
     * position other than 0 gets TzzTaskTbFragment.
     */
    override fun getItem(position: Int): Fragment =
        if (position == 0) TzzTaskInfoFragment() else TzzTaskTbFragment()

    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
