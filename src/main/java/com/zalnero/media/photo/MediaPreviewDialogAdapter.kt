package com.zalnero.media.photo

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * Pages of MediaPreviewDialog, one MediaPreviewItemFragment per item of [data] (the dialog's own
 * list, which it edits before notifyDataSetChanged).
 */
class MediaPreviewDialogAdapter(fm: FragmentManager, private val data: List<MediaPreviewBean>) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment = MediaPreviewItemFragment.newInstance(data[position])

    override fun getCount(): Int = data.size

    /** Pages are rebuilt after a delete, so removed items do not stay on screen. */
    override fun getItemPosition(`object`: Any): Int = POSITION_NONE
}
