/*
 * Drives a spot-analysis screen with three lists: a grid of analysis types, layers with an on/off
 * state, and saved analysis history. Picking an analysis type posts an AnalysisEvent on the
 * EventBus carrying a map state type, then closes the screen. Tapping a layer asks the view model
 * for a new state, and each state it emits goes to the page config and then replaces the layer
 * list. History comes from the view model, is opened through the page config, and can be deleted
 * one record at a time or all at once, after which it is reloaded.
 */
package com.zalnero.business.page.setting.analyze

import android.content.DialogInterface
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.zalnero.base.base.BaseBusinessActivity
import com.zalnero.base.dialog.DialogUtil
import com.zalnero.base.event.AnalysisEvent
import com.zalnero.base.greendao.GeoDaoManager
import com.zalnero.base.http.RxSchedulers
import com.zalnero.base.util.RxUtils
import com.zalnero.base.util.ToastUtils
import com.zalnero.business.BusinessManager
import com.zalnero.business.R
import com.zalnero.business.adapter.AnalysisAdapter
import com.zalnero.business.bean.BaseAnalyzeHistoryBean
import com.zalnero.business.bean.StateResult
import com.zalnero.business.databinding.ActivityBaseAnalyzeBinding
import com.zalnero.map.bean.MapMenuModel
import com.zalnero.map.enums.MapState

import io.reactivex.Observable
import io.reactivex.ObservableEmitter

import org.greenrobot.eventbus.EventBus

