/*
 * Abstract screen that shows a statistics summary: a horizontal list of task titles and, for the
 * selected task, a two-column progress grid, a number list, an area list, a segmented progress bar
 * and a ring pie chart. Data reaches the screen through the view model's baseDataModel observer,
 * which stores the bean and calls setData with the current selection index. Title clicks change
 * that index and call setData again. setData clears and refills the four shared lists and pushes
 * them to the adapters. getColor turns an RGB triple into a "#RRGGBB" string, or returns a random
 * light colour when no triple exists.
 */
package com.zalnero.business.page.datastatistics

import android.graphics.Color
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalnero.base.base.BaseBusinessActivity
import com.zalnero.base.base.BaseViewModel
import com.zalnero.base.bean.DataProgressBar
import com.zalnero.business.R
import com.zalnero.business.bean.BaseDataStatisticsBean
import com.zalnero.business.bean.DataMapSpotArea
import com.zalnero.business.bean.DataMapSpotNumber
import com.zalnero.business.bean.DataTitle
import com.zalnero.business.bean.StatisticsData
import com.zalnero.business.databinding.ActivityBaseDateStatisticsBinding
import com.zalnero.business.page.datastatistics.adapter.BaseDataStatisticsAreaAdapter
import com.zalnero.business.page.datastatistics.adapter.BaseDataStatisticsNumberAdapter
import com.zalnero.business.page.datastatistics.adapter.BaseDataStatisticsPercentAdapter
import com.zalnero.business.page.datastatistics.adapter.BaseDataStatisticsTypeAdapter
import com.github.mikephil.charting.data.PieEntry
import java.util.Locale

/**
 * des 统计汇总
 */
abstract class BaseDataStatisticsActivity<VM : BaseDataStatisticsModel> : BaseBusinessActivity<ActivityBaseDateStatisticsBinding, VM,BaseDataStatisticsConfig>() {

    private lateinit var mTitleAdapter: BaseDataStatisticsTypeAdapter
    private lateinit var mPercentAdapter: BaseDataStatisticsPercentAdapter
    private lateinit var mNumberAdapter: BaseDataStatisticsNumberAdapter
    private lateinit var mAreaAdapter: BaseDataStatisticsAreaAdapter

    private val mTitleList = mutableListOf<DataTitle>()
    private val mPercentList = mutableListOf<DataProgressBar>()
    private val mNumberList = mutableListOf<DataMapSpotNumber>()
    private val mAreaList = mutableListOf<DataMapSpotArea>()
    private var mDataStatisticsBean: BaseDataStatisticsBean? = null
    /**
     * Index of the selected task in mDataStatisticsBean.value; it is kept across data updates so
     * the same task stays selected.
     */
    private var tag = 0

    override fun injectViewModel(): BaseViewModel {
        return BaseDataStatisticsModel()
    }

    override fun injectViewBinding(): ActivityBaseDateStatisticsBinding {
        return ActivityBaseDateStatisticsBinding.inflate(layoutInflater)
    }

