/*
 * Wraps one MPAndroidChart LineChart and configures it through separate calls for axes,
 * interaction, legend, animation, marker and listeners. Data comes in two ways: setDataList stores
 * entries whose count drives the x-axis range and the zoom, and addData builds styled LineDataSets
 * into setList, which setData hands to the chart. Call order matters: setDataList before setXAxis
 * and setInteraction, addData before setData, and setData before refreshData or any change method,
 * since those read the chart's current data. setList is never cleared, so repeated addData calls
 * keep adding lines.
 */
package com.zalnero.business.page.setting.userstatistics

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.listener.OnChartGestureListener
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.utils.Utils
import java.util.ArrayList

class LineChartManager
/**
 * 构造方法
 *
 * @param mLineChart 图表
 */
(/*一个LineChartManager对应一个LineChart*/
        private val mLineChart: LineChart) {
    // Sets built by addData, in call order. setData hands them to the chart, and refreshData swaps
    // each for the chart's own set at the same index.
    private val setList: MutableList<LineDataSet> = ArrayList()
    // Only its size is read here, for the x-axis maximum and for the zoom and visible range in
    // setInteraction.
    private var dataList: MutableList<Entry> = ArrayList()

    /**
     * 设置数据
     *
     * @param dataList
     */
    fun setDataList(dataList: MutableList<Entry>) {
        this.dataList.clear()
        // Keeps the caller's list itself, not a copy, so changing that list changes the size that
        // later setXAxis and setInteraction calls read.
        this.dataList = dataList
    }

    /**
     * 初始化x轴
     *
     * @param isEnable     是否启用x轴的线
     * @param isgdl        是否画网格线
     * @param xPosition    x轴的位置
     * @param valueFormatter x轴上的自定义显示格式
     */
    fun setXAxis(isEnable: Boolean, isgdl: Boolean,
                 xPosition: XAxis.XAxisPosition, valueFormatter: ValueFormatter) {
        val xAxis = mLineChart.xAxis
        xAxis.isEnabled = isEnable
        xAxis.setDrawGridLines(isgdl) //是否垂直画网格线
        xAxis.setAvoidFirstLastClipping(false) //是否避免第一个和最后一个值占用x轴区域
        xAxis.position = xPosition //设置x轴的位置
        /*设置x轴上每个点对应的线*/xAxis.granularity = 1f
        xAxis.axisMinimum = 0f
        // The axis spans indices 0 to size - 1 with 0.01 added, e.g. 7 entries give 0 to 6.01; it
        // reads dataList, so setDataList must run first.
        xAxis.axisMaximum = (0 + dataList.size - 1).toFloat() + 0.01f
        xAxis.setValueFormatter(valueFormatter) //设置x轴值的自定义显示格式
        xAxis.labelRotationAngle = 0f
    }

    // Divisor for the x zoom factor in setInteraction: scale = entry count / 4.
    private val labelCounts = 4
    /**
     * 初始化y轴,轴线左侧轴
     *
     * @param lineList             y轴上需要展示的限制线
     * @param gdl                  网格线是否是虚线，即非实线
     * @param minY                 设置Y轴坐标之间的最小间隔
     * @param valueFormatter        y轴上的自定义显示格式
     */
    fun setYLeftAndLimit(lineList: List<LimitLine>?,
                         gdl: Float, minY: Float, valueFormatter: ValueFormatter) {
        // Using the left axis turns the right one off and setYRightAndLimit does the reverse, so
        // calling both in either order leaves neither axis enabled.
        mLineChart.axisRight.isEnabled = false
        val yAxis = mLineChart.axisLeft
        yAxis.removeAllLimitLines() //清除表中的限制行。如果这不设置后，如果在限制线必须删除线
        if (lineList != null) {
            for (limitLine in lineList) { //在图表上添加自定义的线
                yAxis.addLimitLine(limitLine)
            }
        }
        // Labels stay at least minY apart only because granularity is enabled on the next line;
        // minY 1 keeps steps whole as the axis scales.
        yAxis.granularity = minY
        yAxis.isGranularityEnabled = true
        /*网格线是否是虚线，即非实线，上面三个参数是分别设置实线距离和空隙距离以及起始点*/yAxis.enableGridDashedLine(gdl, gdl, 0f)
        /*当限制线在数据行后被绘制时设置为true（这样就可以画到柱体的表面）。当限制线在数据之后且被绘制在前台时，设置为false（因此就是在柱体的后面）*/yAxis.setDrawLimitLinesBehindData(false)
        yAxis.setValueFormatter(valueFormatter) //y轴上的自定义显示格式
    }

    /**
     * 初始化y轴,轴线右侧轴
     *
     * @param lineList              y轴上需要展示的限制线
     * @param gdl             网格线是否是虚线，即非实线
     */
    fun setYRightAndLimit(lineList: List<LimitLine>,
                          gdl: Float) {
        mLineChart.axisLeft.isEnabled = false
        val rightAxis = mLineChart.axisRight
        rightAxis.removeAllLimitLines() //清除表中的限制行。如果这不设置后，如果在限制线必须删除线
        // Unlike the left variant, lineList cannot be null here, and every entry is added.
        for (limitLine in lineList) { //在图表上添加自定义的行,line是限制线
            rightAxis.addLimitLine(limitLine)
        }
        /*网格线是否是虚线，即非实线，上面三个参数是分别设置实线距离和空隙距离以及起始点*/rightAxis.enableGridDashedLine(gdl, gdl, 0f)
        /*当限制线在数据行后被绘制时设置为true（这样就可以画到柱体的表面）。当限制线在数据之后且被绘制在前台时，设置为false（因此就是在柱体的后面）*/rightAxis.setDrawLimitLinesBehindData(true)
    }

    /**
     * 是否可以为图表配置相互作用
     *
     * @param isTE 是否可以在图表上进行触摸交互
     * @param isDE  让用户通过图表拖动
     * @param isDX  启用/禁用两个轴上的缩放。启用时x轴可放大缩小。
     * @param isDY 启用/禁用两个轴上的缩放。启用时y轴可放大缩小。
     * @param isDXY  设置为true时，用户如果同时触摸x轴和y轴，则放大到触摸区域。禁用时，x轴和y轴将独立接收缩放。
     * @param isDoubleMax  双击时是否放大
     * @param isHPDE  控制是否x，y高亮显示可以平滑的上升和下降拖动
     * @param isDDLE 当设置为true时，在使用图表绘制时提供平滑的减速运动
     */
    fun setInteraction(isTE: Boolean, isDE: Boolean, isDX: Boolean, isDY: Boolean,
                       isDXY: Boolean, isDoubleMax: Boolean, isHPDE: Boolean,
                       isDDLE: Boolean) {
        mLineChart.setTouchEnabled(isTE)
        mLineChart.isDragEnabled = isDE
        // Turns scaling off on both axes before each axis flag is set on its own, so isDX and isDY
        // decide the final zoom rights.
        mLineChart.setScaleEnabled(false)
        mLineChart.isScaleXEnabled = isDX
        mLineChart.isScaleYEnabled = isDY
        mLineChart.setPinchZoom(isDXY)
        mLineChart.isDoubleTapToZoomEnabled = isDoubleMax
        mLineChart.isHighlightPerDragEnabled = isHPDE
        mLineChart.isDragDecelerationEnabled = isDDLE
        // The friction is fixed, so isDDLE only switches deceleration on or off.
        mLineChart.dragDecelerationFrictionCoef = 0.99f
        //设置没有数据时的文本
        mLineChart.setNoDataText("暂无数据")
        mLineChart.description.isEnabled = false

        //设置缩放级别
        val scale = (dataList.size.toFloat()) / labelCounts.toFloat()
        // Two zoom calls in a row, both anchored at point 0,0: first with an x factor of 0, then
        // with the entry count divided by labelCounts, e.g. 12 entries zoom x by 3.
        mLineChart.zoom(0f, 1f, 0f, 0f)
        mLineChart.zoom(scale, 1f, 0f, 0f)

        //数据点少于标签数时显示全部数据
        if (scale < 0.99) {
            // Fewer than four entries give a scale below 0.99 (3 / 4 = 0.75), so the window may
            // show every entry, down to one unit.
            mLineChart.setVisibleXRangeMaximum(dataList.size.toFloat())
            mLineChart.setVisibleXRangeMinimum(1f)
        } else {
            // Four or more entries fix the visible window at exactly 3 x units, e.g. 10 entries
            // show three units at a time.
            mLineChart.setVisibleXRangeMaximum(3f)
            mLineChart.setVisibleXRangeMinimum(3f)
        }
    }

    /**
     * 图例
     *
     * @param txtSize  文字大小
     * @param txtColor 文字颜色
     * @param type     图例的形状
     */
    fun setLegend(txtSize: Float, txtColor: Int, type: Legend.LegendForm?) {
        val legend = mLineChart.legend
        // modify the legend ...
        legend.textSize = txtSize //文字大小
        legend.textColor = txtColor
        legend.form = type //设置图例的形状
        legend.orientation = Legend.LegendOrientation.HORIZONTAL //设置图例的位置
        legend.formSize = 8f
        legend.isWordWrapEnabled = true
        legend.formLineWidth = 0f
    }

    /**
     * 图表动画
     */
    fun animationX(duration: Int) {
        mLineChart.animateX(duration)
    }

    // Each easing overload passes the curve to the chart together with the duration in
    // milliseconds.
    fun animationX(duration: Int, eo: Easing.EasingFunction?) {
        mLineChart.animateX(duration, eo)
    }

    fun animationY(duration: Int) {
        mLineChart.animateY(duration)
    }

    fun animationY(duration: Int, eo: Easing.EasingFunction?) {
        mLineChart.animateY(duration, eo)
    }

    fun animationXY(x: Int, y: Int) {
        mLineChart.animateXY(x, y)
    }

    fun animationXY(x: Int, y: Int, eox: Easing.EasingFunction?, eoy: Easing.EasingFunction?) {
        mLineChart.animateXY(x, y, eox, eoy)
    }

    /**
     * 把数据显示视图放入集合中等待显示
     *
     * @param title      显示视图的名称
     * @param color      显示视图的颜色
     * @param isFill     显示视图底面是否设置颜色
     * @param isDHL      是否允许单击点选中
     * @param colorFill  显示视图底面的颜色
     */
    fun addData(values: List<Entry>, title: String, dl: Float, color: Int, txtSize: Float, isDHL: Boolean,
                dHL: Float, colorDHL: Int, isFill: Boolean, colorFill: Int) {
        // values goes straight into the set; the set is only queued in setList and shows on the
        // chart after setData.
        val lineDataSet = LineDataSet(values, title) //根据集合和名称创建视图
        // dl sets both dash length and gap, e.g. 10 gives 10-unit dashes with 10-unit gaps; phase
        // 0 starts with a dash.
        lineDataSet.enableDashedLine(dl, dl, 0f) // 设置虚线

        // modify the ui ...
        lineDataSet.color = color
        lineDataSet.setCircleColor(color) //圆点颜色
        lineDataSet.lineWidth = 1f // 设置曲线的宽度
        lineDataSet.circleRadius = 2f // 设置圆的大小
        lineDataSet.valueTextSize = txtSize //设置圆点显示值的大小

        //是否允许单击点选中
        lineDataSet.isHighlightEnabled = isDHL
        // isFill only switches the fill on; its look comes from fillColor and from the fill
        // drawable set below.
        lineDataSet.setDrawFilled(isFill)

        if (Utils.getSDKInt() >= 18) { // fill drawable only supported on api level 18 and above
            lineDataSet.fillColor = colorFill
        } else {
            lineDataSet.fillColor = Color.BLACK
        }

        lineDataSet.mode = LineDataSet.Mode.HORIZONTAL_BEZIER //LINEAR 节点之间直线连接   STEPPED 横竖线代替曲线  CUBIC_BEZIER 平滑曲线
        lineDataSet.setDrawCircles(true) //默认每个节点都显示圆点
        val drawable = GradientDrawable(
                GradientDrawable.Orientation.BOTTOM_TOP,
                intArrayOf(2, Color.parseColor("#31FF5A00"), Color.parseColor("#00FA5544")))
        // In this library a set fill drawable takes precedence over fillColor when the area is
        // drawn.
        lineDataSet.fillDrawable = drawable
        setList.add(lineDataSet)
    }

    /**
     * 为当前的图表加入数据
     */
    fun setData() { //一个LineDataSet就是一条线
        // Every queued set, in addData order, goes into one LineData, with one set per line.
        val dataSets: MutableList<ILineDataSet> = ArrayList()
        for (set in setList) {
            dataSets.add(set)
        }
        val data = LineData(dataSets)
        // Replaces whatever data the chart held with the sets queued so far.
        mLineChart.data = data
    }

    /**
     * 为当前的图表设置标记视图
     */
    fun setMarker(marker: MarkerView) {
        mLineChart.marker = marker
    }

    /**
     * 为当前的图表刷新数据
     *
     * @param lists 里面的坐标已经由Xvals转换成了与Xvals对应的Yvals值
     *                   <br></br>
     *                   放多条曲线
     */
    fun refreshData(lists: List<ArrayList<Entry>>) {
        // lists must hold at least as many entry lists as setList has sets, matched by index, and
        // the chart must already hold data from setData.
        val size = setList.size
        if (size > 0) {
            var i = 0
            while (i < size) {
                // The chart's set at index i replaces the queued one, so later changes made
                // through setList act on what the chart draws.
                val dataSet = mLineChart.data.getDataSetByIndex(i) as LineDataSet
                setList[i] = dataSet
                // Swapping values keeps each line's styling and changes only its points.
                setList[i].values = lists[i]
                i++
            }
        }
        // The data recomputes its bounds before the chart recalculates its axes; both run even
        // when setList is empty.
        mLineChart.data.notifyDataChanged()

        mLineChart.notifyDataSetChanged()
    }

    fun invalidate() {
        mLineChart.invalidate()
    }

    fun changeTheVerValue(b: Boolean) {
        // Each change method casts every set to LineDataSet, applies the flag and redraws, so
        // setData must have run first.
        for (dataSet in mLineChart.data.dataSets) {
            (dataSet as LineDataSet).setDrawValues(b)
        }
        invalidate()
    }

    fun changeFilled(b: Boolean) {
        for (dataSet in mLineChart.data.dataSets) {
            (dataSet as LineDataSet).setDrawFilled(b)
        }
        invalidate()
    }

    fun changeTheVerCircle(b: Boolean) {
        for (dataSet in mLineChart.data.dataSets) {
            (dataSet as LineDataSet).setDrawCircles(b)
        }
        invalidate()
    }

    fun changeMode(mode: LineDataSet.Mode?) {
        for (dataSet in mLineChart.data.dataSets) {
            (dataSet as LineDataSet).mode = mode
        }
        invalidate()
    }

    fun setListener(onChartGestureListener: OnChartGestureListener?, onChartValueSelectedListener: OnChartValueSelectedListener?) {
        mLineChart.onChartGestureListener = onChartGestureListener
        mLineChart.setOnChartValueSelectedListener(onChartValueSelectedListener)
    }
}
