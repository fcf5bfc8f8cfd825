/*
 * Shows a task layer's historical overlap records in a list and lets the user either link the
 * current task to a record or report it without investigating. initView reads the layer name and
 * builds the adapter. initData and initListener both use that adapter, so they need initView to
 * have run first. refreshData takes the overlap number from the parent TaskHandleFragment and asks
 * the view model to load, and the view model's LiveData then fills the list. Item clicks look up
 * the current task's feature, read its TAG and hand it to the association dialog.
 */
package com.zalnero.geoartery.page.task.taskhandle.taskhistoricaloverlap

import android.content.DialogInterface
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalnero.base.base.BaseFragment
import com.zalnero.base.dialog.DialogUtil
import com.zalnero.base.util.ToastUtils
import com.zalnero.geoartery.R
import com.zalnero.geoartery.bean.task.TaskAssociationBean
import com.zalnero.geoartery.bean.task.TaskHandleBean
import com.zalnero.geoartery.databinding.FragmentTaskHistoricalOverlapBinding
import com.zalnero.geoartery.helper.FcsHelper
import com.zalnero.geoartery.page.task.taskhandle.TaskHandleActivity
import com.zalnero.geoartery.page.task.taskhandle.TaskHandleFragment
import com.zalnero.geoartery.page.task.taskhandle.taskassociation.TaskAssociationHelper
import com.zalnero.map.MapApplication
import com.zalnero.map.bean.FeatureModel
import com.zalnero.map.tool.MapTools
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TaskHistoricalOverlapFragment : BaseFragment<FragmentTaskHistoricalOverlapBinding, TaskHistoricalOverlapModel>() {

    /**
     * Stays empty until initView reads the "layerName" argument, and refreshData passes it to the
     * view model's load.
     */
    private var layerName: String = ""

    /**
     * Built in initView, so touching it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var mTaskHistoricalOverlapAdapter: TaskHistoricalOverlapAdapter

    companion object {
        fun newInstance(layerName: String): TaskHistoricalOverlapFragment {
            val args = Bundle()
            // The key must match the one initView reads back.
            args.putString("layerName", layerName)
            val fragment = TaskHistoricalOverlapFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun initData() {
        // Tied to viewLifecycleOwner, so the observer is dropped when the view is destroyed, and
        // each new list replaces the adapter's contents.
        mViewModel!!.historicalOverlapData.observe(viewLifecycleOwner) {
            mTaskHistoricalOverlapAdapter.setList(it)
        }
    }

    override fun initListener() {
        // Nothing happens when there is no parent TaskHandleFragment, no task bean or no vector
        // data source, or when the query finds no feature.
        mTaskHistoricalOverlapAdapter.setOnItemClickListener { adapter, _, position ->
            val item: TaskAssociationBean =
                (adapter as TaskHistoricalOverlapAdapter).data[position] as TaskAssociationBean
            getTaskHandleFragment()?.let {
                val taskHandleBean: TaskHandleBean? = it.getTaskHandleBean()
                taskHandleBean?.let { taskHandleBean ->
                    val queryWhere: String = FcsHelper.getQueryWhere(taskHandleBean.type, taskHandleBean.id)
                    // 查询结果
                    MapTools.getVectorDataSource(
                        MapApplication.mapView!!,
                        taskHandleBean.layerName
                    )?.let { geoVectorDataSource ->
                        val featureModelArrayList: MutableList<FeatureModel> =
                            FcsHelper.queryFeatureModel(
                                geoVectorDataSource,
                                queryWhere
                            )
                        // 取第一个要素的 TAG 属性
                        val firstFeature = featureModelArrayList.firstOrNull() ?: return@let
                        // Only the first matching feature's TAG is used, even when the query
                        // returns several.
                        val fcsTag = firstFeature.attributes["TAG"].toString()
                        // Runs on the main dispatcher because the handler shows a dialog.
                        lifecycleScope.launch(Dispatchers.Main) {
                            handleHistoricalOverlapTag(fcsTag, this@TaskHistoricalOverlapFragment, item, it)
                        }
                    }
                }
            }
        }

        // Only this view inside an item triggers the child click listener below.
        mTaskHistoricalOverlapAdapter.addChildClickViewIds(R.id.tvTaskHistoricalOverlapItemNoInvestigation)
        // Asks for confirmation first, and only the confirm button updates the record's local
        // data, found by its layer name and geo id.
        mTaskHistoricalOverlapAdapter.setOnItemChildClickListener { adapter, _, position ->
            DialogUtil.showPositiveDialog(requireContext(),
                "提示",
                "不做调查将直接上报任务，是否确定？",
                "确定",
                "取消",
                { dialog: DialogInterface, _: Int ->  // 点确定更新本地数据源
                    val taskAssociationBean: TaskAssociationBean =
                        adapter.data[position] as TaskAssociationBean
                    // A null view model gives null rather than true here, so that case also ends
                    // in the failure toast.
                    if (mViewModel?.updateFcsData(
                            taskAssociationBean.taskLayerName,
                            taskAssociationBean.taskGeoId
                        ) == true
                    ) {
                        // 更新数据成功，要询问是否直接上传
                        mViewModel?.checkAskForUpload(
                            this,
                            taskAssociationBean.taskLayerName,
                            taskAssociationBean.taskGeoId
                        )
                    } else {
                        // The upload prompt is skipped whenever the local update fails.
                        ToastUtils.showShort("数据更新失败！")
                    }
                }
            ) { dialog: DialogInterface, _: Int -> dialog.dismiss() }
        }
    }

    override fun initView() {
        // When there are no arguments or no string under the key, layerName stays "".
        if (arguments != null) {
            layerName = requireArguments().getString("layerName")?: ""
        }

        mTaskHistoricalOverlapAdapter = TaskHistoricalOverlapAdapter()
        binding!!.rvTaskHistoricalOverlap.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mTaskHistoricalOverlapAdapter
        }
        // Shown whenever the adapter holds an empty list.
        mTaskHistoricalOverlapAdapter.setEmptyView(R.layout.emtpy_view)
    }

    override fun injectViewBinding(): FragmentTaskHistoricalOverlapBinding {
        return FragmentTaskHistoricalOverlapBinding.inflate(layoutInflater)
    }

    override fun injectViewModel(): TaskHistoricalOverlapModel {
        return TaskHistoricalOverlapModel()
    }

    /**
     * 刷新数据
     */
    fun refreshData() {
        // Without a parent TaskHandleFragment the number is "", and the load still runs.
        val historicalOverlapNumber: String = getTaskHandleFragment()?.getHistoricalOverlapNumber() ?: ""
        mViewModel?.loadTaskHistoricalOverlap(
            this,
            layerName,
            historicalOverlapNumber
        )
    }

    /**
     * Same flow as a click in the association tab: the dialog checks the current task's TAG and,
     * on success, the current task is associated with [item] and the page is closed.
     */
    private fun handleHistoricalOverlapTag(tag: String, fragment: TaskHistoricalOverlapFragment, item: TaskAssociationBean, taskHandleFragment: TaskHandleFragment) {
        // Re-reads the bean from the parent and returns quietly if it is now null.
        val taskHandleBean = taskHandleFragment.getTaskHandleBean() ?: return
        // The coroutine runs in this fragment's lifecycleScope, so it is cancelled if the fragment
        // is destroyed first; the host activity closes only after doAssociationTaskHandle returns.
        TaskAssociationHelper.getTaskHandleDialog(taskHandleBean, tag, taskHandleFragment, onSuccess = {
            fragment.lifecycleScope.launch {
                taskHandleFragment.doAssociationTaskHandle(item)
                (taskHandleFragment.context as TaskHandleActivity).finish()
            }
        })
    }

    private fun getTaskHandleFragment(): TaskHandleFragment? {
        // Null when this fragment is nested in another fragment type or added straight to an
        // activity.
        if (parentFragment is TaskHandleFragment) {
            return parentFragment as TaskHandleFragment
        }
        return null
    }

}
