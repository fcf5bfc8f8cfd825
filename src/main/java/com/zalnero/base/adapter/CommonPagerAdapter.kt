/*
 * State pager adapter that serves a given fragment list and title list, and lets the titles be
 * swapped later. The FragmentManager must be non-null because the constructor throws on null
 * through !!.
 */
package com.zalnero.base.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * -----------------------------------------------------------------
 * Description:        FragmentStatePagerAdapter adapter 公共封装
 * -----------------------------------------------------------------
 */
class CommonPagerAdapter(
    fm: FragmentManager?,
    private val mFragments: List<Fragment>?,
    private var mTitles: List<String>,
) : FragmentStatePagerAdapter(fm!!) {


    override fun getItem(i: Int): Fragment {
        // A null list gives a count of 0, so this is never reached in that case. The titles list
        // must have at least as many entries as there are fragments.
        return mFragments!![i]
    }

    override fun getCount(): Int {
        return (mFragments?.size ?: 0)
    }

    override fun getPageTitle(position: Int): CharSequence {
        return mTitles[position]
    }

    /**
     * Only replaces the list and triggers no refresh from here.
     */
    fun setTitles(mTitles: List<String>) {
        this.mTitles = mTitles
    }
}
