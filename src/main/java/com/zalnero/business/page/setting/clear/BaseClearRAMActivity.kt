/*
 * Shows a storage-cleanup screen: a pie chart of how space is split between categories, and a
 * two-column grid of the same categories whose items toggle selection when tapped. initData takes
 * the category list from the page config and passes it to setPieChatData. That method totals the
 * sizes and writes each item's share into scale. It then builds the chart entries and colours,
 * rebuilds the chart's centre text with the total, and hands the list to the adapter. Tapping a
 * slice shows its label and percentage, and the clear button passes the list with its selection
 * flags to the page config.
 */
package com.zalnero.business.page.setting.clear

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.NumberUtils
import com.zalnero.base.base.BaseBusinessActivity
import com.zalnero.base.base.BaseViewModel
import com.zalnero.base.util.DataCleanManager
import com.zalnero.business.bean.ClearRAMBean
import com.zalnero.business.databinding.ActivityBaseClearRamBinding
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.PercentFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener

abstract class BaseClearRAMActivity<VM : BaseClearRAMViewModel> :
    BaseBusinessActivity<ActivityBaseClearRamBinding, VM, BaseClearRAMConfig>() {
    /**
     * Created in initView and used by setPieChatData, so setPieChatData must not run before
     * initView.
     */
    private lateinit var mBaseClearAdapter: BaseClearAdapter
    /**
     * Replaced in initData and passed to clearData when the clear button is tapped.
     */
    private var mDataClearList: MutableList<ClearRAMBean> = mutableListOf()
    /**
     * Sum of all item sizes, recomputed in setPieChatData and shown in the chart's centre text.
     */
    private var allFileSize: Long = 0
    /**
     * One entry per item, in list order; onValueSelected matches taps against their labels.
     */
    private val entriesList = mutableListOf<PieEntry>() //百分比数据

    override fun injectViewModel(): BaseViewModel = BaseClearRAMViewModel()
    override fun injectViewBinding(): ActivityBaseClearRamBinding =
        ActivityBaseClearRamBinding.inflate(layoutInflater)

    override fun initView() {
        dataLoad()
        setTitle("空间清理")
        mBaseClearAdapter = BaseClearAdapter()
        binding?.rvClear?.layoutManager = GridLayoutManager(this@BaseClearRAMActivity, 2)
        binding?.rvClear?.adapter = mBaseClearAdapter
        //点击事件
        mBaseClearAdapter.setOnItemClickListener { _, view, position ->
            val isSelect = mBaseClearAdapter.data[position].isSelect
            mBaseClearAdapter.data[position].isSelect = !isSelect
            mBaseClearAdapter.notifyDataSetChanged()
        }
    }

    override fun initData() {
        // The config's list feeds both the chart and the grid.
        mDataClearList = pageConfig.setData()
        setPieChatData(mDataClearList)
    }


    /**
     * 初始化监听
     */
    override fun initListener() {
        binding?.pcClear?.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry?, h: Highlight?) {
                // A null entry leaves the details text unchanged.
                if (e == null) return
                val pie = e as PieEntry
                // Finds the tapped entry by label; with duplicate labels the text is set once per
                // match, each time from the tapped entry. Example: a value of 0.25 is shown as 25
                // with two decimals.
                for (entry: PieEntry in entriesList) {
                    if (entry.label == pie.label) {
                        binding?.tvDetails?.text = pie.label + "  占比:" + NumberUtils.format(pie.value * 100, 2) + "%"
                    }
                }

            }

            override fun onNothingSelected() {
            }
        })

        // clearData receives the full list, with each item's isSelect reflecting the grid taps.
        binding?.tvClear?.setOnClickListener {
            //清理缓存
            pageConfig.clearData(mDataClearList)
        }
    }


    /**
     * Reads allFileSize for the centre text, so it must run after setPieChatData has computed the
     * total.
     */
    private fun initPieChart() {
        binding?.pcClear?.apply {
            setUsePercentValues(true) //是否使用百分比
            description.isEnabled = false
            dragDecelerationFrictionCoef = 0.8f
            setDrawCenterText(true)
            setCenterTextSize(14f)
            setCenterTextColor(Color.parseColor("#333333"))
            // The first four characters are the label and index 4 is the newline, so the spans
            // below split at 4.
            val sb = "占用内存" + "\n" + DataCleanManager.getFormatSize(allFileSize)
            // End of the emphasised number: the index of the first unit text found, tested in the
            // order shown, so "KB" is tested before plain "B".
            val selectorIndex: Int = when {
                sb.contains("KB") -> {
                    sb.indexOf("KB")
                }
                sb.contains("B") -> {
                    sb.indexOf("B")
                }
                sb.contains("M") -> {
                    sb.indexOf("M")
                }
                sb.contains("G") -> {
                    sb.indexOf("G")
                }
                sb.contains("TB") -> {
                    sb.indexOf("TB")
                }
                else -> {
                    0
                }
            }
            val spannableString = SpannableString(sb)
            val sizeSpan = RelativeSizeSpan(1.4f)
            val styleSpan = StyleSpan(Typeface.BOLD)
            val foregroundColorSpanOne = ForegroundColorSpan(Color.parseColor("#60333333"))
            val foregroundColorSpanThree = ForegroundColorSpan(Color.parseColor("#80333333"))
            // Lighter colour for the four-character label.
            spannableString.setSpan(
                foregroundColorSpanOne,
                0,
                4,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            // From the newline up to the unit, the text is enlarged, bold and darker so the size
            // stands out.
            spannableString.setSpan(sizeSpan, 4, selectorIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(styleSpan, 4, selectorIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(
                foregroundColorSpanThree,
                4,
                selectorIndex,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            centerText = spannableString
            setExtraOffsets(20f, 0f, 20f, 0f)
            isDrawHoleEnabled = true
            setHoleColor(Color.WHITE)
            animateXY(1400, 1400)
            holeRadius = 80f
            setTransparentCircleRadius(85f)
            rotationAngle = 0f
            isRotationEnabled = true
            isHighlightPerTapEnabled = true
            legend.isEnabled = false
        }

    }

    fun setPieChatData(mDataClearList: MutableList<ClearRAMBean>) {
        // Reset so that repeated calls do not add to an old total or old entries.
        allFileSize = 0
        entriesList.clear()
        for (data: ClearRAMBean in mDataClearList) {
            allFileSize += data.size
        }
        //装载颜色的集合
        val colors: MutableList<Int> = ArrayList()
        for (i in mDataClearList.indices) {
            // Each item's share of the total as a fraction; a zero total gives 0 for every item
            // instead of dividing by zero. Example: sizes 300 and 100 give a total of 400 and
            // shares of 0.75 and 0.25.
            val singleValue = if (allFileSize != 0L) (mDataClearList[i].size.toFloat() / allFileSize) else 0f
            entriesList.add(PieEntry(singleValue, mDataClearList[i].name))
            colors.add(mDataClearList[i].color)
            // The share is also stored back on the item as scale.
            mDataClearList[i].scale = singleValue
        }
        // Called here, after the total is known, because the centre text shows it.
        initPieChart()
        // 饼状图数据集合对象
        val dataSet = PieDataSet(entriesList, "")
        dataSet.sliceSpace = 5f // 设置饼状Item之间的间隙
        dataSet.colors = colors  //加载自定义颜色
        dataSet.valueLinePart1OffsetPercentage = 0f // 数据连接线距图形片内部边界的距离，为百分数
        dataSet.valueLinePart1Length = 0.3f // 设置连接线第一部分的长度
        dataSet.valueLinePart2Length = 0.3f
        dataSet.xValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE
        dataSet.yValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE
        // 最终数据集合
        val data = PieData(dataSet)
        data.setValueFormatter(PercentFormatter())
        data.setValueTextSize(14f)
        data.setValueTextColor(Color.BLACK)
        // Neither labels nor values are drawn on the slices; a slice's label and share appear in
        // tvDetails when it is tapped.
        binding?.pcClear?.setDrawEntryLabels(false)
        data.setDrawValues(false)
        binding?.pcClear?.setData(data)
        // Clears any previous highlight so that an old selection is not kept on the new data.
        binding?.pcClear?.highlightValues(null)
        binding?.pcClear?.invalidate()
        // The grid gets the same list, now with scale filled in.
        mBaseClearAdapter.setNewInstance(mDataClearList)
        mBaseClearAdapter.notifyDataSetChanged()
    }


}