    override fun initView() {
        setTitle("统计汇总")
        setHomeBackMenuVisible(false)
        binding?.pbDataStatisticsProgress?.beginAnimation(1000)
        // Built with no data; titles arrive later through setList.
        mTitleAdapter = BaseDataStatisticsTypeAdapter(R.layout.item_data_statistics_type, null)
        mPercentAdapter =
            BaseDataStatisticsPercentAdapter(R.layout.item_data_statistics_percent, mPercentList)
        mNumberAdapter =
            BaseDataStatisticsNumberAdapter(R.layout.item_data_statistics_number, mNumberList)
        mAreaAdapter = BaseDataStatisticsAreaAdapter()

        //绑定titleAdapter
        binding?.rvDataStatisticsType?.run {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = mTitleAdapter
        }
        //绑定percentAdapter
        binding?.rvDataStatisticsTypeNumber?.run {
            layoutManager = GridLayoutManager(context,2)
            adapter = mPercentAdapter
        }
        //绑定numberAdapter
        binding?.rvDataStatisticsNumber?.run {
            //设置布局管理器
            layoutManager = LinearLayoutManager(context)
            adapter = mNumberAdapter
        }
        //绑定areaAdapter
        binding?.rvDataStatisticsArea?.run {
            //设置布局管理器
            layoutManager = LinearLayoutManager(context)
            adapter = mAreaAdapter
        }

        mTitleAdapter.setEmptyView(R.layout.emtpy_view)
        mNumberAdapter.setEmptyView(R.layout.emtpy_view)
        mAreaAdapter.setEmptyView(R.layout.emtpy_view)

        mViewModel!!.baseDataModel.observe(this) {
            mDataStatisticsBean = it
            // Resets the selection when new data has fewer tasks, so value[tag] in setData stays
            // in range: with tag 3 and two tasks, tag becomes 0. An empty list also resets it to
            // 0.
            if (tag >= it.value.size) tag = 0
            for (data in it.value) {
                mTitleList.add(DataTitle(data.taskName, tag))
            }
            mTitleAdapter.setList(mTitleList)
            setData(tag)
        }
    }

    override fun initData() {
        dataLoad()
    }

    override fun initListener() {
        mTitleAdapter.setOnItemClickListener { baseQuickAdapter, view, i ->
            tag = i
            setData(i)
        }
    }

    private fun setData(tag: Int) {
        // All four lists are cleared first, so stale rows never remain; on null or empty data the
        // adapters receive empty lists and the progress bar and pie chart are left as they were.
        mTitleList.clear()
        mPercentList.clear()
        mNumberList.clear()
        mAreaList.clear()
        if (mDataStatisticsBean?.value.isNullOrEmpty()) {
            mTitleAdapter.setList(mTitleList)
            mPercentAdapter.setList(mPercentList)
            mNumberAdapter.setList(mNumberList)
            mAreaAdapter.setList(mAreaList)
            return
        }
        for (data in mDataStatisticsBean!!.value) {
            // Every title gets the same selected index, so each item can tell whether it is the
            // chosen one.
            mTitleList.add(DataTitle(data.taskName, tag))
        }
        mTitleAdapter.setList(mTitleList)
        // Reads the selected task's rows; this relies on tag being in range, which the observer
        // and the click position ensure.
        mPercentList.addAll(mDataStatisticsBean!!.value[tag].mapSpotProgress)
        mNumberList.addAll(mDataStatisticsBean!!.value[tag].mapSpotNumber)
        mAreaList.addAll(mDataStatisticsBean!!.value[tag].mapSpotArea)
        mPercentAdapter.setList(mPercentList)
        mNumberAdapter.setList(mNumberList)
        mAreaAdapter.setList(mAreaList)
        setProgressBar(mPercentList)
        setRingPieChart(mDataStatisticsBean!!.value[tag])
    }

