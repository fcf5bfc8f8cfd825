/*
 * Base RecyclerView adapter for one list in a linked selection dialog. It holds LinkageItem rows
 * and tracks one selected row, while subclasses draw each row through bindView with a selected
 * flag. A row click, or the setData overload that takes saved selections, updates selectPosition
 * and selectLinkageItem. It then reports the page index, position and item to the registered
 * listener and redraws every row.
 */
package com.zalnero.base.dialog.citydialog.adapter

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.zalnero.base.dialog.citydialog.LinkageItem
import com.zalnero.base.dialog.citydialog.SelectBean

abstract class BaseLinkageItemAdapter<T : RecyclerView.ViewHolder>(protected var mContext: Context) :
    RecyclerView.Adapter<T>() {

    /**
     * Page number this adapter reports to the listener on row clicks. The caller sets it, and it
     * defaults to 0.
     */
    var pageIndex = 0

    private var mListener: IOnItemClickListener? = null

    private var mItems: List<LinkageItem> = ArrayList()

    /**
     * Starts at 0, so row 0 is drawn selected before any setData call; setData resets it to -1,
     * which matches no row.
     */
    var selectPosition = 0
        private set

    var selectLinkageItem: LinkageItem? = null

    /**
     * Only the row whose position equals selectPosition gets isSelect true, so at most one row is
     * highlighted.
     */
    override fun onBindViewHolder(holder: T, position: Int) {
        bindView(holder, mItems!![position], position == selectPosition)
        holder.itemView.setOnClickListener {
            // The position is read when the click happens, because the bound position can be stale
            // after list changes. NO_POSITION means the row is being removed or relaid, so the
            // click is ignored.
            val clickedPosition = holder.adapterPosition
            if (clickedPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            selectPosition = clickedPosition
            selectLinkageItem = mItems!![selectPosition]
            mListener?.onItemClick(pageIndex, selectPosition, mItems!![selectPosition])
            // A full refresh redraws the old row as unselected and the new row as selected.
            notifyDataSetChanged()
        }
    }

    protected abstract fun bindView(holder: T, item: LinkageItem, isSelect: Boolean)


    override fun getItemCount(): Int {
        return mItems!!.size
    }


    fun setData(items: List<LinkageItem>) {
        this.mItems = items
        selectPosition = -1
        selectLinkageItem = null
        notifyDataSetChanged()
    }

    fun setData(items: List<LinkageItem>, selectBeanList: List<SelectBean>, pageIndex: Int) {
        this.mItems = items
        selectPosition = -1
        selectLinkageItem = null
        notifyDataSetChanged()
        // selectBeanList must have an entry at pageIndex whose selectIndex lies within items. For
        // example, selectIndex 2 with 5 items selects row 2, and anything outside 0..4 throws
        // IndexOutOfBoundsException.
        selectPosition = selectBeanList!![pageIndex].selectIndex
        selectLinkageItem = mItems!![selectPosition]
        // Fires the listener synchronously, as if the row had been clicked. It passes the
        // pageIndex argument and leaves the pageIndex property unchanged.
        mListener?.onItemClick(pageIndex, selectPosition, mItems!![selectPosition])
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: IOnItemClickListener?) {
        mListener = listener
    }

    interface IOnItemClickListener {
        fun onItemClick(pageIndex: Int, position: Int, item: LinkageItem)
    }

}
