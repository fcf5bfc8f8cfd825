/*
 * Shows usage statistics for a chosen date range: a horizontal, scroll-scaled list of categories,
 * a vertical summary list, and a line chart for one category at a time. Loading starts from the
 * radio-group or query button in beginLoadData, which fetches all categories through pageConfig
 * and hands them to setLoadData. setLoadData stores them in allData and charts the first category.
 * Scrolling the category list to rest charts the first visible category. The axis formatters read
 * the shared fields lineType and startQueryTime each time they format, so axis labels follow
 * whatever those fields hold at redraw.
 */
package com.zalnero.business.page.setting.userstatistics

import android.graphics.Color
import android.view.View
import android.widget.RadioButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.constant.TimeConstants
import com.blankj.utilcode.util.NumberUtils
import com.blankj.utilcode.util.TimeUtils
import com.zalnero.base.base.BaseBusinessActivity
import com.zalnero.base.base.ProgressEasyObserver
import com.zalnero.base.dialog.DialogUtil
import com.zalnero.base.helper.SelectCallback
import com.zalnero.base.http.RxSchedulers
import com.zalnero.base.util.RxUtils
import com.zalnero.base.util.ToastUtils
import com.zalnero.business.R
import com.zalnero.business.databinding.ActivityBaseUseStatisticsBinding
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.ValueFormatter
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import kotlin.math.abs