    /**
     *加载饼形图
     */
    private fun setRingPieChart(bean :StatisticsData){
        val pieEntries: MutableList<PieEntry> = mutableListOf()
        val colors = mutableListOf<Int>()
        var total = 0
        for (data in bean.mapSpotNumber){
            // Each slice's size is its tagCode, and the slices are summed for the centre label:
            // tagCodes 3 and 5 give "总数\n8".
            pieEntries.add(PieEntry(data.tagCode.toFloat()))
            // Color.parseColor throws IllegalArgumentException when fillColor is not a parseable
            // colour string.
            colors.add(Color.parseColor(data.fillColor))
            total+= data.tagCode
        }
        //设置颜色和数据源
        binding?.let {
            // A new chart manager is created on every refresh.
            DataPieChartManager(it.pcDataStatisticsPieChart,"总数\n${total}").showRingPieChart(pieEntries, colors)
        }
    }
    /**
     *加载滚动条
     */
    private fun setProgressBar(beanList: MutableList<DataProgressBar>) {
        val viewTreeObserver: ViewTreeObserver? = binding?.pbDataStatisticsProgress?.viewTreeObserver
        // Returns without updating the bar when no live observer is available.
        if (null == viewTreeObserver || !viewTreeObserver.isAlive) { // 先得到观察者,判断是否存活
            return
        }
        // The progress values are applied in the next global layout callback, not immediately.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // An empty list clears the bar first; setProgress is still called afterwards with
                // the empty list.
                if (beanList.isEmpty()) {
                    binding?.pbDataStatisticsProgress?.setNull()
                }
                // beanList is mPercentList itself, so the callback reads the list's contents at
                // layout time, not at the time of registration.
                binding?.pbDataStatisticsProgress?.setProgress(beanList)
                //加载完破除引用
                val obs: ViewTreeObserver? = binding?.pbDataStatisticsProgress?.viewTreeObserver
                // The listener removes itself, so each setProgressBar call applies the progress
                // once.
                obs?.removeOnGlobalLayoutListener(this)
            }
        })

    }
    override fun onDestroy() {
        // Clears the progress bar before the activity is torn down.
        binding?.pbDataStatisticsProgress?.setNull()
        super.onDestroy()
    }

    fun updateStatisticsData(bean: BaseDataStatisticsBean){
        // Hands the bean to the view model; the screen refreshes only when baseDataModel later
        // notifies the observer set up in initView.
        mViewModel!!.setBaseData(this, bean)
    }

    /**
     * 获取颜色
     * @param tag 唯一标识
     * @param rgbMap 颜色组
     */
    fun getColor(tag: String, rgbMap: Map<String, List<Int>>): String {
        //获取颜色
        var colorRgb = ""
        val rgb : List<Int>
        // When the key is missing, a random light colour is returned. Otherwise each of the first
        // three components is written as uppercase hex and padded to two digits: [10, 200, 255]
        // becomes "#0AC8FF". The list needs at least three elements, and a value above 255 yields
        // more than two hex digits.
        if (rgbMap[tag]==null){
            colorRgb=getColor()
        }else{
            rgb = rgbMap[tag]!!
            //颜色转十六进制
            var colorHex = ""
            var red = Integer.toHexString(rgb[0]).uppercase(Locale.getDefault())
            var green = Integer.toHexString(rgb[1]).uppercase(Locale.getDefault())
            var blue = Integer.toHexString(rgb[2]).uppercase(Locale.getDefault())
            // Pads single hex digits, which occur for values 0–15, so each component always takes
            // at least two characters.
            if (red.length == 1) {
                red = "0$red"
            }
            if (green.length == 1) {
                green = "0$green"
            }
            if (blue.length == 1) {
                blue = "0$blue"
            }
            colorHex = "$red$green$blue"
            colorRgb="#$colorHex"
        }
        return colorRgb
    }
    /**
     * 获取随机颜色
     */
    private fun getColor(): String {
        //生成浅色的随机颜色
        var red = (0..155).random()
        // Ranges are inclusive: red 0–155, green 150–255 and blue 200–255, which keeps the colour
        // light and bluish. Only red can fall below 16, so it is the only component that actually
        // needs the padding below.
        var green = (150..255).random()
        var blue = (200..255).random()
        var colorHex = ""
        var hexRed = Integer.toHexString(red).uppercase(Locale.getDefault())
        var hexGreen = Integer.toHexString(green).uppercase(Locale.getDefault())
        var hexBlue = Integer.toHexString(blue).uppercase(Locale.getDefault())
        if (hexRed.length == 1) {
            hexRed = "0$hexRed"
        }
        if (hexGreen.length == 1) {
            hexGreen = "0$hexGreen"
        }
        if (hexBlue.length == 1) {
            hexBlue = "0$hexBlue"
        }
        colorHex = "$hexRed$hexGreen$hexBlue"
        return "#$colorHex"
    }
}
