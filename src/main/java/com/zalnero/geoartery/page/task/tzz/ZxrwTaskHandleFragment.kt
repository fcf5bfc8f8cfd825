/*
 * Task handling screen with two tabs, a task description and a check-status fragment, which it
 * keeps in step with attributes passed through sendAttribute. Those attributes fill the check
 * tab's model and the base info tab. A TAG of 已上报, or a true report result from the view model,
 * refreshes the check tab. newInstance packs the geo id, layer name, type and page flags into the
 * fragment's arguments.
 */
package com.zalnero.geoartery.page.task.tzz

import android.os.Bundle
import com.zalnero.geoartery.page.task.taskhandle.TaskHandleFragment
import com.zalnero.geoartery.page.task.taskhandle.taskhandleinfo.TaskHandleInfoFragment

class ZxrwTaskHandleFragment : TaskHandleFragment() {

    /**
     * Assigned in initTabFragment; sendAttribute and the report observer use it, so they must not
     * run before the tabs are created.
     */
    lateinit var tbFragment: ZxrwTaskTbFragment

    /**
     * The cast lets fillModel take nullable values; the same map object goes to both tabs.
     */
    override fun sendAttribute(map: HashMap<String, Any>) {
        //填充台帐
        @Suppress("UNCHECKED_CAST") tbFragment.fillModel(map as HashMap<String, Any?>)
        baseInfoFragment.setAttribute(map)
        if (map["TAG"] == "已上报") {
            tbFragment.reportSuccessRefresh()
        }
    }

    override fun initTabFragment() {
        val layer = layerName
        baseInfoFragment = TaskHandleInfoFragment.newInstance(layer, "基本信息")
        tbFragment = ZxrwTaskTbFragment.newInstance(layerName, geoId, getProjectId(layerName))
        handleInfoFragment = TaskHandleInfoFragment.newInstance(layer, "调查信息")

        // Only these two tabs are added, in this order.
        addTabFragment("任务描述", baseInfoFragment)
        addTabFragment("核查情况", tbFragment)
    }

    override fun initData() {
        super.initData()
        // Every report result ends the loading state; only a true result refreshes the check tab.
        mViewModel?.reportTaskResult?.observe(
            viewLifecycleOwner
        ) { result: Boolean ->
            showLoading(false)
            if (result) {
                tbFragment.reportSuccessRefresh()
            }
        }
    }


    companion object {
        /**
         * Argument keys for the optional pages, set by newInstance.
         */
        const val IS_SHOW_ASSOCIATION_PAGE: String = "IS_SHOW_ASSOCIATION_PAGE"
        const val IS_SHOW_HISTORICAL_OVERLAP_PAGE: String = "IS_SHOW_HISTORICAL_OVERLAP_PAGE"
        const val EXTRA_SHOW_REFERENCE_MEDIA_PAGE: String = "EXTRA_SHOW_REFERENCE_MEDIA_PAGE"

        fun newInstance(
            geoId: String,
            layerName: String,
            type: Int = 0,
            isShowAssociationPage: Boolean = false,
            isShowHistoricalOverlapPage: Boolean = false,
            isShowReferenceMediaPage: Boolean = false
        ): ZxrwTaskHandleFragment {
            val args = Bundle()
            args.putString("EXTRA_GEOID", geoId)
            args.putString("layerName", layerName)
            args.putInt("EXTRA_TYPE", type)
            args.putBoolean(IS_SHOW_ASSOCIATION_PAGE, isShowAssociationPage)
            args.putBoolean(IS_SHOW_HISTORICAL_OVERLAP_PAGE, isShowHistoricalOverlapPage)
            args.putBoolean(EXTRA_SHOW_REFERENCE_MEDIA_PAGE, isShowReferenceMediaPage)
            val fragment = ZxrwTaskHandleFragment()
            fragment.setArguments(args)
            return fragment
        }
    }
}
