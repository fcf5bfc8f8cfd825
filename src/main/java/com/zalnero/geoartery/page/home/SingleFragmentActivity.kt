/*
 * Hosts one fragment chosen at runtime from the intent. initData sets the title from the "title"
 * extra, builds the fragment from the class name in "clazz", hands it all intent extras as
 * arguments and places it in the container.
 */
package com.zalnero.geoartery.page.home

import androidx.fragment.app.Fragment

import com.zalnero.base.base.BaseActivity
import com.zalnero.base.base.BaseViewModel
import com.zalnero.geoartery.R
import com.zalnero.geoartery.databinding.ActivitySingleFragmentBinding

/**
 * 通过 Intent 中的类名反射创建并显示单个 Fragment 的 Activity
 */
class SingleFragmentActivity : BaseActivity<ActivitySingleFragmentBinding, SingleFragmentViewModel>() {

    override fun injectViewBinding(): ActivitySingleFragmentBinding {
        return ActivitySingleFragmentBinding.inflate(layoutInflater)
    }

    override fun injectViewModel(): BaseViewModel {
        return SingleFragmentViewModel()
    }

    override fun initData() {
        setTitle(intent.getStringExtra("title"))
        // A missing "clazz" extra throws at the !!, and the class must be a Fragment with a public
        // no-argument constructor.
        val fragment = Class.forName(intent.getStringExtra("clazz")!!).newInstance() as Fragment
        fragment.arguments = intent.extras
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
    }

    override fun initView() {

    }

    override fun initListener() {

    }
}
