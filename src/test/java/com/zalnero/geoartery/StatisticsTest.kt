package com.zalnero.geoartery

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.RadioButton
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.charts.PieChart
import com.zalnero.android.core.core.MapPos
import com.zalnero.android.core.core.MapPosVector
import com.zalnero.android.core.geometry.LineGeometry
import com.zalnero.android.core.geometry.PolygonGeometry
import com.zalnero.android.core.ui.ClickType
import com.zalnero.business.bean.Record
import com.zalnero.android.map.MapView
import com.zalnero.business.page.setting.userstatistics.BaseUseStatisticsDayQueryBean
import com.zalnero.business.page.setting.userstatistics.BaseUseStatisticsSummaryAdapter
import com.zalnero.geoartery.greendao.MainDbDao
import com.zalnero.geoartery.greendao.db.BehaviorCollectionBean
import com.zalnero.geoartery.helper.CurrencyConfigHelper
import com.zalnero.geoartery.helper.FcsHelper
import com.zalnero.geoartery.manager.LayerConfigManager
import com.zalnero.geoartery.page.analyzedetails.AnalysisDetailsActivity
import com.zalnero.geoartery.page.datastatistics.DataStatisticsActivity
import com.zalnero.geoartery.page.userstatistics.UserStatisticsActivity
import com.zalnero.map.MapApplication
import com.zalnero.map.tool.MapTools
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runners.MethodSorters
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/** Jobs of the statistics screens and of the spot analysis. */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class StatisticsTest {

    /**
     * An axis-aligned square with a side of 0.001 degrees, its corners listed counter-clockwise
     * from (x, y). For example, square(113.0, 22.3) spans 113.0..113.001 E and 22.3..22.301 N.
     */
    private fun square(x: Double, y: Double) = PolygonGeometry(MapPosVector().apply {
        add(MapPos(x, y)); add(MapPos(x + 0.001, y)); add(MapPos(x + 0.001, y + 0.001)); add(MapPos(x, y + 0.001))
    })

    @Test
    fun dataStatisticsChartsTheLocalTaskFeatures() {
        val main = AppDriver.toMain()
        // The first configured layer's name picks the vector source the features go into, and so
        // the data the statistics screen reads.
        val layer = CurrencyConfigHelper.getLayerConfig().config.first().layerName
        println("j16 layers: " + CurrencyConfigHelper.getLayerConfig().config.map { it.layerName })
        val source = MapTools.getVectorDataSource(MapApplication.mapView!! as MapView, layer)!!
        // The source is emptied first, so the counts below come only from the four features added
        // here.
        FcsHelper.removeAll(source)
        // The last feature was saved with no area (zdmj); the area totals and shares come from the others.
        listOf("未核查" to 100.0, "未核查" to 200.0, "已核查" to 100.0, "已核查" to null).forEachIndexed { i, (tag, area) ->
            val attrs = hashMapOf<String, Any>("TAG" to tag).apply { if (area != null) put("zdmj", area) }
            // Each square is shifted 0.01 degrees east by its index so the four never overlap.
            // Indexes 0..3 give x = 113.00, 113.01, 113.02 and 113.03, all at y = 22.3.
            FcsHelper.addFeature(source, square(113.0 + i * 0.01, 22.3), attrs)
        }
        AppDriver.click(main, R.id.rl_tjhz)
        val stats = AppDriver.next() as DataStatisticsActivity
        AppDriver.settle(5)
        val pie = stats.findViewById<PieChart>(com.zalnero.business.R.id.pcDataStatisticsPieChart)
        // The total counts every feature, including the one with no area: 4.
        assertEquals("总数\n4", pie.centerText.toString())
        // Two slices of 2 each: two 未核查 features and two 已核查 features.
        assertEquals(listOf(2f, 2f), (0 until pie.data.dataSet.entryCount).map { pie.data.dataSet.getEntryForIndex(it).value })
        val areas = (stats.findViewById<androidx.recyclerview.widget.RecyclerView>(com.zalnero.business.R.id.rvDataStatisticsArea)
            .adapter as com.chad.library.adapter.base.BaseQuickAdapter<*, *>).data.map { it as com.zalnero.business.bean.DataMapSpotArea }
        // Worked example: 未核查 has 100 + 200 = 300 and 已核查 has 100 plus nothing = 100, for a total
        // of 400. The shares are 300/400 = 75 and 100/400 = 25.
        assertEquals(listOf(Triple("未核查", 300.0, 75f), Triple("已核查", 100.0, 25f)), areas.map { Triple(it.tag, it.area, it.scale) })
    }

    @Test
    fun userStatisticsSummarisesAndChartsTheChosenRange() {
        val main = AppDriver.toMain()
        // The date two days back, formatted with the default locale and time zone in the same
        // pattern the rows' collectTime starts with.
        val day = SimpleDateFormat("yyyy-MM-dd").format(Date(System.currentTimeMillis() - 2 * 86_400_000L))
        // Three click rows on that day, at 10:00, 10:01 and 10:02, since it runs 0, 1, 2.
        repeat(3) {
            MainDbDao.syncInsertBehaviorCollection(BehaviorCollectionBean().apply {
                userId = "test"; collectType = "click"; collectTime = "$day 10:0$it:00"; isReport = 0
            })
        }
        UserStatisticsActivity.startActivity(main)
        val stats = AppDriver.next() as UserStatisticsActivity
        // Picks the week range. The summary is then expected to hold 6 day points per category.
        stats.findViewById<RadioButton>(com.zalnero.business.R.id.rbUseStatisticsWeekDay).performClick()
        AppDriver.settle(3)
        val summary = stats.findViewById<androidx.recyclerview.widget.RecyclerView>(com.zalnero.business.R.id.rvUseStatisticsSummary)
            .adapter as BaseUseStatisticsSummaryAdapter
        val behaviour = summary.data.first { it.categoryName == "行为采集" }
        assertEquals(6, behaviour.dayQueryList.size)
        // Indexes count back from the range's end, which is today here. Two days ago is therefore
        // index 2, and it carries the three clicks.
        assertEquals(3f, behaviour.dayQueryList.first { it.index == 2f }.data)
        val chart = stats.findViewById<LineChart>(com.zalnero.business.R.id.lcUseStatistics)
        // The line chart's first data set plots the same 6 points.
        assertEquals(6, chart.data.dataSets[0].entryCount)

        // A 0.01° north-south track (1.2 km as the app measures it, in Web Mercator) walked 3 days ago; the user then
        // asks for the 3 days from 4 to 2 days ago. Each series counts back from the chosen end date, so the track is
        // the 2nd day (index 1) of the 轨迹 series.
        val ago = { n: Int -> Date(System.currentTimeMillis() - n * 86_400_000L) }
        // Noon three days ago in local time, as epoch milliseconds. The date is formatted,
        // 12:00:00 is appended, and the result is parsed back.
        val walked = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(SimpleDateFormat("yyyy-MM-dd").format(ago(3)) + " 12:00:00")!!.time
        val tracks = FcsHelper.getFeatureClass(DirectoryConfig.getInstance().trackFcsPath, AppManager.getFcsPassword())!!
        // A two-point line from 22.3 to 22.31 N at 113.0 E. STIME and ETIME are both set to
        // walked, so the track belongs to a single day.
        FcsHelper.addFeatureWithKernel(tracks, LineGeometry(MapPosVector().apply { add(MapPos(113.0, 22.3)); add(MapPos(113.0, 22.31)) }),
            hashMapOf("TRACKID" to "t-3", "STIME" to walked, "ETIME" to walked))
        // The start field is set 4 days back and the end field 2 days back, each through the date
        // dialog that its click opens.
        listOf(com.zalnero.business.R.id.llUseStatisticsStartTime to 4, com.zalnero.business.R.id.UseEndTime to 2).forEach { (field, back) ->
            stats.findViewById<View>(field).performClick()
            AppDriver.settle(1)
            // The last DatePickerDialog still showing is taken as the one this click opened.
            val picker = ShadowDialog.getShownDialogs().filterIsInstance<DatePickerDialog>().last { it.isShowing }
            val c = Calendar.getInstance().apply { time = ago(back) }
            // Calendar.MONTH is zero-based, as DatePickerDialog.updateDate expects, so the value
            // is passed unchanged.
            picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH))
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            AppDriver.settle(1)
        }
        // The end field now shows two days ago, the same string as day above.
        assertEquals(day, stats.findViewById<android.widget.TextView>(com.zalnero.business.R.id.tvUseStatisticsEndTime).text.toString())
        AppDriver.click(stats, com.zalnero.business.R.id.btnUseStatisticsQuery)
        AppDriver.settle(3)
        val track = summary.data.first { it.categoryName == "轨迹" }
        // With the end at 2 days ago, index 0 is 2 days ago with no track (0). Index 1 is 3 days
        // ago with the 1.2 km track. Index 2 is 4 days ago with no track (0).
        assertEquals(listOf(0f to 0f, 1f to 1.2f, 2f to 0f), track.dayQueryList.map { it.index to it.data })
    }

    @Test
    fun spotAnalysisOfADrawnSquareListsAndDrawsTheParcelsInsideIt() {
        val main = AppDriver.toMain()
        // Waits until the layer state config has loaded. Its two layers become the tabs that the
        // analysis results are grouped by.
        AppDriver.settle(3) { LayerConfigManager.getInstance().getLayerStateConfig().result.isNotEmpty() }
        assertEquals(listOf("永久基本农田", "生态保护红线"), LayerConfigManager.getInstance().getLayerStateConfig().result.map { it.layAliasName })
        // Switches the map menu to analysis, so the single clicks below are taken as corners of
        // the area to analyse.
        AppDriver.clickMapMenu(main, "MAP_MENU_ANALYZE")
        val map = main.supportFragmentManager.findFragmentByTag("MainMapFragment") as com.zalnero.business.page.map.BaseMapFragment<*>
        val mv = map.mapView as MapView
        // Zoom and focus are fixed on the tapped square's centre, so every corner maps to a screen
        // point inside the view.
        mv.setZoom(15f, 0f)
        mv.setFocusPos(mv.fromWgs84(MapPos(113.004, 22.304)), 0f)
        // The user taps the corners of 113.002..113.006 E, 22.302..22.306 N; the seed parcel 113.001..113.003 lies half in it.
        listOf(113.002 to 22.302, 113.006 to 22.302, 113.006 to 22.306, 113.002 to 22.306).forEach { (x, y) ->
            val p = mv.mapToScreen(mv.fromWgs84(MapPos(x, y)))
            // Each corner goes from WGS84 to map coordinates to screen pixels and is dispatched as
            // a single click. Settling after each click lets it register before the next one.
            mv.dispatchClick(ClickType.CLICK_TYPE_SINGLE, p.x, p.y)
            AppDriver.settle(1)
        }
        // Confirming the drawing starts the analysis, which is expected to open the details
        // screen.
        map.requireView().findViewById<View>(com.zalnero.map.R.id.edit_confirm).performClick()
        val details = AppDriver.next() as AnalysisDetailsActivity
        val list = details.findViewById<androidx.recyclerview.widget.RecyclerView>(com.zalnero.business.R.id.rvAnalysisDetails)
        // Waits until the list has an adapter and that adapter holds data.
        AppDriver.settle(8) { (list.adapter?.itemCount ?: 0) > 0 && (list.adapter as com.chad.library.adapter.base.BaseQuickAdapter<*, *>).data.isNotEmpty() }
        val records = (list.adapter as com.chad.library.adapter.base.BaseQuickAdapter<*, *>).data.map { it as Record }
        // Exactly one parcel is found, and its first detail value is 水田.
        assertEquals(listOf("水田"), records.map { it.RecordDetails.first().FieldValue })
        val b = records.single().geometry_2!!.bounds
        val lo = mv.toWgs84(b.min); val hi = mv.toWgs84(b.max)
        // Worked example: the seed parcel's 113.001..113.003 E, clipped to the tapped
        // 113.002..113.006, leaves 113.002..113.003. The latitude span 22.302..22.303 likewise
        // lies within the tapped 22.302..22.306. Values are rounded to 6 decimals to absorb error
        // from the projection round trip.
        assertEquals(listOf(113.002, 22.302, 113.003, 22.303), listOf(lo.x, lo.y, hi.x, hi.y).map { Math.round(it * 1e6) / 1e6 })
        val tabs = details.findViewById<com.google.android.material.tabs.TabLayout>(com.zalnero.business.R.id.tabAnalysisDetails)
        assertEquals(listOf("永久基本农田", "生态保护红线"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // Breadth-first walk of the container's view tree, one level per sequence element, that
        // stops when a level has no children. single() requires exactly one MapView inside the
        // container.
        val shown = generateSequence(listOf<View>(details.findViewById(com.zalnero.business.R.id.flAnalysisDetailsMapviewContainer))) { level ->
            level.flatMap { v -> if (v is android.view.ViewGroup) (0 until v.childCount).map { v.getChildAt(it) } else emptyList() }.ifEmpty { null }
        }.flatten().filterIsInstance<MapView>().single()
        // The result layer on that map holds exactly one polygon, the clipped parcel.
        assertEquals(1, MapTools.getVectorLayer(shown, "memory_analysis_result_polygon")!!.dataSource.all.size().toInt())
    }

}
