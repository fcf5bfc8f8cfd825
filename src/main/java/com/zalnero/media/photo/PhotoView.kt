/*
 * A RecyclerView that shows PhotoBean thumbnails in a staggered vertical grid through
 * PhotoViewAdapter and relays item and close-button taps to a PhotoClickListener set with
 * setOnListener. Each constructor installs the same layout manager, adapter and click wiring. The
 * two constructors that take attributes also read an item width. On every measure that width
 * re-derives the column count. setPhotoData replaces the whole list: it puts an optional "shoot"
 * entry first and then the caller's photos sorted.
 */
package com.zalnero.media.photo

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.zalnero.media.R
import com.zalnero.media.widget.CustomStaggeredGridLayoutManager

class PhotoView : RecyclerView {
    private var mPhotoClickListener: PhotoClickListener? = null

    private val mPhotoViewAdapter: PhotoViewAdapter =
        PhotoViewAdapter(R.layout.photo_view, null)

    /**
     * Item width in dp, read from the auto_item_width attribute. It stays 0 when the attribute is
     * missing or the one-argument constructor is used, and 0 keeps the default 4 columns.
     */
    private var autoItemWidth = 0

    constructor(context: Context) : super(context) {
        layoutManager =
            CustomStaggeredGridLayoutManager(
                4,
                LinearLayoutManager.VERTICAL
            )
        adapter = mPhotoViewAdapter
        // The position counts the optional shoot entry at index 0, and the listener receives the
        // whole adapter list, shoot entry included.
        mPhotoViewAdapter.setOnItemClickListener { adapter, _, position ->
            mPhotoClickListener?.onItemClickListener(adapter.data as MutableList<PhotoBean>,position)
        }
        // Registering the close view id is what lets the child-click listener below fire for it.
        // Taps elsewhere in the item go to the item-click listener.
        mPhotoViewAdapter.addChildClickViewIds(R.id.ivPhotoViewClose)
        mPhotoViewAdapter.setOnItemChildClickListener { adapter, _, position ->
            mPhotoClickListener?.onDeleteClickListener(adapter.data[position] as PhotoBean)
        }
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        layoutManager =
            CustomStaggeredGridLayoutManager(
                4,
                LinearLayoutManager.VERTICAL
            )
        adapter = mPhotoViewAdapter
        mPhotoViewAdapter.setOnItemClickListener { adapter, _, position ->
            mPhotoClickListener?.onItemClickListener(adapter.data as MutableList<PhotoBean>,position)
        }
        mPhotoViewAdapter.addChildClickViewIds(R.id.ivPhotoViewClose)
        mPhotoViewAdapter.setOnItemChildClickListener { adapter, _, position ->
            mPhotoClickListener?.onDeleteClickListener(adapter.data[position] as PhotoBean)
        }
        initParams(context, attrs)
    }

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyle: Int
    ) : super(context, attrs, defStyle) {
        layoutManager =
            CustomStaggeredGridLayoutManager(
                4,
                LinearLayoutManager.VERTICAL
            )
        adapter = mPhotoViewAdapter
        mPhotoViewAdapter.setOnItemClickListener { adapter, _, position ->
            mPhotoClickListener?.onItemClickListener(adapter.data as MutableList<PhotoBean>,position)
        }
        mPhotoViewAdapter.addChildClickViewIds(R.id.ivPhotoViewClose)
        mPhotoViewAdapter.setOnItemChildClickListener { adapter, _, position ->
            mPhotoClickListener?.onDeleteClickListener(adapter.data[position] as PhotoBean)
        }
        initParams(context, attrs)
    }

    private fun initParams(
        context: Context,
        attrs: AttributeSet
    ) {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.PhotoViewRecyclerView)
        // getDimension returns pixels, and these are converted to integer dp so they can be
        // divided against the screen width measured in dp.
        autoItemWidth =
            SizeUtils.px2dp(ta.getDimension(R.styleable.PhotoViewRecyclerView_auto_item_width, 0f))
        // A TypedArray must be released once its values are read.
        ta.recycle()
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        // This runs before every measure pass, so the column count follows the current screen
        // width, for example after rotation.
        if (layoutManager != null && layoutManager is CustomStaggeredGridLayoutManager) {
            val xcLayout =
                layoutManager as CustomStaggeredGridLayoutManager
            layoutManager = doAutoItemShow(xcLayout)
        }
        super.onMeasure(widthSpec, heightSpec)
    }

    private fun doAutoItemShow(xcLayout: CustomStaggeredGridLayoutManager): LayoutManager {
        if (autoItemWidth <= 0) return xcLayout
        val screenWidth = SizeUtils.px2dp(ScreenUtils.getScreenWidth().toFloat())
        // Integer division by item width: a 360dp screen with 100dp items gives 3 columns. An item
        // wider than the screen gives 0, which is raised to 1 below.
        var spanCount = screenWidth / autoItemWidth
        if (spanCount == 0) {
            spanCount = 1
        }
        xcLayout.spanCount = spanCount
        return xcLayout
    }

    fun setPhotoData(data: MutableList<PhotoBean>, showNumber: Int,isShowShoot: Boolean) {
        val photoViewData = mutableListOf<PhotoBean>()
        // The shoot entry is added only while fewer photos exist than showNumber allows:
        // showNumber 9 with 3 photos adds it, and 9 with 9 does not. The adapter recognises it by
        // its "PHOTO_SHOOT" photoTag and draws a camera icon.
        if (showNumber > data.size && isShowShoot) {
            photoViewData.add(
                PhotoBean(
                    "PHOTO_SHOOT",
                    "",
                    null,
                    "",
                    "",
                    "",
                    "",
                    999,
                    false,
                    mutableMapOf()
                )
            )
        }
        // sorted() returns a new list ordered by PhotoBean's comparison, so the caller's list
        // keeps its order.
        photoViewData.addAll(data.sorted())
        mPhotoViewAdapter.setList(photoViewData)

    }

    /**
     * Returns this so the call can be chained after construction.
     */
    fun setOnListener(listener: PhotoClickListener): PhotoView {
        this.mPhotoClickListener = listener
        return this
    }

}
