/*
 * Contract that a RecyclerView item-touch helper calls on an adapter when an item is dragged to a
 * new position or dismissed.
 */
package com.zalnero.business.helper

import androidx.recyclerview.widget.RecyclerView

/**
 * 描述：recyclerview item touch helper adapter
 */
interface ItemTouchHelperAdapter {

    fun onItemMove(source: RecyclerView.ViewHolder, fromPosition: Int, toPosition: Int): Boolean
    fun onItemDismiss(position: Int)
}
