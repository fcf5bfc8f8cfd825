/*
 * Serves one page per entry of the public items list, which is filled through addAll.
 * POSITION_NONE makes every page rebuild on notifyDataSetChanged. getMediaItem returns null for
 * positions outside the list instead of throwing.
 */
package com.zalnero.media.preview.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.zalnero.media.entity.MultiMedia
import com.zalnero.media.preview.previewitem.PreviewItemFragment

/**
 * Pages of the preview screens, one PreviewItemFragment per item.
 */
class PreviewPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    val items = ArrayList<MultiMedia>()

    override fun getItem(position: Int): Fragment = PreviewItemFragment.newInstance(items[position])

    override fun getCount(): Int = items.size

    override fun getItemPosition(`object`: Any): Int = POSITION_NONE

    fun getMediaItem(position: Int): MultiMedia? = items.getOrNull(position)

    fun addAll(list: List<MultiMedia>?) {
        list?.let { items.addAll(it) }
    }
}
