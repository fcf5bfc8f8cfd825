package com.zalnero.geoartery

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.zalnero.android.core.core.MapPos
import com.zalnero.android.core.core.MapPosVector
import com.zalnero.android.core.core.ScreenPos
import com.zalnero.android.core.geometry.PolygonGeometry
import com.zalnero.android.core.layers.VectorLayer
import com.zalnero.android.core.ui.ClickType
import com.zalnero.android.core.ui.MapView
import com.zalnero.android.core.vectorelements.Text
import com.zalnero.android.core.vectorelements.VectorElementVector
import com.zalnero.business.page.map.BaseMapFragment
import com.zalnero.geoartery.enums.TaskTag
import com.zalnero.geoartery.helper.FcsHelper
import com.zalnero.geoartery.bean.task.TaskOperateBean
import com.zalnero.geoartery.page.task.taskhandle.TaskHandleFragment
import com.zalnero.map.dialog.ToolBoxLeftDialog
import com.zalnero.map.tool.MapTools
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import kotlin.math.PI
import kotlin.math.cos

/** Drawing on the main map screen: measuring, scrawl, plotting on a task, and cutting a task's polygon. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class MapDrawTest {

    /** Clicks the view tagged [tag] under [root], as the user taps a menu, tab or tool entry. */
    private fun tap(root: View, tag: String) {
        Thread.sleep(1100) // a user's pause: menus drop taps within 1 s
        AppDriver.layOutLists(root)
        checkNotNull(root.findViewWithTag<View>(tag)) { "no $tag shown" }.performClick()
        AppDriver.settle(1)
    }

    /** Clicks the view [id] under [root] (the map's edit tool bar, a dialog). */
    private fun press(root: View, id: Int) {
        Thread.sleep(300)
        root.findViewById<View>(id).performClick()
        AppDriver.settle(1)
    }

    /** The main screen with the MAP tab chosen; returns its map fragment. */
    private fun openMap(): BaseMapFragment<*> {
        val main: Activity = AppDriver.toMain()
        AppDriver.settle(3)
        tap(main.window.decorView, "MAIN_TAB_MAP")
        return (main as androidx.fragment.app.FragmentActivity).supportFragmentManager
            .findFragmentByTag("MainMapFragment") as BaseMapFragment<*>
    }

    /** Opens the tool box of the map tab and picks the tool tagged [tag]. */
    private fun tool(map: BaseMapFragment<*>, tag: String) {
        tap(map.requireView(), "MAP_MENU_TOOL")
        val box = ShadowDialog.getShownDialogs().filterIsInstance<ToolBoxLeftDialog>().last()
        tap(box.window!!.decorView, tag)
    }

    /** The map tab with the measuring tool [tag] picked, the map at zoom 15 over (100, 30); returns its map view. */
    private fun openMeasure(tag: String): com.zalnero.map.view.MapView {
        val map = openMap()
        tool(map, tag)
        val mv = map.mapView
        mv.setZoom(15f, 0f)
        mv.setFocusPos(mv.fromWgs84(MapPos(100.0, 30.0)), 0f)
        AppDriver.settle(1)
        return mv
    }

    /** The map's labels for what is drawn on [layer], as the map renderer asks its symbolization listener. */
    private fun labels(layer: VectorLayer): List<String> {
        val ds = layer.dataSource
        val all = ds.all
        return (0 until all.size().toInt()).flatMap { i ->
            val v = layer.vectorElementSymbolizationListener.onAddRendererElement(ds, all.get(i), VectorElementVector())
            (0 until v.size().toInt()).mapNotNull { (v.get(it) as? Text)?.text }
        }
    }

    private fun MapView.at(x: Float, y: Float): MapPos = screenToMap(ScreenPos(x, y))

    /**
     * Stores a task under [id] in [layer]: a square over screen px [left]..+100 x 250..350 of the map at ([lon], 30).
     * Each test takes its own [lon]: the layers' files outlive a test.
     */
    private fun addTask(mv: com.zalnero.android.map.MapView, layer: String, id: String, rwbh: String, lon: Double, left: Float = 150f): PolygonGeometry {
        mv.setZoom(15f, 0f)
        mv.setFocusPos(mv.fromWgs84(MapPos(lon, 30.0)), 0f)
        val square = PolygonGeometry(MapPosVector().apply {
            listOf(left to 250f, left + 100 to 250f, left + 100 to 350f, left to 350f).forEach { (x, y) -> add(mv.at(x, y)) }
        })
        FcsHelper.addFeature(MapTools.getVectorDataSource(mv, layer)!!, square, hashMapOf("id" to id, "rwbh" to rwbh, "xmmc" to layer, "TAG" to TaskTag.TAG_WHC.value))
        AppDriver.settle(1)
        return square
    }

    /** The map tab with one task stored as by [addTask]; returns the map fragment and the task's square. */
    private fun mapWithTask(layer: String, id: String, rwbh: String, lon: Double): Pair<BaseMapFragment<*>, PolygonGeometry> {
        val map = openMap()
        return map to addTask(map.mapView, layer, id, rwbh, lon)
    }

    /** Picks the row of the dialog list [listId] whose item satisfies [pick]; returns the dialog. */
    private fun <T> pickRow(listId: Int, pick: (T) -> Boolean): android.app.Dialog {
        val dialog = ShadowDialog.getShownDialogs().last { it.isShowing && it.findViewById<View>(listId) != null }
        val list = dialog.findViewById<RecyclerView>(listId)
        AppDriver.layOutLists(dialog.window!!.decorView)
        @Suppress("UNCHECKED_CAST")
        val row = (list.adapter as com.chad.library.adapter.base.BaseQuickAdapter<T, *>).data.indexOfFirst(pick)
        list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        AppDriver.settle(2)
        return dialog
    }

    /** Taps the map menu [tag], then the task at screen (200, 300): picks the task that menu's tool works on. */
    private fun menuOnTask(map: BaseMapFragment<*>, tag: String) {
        tap(map.requireView(), tag)
        map.mapView.dispatchClick(ClickType.CLICK_TYPE_SINGLE, 200f, 300f)
        AppDriver.settle(2)
    }

    /**
     * Cuts the task at (200, 300) of 示例巡查项目 with the map menu [tag]: presses [drawId], lets [draw] draw, confirms,
     * keeps the first row of the attribute dialog (the piece that keeps the task's id); returns the pieces stored under
     * an rwbh starting with [rwbh].
     */
    private fun cut(map: BaseMapFragment<*>, tag: String, drawId: Int, rwbh: String, draw: () -> Unit): List<com.zalnero.map.bean.FeatureModel> {
        menuOnTask(map, tag)
        val root = map.requireView()
        press(root, drawId)
        draw()
        press(root, com.zalnero.map.R.id.edit_confirm)
        val dialog = pickRow<Any>(R.id.rvDialogAttrsCut) { true }
        press(dialog.window!!.decorView, R.id.tvDialogAttrsCutSure)
        return FcsHelper.queryFeatureModel(MapTools.getVectorDataSource(map.mapView, "示例巡查项目")!!, null)
            .filter { it.attributes["rwbh"].toString().startsWith(rwbh) }
    }

    @Test
    fun measureDistanceLabelsTheLengthOfTheClickedLine() {
        val mv = openMeasure("MAP_TOOL_MEASURE_DISTANCE")
        mv.dispatchClick(ClickType.CLICK_TYPE_SINGLE, 60f, 200f)
        mv.dispatchClick(ClickType.CLICK_TYPE_SINGLE, 260f, 200f)
        AppDriver.settle(1)
        val a = mv.toWgs84(mv.at(60f, 200f))
        val b = mv.toWgs84(mv.at(260f, 200f))
        val expected = (b.x - a.x) * PI / 180 * 6378137.0 * cos(30.0 * PI / 180)
        val layer = mv.layers.all().filterIsInstance<VectorLayer>().last { it.vectorElementSymbolizationListener != null }
        val (m, km) = labels(layer).last().lines() // the units MeasureMgr was given, one a line
        assertEquals(expected, m.removeSuffix("m").toDouble(), expected * 0.01)
        assertEquals(expected / 1000, km.removeSuffix("km").toDouble(), 0.01)
    }

    @Test
    fun measureAreaLabelsTheAreaOfTheClickedPolygon() {
        val mv = openMeasure("MAP_TOOL_MEASURE_AREA")
        val corners = listOf(60f to 200f, 260f to 200f, 260f to 400f, 60f to 400f)
        corners.forEach { (x, y) -> mv.dispatchClick(ClickType.CLICK_TYPE_SINGLE, x, y) }
        AppDriver.settle(1)
        val sw = mv.toWgs84(mv.at(60f, 400f))
        val ne = mv.toWgs84(mv.at(260f, 200f))
        val r = 6378137.0 // a spherical zone: R² Δλ (sin φ2 - sin φ1)
        val expected = r * r * (ne.x - sw.x) * PI / 180 * (kotlin.math.sin(ne.y * PI / 180) - kotlin.math.sin(sw.y * PI / 180))
        val layer = mv.layers.all().filterIsInstance<VectorLayer>().last { it.vectorElementSymbolizationListener != null }
        val (m2, km2) = labels(layer).last().lines() // ㎡, k㎡ and 亩 as MeasureMgr was given them
        assertEquals(expected, m2.removeSuffix("㎡").toDouble(), expected * 0.01)
        assertEquals(expected / 1e6, km2.removeSuffix("k㎡").toDouble(), 0.01)
    }

    @Test
    fun scrawlIsSavedWithItsRemarkInTheScrawlFeatureClass() {
        val map = openMap()
        tool(map, "MAP_TOOL_SCRAWL")
        val mv = map.mapView
        val stroke = listOf(100f to 300f, 150f to 320f, 200f to 300f, 250f to 330f)
        val t = SystemClock.uptimeMillis()
        stroke.forEachIndexed { i, (x, y) ->
            val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; stroke.lastIndex -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            mv.dispatchTouchEvent(MotionEvent.obtain(t, t + 40L * i, action, x, y, 0))
        }
        map.requireView().findViewById<EditText>(com.zalnero.map.R.id.edit_remark).setText("田埂走向")
        press(map.requireView(), com.zalnero.map.R.id.edit_confirm)
        val saved = FcsHelper.queryFeatureModel("${DirectoryConfig.getInstance().fileAssistFcsPath}/涂鸦.fcs", null, AppManager.getFcsPassword())
        assertEquals(listOf("田埂走向"), saved.map { it.attributes["REMARK"] })
        val drawn = stroke.map { (x, y) -> mv.at(x, y) }
        val stored = MapView.vertices(saved.single().geometry)
        assertEquals(drawn.size, stored.size)
        drawn.zip(stored).forEach { (d, s) -> assertEquals(0.0, d.x - s.x + d.y - s.y, 1e-9) }
    }

    @Test
    fun lineCutSplitsTheTaskPolygonInItsFeatureClass() {
        val (map, square) = mapWithTask("示例巡查项目", "t-1", "R1", 100.1)
        val mv = map.mapView
        val pieces = cut(map, "MAP_MENU_LINE_CUT", com.zalnero.map.R.id.edit_draw_line, "R1") {
            mv.dispatchClick(ClickType.CLICK_TYPE_SINGLE, 180f, 200f) // a cut line across the square
            mv.dispatchClick(ClickType.CLICK_TYPE_SINGLE, 180f, 400f)
            press(map.requireView(), com.zalnero.map.R.id.edit_preview)
        }
        assertEquals(listOf("R1_1", "R1_2"), pieces.map { it.attributes["rwbh"].toString() }.sorted())
        assertEquals(1, pieces.count { it.attributes["id"] == "t-1" })
        assertEquals(square.toJts().area, pieces.sumOf { it.geometry.toJts().area }, square.toJts().area * 1e-9)
        val left = mv.at(180f, 300f).x - mv.at(150f, 300f).x
        assertEquals(left / (mv.at(250f, 300f).x - mv.at(150f, 300f).x),
            pieces.minOf { it.geometry.toJts().area } / square.toJts().area, 1e-6)
    }

    @Test
    fun polygonCutLeavesTheTaskWithAHoleAndTheIslandInItsFeatureClass() {
        val (map, square) = mapWithTask("示例巡查项目", "t-6", "R6", 100.5)
        val mv = map.mapView
        val pieces = cut(map, "MAP_MENU_POLYGON_CUT", com.zalnero.map.R.id.edit_draw_polygon, "R6") {
            val island = listOf(175f to 275f, 225f to 275f, 225f to 325f, 175f to 325f) // inside the square
            island.forEach { (x, y) -> mv.dispatchClick(ClickType.CLICK_TYPE_SINGLE, x, y) }
        }
        val hole = pieces.single { it.geometry.toJts().let { g -> g is org.locationtech.jts.geom.Polygon && g.numInteriorRing == 1 } }
        val inner = (pieces - hole).single()
        val islandArea = kotlin.math.abs((mv.at(225f, 300f).x - mv.at(175f, 300f).x) * (mv.at(200f, 275f).y - mv.at(200f, 325f).y))
        assertEquals("t-6", hole.attributes["id"])
        assertEquals(islandArea, inner.geometry.toJts().area, islandArea * 1e-6)
        assertEquals(square.toJts().area - islandArea, hole.geometry.toJts().area, islandArea * 1e-6)
    }

    @Test
    fun plotPointIsStoredInTheTaskPlotLayerWithItsTask() {
        val (map, _) = mapWithTask("示例核查项目", "t-2", "R2", 100.2)
        val mv = map.mapView
        mv.dispatchClick(ClickType.CLICK_TYPE_SINGLE, 200f, 300f) // opens the task's handle sheet
        AppDriver.settle(3)
        fun all(fm: androidx.fragment.app.FragmentManager): List<androidx.fragment.app.Fragment> =
            fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        val handle = all(map.requireActivity().supportFragmentManager).filterIsInstance<TaskHandleFragment>().single()
        press(handle.requireView(), R.id.tvMoreActions)
        pickRow<TaskOperateBean<String>>(R.id.rvTaskOperateData) { it.operateResult == "PLOT" }
        val at = mv.at(200f, 780f) // below the task, which the map now shows in its upper half
        mv.dispatchClick(ClickType.CLICK_TYPE_SINGLE, 200f, 780f)
        press(map.requireView(), com.zalnero.map.R.id.edit_confirm)
        val plots = FcsHelper.queryFeatureModel(MapTools.getVectorDataSource(mv, "示例核查项目_标绘点")!!, null)
        assertEquals(listOf("t-2"), plots.map { it.attributes["GEO_TASK_ID"] })
        val stored = MapView.vertices(plots.single().geometry).single()
        assertEquals(0.0, stored.x - at.x + stored.y - at.y, 1e-9)
    }

    @Test
    fun mergeStoresOneFeatureWithTheChosenTasksAttributes() {
        val map = openMap()
        val mv = map.mapView
        val a = addTask(mv, "示例巡查项目", "t-3", "R3", 100.3)
        val b = addTask(mv, "示例巡查项目", "t-4", "R4", 100.3, left = 250f)
        menuOnTask(map, "MAP_MENU_MARGE")
        mv.dispatchClick(ClickType.CLICK_TYPE_SINGLE, 300f, 300f)
        AppDriver.settle(2)
        press(map.requireView(), com.zalnero.map.R.id.edit_confirm)
        val choose = ShadowDialog.getShownDialogs().last { it is androidx.appcompat.app.AlertDialog && it.isShowing && it.listView != null }
        (choose as androidx.appcompat.app.AlertDialog).listView.performItemClick(null, 1, 1) // the second task's attributes
        AppDriver.settle(2)
        val merged = FcsHelper.queryFeatureModel(MapTools.getVectorDataSource(mv, "示例巡查项目")!!, null)
            .single { it.attributes["rwbh"] in listOf("R3", "R4") }
        assertEquals(listOf("t-4", "R4"), listOf(merged.attributes["id"], merged.attributes["rwbh"]))
        assertEquals(a.toJts().area + b.toJts().area, merged.geometry.toJts().area, a.toJts().area * 1e-9)
    }

    @Test
    fun editDragsAVertexOfTheTaskPolygonInItsFeatureClass() {
        val (map, square) = mapWithTask("示例巡查项目", "t-5", "R5", 100.4)
        val mv = map.mapView
        menuOnTask(map, "MAP_MENU_EDIT") // the map now fits the task to edit
        val corner = mv.mapToScreen(MapView.vertices(square)[0])
        val to = mv.screenToMap(ScreenPos(corner.x - 40, corner.y))
        val t = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to 20f, MotionEvent.ACTION_UP to 40f).forEachIndexed { i, (action, dx) ->
            mv.dispatchTouchEvent(MotionEvent.obtain(t, t + 100L * i, action, corner.x - dx, corner.y, 0))
        }
        press(map.requireView(), com.zalnero.map.R.id.edit_confirm)
        val stored = FcsHelper.queryFeatureModel(MapTools.getVectorDataSource(mv, "示例巡查项目")!!, null)
            .single { it.attributes["id"] == "t-5" }
        val moved = MapView.vertices(stored.geometry)
        assertEquals(0.0, moved[0].x - to.x + moved[0].y - to.y, 1e-9)
        assertEquals(MapView.vertices(square).drop(1).map { it.x }, moved.drop(1).take(3).map { it.x })
    }
}