abstract class BaseAnalyzeActivity<VM : BaseAnalyzeModel> :
    BaseBusinessActivity<ActivityBaseAnalyzeBinding, VM, BaseAnalyzeConfig>() {
    protected var mAnalyzeList: MutableList<String> = ArrayList()
    private lateinit var mBaseAnalyzeAdapter: BaseAnalyzeAdapter
    private lateinit var analysisAdapter: AnalysisAdapter

    private lateinit var mBeanAnalyzeHistoryAdapter: BeanAnalyzeHistoryAdapter
    override fun injectViewModel(): BaseAnalyzeModel {
        return BaseAnalyzeModel()
    }

    override fun injectViewBinding(): ActivityBaseAnalyzeBinding {
        return ActivityBaseAnalyzeBinding.inflate(layoutInflater)
    }

    /**
     * The adapters are created before the LiveData subscription because the observer writes into
     * mBaseAnalyzeAdapter. initData and initListener also use these lateinit adapters, so they
     * must run after this method or they throw UninitializedPropertyAccessException.
     */
    override fun initView() {
        dataLoad()
        title = "图斑分析"
        initAnalyzeRecyclerView()
        initAnalyzeLayerRecyclerView()
        mViewModel!!.baseAnalyzeModel
            .observe(this) { baseAnalyzeStateBean ->
                pageConfig.onRenewLayerStateConfigListener(baseAnalyzeStateBean)
                mBaseAnalyzeAdapter.setList(baseAnalyzeStateBean.result)
            }


    }

    private fun initAnalyzeLayerRecyclerView() {
        mBaseAnalyzeAdapter = BaseAnalyzeAdapter(R.layout.item_analyze, null)
        binding?.rvAnalyzeLayer?.layoutManager = LinearLayoutManager(this)
        binding?.rvAnalyzeLayer?.adapter = mBaseAnalyzeAdapter

        mBeanAnalyzeHistoryAdapter = BeanAnalyzeHistoryAdapter()
        binding?.rvAnalyzeHistory?.layoutManager = LinearLayoutManager(this)
        binding?.rvAnalyzeHistory?.adapter = mBeanAnalyzeHistoryAdapter
        mBeanAnalyzeHistoryAdapter.setEmptyView(R.layout.emtpy_view)
    }


    private fun initAnalyzeRecyclerView() {
        analysisAdapter = AnalysisAdapter()
        binding?.rvAnalysisOperationType?.let {
            // Three fixed columns, so seven analysis types would lay out as rows of 3, 3 and 1.
            it.layoutManager = GridLayoutManager(it.context, 3)
            it.adapter = analysisAdapter
        }

        analysisAdapter.setNewInstance(BusinessManager.getAnalysisTypeList())
        analysisAdapter.setOnItemClickListener { _, _, position ->
            val analysisMenu = analysisAdapter.data[position] as MapMenuModel
            // Only these three case tags post an event. Any other tag posts nothing, but the
            // screen still finishes below.
            when (analysisMenu.caseTag) {
                "ANALYSIS_MANUAL" -> {
                    EventBus.getDefault().post(AnalysisEvent(MapState.STATE_ANALYSIS_MANUAL.type))
                }
                "ANALYSIS_SPECKLE" -> {
                    EventBus.getDefault().post(AnalysisEvent(MapState.STATE_ANALYSIS_SPECKLE.type))
                }
                "ANALYSIS_GPS" -> {
                    EventBus.getDefault().post(AnalysisEvent(MapState.STATE_ANALYSIS_GPS.type))
                }
            }
            finish()
        }
    }

    override fun initData() {
        // The layer list starts with the config's list and is replaced whenever the view model's
        // observer delivers a new state.
        mBaseAnalyzeAdapter.setList(pageConfig.setListData().result)
        updateHistoryData()
    }


    override fun initListener() {
        mBaseAnalyzeAdapter.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, _: View, position: Int ->
            val item = adapter.data[position] as StateResult
            // The inverse of the row's current layerState is passed as the target, so a checked
            // row is asked to become unchecked and the reverse. The row itself only changes when
            // the view model emits.
            mViewModel!!.setState(item, pageConfig.setListData(), !item.layerState)
        }

        mBeanAnalyzeHistoryAdapter.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, _: View, position: Int ->
            val bean = adapter.data[position] as BaseAnalyzeHistoryBean
            pageConfig.onAnalysisHistoryClickListener(bean)
        }

        mBeanAnalyzeHistoryAdapter.setOnItemLongClickListener { adapter, _, position ->
            DialogUtil.showPositiveDialog(
                this,
                "提示",
                "是否删除此条记录",
                "删除",
                "取消",
                { dialog: DialogInterface, _: Int ->
                    dialog.dismiss()
                    // The row is looked up by the position captured when the long press happened,
                    // not when the user confirms.
                    deleteAnalysisHistoryItemData((adapter as BeanAnalyzeHistoryAdapter).data[position])
                }
            ) { dialog: DialogInterface, _: Int -> dialog.dismiss() }
            // Returning true consumes the long click, so the normal click listener does not also
            // open the record.
            true
        }

        RxUtils.clicks({ view: View ->
            if (view == binding?.tvAnalyzeHistoryClean) {
                // Clearing deletes every row of the analysis table through the DAO session
                // directly, not through the view model. It then reloads the history, which hides
                // the clean controls.
                DialogUtil.showPositiveDialog(
                    this,
                    "提示",
                    "是否删除所有历史分析记录？"
                ) { _: DialogInterface?, _: Int ->
                    GeoDaoManager.getDaoSession().analysisTableBeanDao.deleteAll()
                    ToastUtils.showShort("数据删除成功~")
                    updateHistoryData()
                }
            }
        }, binding?.tvAnalyzeHistoryClean)

    }

    private fun deleteAnalysisHistoryItemData(historyBean: BaseAnalyzeHistoryBean) {
        // The Observable emits a single Boolean from the delete call. Success is judged by
        // querying the same geometry JSON again, so a delete that leaves matching rows shows the
        // failure toast. Errors are only printed.
        Observable.create { emitter: ObservableEmitter<Boolean> ->
            emitter.onNext(mViewModel!!.deleteHistoryData(historyBean.geometryJson))

        }.compose(RxSchedulers.observableIO2Main(context))
            .subscribe({
                // The record counts as deleted only if it can no longer be found
                if (mViewModel!!.selectHistory(historyBean.geometryJson).size == 0) {
                    ToastUtils.showShort("记录删除成功~")
                    updateHistoryData()
                } else {
                    ToastUtils.showShort("记录删除失败！")
                }

            }) { obj: Throwable -> obj.printStackTrace() }
    }

    /**
     * Rereads the history on every call. The delete icon and clean-all label are shown only when
     * at least one record exists. An empty result hides them and leaves the adapter's empty view.
     */
    private fun updateHistoryData() {
        val mAnalyzeHistoryBeans: List<BaseAnalyzeHistoryBean> = mViewModel!!.getAnalyzeHistoryData()
        if (mAnalyzeHistoryBeans.isNotEmpty()) {
            binding?.ivAnalyzeHistoryDelete?.visibility = View.VISIBLE
            binding?.tvAnalyzeHistoryClean?.visibility = View.VISIBLE
        } else {
            binding?.ivAnalyzeHistoryDelete?.visibility = View.GONE
            binding?.tvAnalyzeHistoryClean?.visibility = View.GONE
        }
        mBeanAnalyzeHistoryAdapter.setList(mAnalyzeHistoryBeans)
    }
}
