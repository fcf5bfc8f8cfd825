/*
 * Renders one tree-dictionary row and its expand state, and nests child rows under it through the
 * tree adapter library. Indent and marker colour scale with the node's series value. Clicking the
 * arrow toggles expansion. Clicking the row toggles expansion when the node has children, then
 * posts a SelectDictionaries event that DictionariesTreeDialog receives. Two SPUtils flags change
 * this: one triggers a config lookup by alias when expanding, and the other stops non-leaf rows
 * from being selected.
 */
package com.zalnero.geoartery.dictionaries.treedictionaries

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout

import com.baozi.treerecyclerview.base.ViewHolder
import com.baozi.treerecyclerview.factory.ItemHelperFactory
import com.baozi.treerecyclerview.item.TreeItem
import com.baozi.treerecyclerview.item.TreeItemGroup
import com.blankj.utilcode.util.ConvertUtils
import com.zalnero.base.util.ColorUtils
import com.zalnero.base.util.SPUtils
import com.zalnero.geoartery.R
import com.zalnero.geoartery.bean.TreeData
import com.zalnero.geoartery.helper.CurrencyConfigHelper

import org.greenrobot.eventbus.EventBus

class TreeItemParent : TreeItemGroup<TreeData>() {
    override fun getLayoutId(): Int {
        return R.layout.item_dictionaries_tree_one
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(viewHolder: ViewHolder) {
        val v = viewHolder.getView<View>(R.id.vColor)
        val ivRight = viewHolder.getImageView(R.id.iv_right)
        val tvName = viewHolder.getTextView(R.id.tv_name)
        val llRoot = viewHolder.getView<View>(R.id.ll_root)
        val param: LinearLayout.LayoutParams = v.layoutParams as LinearLayout.LayoutParams
        // Indent grows by 5dp per level, so series 2 gives a left margin of dp2px(30f).
        param.leftMargin = ConvertUtils.dp2px(20f + data.series * 5f)
        v.layoutParams = param
        // Passes series/10f as the alpha argument, so series 3 gives 0.3.
        v.setBackgroundColor(Color.parseColor(ColorUtils.getColorAlpha("#FF2222", data.series / 10f)))
        if (isExpand) {
            ivRight.setImageResource(R.drawable.icon_indicator_open)
        } else {
            ivRight.setImageResource(R.drawable.icon_indicator_close)
        }
        // The arrow shows only when childData is non-null and non-empty.
        data.childData?.let {
            if (it.isNotEmpty()) {
                ivRight.visibility = View.VISIBLE
            } else {
                ivRight.visibility = View.GONE
            }
        } ?: run {
            ivRight.visibility = View.GONE
        }
        // Uses the same label format that the dialog's search results and findByLabel rely on.
        tvName.text = "${data.id}-${data.alias}"
        // The arrow only flips isExpand and the icon. It never posts a selection.
        ivRight.setOnClickListener {
            isExpand = !isExpand
            if (isExpand) {
                ivRight.setImageResource(R.drawable.icon_indicator_open)
                if (SPUtils.getInstance().getBoolean("IS_TREE_DICTIONARIES_SHOW_ALL")){
                    CurrencyConfigHelper.getDictionariesTreeAliasAllContent(data.alias)
                }
            } else {
                ivRight.setImageResource(R.drawable.icon_indicator_close)
            }
        }
        llRoot.setOnClickListener {
            // Arrow visibility is used as the "has children" test, so leaf rows never toggle.
            if (ivRight.visibility == View.VISIBLE) {
                isExpand = !isExpand
                if (isExpand) {
                    ivRight.setImageResource(R.drawable.icon_indicator_open)
                    if (SPUtils.getInstance().getBoolean("IS_TREE_DICTIONARIES_SHOW_ALL")){
                        CurrencyConfigHelper.getDictionariesTreeAliasAllContent(data.alias)
                    }
                } else {
                    ivRight.setImageResource(R.drawable.icon_indicator_close)
                }
            }

            // With the leaf-only flag set, a click on a parent row only expands or collapses it.
            if (SPUtils.getInstance().getBoolean("IS_TREE_DICTIONARIES_ONLY_SELECT_LAST") && data.childData?.isNotEmpty() == true) {
                return@setOnClickListener
            }
            EventBus.getDefault().post(SelectDictionaries(data.id, data.alias))
        }
    }

    /**
     * Click handling lives in the listeners set in onBindViewHolder, so this is left empty.
     */
    override fun onClick(holder: ViewHolder?) {
    }

    override fun onInterceptClick(child: TreeItem<*>?): Boolean {
        return true
    }

    /**
     * Builds child items from childData with this item as their parent, which nests them one level
     * under this row.
     */
    override fun initChild(data: TreeData): MutableList<TreeItem<Any>> {
        return ItemHelperFactory.createItems(data.childData,this)
    }


}
