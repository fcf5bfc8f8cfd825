/*
 * Shows a horizontal strip of tabs in a RecyclerView backed by MainTabAdapter. setTabData fills
 * the strip, updateSelected moves the isSelected flag across the adapter's items and redraws, and
 * setTabItemClickListener forwards item clicks to the caller.
 */
package com.zalnero.business.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.zalnero.business.R
import com.zalnero.business.adapter.MainTabAdapter
import com.zalnero.business.bean.MainTabModel

class MainTabView : FrameLayout {

    private var mainTabAdapter: MainTabAdapter? = null
    /**
     * Index of the last selected tab; -1 means no tab has been selected yet.
     */
    private var selectedPosition = -1

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }


    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    /**
     * Every constructor runs this, so the adapter exists before any public method dereferences it
     * with !!.
     */
    private fun init() {
        inflate(context, R.layout.view_main_tab, this)
        val mainTabRecyclerview: RecyclerView = findViewById(R.id.main_tab_recyclerview)
        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        mainTabRecyclerview.layoutManager = linearLayoutManager
        mainTabAdapter = MainTabAdapter()
        mainTabRecyclerview.adapter = mainTabAdapter
    }

    fun setTabData(menuDatas: MutableList<MainTabModel>) {
        // The adapter gets the tab count before it gets the list itself.
        mainTabAdapter!!.updateTabSize(menuDatas.size)
        mainTabAdapter!!.setNewInstance(menuDatas)
    }

    fun updateSelected(selectedPosition: Int) {
        // position 3 never becomes the selected tab
        if (selectedPosition == 3) return
        val data = mainTabAdapter!!.data
        // Indexes past the end are ignored: with three tabs, 2 < 5, so position 5 returns without
        // any change.
        if (data.size - 1 < selectedPosition) return
        // Before the first selection no flag is set, so the clearing pass is skipped.
        if (this.selectedPosition != -1) {
            for (i in 0..data.size - 1) {
                data[i].isSelected = false
            }
        }
        // Passing -1 leaves every flag cleared, so no tab is selected.
        if (selectedPosition != -1) {
            data[selectedPosition].isSelected = true
        }
        this.selectedPosition = selectedPosition
        mainTabAdapter!!.notifyDataSetChanged()
    }

    fun setTabItemClickListener(onItemClickListener: OnItemClickListener?) {
        mainTabAdapter!!.setOnItemClickListener(onItemClickListener)
    }

}
