/*
 * Same list menu as MapEditMenuView: a RecyclerView with a vertical LinearLayoutManager backed by
 * a MapMenuAdapter created in init from every constructor. The setters can use !! on the adapter
 * because init always creates it. Unlike MapEditMenuView, setMenuData accepts a nullable read-only
 * List.
 */
package com.zalnero.map.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.zalnero.map.R
import com.zalnero.map.adapter.MapMenuAdapter
import com.zalnero.map.bean.MapMenuModel

/** 菜单 */
class MapMenuView : LinearLayout {

    private var mapMenuAdapter: MapMenuAdapter? = null

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context)
    }

    /**
     * Builds the list and its adapter once per view; the layout must contain
     * map_view_recyclerview.
     */
    private fun init(context: Context) {
        inflate(context, R.layout.view_map_menu, this)
        val mapRecyclerView: RecyclerView = findViewById(R.id.map_view_recyclerview)
        mapRecyclerView.layoutManager = LinearLayoutManager(context);
        mapMenuAdapter = MapMenuAdapter();
        mapRecyclerView.adapter = mapMenuAdapter;
    }

    fun setMenuData(menuDatas: List<MapMenuModel>?) {
        // toMutableList makes a fresh copy, so later changes to the caller's list do not reach the
        // adapter. A null argument is passed on as null.
        mapMenuAdapter!!.setNewInstance(menuDatas?.toMutableList())
    }

    fun setMenuItemClickListener(onItemClickListener: OnItemClickListener?) {
        // Passing null clears any item click handler set earlier.
        mapMenuAdapter!!.setOnItemClickListener(onItemClickListener)
    }

}
