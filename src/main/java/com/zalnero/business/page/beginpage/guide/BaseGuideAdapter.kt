/*
 * Pages through an array of drawable ids, inflating one image item per page and using that page
 * view itself as the ViewPager's key object.
 */
package com.zalnero.business.page.beginpage.guide

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.zalnero.business.R

class BaseGuideAdapter(context: Context, imageList: IntArray) : PagerAdapter() {
    private val mContext: Context = context
    private val mList: IntArray // 数据集合

    override fun getCount(): Int {
        // An empty array gives zero pages.
        return mList.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // This matches because instantiateItem returns the very view it added.
        return view == `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view: View = LayoutInflater.from(mContext).inflate(R.layout.init_guide_item, container, false)
        val ivGuide = view.findViewById<ImageView>(R.id.ivGuide)
        ivGuide.setImageResource(mList[position])
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // Removes the same view that instantiateItem added, so pages leave the container as they
        // go out of range.
        container.removeView(`object` as View)
    }

    // 构造方法
    init {
        mList = imageList
    }
}
