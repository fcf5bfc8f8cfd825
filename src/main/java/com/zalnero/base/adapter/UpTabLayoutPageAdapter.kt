/*
 * Fixed-fragment pager adapter that also dresses a TabLayout's tabs with custom title views. It
 * keeps their TextViews in mTabTextView so titles can be changed later without rebuilding the
 * tabs. Call setTabLayoutAndTitles only after the TabLayout already holds one tab per fragment,
 * because setTabLayout fetches tabs by index up to count and dereferences each one with !!. Index
 * i in mTabTextView matches tab i only when every tab got a custom view.
 */
package com.zalnero.base.adapter

import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.zalnero.base.R
import com.google.android.material.tabs.TabLayout

/**
 * Package:    com.zalnero.base.adapter
 * ClassName:  UpTabLayoutPageAdapter.kt
 */
class UpTabLayoutPageAdapter(fm: FragmentManager?, private val fragments: List<Fragment>) :
    FragmentPagerAdapter(fm!!) {
    private var tabLayout: TabLayout? = null
    private var titles: MutableList<String>? = null
    private var mTabTextView: MutableList<TextView> = ArrayList()

    /**
     * 设置TabLayout和标题栏
     * @param tabLayout
     * @param titles
     */
    fun setTabLayoutAndTitles(
        tabLayout: TabLayout?,
        titles: MutableList<String>?
    ) {
        this.titles = titles
        this.tabLayout = tabLayout
        setTabLayout()
    }

    private fun setTabLayout() {
        // Clearing first keeps repeated calls from appending duplicate TextViews.
        mTabTextView.clear()
        val count = count
        if (count > 0) {
            var i = 0
            while (i < count) {
                val tab: TabLayout.Tab? = tabLayout!!.getTabAt(i)
                tab?.setCustomView(R.layout.tablayout_title)
                // Only the first tab's item starts in the selected state.
                if (i == 0) {
                    if (tab!!.customView != null) {
                        tab.customView!!.findViewById<View>(R.id.main_tab_item).isSelected = true
                    }
                }
                // Tags the tab's parent view with its index so click handling can recover the
                // position.
                if (tab!!.customView != null) {
                    (tab.customView!!.parent as View).tag = i
                }
                val tabView = tab.customView
                // titles must have at least count entries, or this throws.
                val title = titles!![i]
                if (tabView != null) {
                    val tv_title: TextView = tabView.findViewById(R.id.main_tab_title)
                    tv_title.text = title
                    mTabTextView.add(tv_title)
                }
                i++
            }
        }
    }

    /**
     * 更改TabLayout标题栏指定Title
     * @param position
     * @param value
     */
    fun setTabLayoutPositionTitle(
        position: Int,
        value: String
    ) {
        // Writes into the stored list in place, so the caller's list changes too. position must be
        // valid for both titles and mTabTextView.
        titles!![position] = value
        mTabTextView[position].text = titles!![position]
    }

    /**
     * 更改TabLayout所有标题栏
     * @param titles
     */
    fun setAllTabLayoutTitle(titles: MutableList<String>) {
        this.titles = titles
        // Iterates over the stored TextViews, so titles needs at least that many entries. For
        // example, with 3 tabs and 4 titles, the fourth title is unused.
        for (i in mTabTextView.indices) {
            mTabTextView[i].text = titles[i]
        }
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }
}
