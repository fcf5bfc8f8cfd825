/*
 * Shows a full-screen paged guide with one indicator dot per picture and a jump button that
 * appears only on the last page. A subclass's page config can replace the default three pictures
 * and the button text. initView applies these overrides and attaches the page listener, initData
 * builds the dots and the pager adapter from the resulting picture array, and initListener
 * forwards jump clicks to the config. Because the dots are built from pics and the listener reads
 * dotList, the picture override must happen before initData, and paging only works once initData
 * has filled dotList.
 */
package com.zalnero.business.page.beginpage.guide

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.ArrayUtils
import com.blankj.utilcode.util.StringUtils
import com.zalnero.base.base.BaseBusinessActivity
import com.zalnero.base.base.BaseViewModel
import com.zalnero.base.util.RxUtils
import com.zalnero.business.R
import com.zalnero.business.databinding.ActivityBaseGuideBinding

/**
 * 指引页
 */
abstract class BaseGuideActivity<VM : BaseGuideModel> :
    BaseBusinessActivity<ActivityBaseGuideBinding, VM, BaseGuideConfig>() {
    /**
     * Default pictures, replaced in initView when the config supplies a non-empty array; the
     * array's size sets both the page count and the dot count.
     */
    private var pics = intArrayOf(
        R.drawable.bg_guide_one,
        R.drawable.bg_guide_two, R.drawable.bg_guide_three
    )// 指引图

    private var dotList // 点容器
            : List<ImageView>? = null

    override fun injectViewModel(): BaseViewModel {
        return BaseGuideModel()
    }

    override fun injectViewBinding(): ActivityBaseGuideBinding {
        return ActivityBaseGuideBinding.inflate(layoutInflater)
    }

    override fun initView() {
        hideAllBar()
        //指引图
        if (!ArrayUtils.isEmpty(pageConfig.setGuideDrawableIds())) {
            pics = pageConfig.setGuideDrawableIds()!!
        }

        // 跳过 文字
        if (!StringUtils.isEmpty(pageConfig.setBtnText())) {
            binding?.btnGuideJump?.text = pageConfig.setBtnText()
        }
        // 指引图导航
        binding?.vpGuidePage?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Example with three pictures: selecting page 2 marks dot 2 selected and the other
                // dots unselected, and shows the jump button; selecting page 0 or 1 hides it.
                for (i in 0 until dotList!!.size) {
                    if (position == i) {
                        dotList!![i].setImageResource(R.drawable.init_selected_shape)
                    } else {
                        dotList!![i].setImageResource(R.drawable.init_unselected_shape)
                    }
                    if (position == dotList!!.size - 1) {
                        binding?.btnGuideJump?.visibility = View.VISIBLE
                    } else {
                        binding?.btnGuideJump?.visibility = View.GONE
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    override fun initData() {
        // 点的集合
        dotList = ArrayList<ImageView>()
        for (i in pics.indices) {
            // 创建指引图导航的图
            val view = ImageView(this)
            view.scaleType = ImageView.ScaleType.CENTER_CROP
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // These sizes are raw pixels, so each dot is 20 by 20 with 20 on either side, whatever
            // the screen density.
            layoutParams.height = 20
            layoutParams.width = 20
            layoutParams.rightMargin = 20
            layoutParams.leftMargin = 20
            view.layoutParams = layoutParams
            if (i == 0) { // 默认第0个是选中
                view.setImageResource(R.drawable.init_selected_shape)
            } else {
                view.setImageResource(R.drawable.init_unselected_shape)
            }
            binding?.llGuideIndicator?.addView(view)
            (dotList as ArrayList<ImageView>).add(view)
            // The adapter gets the same array the dots were counted from, so page positions and
            // dot indexes line up.
            binding?.vpGuidePage?.adapter = BaseGuideAdapter(this, pics)
        }
    }

    override fun initListener() {
        RxUtils.clicks(RxUtils.OnRxViewClickListener { view ->
            if (view == binding?.btnGuideJump) {
                // What jumping does is left entirely to the config.
                pageConfig.onJumpBtnClickListener()
            }
        }, binding?.btnGuideJump)
    }
}
