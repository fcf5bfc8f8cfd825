/*
 * Pager preview filled from one of two sources. If an Album extra is present, AlbumMediaCollection
 * loads its media and calls back with a cursor. Otherwise the preview uses the MultiMedia list
 * stored in the "extra_default_bundle" bundle. Both paths go through initItems, which adds the
 * items to the pager adapter. On its first successful run, initItems also moves the pager to the
 * item passed as EXTRA_ITEM.
 */
package com.zalnero.media.preview

import android.database.Cursor
import android.os.Bundle
import com.zalnero.media.album.entity.Album
import com.zalnero.media.album.model.AlbumMediaCollection
import com.zalnero.media.entity.MultiMedia
import com.zalnero.media.preview.adapter.PreviewPagerAdapter
import com.zalnero.media.utils.MultiMediaUtils

/**
 * Preview items in a album.
 */
class AlbumPreviewActivity : BasePreviewActivity(), AlbumMediaCollection.AlbumMediaCallbacks {

    private val mCollection = AlbumMediaCollection()
    /**
     * Makes sure the jump to the selected item happens once, even if the collection delivers data
     * again.
     */
    private var mIsAlreadySetPosition = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mCollection.onCreate(this, this)
        val album =
            intent.getParcelableExtra<Album>(EXTRA_ALBUM)
        if (album != null) {
            mCollection.load(album)
        } else {
            val bundle = intent.getBundleExtra("extra_default_bundle")
            if (bundle != null) {
                // Without the activity's class loader, the bundle cannot unparcel the MultiMedia
                // entries.
                bundle.classLoader = javaClass.classLoader
                val selected =
                    bundle.getParcelableArrayList<MultiMedia>(
                        "state_selection"
                    )
                initItems(selected)
            }
        }
        updateSize(intent.getParcelableExtra<MultiMedia>(EXTRA_ITEM))
    }

    override fun onDestroy() {
        super.onDestroy()
        mCollection.onDestroy()
    }

    override fun onAlbumMediaLoad(cursor: Cursor) {
        val multiMedia =
            mutableListOf<MultiMedia>()
        // Reads every remaining row, turning each into a MultiMedia. An empty result leaves the
        // pager untouched.
        while (cursor.moveToNext()) {
            multiMedia.add(MultiMedia.valueOf(cursor))
        }
        if (multiMedia.isEmpty()) {
            return
        }
        initItems(multiMedia)
    }

    private fun initItems(items: MutableList<MultiMedia>?) {
        // If the pager has no PreviewPagerAdapter yet, items are neither added nor positioned.
        val adapter = mViewHolder?.pager?.adapter as PreviewPagerAdapter?
        setShow(items!![0])
        if (adapter != null) {
            adapter.addAll(items)
            adapter.notifyDataSetChanged()
            if (!mIsAlreadySetPosition) {
                mIsAlreadySetPosition = true
                val selected =
                    intent.getParcelableExtra<MultiMedia>(EXTRA_ITEM)
                val selectedIndex: Int =
                    MultiMediaUtils.checkedNumOf(items, selected) - 1
                mViewHolder?.pager?.setCurrentItem(selectedIndex, false)
                // Records the starting page as the previous position.
                mPreviousPos = selectedIndex
            }
        }
    }

    override fun onAlbumMediaReset() {}

    companion object {
        const val EXTRA_ALBUM = "extra_album"
        const val EXTRA_ITEM = "extra_item"
    }
}
