/*
 * Shows one page for each entry in tabTitle. Each page is a ProjectSelectFragment that gets its
 * title as an argument. initView builds these pages, gives them and the same titles to the pager
 * adapter, and links the tab strip to the pager. Each title also serves as the key the fragment's
 * view model compares to choose the current or the history list, so the titles must match those
 * string checks. initData and initListener do nothing here.
 */
package com.zalnero.geoartery.page.task.projectselect

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import com.zalnero.base.adapter.MySimpleViewpagerAdapter
import com.zalnero.base.base.BaseActivity
import com.zalnero.base.base.BaseViewModel
import com.zalnero.geoartery.databinding.ActivityProjectSelectBinding
import com.zalnero.geoartery.enums.BuriedPoint
import com.zalnero.geoartery.helper.BehaviorCollectionHelper

class ProjectSelectActivity : BaseActivity<ActivityProjectSelectBinding, ProjectSelectViewModel>() {
    /**
     * Filled only in initView, in the same order as tabTitle, so page N and title N refer to the
     * same list.
     */
    private val fragments: ArrayList<Fragment> = ArrayList()

    companion object {
        // The first entry is the same literal that ProjectSelectFragment uses as its default and
        // that the view model tests for. Any other title gets the history list.
        private val tabTitle = arrayOf("当前项目", "历史项目")

        // Uses an explicit intent with no extras, because the screen reads no input.
        fun startActivity(context: Context) {
            val intent = Intent()
            intent.setClass(context, ProjectSelectActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun injectViewModel(): BaseViewModel {
        return ProjectSelectViewModel()
    }

    override fun injectViewBinding(): ActivityProjectSelectBinding {
        return ActivityProjectSelectBinding.inflate(LayoutInflater.from(this))
    }

    override fun initView() {
        setTitle("项目选择")
        BehaviorCollectionHelper.pageActionCollect(BuriedPoint.page_project_select)

        for (title in tabTitle) {
            fragments.add(ProjectSelectFragment.instance(title))
        }
        // The limit equals the page count (2), so both fragments stay alive while swiping and keep
        // their loaded lists and toggled rows.
        binding!!.viewPager.setOffscreenPageLimit(fragments.size)
        binding!!.viewPager.adapter =
            MySimpleViewpagerAdapter(supportFragmentManager, fragments, tabTitle.toMutableList())
        binding!!.viewPager.setOffscreenPageLimit(fragments.size)
        // 将TabLayout和ViewPager关联起来
        binding!!.tabProjectSelect.setupWithViewPager(binding!!.viewPager)
    }

    override fun initData() {
    }

    override fun initListener() {
    }
}
