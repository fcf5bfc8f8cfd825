/*
 * Lists tasks that can be linked to the task handled by the parent TaskHandleFragment, and every
 * path goes through that parent. Rows come from the parent's getTaskAssociationData, minus the row
 * whose taskGeoId equals the parent's geoId. Tapping a row looks up the current task's feature on
 * the map, reads its TAG, and opens a confirmation dialog. On success it links the tapped task
 * through the parent and finishes the hosting activity. Without the parent, loading and clicks do
 * nothing.
 */
package com.zalnero.geoartery.page.task.taskhandle.taskassociation

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalnero.base.base.BaseFragment
import com.zalnero.base.base.BaseViewModel
import com.zalnero.geoartery.R
import com.zalnero.geoartery.bean.task.TaskAssociationBean
import com.zalnero.geoartery.databinding.FragmentTaskAssociationBinding
import com.zalnero.geoartery.helper.FcsHelper
import com.zalnero.geoartery.page.task.taskhandle.TaskHandleActivity
import com.zalnero.geoartery.page.task.taskhandle.TaskHandleFragment
import com.zalnero.map.MapApplication
import com.zalnero.map.bean.FeatureModel
import com.zalnero.map.tool.MapTools
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TaskAssociationFragment : BaseFragment<FragmentTaskAssociationBinding, TaskAssociationViewModel>() {

    companion object {

        /**
         * Stores the layer name under "layerName" in the arguments bundle, where initView reads it
         * back, so the value survives re-creation of the fragment.
         */
        fun newInstance(layerName: String): TaskAssociationFragment {
            val args = Bundle()
            args.putString("layerName", layerName)
            val fragment = TaskAssociationFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private var mTaskAssociationAdapter: TaskAssociationAdapter? = null
    private var layerName: String = ""

    override fun injectViewBinding(): FragmentTaskAssociationBinding {
        return FragmentTaskAssociationBinding.inflate(layoutInflater)
    }

    override fun injectViewModel(): BaseViewModel {
        return TaskAssociationViewModel()
    }

    override fun initView() {
        arguments?.let {
            layerName = it.getString("layerName") ?: ""
        }

        // Both initListener and refreshData reach the adapter through safe calls, so they do
        // nothing while it is still null.
        mTaskAssociationAdapter = TaskAssociationAdapter()
        binding!!.rvTaskAssociation.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mTaskAssociationAdapter
        }
    }

    override fun initData() {
        refreshData()
    }

    override fun initListener() {
        mTaskAssociationAdapter?.apply {
            setOnItemClickListener { adapter, _, position ->
                val mTaskAssociationBean = adapter.data[position] as TaskAssociationBean

                // If there is no parent TaskHandleFragment or no current task bean, the click ends
                // quietly without a dialog.
                val mTaskHandleFragment = getTaskHandleFragment() ?: return@setOnItemClickListener

                val taskHandleBean = mTaskHandleFragment.getTaskHandleBean() ?: return@setOnItemClickListener

                val queryWhere = FcsHelper.getQueryWhere(taskHandleBean.type, taskHandleBean.id)

                // The feature is found with a where-clause built from the current task's type and
                // id, run against the vector source named by the task's layerName on the shared
                // map view. If that source is absent, nothing happens.
                val tslProjectVectorLayer = MapTools.getVectorDataSource(MapApplication.mapView!!, taskHandleBean.layerName)

                if (tslProjectVectorLayer != null) {
                    val tsbProjectBean = FcsHelper.queryFeatureModel(tslProjectVectorLayer, queryWhere)
                    // Only the first query result is read, and its TAG attribute goes through
                    // toString, so a missing attribute becomes the text "null".
                    val taskHandleTag = (tsbProjectBean[0] as FeatureModel).attributes["TAG"].toString()

                    lifecycleScope.launch(Dispatchers.Main) {
                        // The dialog gates the action: only onSuccess links the tapped task and
                        // finishes the activity, which is cast from the parent's context as
                        // TaskHandleActivity.
                        TaskAssociationHelper.getTaskHandleDialog(taskHandleBean, taskHandleTag, mTaskHandleFragment, onSuccess = {
                            lifecycleScope.launch {
                                //将现在任务和当前任务关联
                                mTaskHandleFragment.doAssociationTaskHandle(mTaskAssociationBean)

                                //关闭当前页面
                                (mTaskHandleFragment.context as TaskHandleActivity).finish()
                            }
                        })
                    }
                }
            }
        }
    }

    /**
     * The empty view is chosen first: a non-empty association id from the parent selects the
     * association layout, otherwise the generic one is used. The callback then replaces the whole
     * list.
     */
    fun refreshData() {
        var associationId = getTaskHandleFragment()?.getAssociationId() ?: ""

        mTaskAssociationAdapter?.apply {
            setEmptyView(
                if (associationId.isNotEmpty()) R.layout.emtpy_view_association else R.layout.emtpy_view
            )
        }

        getTaskHandleFragment()?.getTaskAssociationData(isRefreshData = true) {
            //过滤当前任务，不显示当前任务的关联列表
            mTaskAssociationAdapter?.setList(it.filter { data -> data.taskGeoId != getTaskHandleFragment()?.geoId }
                .toMutableList()
            )
        }
    }

    /**
     * 获取处理Fragment
     *@return TaskHandleFragment?
     */
    private fun getTaskHandleFragment(): TaskHandleFragment? {
        // Only the direct parent is checked, so hosting this fragment anywhere else turns every
        // parent-dependent path into a no-op.
        return if (parentFragment is TaskHandleFragment) parentFragment as TaskHandleFragment else null
    }
}
