/*
 * Shows either survey or base information for one task, chosen by the type argument. "调查信息"
 * observes the view model's taskHandleInfoList, and any other value observes taskBaseInfoList.
 * Values are pushed in from outside: setAttribute feeds the content provider and asks the view
 * model to build the list, setErrorAttribute pushes error texts, and a RefreshTaskHandleEvent
 * resets the view model's data on the main thread. The EventBus registration in initView is paired
 * with the unregistration in onDestroyView.
 */
package com.zalnero.geoartery.page.task.taskhandle.taskhandleinfo

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalnero.base.base.BaseFragment
import com.zalnero.base.base.BaseViewModel
import com.zalnero.base.util.EventBusUtils
import com.zalnero.geoartery.databinding.FragmentBaseTaskHandleInfoBinding
import com.zalnero.geoartery.event.RefreshTaskHandleEvent
import com.zalnero.geoartery.page.task.taskhandle.TaskHandleFragment
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TaskHandleInfoFragment : BaseFragment<FragmentBaseTaskHandleInfoBinding, TaskHandleInfoViewModel>() {

    companion object {
        private const val EXTRA_TASK_INFO_TYPE = "EXTRA_TASK_INFO_TYPE"

        fun newInstance(layerName: String, type: String): TaskHandleInfoFragment {
            val args = Bundle()
            args.putString("layerName", layerName)
            args.putString(EXTRA_TASK_INFO_TYPE, type)
            val fragment =
                TaskHandleInfoFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private var mTaskHandleFragment: TaskHandleFragment? = null
    private var mTaskHandleInfoAdapter: TaskHandleInfoAdapter? = null
    private var layerName: String = ""
    private var taskInfoType: String = ""
    /**
     * Holds the map last passed to setAttribute; that same instance is handed to the content
     * provider through a cast.
     */
    private var attributeMap = HashMap<String, Any>()

    override fun injectViewBinding(): FragmentBaseTaskHandleInfoBinding {
        return FragmentBaseTaskHandleInfoBinding.inflate(layoutInflater)
    }

    override fun injectViewModel(): BaseViewModel {
        return TaskHandleInfoViewModel()
    }

    override fun initView() {
        EventBusUtils.register(this)
        arguments?.let {
            layerName = it.getString("layerName") ?: ""
            taskInfoType = it.getString(EXTRA_TASK_INFO_TYPE) ?: ""
        }

        mTaskHandleInfoAdapter =
            TaskHandleInfoAdapter(layerName, taskInfoType)
        binding!!.recyclerview.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = mTaskHandleInfoAdapter
        }
    }

    override fun initData() {
        // The comparison is exact, so the type passed to newInstance must equal this literal for
        // survey rows to appear.
        if (taskInfoType == "调查信息") {
            mViewModel?.taskHandleInfoList?.observe(viewLifecycleOwner) {
                it?.let { mList ->
                    mTaskHandleInfoAdapter?.setList(mList)
                }
            }
        } else {
            mViewModel?.taskBaseInfoList?.observe(viewLifecycleOwner) {
                it?.let { mList ->
                    mTaskHandleInfoAdapter?.setList(mList)
                }
            }
        }
    }

    override fun initListener() {
    }

    /**
     * 设置属性值
     *@param map HashMap<String, Any>
     */
    fun setAttribute(map: HashMap<String, Any>) {
        // The provider receives the map before the view model is asked to rebuild the list. Calls
        // made before initView creates the adapter reach only the view model.
        attributeMap = map

        mTaskHandleInfoAdapter?.secondNodeProvider?.restAttribute(attributeMap as HashMap<String, Any?>)

        mViewModel?.getTaskHandleInfoList(layerName, attributeMap)
    }

    /**
     * 设置错误提示信息
     *@param errMap HashMap<String, String>
     */
    fun setErrorAttribute(errMap: HashMap<String, String>) {
        // Assigning through the adapter's property setter also forwards the map to its content
        // provider.
        mTaskHandleInfoAdapter?.errMessageDescription = errMap
    }

    override fun onDestroyView() {
        super.onDestroyView()

        EventBusUtils.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshTaskHandleEvent(event: RefreshTaskHandleEvent) {
        mViewModel?.setTaskHandleInfoData(event.attribute, event.taskHandleList)
    }

    /**
     * 处理上报成功，更新显示
     */
    fun reportSuccessRefresh() {
        // Clearing the flag alone leaves already-bound rows unchanged; notifyDataSetChanged
        // rebinds them all so they show as read-only.
        mTaskHandleInfoAdapter?.secondNodeProvider?.isEditable = false
        mTaskHandleInfoAdapter?.notifyDataSetChanged()
    }

    /**
     * 获取任务处理Fragment
     *@return TaskHandleFragment?
     */
    private fun getTaskHandleFragment(): TaskHandleFragment? {
        // Searches the fragments held by the parent fragment manager and caches the match; if
        // several match, the last one found is kept.
        if (mTaskHandleFragment == null) {
            val fragments = parentFragmentManager.fragments
            for (fragment in fragments) {
                if (fragment is TaskHandleFragment) {
                    mTaskHandleFragment = fragment
                }
            }
        }
        return mTaskHandleFragment
    }
}
