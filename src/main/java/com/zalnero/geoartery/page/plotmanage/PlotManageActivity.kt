/*
 * Lists the current task's layers that allow plotting, lets the user tick some, optionally limit
 * them by a date range, and then delete or export their plot data through the view model. The rows
 * live in layerDataList. Their isChecked flags are shared by the select-all box, the per-row
 * toggles and the name list sent to the view model. startTime and endTime hold "yyyy-MM-dd"
 * strings. isExecutionTimeCondition tells the view model whether to apply them. initView must run
 * before initData and initListener, because both use the adapter it creates.
 */
package com.zalnero.geoartery.page.plotmanage

import android.graphics.Color
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.TimeUtils
import com.zalnero.base.base.BaseActivity
import com.zalnero.base.base.BaseViewModel
import com.zalnero.base.dialog.DialogUtil
import com.zalnero.base.helper.SelectCallback
import com.zalnero.base.util.RxUtils
import com.zalnero.base.util.ToastUtils
import com.zalnero.geoartery.R
import com.zalnero.geoartery.databinding.ActivityPlotManageBinding
import com.zalnero.geoartery.enums.BuriedPoint
import com.zalnero.geoartery.helper.BehaviorCollectionHelper
import com.zalnero.geoartery.helper.CurrencyConfigHelper

/** 草图标绘数据管理 */
class PlotManageActivity : BaseActivity<ActivityPlotManageBinding, PlotManageViewModel>() {

    /**
     * Assigned in initView; being lateinit, any use before that throws.
     */
    private lateinit var mPlotManageAdapter: PlotManageAdapter

    /**
     * Format of startTime and endTime, which the date dialogs return and are compared against.
     */
    private val pattern = "yyyy-MM-dd"
    private var startTime = ""
    private var endTime = ""
    /**
     * Appended to a picked day to form its first and last second. A start and an end on the same
     * day then compare as one whole day rather than as equal instants.
     */
    private val starTxt = " 00:00:00"
    private val endTxt = " 23:59:59"
    /**
     * True means the date range applies; it is flipped by tvPlotManageAll and passed unchanged to
     * delete and export.
     */
    private var isExecutionTimeCondition = true
    /**
     * Rows are matched by name here, not by position, when a row is toggled.
     */
    private var layerDataList: MutableList<PlotManageBean> = mutableListOf()

    override fun injectViewBinding(): ActivityPlotManageBinding {
        return ActivityPlotManageBinding.inflate(layoutInflater)
    }

    override fun injectViewModel(): BaseViewModel {
        return PlotManageViewModel()
    }

    override fun initData() {
        // Both ends default to today, so the initial range is a single day.
        startTime = TimeUtils.getNowString(TimeUtils.getSafeDateFormat(pattern))
        endTime = TimeUtils.getNowString(TimeUtils.getSafeDateFormat(pattern))
        binding!!.tvDataManagerStartTime.text = startTime
        binding!!.tvDataManagerEndTime.text = endTime
        // Only layers marked as the current task and allowing plot creation are listed, all
        // unticked.
        CurrencyConfigHelper.layerConfig.config.forEach {
            if (it.isCurrentTask && it.canCreatePlot) {
                layerDataList.add(PlotManageBean(it.layerName, false))
            }
        }
        mPlotManageAdapter.setList(layerDataList)
    }

