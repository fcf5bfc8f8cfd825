/*
 * A base list adapter that inflates one layout for every row. A placeholder view serves as its
 * empty view. It shows loading when the adapter is attached and an empty state when a null or
 * empty list is set.
 */
package com.zalnero.geoartery.base

import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalnero.geoartery.view.PlaceholderView

/**
 * The -1 layout id is never used, because createBaseViewHolder substitutes getLayoutId().
 */
abstract class RaeAdapter<T> : BaseQuickAdapter<T, BaseViewHolder> (-1) {
    private var holderView: PlaceholderView? = null

    protected abstract fun getLayoutId(): Int

    override fun createBaseViewHolder(parent: ViewGroup, layoutResId: Int): BaseViewHolder {
        return super.createBaseViewHolder(parent, getLayoutId())
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The placeholder needs the RecyclerView's context, so it exists only after attachment.
        // Before that, showEmpty and showLoading do nothing.
        holderView = PlaceholderView(recyclerView.context).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
            showLoading()
        }.also {
            setEmptyView(it)
        }
    }

    override fun setList(list: Collection<T>?) {
        super.setList(list)
        if (list == null || list.isEmpty()) {
            showEmpty()
        }
    }

    fun showEmpty(msg: String? = null) = holderView?.showEmpty(msg)

    /**
     * Clearing the data first makes the empty view, now in its loading state, visible.
     */
    fun showLoading() {
        clear()
        holderView?.showLoading()
    }

    fun clear() {
        data.clear()
        notifyDataSetChanged()
    }
}
