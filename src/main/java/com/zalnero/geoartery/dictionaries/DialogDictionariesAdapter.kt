/*
 * Binds a list of DictionariesMapData to rows that show each alias. A row is highlighted in
 * text_selected when its alias or its id equals content. Tapping a row sends that entry's id and
 * alias to the listener. Each holder keeps the text view's original colors so that a reused row
 * can be reset before the highlight check.
 */
package com.zalnero.geoartery.dictionaries

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zalnero.geoartery.R
import com.zalnero.geoartery.bean.DictionariesMapData
import com.zalnero.geoartery.databinding.ItemDialogDictionariesBinding

/**
 * FileName: DialogDictionariesAdapter
 * Description: 自定义字典类型数据展示相关的Adapter
 */
class DialogDictionariesAdapter(val context: Context, val content: String, val list: MutableList<DictionariesMapData> = mutableListOf(), val listener: OnSelectItemListener) : RecyclerView.Adapter<DialogDictionariesAdapter.DialogDictionariesViewHolder>(){

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DialogDictionariesViewHolder {
        val binding = ItemDialogDictionariesBinding.inflate(LayoutInflater.from(context), parent, false)
        return DialogDictionariesViewHolder(binding)
    }

    override fun onBindViewHolder(holder: DialogDictionariesViewHolder, position: Int) {

        holder.binding.run {

            tv.text = list[position].alias

            // Holders are reused, so without this reset a highlighted color would carry over to an
            // unrelated row.
            tv.setTextColor(holder.defaultTextColors)
            if (content == list[position].alias){
                tv.setTextColor(context.resources.getColor(R.color.text_selected))
            }

            // content may hold either an alias or an id; a match on either one highlights the row.
            if (content == list[position].id){
                tv.setTextColor(context.resources.getColor(R.color.text_selected))
            }

            tv.setOnClickListener {
                // Reads the entry at the position captured at bind time.
                listener.callBack(list[position].id, list[position].alias)
            }
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    class DialogDictionariesViewHolder(mBinding:ItemDialogDictionariesBinding) : RecyclerView.ViewHolder(mBinding.root){
        val binding: ItemDialogDictionariesBinding
        /**
         * Captured once from the freshly inflated layout, before any highlight is applied, so it
         * keeps the layout's default colors.
         */
        val defaultTextColors = mBinding.tv.textColors

        init {
            binding = mBinding
        }
    }

    interface OnSelectItemListener{
        fun callBack(id: String, alias: String)
    }

}
