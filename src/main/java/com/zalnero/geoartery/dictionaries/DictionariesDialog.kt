/*
 * Builds a themed dialog that lists dictionary entries with DialogDictionariesAdapter, passing
 * content as the current selection. Choosing a row forwards its id and alias to the caller's
 * listener and then closes the dialog. Tapping the empty view forwards two empty strings and
 * closes the dialog. All setup happens in init, so the dialog is ready as soon as it is
 * constructed.
 */
package com.zalnero.geoartery.dictionaries

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalnero.geoartery.bean.DictionariesMapData
import com.zalnero.geoartery.databinding.DialogDictionariesBinding

/**
 * FileName: DictionariesDialog
 * Description: 自定义Dialog，展示项目中的数据提供字段字典数据
 */
class DictionariesDialog(context: Context, themeResId: Int, content: String, list: MutableList<DictionariesMapData> = mutableListOf(), listener: OnSelectItemListener): Dialog(context, themeResId) {

    interface OnSelectItemListener{
        fun callBack(id: String, alias: String)
    }

    init {
        val binding = DialogDictionariesBinding.inflate(LayoutInflater.from(context))

        // Bridges the adapter's listener to the caller's listener, which runs before the dismiss,
        // so the caller handles the choice while the dialog is still showing.
        val adapter = DialogDictionariesAdapter(context, content, list, object : DialogDictionariesAdapter.OnSelectItemListener{
            override fun callBack(id: String, alias: String) {
                listener.callBack(id,alias)
                this@DictionariesDialog.dismiss()
            }

        })

        binding.recycler.run {
            layoutManager = LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false)
            this.adapter = adapter
        }

        binding.tvEmpty.setOnClickListener {
            listener.callBack("","")
            dismiss()
        }

        // The content view is set last, after the list and click handlers are wired.
        setContentView(binding.root)
    }

}
