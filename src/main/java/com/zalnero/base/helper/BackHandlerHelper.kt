/*
 * Passes a back press down through the fragment hierarchy. The Activity and Fragment overloads
 * hand their FragmentManager to the main overload. That overload asks fragments from the last to
 * the first through isFragmentBackHandled, and if none consumes the press it pops the back stack.
 * The ViewPager overload asks only the fragment the adapter gives for the current page.
 */
package com.zalnero.base.helper

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

/**
 * 处理返回键的工具类
 */
object BackHandlerHelper {

    /**
     * 把Back key 传递给Fragment
     */
    fun handleBackPress(fragmentManager: FragmentManager): Boolean {
        // A null fragment list ends handling here, and the caller gets false.
        val fragmentList = fragmentManager.fragments
                ?: // fragments is null
                return false
        // 从上一个fragment向下遍历处理事件
        var i = fragmentList.size - 1
        // Going from the last index down means the most recently added fragment gets the first
        // chance to consume the press.
        while (i >= 0) {
            if (isFragmentBackHandled(fragmentList[i])) {
                return true
            }
            i--
        }
        // 向栈中回删
        return if (fragmentManager.backStackEntryCount > 0) {
            fragmentManager.popBackStack()
            true
        } else false
    }

    /**
     * 把Back key 传递给Fragment的子Fragment
     */
    fun handleBackPress(fragment: Fragment): Boolean {
        return handleBackPress(fragment.childFragmentManager)
    }

    /**
     * 把Back key 传递给Activity的Fragment
     */
    fun handleBackPress(fragmentActivity: FragmentActivity): Boolean {
        return handleBackPress(fragmentActivity.supportFragmentManager)
    }

    /**
     * 查看当前展示的Fragment
     *
     * @return true if handle back event
     */
    fun handleBackPress(viewPager: ViewPager?): Boolean {
        if (viewPager == null) {
            return false
        }
        val adapter = viewPager.adapter ?: return false
        val currentIndex = viewPager.currentItem
        var currentFragment: Fragment? = null
        // Only the two fragment adapter types are recognised. Any other adapter leaves
        // currentFragment null and returns false.
        if (adapter is FragmentPagerAdapter) {
            currentFragment = (adapter as FragmentPagerAdapter).getItem(currentIndex)
        } else if (adapter is FragmentStatePagerAdapter) {
            currentFragment = (adapter as FragmentStatePagerAdapter).getItem(currentIndex)
        }
        if (currentFragment == null) {
            return false
        }
        return isFragmentBackHandled(currentFragment)
    }


    /**
     * fragment是否处理了返回事件
     */
    fun isFragmentBackHandled(fragment: Fragment?): Boolean {
        // Because of short-circuiting, onBackPress runs only for a fragment that is non-null,
        // visible, has a true userVisibleHint and implements PageBackHandler. Its return value
        // decides the result.
        return fragment != null && fragment.isVisible && fragment.userVisibleHint && fragment is PageBackHandler
                && (fragment as PageBackHandler)!!.onBackPress()
    }
}
