/*
 * Provides the tree-list group item for one ZrqBean node. The layout and the expand arrow both
 * depend on whether the node has a non-empty childList. The node's children are built from that
 * list, with this item as their parent. Tapping the arrow toggles expansion and swaps the icon.
 * Tapping the name posts a TzzZrqQueryDetailEvent carrying the node to the default EventBus, so
 * whichever subscriber is registered there handles the detail view.
 */
package com.zalnero.geoartery.view

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.baozi.treerecyclerview.base.ViewHolder
import com.baozi.treerecyclerview.factory.ItemHelperFactory
import com.baozi.treerecyclerview.item.TreeItem
import com.baozi.treerecyclerview.item.TreeItemGroup
import com.zalnero.geoartery.R
import com.zalnero.geoartery.bean.tzz.ZrqBean
import com.zalnero.geoartery.event.TzzZrqQueryDetailEvent
import org.greenrobot.eventbus.EventBus

class ZrqItemParent() :
    TreeItemGroup<ZrqBean>() {


    /**
     * A null or empty childList gives the wg layout; a list with, say, three children gives the
     * cun layout.
     */
    override fun getLayoutId(): Int {
        val bean: ZrqBean = data as ZrqBean
        return if (bean.childList != null) {
            val childList = bean.childList!!
            if (childList.isEmpty()) {
                R.layout.item_dictionaries_zrq_wg
            } else {
                R.layout.item_dictionaries_zrq_cun
            }
        } else {
            R.layout.item_dictionaries_zrq_wg
        }
    }

    override fun onBindViewHolder(viewHolder: ViewHolder) {
        val ivRight: ImageView = viewHolder.getImageView(R.id.iv_right)
        val tvName: TextView = viewHolder.getTextView(R.id.tv_name)
        val llRoot: LinearLayout = viewHolder.getView(R.id.ll_root)
        // The icon is set from the current expand state on every bind, because a reused holder may
        // still show another node's icon.
        if (isExpand()) {
            ivRight.setImageResource(R.drawable.icon_indicator_open)
        } else {
            ivRight.setImageResource(R.drawable.icon_indicator_close)
        }
        val bean: ZrqBean = (data as ZrqBean?)!!
        // The arrow is shown under the same rule as the layout choice: only a non-empty childList
        // shows it.
        if (bean.childList != null) {
            val childList = bean.childList!!
            if (childList.isNotEmpty()) {
                ivRight.visibility = View.VISIBLE
            } else {
                ivRight.visibility = View.GONE
            }
        } else {
            ivRight.visibility = View.GONE
        }
        tvName.text = data.zrqmc.toString() + ""
        // After toggling, isExpand is read again so the icon matches the new state.
        ivRight.setOnClickListener {
            setExpand(!isExpand())
            if (isExpand()) {
                ivRight.setImageResource(R.drawable.icon_indicator_open)
            } else {
                ivRight.setImageResource(R.drawable.icon_indicator_close)
            }
        }
        tvName.setOnClickListener {
            // The data is read at click time, so the event carries the node bound when the tap
            // happens.
            EventBus.getDefault().post(TzzZrqQueryDetailEvent((data as ZrqBean?)!!))
        }
    }

    /**
     * Passing this sets this item as the parent of each created child item.
     */
    override fun initChild(data: ZrqBean): List<TreeItem<Any>> {
        return ItemHelperFactory.createItems(data.childList, this)
    }

    override fun onInterceptClick(child: TreeItem<*>): Boolean {
        return true
    }

    override fun onClick(viewHolder: ViewHolder) {}
}
