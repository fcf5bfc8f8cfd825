/*
 * Shows the polygon symbols from SymbolManager in a two-column grid and hands the tapped one back
 * through EventBus before closing. initView builds the adapter and initData fills it; initData
 * dereferences the adapter with !!, so it must run after initView.
 */
package com.zalnero.map.layermanager

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.GridLayoutManager
import com.zalnero.base.base.BaseActivity
import com.zalnero.base.base.BaseViewModel
import com.zalnero.base.enums.GeometryType
import com.zalnero.map.databinding.ActivitySymbolListBinding
import com.zalnero.map.event.SymbolSelectedEvent
import com.zalnero.map.framework.SymbolManager
import org.greenrobot.eventbus.EventBus

class SymbolListActivity : BaseActivity<ActivitySymbolListBinding, SymbolListViewModel>() {

    private var symbolListAdapter: SymbolListAdapter? = null

    override fun injectViewBinding(): ActivitySymbolListBinding {
        return ActivitySymbolListBinding.inflate(layoutInflater)
    }

    override fun injectViewModel(): BaseViewModel {
        return SymbolListViewModel()
    }

    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context,SymbolListActivity::class.java))
        }
    }

    override fun initView() {
        title = "符号列表"
        binding!!.recyclerview.layoutManager = GridLayoutManager(context, 2)
        symbolListAdapter = SymbolListAdapter()
        binding!!.recyclerview.adapter = symbolListAdapter
        // The selected model goes out as a SymbolSelectedEvent on the default bus, so the screen
        // that needs it must already be subscribed when the tap happens; the activity then
        // finishes at once.
        symbolListAdapter!!.setOnItemClickListener { _, _, position ->
            EventBus.getDefault().post(SymbolSelectedEvent(symbolListAdapter!!.getItem(position)))
            finish()
        }
        // This layout is shown in place of the grid when SymbolManager returns no polygon symbols.
        symbolListAdapter!!.setEmptyView(com.zalnero.base.R.layout.empty_data)
    }

    override fun initData() {

        // Only POLYGON symbols are listed, whatever geometry the caller is drawing.
        val symbolModels =
            SymbolManager.getInstance().getSymbolModels(GeometryType.POLYGON)
        symbolListAdapter!!.setNewInstance(symbolModels)

    }

    override fun initListener() {

    }
}