abstract class BaseUseStatisticsActivity<VM : BaseUseStatisticsModel> :
    BaseBusinessActivity<ActivityBaseUseStatisticsBinding, VM, BaseUseStatisticsConfig>() {
    private lateinit var baseUseStatisticsAdapter: BaseUseStatisticsAdapter
    private lateinit var baseUseStatisticsSummaryAdapter: BaseUseStatisticsSummaryAdapter
    private lateinit var mpLineChartManager: LineChartManager
    /**
     * Passed to pageConfig as the day interval; the radio buttons set it to 2, 6 or 29, and
     * queryData sets it from the span between the chosen dates.
     */
    private var timeInterval = 2//查询时间间隔
    private val pattern = "yyyy-MM-dd"
    /**
     * Base date for x-axis labels; empty means today, otherwise the end date a query was run with.
     */
    private var startQueryTime = ""//查询最新的一天
    private var startTime = ""
    private var endTime = ""
    /**
     * Suffixes that turn a yyyy-MM-dd date into the first and last second of that day for
     * millisecond comparisons.
     */
    private val starTxt = " 00:00:00"
    private val endTxt = " 23:59:59"
    /**
     * Filled from pageConfig in initData and given to the category adapter, so its indexes match
     * adapter positions used in the scroll listener.
     */
    private var dayDataList: MutableList<Category> = ArrayList()//子类型列表
    private var allData: MutableList<BaseUseStatisticsDayQueryBean> = ArrayList()
    /**
     * Category shown in the chart; also read by the y-axis formatter to pick a unit.
     */
    private var lineType = ""
    override fun injectViewModel(): VM {
        // Always builds a plain BaseUseStatisticsModel and casts it to VM.
        return BaseUseStatisticsModel() as VM
    }

    override fun injectViewBinding(): ActivityBaseUseStatisticsBinding {
        return ActivityBaseUseStatisticsBinding.inflate(layoutInflater)
    }

    override fun initView() {
        setTitle("使用统计")
        dataLoad()
        baseUseStatisticsAdapter = BaseUseStatisticsAdapter()
        baseUseStatisticsSummaryAdapter = BaseUseStatisticsSummaryAdapter()
        binding?.apply {
            rvUseStatistics.apply {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                adapter = baseUseStatisticsAdapter
            }
            rvUseStatisticsSummary.apply {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                adapter = baseUseStatisticsSummaryAdapter
            }
        }
        // Both lists show the same empty layout until setList gives them items.
        baseUseStatisticsAdapter.setEmptyView(R.layout.emtpy_view)
        baseUseStatisticsSummaryAdapter.setEmptyView(R.layout.emtpy_view)

    }

    override fun initData() {
        startTime = pageConfig.startTime()//默认查询开始时间
        endTime = pageConfig.endTime()//默认查询结束时间
        binding?.rbUseStatisticsNextDay?.isChecked = true//默认选中近两天
        binding?.tvUseStatisticsStartTime?.text = startTime
        binding?.tvUseStatisticsEndTime?.text = endTime

        // Same list instance is handed to the adapter, so dayDataList[i] stays the item at adapter
        // position i.
        dayDataList = pageConfig.useStatisticsData().categoryList
        baseUseStatisticsAdapter.setList(dayDataList)
    }


    override fun initListener() {
        RxUtils.clicks(object : RxUtils.OnRxViewClickListener {
            override fun onClick(view: View?) {
                when (view) {
                    binding?.btnUseStatisticsQuery -> {//查询
                        queryData()
                    }
                    binding?.llUseStatisticsStartTime -> {        //获取开始时间
                        getStartDataDialog()
                    }
                    binding?.UseEndTime -> {        //获取结束时间
                        getEndDataDialog()
                    }
                }
            }
        }, binding?.btnUseStatisticsQuery, binding?.llUseStatisticsStartTime, binding?.UseEndTime)
        binding?.rvUseStatistics?.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            // Each child shrinks vertically by its distance from the padding start: an item whose
            // left edge is half its width away gets ratio 0.5 and scale 1 - 0.5 * 0.2 = 0.9; at
            // one full width or more the scale bottoms out at 0.8.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val childCount = recyclerView.childCount
                if (childCount > 0) {
                    for (i in 0 until childCount) {
                        val itemView = recyclerView.getChildAt(i)
                        val maxOffset = 1 - 0.8f
                        // 与起始位置的差值
                        val differ =
                            abs(itemView.left - recyclerView.paddingStart)
                        // 当前偏移量占 View 宽度的百分比，用于计算缩放比例
                        val offsetRation = differ * 1f / itemView.width
                        // 缩放 case： 在滑动过程中，itemView 的缩放比在 0.8~1f 之间变化。
                        val scale = 1 - offsetRation.coerceAtMost(1f) * maxOffset
                        itemView.scaleY = scale
                    }
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Chart switches only once scrolling stops, not on every scrolled pixel.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && recyclerView.childCount > 0) {
                    // A position with no item, such as -1 from findFirstVisibleItemPosition or an
                    // index beyond dayDataList, throws here and is swallowed, leaving the chart as
                    // it was.
                    try {
                        // 静止状态, 取第一个可见 item 的类型
                        if (recyclerView.layoutManager is LinearLayoutManager) {
                            val firstVisibleItemPos =
                                (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                            // Redraw is skipped when the first visible category is already the
                            // charted one.
                            if(lineType!= dayDataList[firstVisibleItemPos].categoryName){
                                lineType = dayDataList[firstVisibleItemPos].categoryName
                                loadLineMap(lineType)
                            }
                        }
                    } catch (e: Exception) {
                    }
                }
            }
        })
        binding?.apply {
            rgUseStatisticsCondition.setOnCheckedChangeListener { radioGroup, i ->
                val radioButton = radioGroup.findViewById<RadioButton>(i)
                when (radioButton.id) {
                    R.id.rbUseStatisticsNextDay -> {
                        timeInterval = 2
                    }
                    R.id.rbUseStatisticsWeekDay -> {
                        timeInterval = 6
                    }
                    R.id.rbUseStatisticsLastMonthDay -> {
                        timeInterval = 29

                    }
                }
                // Clearing the base date makes the x-axis labels count back from today instead of
                // from a queried end date.
                startQueryTime = ""
                beginLoadData(startQueryTime)
            }
        }
    }

    /**
     * The pageConfig call runs inside Observable.create when subscribed, then the chain is
     * composed with RxSchedulers.observableIO2Main. The result goes to setLoadData, and failures
     * only show a toast with the error message.
     */
    private fun beginLoadData(startTime: String){
        Observable.create(ObservableOnSubscribe<BaseUseStatisticsDayQueryAllBean> {
            it.onNext(pageConfig.useStatisticsDayQueryAllData(startTime, timeInterval))
            it.onComplete()
        })
            .compose(RxSchedulers.observableIO2Main(context))
            .subscribe(object : ProgressEasyObserver<BaseUseStatisticsDayQueryAllBean>(context) {
                override fun onSuccess(result: BaseUseStatisticsDayQueryAllBean) {
                    setLoadData(result.allDataList)
                }

                override fun onFailure(e: Throwable, errorMsg: String?) {
                    ToastUtils.showShort(errorMsg)
                }
            })
    }
    /**
     * 查询数据
     */
    private fun queryData() {
        // Span is inclusive of both days, so a range limited to N days from setQueryMaxDay allows
        // start and end dates N-1 days apart.
        if (getTimeSpan() <= pageConfig.setQueryMaxDay()) {
            timeInterval = getTimeSpan()
            // Labels then count back from the chosen end date, not from today.
            startQueryTime = binding?.tvUseStatisticsEndTime?.text.toString()
            beginLoadData(startQueryTime)
        } else {
            ToastUtils.showLong("时间间隔跨度不能超过" + pageConfig.setQueryMaxDay() + "天！请重新选择起始时间")
        }
    }



    /**
     * 获取查询开始时间
     */
    private fun getStartDataDialog() {
        DialogUtil.dateSelectDialog(context, startTime, object :
            SelectCallback<String> {
            override fun onSelect(values: String) {
                // The check uses the startTime and endTime fields, which initData sets and each
                // accepted pick updates along with the label and pageConfig.
                // The end is taken at 23:59:59, so a start on the same day as the end
                // passes.
                if (TimeUtils.string2Millis(values + starTxt) > TimeUtils.string2Millis(
                        endTime + endTxt
                    )
                ) {
                    ToastUtils.showLong("查询的开始时间不能大于结束时间！")
                } else if (TimeUtils.string2Millis(values + starTxt) > TimeUtils.string2Millis(
                        TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd HH:mm:ss"))
                    )
                ) {
                    ToastUtils.showLong("查询的开始时间不能超过当天！")
                } else {
                    startTime = values
                    binding?.tvUseStatisticsStartTime?.text = values
                    // Field, label and pageConfig are updated together only when both checks pass;
                    // a rejected pick changes nothing.
                    pageConfig.dialogSelectStartTime(values)
                }
            }
        })
    }

    /**
     * 获取查询的结束时间
     */
    private fun getEndDataDialog() {
        DialogUtil.dateSelectDialog(context, endTime, object :
            SelectCallback<String> {
            override fun onSelect(values: String) {
                // Comparing the end of the picked day with the start of startTime lets end equal
                // start.
                if (TimeUtils.string2Millis(values + endTxt) < TimeUtils.string2Millis(
                        startTime + starTxt
                    )
                ) {
                    ToastUtils.showLong("查询的结束时间不能小于开始时间！")
                } else if (TimeUtils.string2Millis(values + starTxt) > TimeUtils.string2Millis(
                        TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd HH:mm:ss"))
                    )
                ) {
                    ToastUtils.showLong("查询的结束时间不能超过当天！")
                } else {
                    endTime = values
                    binding?.tvUseStatisticsEndTime?.text = values
                    pageConfig.dialogSelectEndTime(values)
                }
            }
        })
    }

    /**
     * 设置获取的数据
     */
    private fun setLoadData(list: MutableList<BaseUseStatisticsDayQueryBean>){
        // Replaces the previous data and resets the chart to the first category of dayDataList,
        // which throws if that list is empty.
        allData = list
        baseUseStatisticsSummaryAdapter.setList(allData)
        lineType = dayDataList[0].categoryName
        loadLineMap(lineType)
    }
    /**
     * 加载指定类型的折线图
     */
    private fun loadLineMap(type: String){
        // forEach is inline, so return leaves loadLineMap after the first matching category; with
        // no match the chart keeps its previous data.
        allData.forEach {
            if(it.categoryName == type){
                lodeLineData(it)
                return
            }
        }
    }

    private fun lodeLineData(data: BaseUseStatisticsDayQueryBean) {
        val dataList: MutableList<Entry> = ArrayList()
        data.dayQueryList.forEach {
            // Each day becomes one point with index as x and data as y.
            dataList.add(Entry(it.index, it.data))
        }
        // The two listed categories pass 0.01f and every other category passes 1f as the third
        // argument of setYLeftAndLimit.
        val textSize = when (data.categoryName) {
            "轨迹","前台使用时长" -> 0.01f
            else -> 1f
        }
        binding?.apply {
            // A new manager wraps the same chart view on every redraw, and all settings below are
            // applied again.
            mpLineChartManager = LineChartManager(lcUseStatistics)
            //折线1图表
            mpLineChartManager.addData(
                dataList,
                "",
                0.00f,
                Color.BLUE,
                8f,
                true,
                10f,
                Color.RED,
                true,
                Color.YELLOW
            )
            mpLineChartManager.setDataList(dataList)
            mpLineChartManager.setXAxis(
                true,
                false,
                XAxis.XAxisPosition.BOTTOM,
                valueFormatterXAxis
            )
            mpLineChartManager.setYLeftAndLimit(
                null, 5f, textSize, valueFormatterYAxis
            )
            mpLineChartManager.animationY(1500, Easing.EaseInOutQuart)
            mpLineChartManager.setLegend(
                10f,
                Color.BLACK,
                Legend.LegendForm.NONE
            )
            mpLineChartManager.setInteraction(
                true,
                true,
                false,
                true,
                false,
                false,
                false,
                true
            )
            // Data and settings are applied only after the setters above have run, then invalidate
            // redraws the chart.
            mpLineChartManager.setData()
            mpLineChartManager.invalidate()
        }
    }

    //重写ValueFormatter 格式化x轴数据
    private val valueFormatterXAxis: ValueFormatter = object : ValueFormatter() {
        override fun getFormattedValue(value: Float): String {
            // Empty type always falls to the date branch of getXY.
            return getXY(value,"")
        }
    }
    private val valueFormatterYAxis: ValueFormatter = object : ValueFormatter() {
        override fun getFormattedValue(value: Float): String {
            // lineType is read at format time, so units follow the category charted when the axis
            // redraws.
            return getXY(value, lineType)
        }
    }
    // 按类型加单位，未知类型则按偏移天数换算为日期（MM-dd）
    private fun getXY(value: Float,type: String):String{
        // Known category names get a unit, counts as integers and distance or hours to two
        // decimals; any other type, including the empty string from the x-axis, is treated as a
        // day offset.
        when (type) {
            "任务上报" -> {
                return value.toInt().toString()+" 个"
            }
            "轨迹" -> {
                return NumberUtils.format(value, 2).toString()+" km"
            }
            "行为采集" -> {
                return value.toInt().toString()+" 次"
            }
            "前台使用时长" -> {
                return NumberUtils.format(value, 2).toString()+" H"
            }
            else ->{
                val date = if (startQueryTime.isEmpty()){
                    TimeUtils.getNowString(TimeUtils.getSafeDateFormat(pattern))
                }else{
                    startQueryTime
                }
                // The x value is negated and passed with the base date as a day offset, so x = 3
                // gives the date three days from the base in the negative direction; the substring
                // drops everything up to the first dash, leaving MM-dd.
                val oppDay = -value.toInt()
                val yesterday = com.zalnero.base.util.TimeUtils.getSpecifiedDate(date, oppDay,"yyyy-MM-dd")
                return yesterday.substring(yesterday.indexOf("-")+1,yesterday.length)
            }


        }
    }

    /**
     * 获取时间间隔
     */
    private fun getTimeSpan(): Int {
        var dayInterval = 0
        // Without a binding there are no date labels to read, so the span is 0.
        if (binding == null) {
            return dayInterval
        } else {
          // Measures from the start of the start day to the last second of the end day in whole
          // days, then adds 1. Same-day dates give 86399 seconds, which is 0 days, so the result
          // is 1. Dates one day apart give 1 + 1 = 2.
          return  (TimeUtils.getTimeSpan(
                    binding?.tvUseStatisticsEndTime?.text.toString() + endTxt,
                    binding?.tvUseStatisticsStartTime?.text.toString() + starTxt,
                    TimeConstants.DAY
                ).toInt()+1)
        }
    }

}