    override fun initListener() {
        RxUtils.clicks(
            RxUtils.OnRxViewClickListener {
                when (it) {
                    binding!!.llDataManagerStartTime -> {
                        getStartDataDialog()
                    }

                    binding!!.llDataManagerEndTime -> {
                        getEndDataDialog()
                    }

                    binding!!.tvPlotManageDelete -> {
                        val list = getSelectProjectList()
                        if (list.size <= 0) {
                            ToastUtils.showShort("请先勾选要导出的项目！")
                            return@OnRxViewClickListener
                        }
                        // 数据删除提示(确实是否删除 后删除)
                        DialogUtil.showPositiveDialog(
                            this,
                            "数据删除提示",
                            "数据删除后将不可恢复，是否确定删除？"
                        ) { _, _ ->
                            // 删除所选图层的数据
                            mViewModel!!.delete(
                                this,
                                startTime,
                                endTime,
                                list,
                                isExecutionTimeCondition
                            )
                        }
                    }

                    binding!!.tvPlotManageExport -> {
                        // 点击事件埋点收集
                        BehaviorCollectionHelper.clickActionCollect(BuriedPoint.user_plot_export)
                        val list = getSelectProjectList()
                        if (list.size <= 0) {
                            ToastUtils.showShort("请先勾选要导出的项目！")
                            return@OnRxViewClickListener
                        }
                        // 导出所选图层的草图数据
                        mViewModel!!.export(this, startTime, endTime, list, isExecutionTimeCondition)
                    }
                }
            },
            binding!!.llDataManagerStartTime,
            binding!!.llDataManagerEndTime,
            binding!!.tvPlotManageDelete,
            binding!!.tvPlotManageExport
        )
        // Writes the box's state onto every row, including when the box is changed from code
        // below.
        binding!!.cbPlotManageSelectAll.setOnCheckedChangeListener { _, isChecked ->
            layerDataList.forEach { it.isChecked = isChecked }
            mPlotManageAdapter.notifyDataSetChanged()
        }
        binding!!.tvPlotManageAll.setOnClickListener {
            // Each tap flips the flag. When off, the date rows are disabled and greyed, but the
            // stored times are kept for when it is turned back on.
            isExecutionTimeCondition = !isExecutionTimeCondition
            if (isExecutionTimeCondition) {
                binding!!.llDataManagerStartTime.isEnabled = true
                binding!!.llDataManagerEndTime.isEnabled = true
                binding!!.tvDataManagerStartTime.setTextColor(Color.BLACK)
                binding!!.tvDataManagerEndTime.setTextColor(Color.BLACK)
                binding!!.tvPlotManageAll.setTextColor(Color.BLACK)
                binding!!.tvPlotManageAll.setBackgroundResource(R.drawable.fill_rectangle_write_5)
            } else {
                binding!!.llDataManagerStartTime.isEnabled = false
                binding!!.llDataManagerEndTime.isEnabled = false
                binding!!.tvDataManagerStartTime.setTextColor(Color.GRAY)
                binding!!.tvDataManagerEndTime.setTextColor(Color.GRAY)
                binding!!.tvPlotManageAll.setTextColor(context.getColor(R.color.ga_colorAccent))
                binding!!.tvPlotManageAll.setBackgroundResource(R.drawable.bg_task_attrs_cut_bule)
            }
        }
        mPlotManageAdapter.addChildClickViewIds(
            R.id.llItemPlotManage, R.id.cbItemPlotManageIsSelect,
            R.id.tvItemPlotManageName
        )
        // Any of the three child views toggles the row.
        mPlotManageAdapter.setOnItemChildClickListener { adapter, _, position ->
            val item = adapter.data[position] as PlotManageBean
            // Only the first bean with a matching name is toggled, so rows with duplicate names
            // would toggle only the first.
            for (bean in layerDataList) {
                if (bean.name == item.name) {
                    bean.isChecked = !bean.isChecked
                    break
                }
            }
            // Number of unticked rows; non-zero means the selection is no longer "all".
            val size = layerDataList.filter { !it.isChecked }.count()
            // Unticking a row clears select-all. Ticking the last unticked row does not set it
            // again.
            if (binding!!.cbPlotManageSelectAll.isChecked && size != 0) {
                // Setting this checkbox in code fires the listener above, which writes the new
                // state onto every row, so the row states are put back afterwards.
                val states = layerDataList.map { it.isChecked }
                binding!!.cbPlotManageSelectAll.isChecked = false
                layerDataList.forEachIndexed { i, bean -> bean.isChecked = states[i] }
            }
            mPlotManageAdapter.notifyDataSetChanged()
        }
    }

    override fun initView() {
        setTitle("草图标绘数据管理")
        mPlotManageAdapter = PlotManageAdapter()
        binding!!.rvProject.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mPlotManageAdapter
        }
    }

    /**
     * Names of ticked rows in list order. An empty result makes both callers stop with a toast.
     */
    private fun getSelectProjectList(): List<String> {
        val list: MutableList<String> = mutableListOf()
        layerDataList.forEach {
            if (it.isChecked) {
                list.add(it.name)
            }
        }
        return list
    }

    // 获取开始时间弹窗
    private fun getStartDataDialog() {
        // Opens with the current start date preselected.
        DialogUtil.dateSelectDialog(context, startTime, object : SelectCallback<String> {
            override fun onSelect(values: String) {
                // Start is taken at 00:00:00 and end at 23:59:59. Picking a start equal to the end
                // day passes, while a start one day after the end fails. The second check compares
                // the start's midnight with the current time, so today passes and tomorrow is
                // rejected. startTime changes only when both checks pass.
                if (
                    TimeUtils.string2Millis(values + starTxt)
                    > TimeUtils.string2Millis(endTime + endTxt)
                ) {
                    ToastUtils.showLong("查询的开始时间不能大于结束时间！")
                } else if (
                    TimeUtils.string2Millis(values + starTxt)
                    > TimeUtils.string2Millis(TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd HH:mm:ss")))
                ) {
                    ToastUtils.showLong("查询的开始时间不能超过当天！")
                } else {
                    startTime = values
                    binding!!.tvDataManagerStartTime.text = values
                }
            }
        })
    }

    // 获取结束时间弹窗
    private fun getEndDataDialog() {
        DialogUtil.dateSelectDialog(context, endTime, object : SelectCallback<String> {
            override fun onSelect(values: String) {
                // The end is taken at 23:59:59 against the start at 00:00:00, so an end equal to
                // the start day passes. The future check uses the end's midnight, not 23:59:59, so
                // today's date is accepted. endTime changes only when both checks pass.
                if (
                    TimeUtils.string2Millis(values + endTxt)
                    < TimeUtils.string2Millis(startTime + starTxt)
                ) {
                    ToastUtils.showLong("查询的结束时间不能小于开始时间！")
                } else if (
                    TimeUtils.string2Millis(values + starTxt)
                    > TimeUtils.string2Millis(TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd HH:mm:ss")))
                ) {
                    ToastUtils.showLong("查询的结束时间不能超过当天！")
                } else {
                    endTime = values
                    binding!!.tvDataManagerEndTime.text = values
                }
            }
        })
    }
}
