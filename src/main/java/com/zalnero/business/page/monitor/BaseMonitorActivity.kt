/*
 * Screen titled as a camera list that shows monitors in a RecyclerView, starts loading through
 * dataLoad in initData and routes taps to pageConfig. A tap on the ivItemMonitorListDw child view
 * goes to onDwClickListener and a tap elsewhere on the row goes to onItemClickListener.
 * setMonitorData replaces the whole list.
 */
package com.zalnero.business.page.monitor

import androidx.recyclerview.widget.LinearLayoutManager
import com.zalnero.base.base.BaseBusinessActivity
import com.zalnero.base.base.BaseViewModel
import com.zalnero.business.R
import com.zalnero.business.bean.BaseMonitorBean
import com.zalnero.business.databinding.ActivityBaseMonitorBinding

abstract class BaseMonitorActivity<VM : BaseMonitorModel> :
    BaseBusinessActivity<ActivityBaseMonitorBinding, VM, BaseMonitorConfig>() {

    /**
     * Created in initView; initListener and setMonitorData depend on that having run first.
     */
    private lateinit var mBaseMonitorAdapter: BaseMonitorAdapter

    override fun injectViewModel(): BaseViewModel = BaseMonitorModel()

    override fun injectViewBinding(): ActivityBaseMonitorBinding =
        ActivityBaseMonitorBinding.inflate(layoutInflater)

    override fun initView() {
        setTitle("摄像头列表")
        mBaseMonitorAdapter = BaseMonitorAdapter()
        binding?.rvMonitor?.run {
            layoutManager = LinearLayoutManager(context)
            adapter = mBaseMonitorAdapter
        }
        mBaseMonitorAdapter.setEmptyView(R.layout.emtpy_view)

    }

    override fun initData() {
        dataLoad()
    }

    override fun initListener() {
        // The adapter reports child clicks only for registered view IDs, so without this the child
        // listener below never fires.
        mBaseMonitorAdapter.addChildClickViewIds(R.id.ivItemMonitorListDw)
        mBaseMonitorAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.ivItemMonitorListDw) {
                (adapter.getItem(position) as BaseMonitorBean).run {
                    pageConfig.onDwClickListener(this)
                }
            }
        }

        mBaseMonitorAdapter.setOnItemClickListener { adapter, _, position ->
            (adapter.getItem(position) as BaseMonitorBean).run {
                pageConfig.onItemClickListener(this)
            }
        }
    }

    /**
     * Replaces all rows, and an empty list brings up the empty view.
     */
    fun setMonitorData(list: List<BaseMonitorBean>) {
        mBaseMonitorAdapter.setList(list)
    }
}
