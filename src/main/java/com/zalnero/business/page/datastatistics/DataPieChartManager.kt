/*
 * Configures an MPAndroidChart PieChart and fills it with one data set drawn as a ring. The
 * constructor clears the chart and sets the shared look: no legend, no description, no entry
 * labels, percent values and grey centre text. A manager must therefore be built before either
 * show method is called. Each show method turns the hole back on at 85 percent of the radius,
 * builds a fresh PieDataSet from the entries and colours, and replaces the chart's data. The
 * percentage variant also fixes the start angle and disables rotation and tap highlighting.
 */
package com.zalnero.business.page.datastatistics

import android.graphics.Color
import android.graphics.Typeface
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.PercentFormatter

/**
 * The type Pie chart manager.
 *
 * @param pieChart       the pie chart
 * @param piChartCenterText the center text
 */
class DataPieChartManager(private val pieChart: PieChart,private val piChartCenterText: String) {

    init {
//获取图例
        val l: Legend = pieChart.legend;
        // Clearing first drops any data left from an earlier use of the same chart view, such as a
        // recycled list row.
        pieChart.clear()

        //不绘制中心圆
        pieChart.setDrawHoleEnabled(false)
        //内圆半径
        pieChart.holeRadius = 30f
        //半透明圆圈
        pieChart.setTransparentCircleRadius(10f);
        pieChart.setTransparentCircleColor(Color.WHITE);
        pieChart.setTransparentCircleAlpha(125);
        // 设置饼图的内边距
        pieChart.setExtraOffsets(10f, 0f, 10f, 0f);
        pieChart.setDrawCenterText(true)
        pieChart.setCenterTextSize(15f)   //中央文字大小
        pieChart.setCenterText(piChartCenterText); //设置环形中间的文字
        pieChart.setCenterTextColor(Color.parseColor("#AAAAAA"))

        // 设置饼图初始旋转角度
        pieChart.rotationAngle = 0f
        // 设置可旋转
        pieChart.isRotationEnabled = true



        // 设置是否显示百分比
        pieChart.setUsePercentValues(true)

        //隐藏描述,则不显示右下角的(description label)
        pieChart.description.isEnabled = false
        //不显示实体标签（数据）
        pieChart.setDrawEntryLabels(false)
        //实体标签颜色
        pieChart.setEntryLabelColor(Color.RED)
        //实体标签字体大小
        pieChart.setEntryLabelTextSize(14f)
        //实体标签类型
        pieChart.setEntryLabelTypeface(Typeface.DEFAULT_BOLD)

        //不显示图例
        l.isEnabled = false
        //子类目排列方式，一共有水平和垂直，这里设置的是垂直
        l.orientation = Legend.LegendOrientation.VERTICAL
        //设置显示位置，宿主纵向对齐方式，这里是top,还有bottom
        l.verticalAlignment = Legend.LegendVerticalAlignment.TOP
        //宿主横向对齐方式，居右
        l.horizontalAlignment = Legend.LegendHorizontalAlignment.RIGHT
        //子类目之间的横向间距
        l.xEntrySpace = 7f
        //子类目之间的纵向间距
        l.yEntrySpace = 10f
        // The legend is disabled above, so this placement and text styling only show if it is
        // switched back on.
        l.yOffset = 10f
        l.xOffset = 10f
        l.textColor = Color.parseColor("#AAAAAA")
        l.textSize = 24f
    }

    /**
     * 带环形的饼状图
     * @param list PieEntry 数据集合
     * @param color 颜色集合
     *
     */
    fun showRingPieChart(list: List<PieEntry>, color: List<Int>) {
        pieChart.setDrawHoleEnabled(true)
        // The hole radius is a percentage of the pie radius, so 85 leaves a ring 15 percent thick;
        // it overrides the 30 set in the constructor.
        pieChart.holeRadius = 85f
        pieChart.animateXY(1400, 1400) //设置动画
        //饼图一个模块内容
        val pieDataSet: PieDataSet
        //设置PieEntry集合
        pieDataSet = PieDataSet(list, null)
        // Colours are applied to slices in entry order and cycle if the list is shorter than the
        // entries.
        pieDataSet.colors = color //设置每个区域得颜色

        // With values not drawn, the text size, value lines and percent formatter below have no
        // visible effect unless this is turned on.
        pieDataSet.setDrawValues(false)
        //设置实体数据值字体的大小及颜色
        pieDataSet.valueTextSize = 14f
        pieDataSet.valueTextColor = Color.parseColor("#AAAAAA")

        pieDataSet.valueLinePart1Length = 0.4f
        pieDataSet.valueLinePart2Length = 0.4f
        //设置折线的拐弯的点到数据的边缘的距离
        pieDataSet.valueLinePart1OffsetPercentage = 80f
        //数据连线的颜色
        pieDataSet.valueLineColor = Color.parseColor("#a1a1a1")
        pieDataSet.yValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE
        pieDataSet.isUsingSliceColorAsValueLineColor = false

        // 设置饼块之间的间隔
        pieDataSet.sliceSpace = 2f
        //选中态多出的长度
        pieDataSet.selectionShift = 3f
        val pieData = PieData(pieDataSet)
        pieData.setValueFormatter(PercentFormatter())
        pieChart.data = pieData
        //MPAndroidChart 实现一键更新数据
        pieData.notifyDataChanged()

    }

    /**
     * 显示带动画的百分比饼状图
     * 饼状图 带有动画，显示百分比
     * @param list 数据集合
     * @param color 数据颜色集合
     *
     */
    fun shouPercentagePieChart(list: List<PieEntry>, color: List<Int>) {
        pieChart.setDrawHoleEnabled(true)
        pieChart.holeRadius = 85f
        // Narrower side padding than the constructor's 10 leaves more room for the ring within its
        // view.
        pieChart.setExtraOffsets(5f, 0f, 5f, 0f);
        pieChart.animateXY(1400, 1400) //设置动画
        // This overrides the constructor's size of 15 for the centre text, which holds the
        // percentage label passed in.
        pieChart.centerTextSize = 10f   //中央文字大小
        //不能旋转，不能点击
        pieChart.setRotationEnabled(false);
        pieChart.setHighlightPerTapEnabled(false);
        // 设置饼图初始旋转角度
        pieChart.rotationAngle = 270f //起始角度
        pieChart.setHoleColor(Color.parseColor("#00000000"))    //设置中心颜色，全透明
        //饼图一个模块内容
        val pieDataSet: PieDataSet
        //设置PieEntry集合
        pieDataSet = PieDataSet(list, null)
        pieDataSet.colors = color //设置每个区域得颜色
        pieDataSet.setDrawValues(false)
        //设置实体数据值字体的大小及颜色
        pieDataSet.valueTextSize = 14f
        pieDataSet.valueTextColor = Color.parseColor("#AAAAAA")
        pieDataSet.valueLinePart1Length = 0.4f
        pieDataSet.valueLinePart2Length = 0.4f
        //设置折线的拐弯的点到数据的边缘的距离
        pieDataSet.valueLinePart1OffsetPercentage = 80f
        //数据连线的颜色
        pieDataSet.valueLineColor = Color.parseColor("#a1a1a1")
        pieDataSet.yValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE
        pieDataSet.isUsingSliceColorAsValueLineColor = false

        // 设置饼块之间的间隔
        pieDataSet.sliceSpace = 0f
        //选中态多出的长度
        pieDataSet.selectionShift = 3f
        val pieData = PieData(pieDataSet)
        pieData.setValueFormatter(PercentFormatter())
        pieChart.data = pieData
        //MPAndroidChart 实现一键更新数据
        pieData.notifyDataChanged()
    }

}
