/*
 * Tests of the main map screen under Robolectric on a 411x891 dp screen. Each test opens the MAP
 * tab through openMap, which waits for the map to centre on the seed's responsibility area. The
 * tests then reach menus by view tag, dialogs among the map fragment's child fragments or
 * Robolectric's shown dialogs, and the map view by its projection. They assert on map layers,
 * stored layer config (SPUtils and CurrencyConfigHelper.layerConfig), shown texts or started
 * intents. laidOut gives a dialog a fixed phone size so its pagers and lists create their views,
 * and views and texts flatten a view tree for lookups.
 */
package com.zalnero.geoartery

import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.google.gson.JsonParser
import com.zalnero.android.core.core.MapPos
import com.zalnero.android.core.geometry.PolygonGeometry
import com.zalnero.android.core.core.MapPosVector
import com.zalnero.android.core.layers.Layer
import com.zalnero.android.core.layers.RasterTileLayer
import com.zalnero.android.core.layers.VectorLayer
import com.zalnero.android.core.ui.ClickType
import com.zalnero.base.location.NativeLocationManager
import com.zalnero.base.util.SPUtils
import com.zalnero.base.bean.VectorElementShowModel
import com.zalnero.business.page.elementshow.ElementShowDialogFragment
import com.zalnero.business.page.elementshow.ElementShowItemFragment
import com.zalnero.business.page.layermanager.LayerDialogFragment
import com.zalnero.business.page.layermanager.LayerManagerDialogFragment
import com.zalnero.business.page.legend.LegendDialogFragment
import com.zalnero.business.page.map.BaseMapFragment
import com.zalnero.geoartery.dialog.JkmDetailFragment
import com.zalnero.geoartery.helper.CurrencyConfigHelper
import com.zalnero.geoartery.helper.FcsHandleHelper
import com.zalnero.map.R
import com.zalnero.map.dialog.NavigationDialog
import com.zalnero.map.dialog.ToolBoxLeftDialog
import com.zalnero.map.layermanager.LayerEditFragment
import com.zalnero.map.layermanager.SymbolListActivity
import com.zalnero.map.layermanager.SymbolListAdapter
import com.zalnero.map.layermanager.dialog.ColorPickerDialog
import com.warkiz.widget.IndicatorSeekBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Jobs of the main map screen: layers, layer manager and symbols, legend, feature attributes, location, navigation. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class MapLayersTest {
    /** The task layers the seed's projects give (stubs/server/seed.json). */
    private val projects = listOf("示例核查项目", "示例巡查项目", "耕地保护田长制-日常巡查", "耕地保护田长制-专项巡查")

    /**
     * JUnit runs this after every test, including failed ones, so AppDriver.closeAll is called
     * whatever the test left open.
     */
    @org.junit.After
    fun leave() = AppDriver.closeAll()

    /** Clicks the view tagged [tag] under [root], as the user taps a menu or tool entry (menus drop taps within 1 s). */
    private fun tap(root: View, tag: String) {
        // 1100 ms is just over the 1 s in which menus drop a second tap.
        Thread.sleep(1100)
        // checkNotNull throws IllegalStateException with the tag in its message when no view
        // carries it.
        checkNotNull(root.findViewWithTag<View>(tag)) { "no $tag shown" }.performClick()
        AppDriver.settle(1)
    }

    private fun openMap(): BaseMapFragment<*> {
        val main = AppDriver.toMain()
        AppDriver.settle(3)
        tap(main.window.decorView, "MAIN_TAB_MAP")
        // The cast to a non-null type fails the test if no fragment has the tag "MainMapFragment".
        val map = main.supportFragmentManager.findFragmentByTag("MainMapFragment") as BaseMapFragment<*>
        // The map opens on the user's responsibility area once the server sent it (seed: 112.9..113.1, 22.3..22.5).
        AppDriver.settle(10) { map.mapView!!.run { Math.abs(toWgs84(focusPos).y - 22.4) < 1e-6 } }
        return map
    }

    private fun tool(map: BaseMapFragment<*>, tag: String) {
        tap(map.requireView(), "MAP_MENU_TOOL")
        // last() takes the most recently shown tool box; its list is laid out so the tool rows
        // exist before tap looks their tags up.
        val box = ShadowDialog.getShownDialogs().filterIsInstance<ToolBoxLeftDialog>().last().window!!.decorView
        AppDriver.layOutLists(box)
        tap(box, tag)
    }

    /**
     * The newest child DialogFragment of type T under parent; last() throws when none is shown.
     */
    private inline fun <reified T : DialogFragment> shown(parent: Fragment): T =
        parent.childFragmentManager.fragments.filterIsInstance<T>().last()

    /** The dialog's views at a phone screen's size, its pagers' pages and list rows made. */
    private fun laidOut(d: DialogFragment): View {
        val root = d.requireDialog().window!!.decorView
        // EXACTLY specs force 1080x1920 px whatever the content asks, since the dialog window has
        // no size of its own here.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        AppDriver.settle(1)
        // Runs after the settle, so list rows are made for pages the pager has just created.
        AppDriver.layOutLists(root)
        return root
    }

    /**
     * Pre-order list of v and every descendant, hidden views included; callers filter as they
     * need.
     */
    private fun views(v: View): List<View> =
        listOf(v) + if (v is android.view.ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    /**
     * isShown is true only when the view and all its ancestors are VISIBLE and it is attached to a
     * window.
     */
    private fun texts(v: View) = views(v).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }

    /** The layer manager's row of [layer]: its name's parent. */
    private fun row(root: View, layer: String): View =
        views(root).filterIsInstance<TextView>().first { it.id == R.id.tvLayerName && it.text == layer }.parent as View

    /**
     * first throws NoSuchElementException when the map has no layer of that name.
     */
    private fun layer(map: BaseMapFragment<*>, name: String): Layer = map.mapView!!.layers.all().first { it.name == name }

    /**
     * WGS-84 degrees to the map's projection, then to screen pixels of the current view.
     */
    private fun screenOf(map: BaseMapFragment<*>, lon: Double, lat: Double) = map.mapView!!.run { mapToScreen(fromWgs84(MapPos(lon, lat))) }

    @Test
    fun mapShowsTheBaseLayerAndTheTaskLayersOfTheLayerConfig() {
        val layers = openMap().mapView!!.layers.all()
        // The login's map services: "影像底图" is added to the map (appAddToMap 1) and shown, "行政区" is not.
        assertEquals(listOf("影像底图" to true), layers.filterIsInstance<RasterTileLayer>().map { it.name to it.isVisible })
        // Both sides are sorted, so the order of the config's entries does not matter.
        assertEquals(projects.sorted(), CurrencyConfigHelper.layerConfig.config.map { it.layerName }.sorted())
        // containsAll leaves room for vector layers other than these six.
        assertTrue(layers.filterIsInstance<VectorLayer>().map { it.name }.containsAll(projects + "责任区" + "耕地地块"))
    }

    @Test
    fun layerManagerHidesALayerAndAWholeGroup() {
        val map = openMap()
        tap(map.requireView(), "MAP_MENU_LAYER")
        val root = laidOut(shown<LayerManagerDialogFragment>(map))
        row(root, "影像底图").findViewById<View>(R.id.imgLayerVisible).performClick()
        AppDriver.settle(1)
        assertFalse(layer(map, "影像底图").isVisible)
        // LAYER_DATA holds JSON groups under layerListData, each with a layerModels array; the
        // flatMap gives one object per layer across all groups.
        val stored = JsonParser.parseString(SPUtils.getInstance().getString("LAYER_DATA")).asJsonObject.getAsJsonArray("layerListData")
            .flatMap { it.asJsonObject.getAsJsonArray("layerModels") }.map { it.asJsonObject }
        assertEquals(false, stored.first { it["name"].asString == "影像底图" }["visible"].asBoolean)
        // The task layers stand in the group "矢量图层"; its switch hides them all.
        val group = views(root).filterIsInstance<TextView>().first { it.text == "矢量图层" }.parent as View
        group.findViewById<View>(R.id.imgLayerGroupVisible).performClick()
        AppDriver.settle(1)
        assertTrue(projects.none { layer(map, it).isVisible })
    }

    @Test
    fun layerSymbolEditSavesTheOpacityIntoTheLayerConfig() {
        val map = openMap()
        tap(map.requireView(), "MAP_MENU_LAYER")
        val manager = shown<LayerManagerDialogFragment>(map)
        // The row's setting icon opens the LayerDialogFragment that symbolPage then finds under
        // the manager.
        row(laidOut(manager), "示例核查项目").findViewById<View>(R.id.imgLayerSetting).performClick()
        AppDriver.settle(1)
        // One page per symbol of the renderer (TAG values); the first is "未核查", alpha 60 in the config.
        val (editor, page) = symbolPage(manager)
        val seek = page.requireView().findViewById<IndicatorSeekBar>(R.id.seekbar_alpha)
        assertEquals(40, seek.progress)
        val x = seek.paddingLeft + (seek.width - seek.paddingLeft - seek.paddingRight) * 0.25f
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            seek.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, seek.height / 2f, 0))
        }
        val slider = seek.progress
        assertTrue(slider in 20..30)
        page.requireView().findViewById<View>(R.id.ll_symbol).performClick()
        // Robolectric only records the intent; the list activity is started by hand with it below.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(SymbolListActivity::class.java.name, started.component!!.className)
        // The list holds the fill symbols of the symbol library (assets/symbol.json); tapping one picks it for the page.
        val grid = AppDriver.layOutLists(AppDriver.start(SymbolListActivity::class.java, started).window.decorView).single()
        assertEquals(listOf("绿色填充", "黄色填充", "蓝色填充"), (grid.adapter as SymbolListAdapter).data.map { it.symbolName })
        // Position 1 is "黄色填充", by the order asserted on the line above.
        grid.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        AppDriver.settle(1)
        Thread.sleep(1100)
        editor.requireView().findViewById<View>(R.id.v_save).performClick()
        AppDriver.settle(1)
        val saved = CurrencyConfigHelper.layerConfig.config.first { it.layerName == "示例核查项目" }.renderer.symbols!!
        // Only the first symbol's alpha changes (100 − slider, e.g. 100 − 25 = 75); the other
        // three keep 60.
        assertEquals(listOf(100 - slider, 60, 60, 60), saved.map { it.alpha })
        assertEquals("黄色填充", saved.first().symbolName)
        // The map draws the layer's elements of that value with the picked library symbol.
        val drawn = (layer(map, "示例核查项目") as com.zalnero.android.core.layers.VectorLayer).vectorElementSymbolizationListener as com.zalnero.map.tool.TaskSymbolization
        val picked = com.zalnero.map.framework.SymbolManager.getInstance().getSymbolStyle(com.zalnero.base.enums.GeometryType.POLYGON, "黄色填充")
        // The layer's symbolization must give the first symbol's value the same polygon colour as
        // the library's "黄色填充" style.
        assertEquals((picked as com.zalnero.android.core.styles.PolygonStyle).color, drawn.getPolygonStyle(saved.first().value, drawn.taskSymbolizationModel.renderer).color)
        // Opened again, the page shows the saved opacity; the user changes only the fill colour and saves.
        row(laidOut(manager), "示例核查项目").findViewById<View>(R.id.imgLayerSetting).performClick()
        AppDriver.settle(1)
        val (again, page2) = symbolPage(manager)
        // The page reads back the saved alpha, so the slider returns to the same progress.
        assertEquals(slider, page2.requireView().findViewById<IndicatorSeekBar>(R.id.seekbar_alpha).progress)
        page2.requireView().findViewById<View>(R.id.ll_polygon_fill_color).performClick()
        val picker = ShadowDialog.getShownDialogs().filterIsInstance<ColorPickerDialog>().last()
        val wheel = picker.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0)
        // measure(0, 0) passes UNSPECIFIED specs, so the wheel takes its own size and is laid out
        // at the origin for touch coordinates.
        wheel.measure(0, 0)
        wheel.layout(0, 0, wheel.measuredWidth, wheel.measuredHeight)
        // Touching the ring's right edge picks red; tapping the centre confirms it.
        for ((at, action) in listOf(0.92f to MotionEvent.ACTION_DOWN, 0.92f to MotionEvent.ACTION_UP, 0.5f to MotionEvent.ACTION_DOWN, 0.5f to MotionEvent.ACTION_UP)) {
            // Each point is at mid-height: 0.92 of the width lies on the ring's right edge, 0.5 is
            // the centre.
            wheel.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, at * wheel.width, wheel.height / 2f, 0))
        }
        Thread.sleep(1100)
        again.requireView().findViewById<View>(R.id.v_save).performClick()
        AppDriver.settle(1)
        val edited = CurrencyConfigHelper.layerConfig.config.first { it.layerName == "示例核查项目" }.renderer.symbols!!.first()
        // Colour becomes red while the alpha keeps the value saved in the first edit.
        assertEquals(listOf(255, 0, 0) to 100 - slider, edited.color to edited.alpha)
    }

    /** The layer's symbol editor, opened from the layer manager, and its page of the first symbol ("未核查"). */
    private fun symbolPage(manager: LayerManagerDialogFragment): Pair<LayerDialogFragment, LayerEditFragment> {
        val editor = shown<LayerDialogFragment>(manager)
        laidOut(editor)
        // layer_position 0 picks the page of the first renderer symbol.
        return editor to editor.childFragmentManager.fragments.filterIsInstance<LayerEditFragment>()
            .first { it.requireArguments().getInt("layer_position") == 0 }
    }

    @Test
    fun legendListsTheSymbolsOfEachConfiguredLayer() {
        val map = openMap()
        tool(map, "MAP_TOOL_LEGEND")
        val legend = shown<LegendDialogFragment>(map)
        val root = laidOut(legend)
        val pager = views(root).filterIsInstance<androidx.viewpager.widget.ViewPager>().single()
        // Titles sorted on both sides, so only the set of page titles counts, one page per
        // configured layer.
        assertEquals(projects.sorted(), (0 until pager.adapter!!.count).map { pager.adapter!!.getPageTitle(it).toString() }.sorted())
        assertTrue(texts(root).containsAll(listOf("未核查", "已核查", "已导出", "已上报")))
    }

    @Test
    fun elementShowHidesTheFeaturesOfAnUncheckedType() {
        val map = openMap()
        // Two features of the task layer, one still to check ("未核查") and one checked ("已核查").
        for ((i, tag) in listOf("未核查", "已核查").withIndex()) {
            // The squares start at 113.01 and 113.02 with a 0.002° side at 22.31..22.312, inside
            // the responsibility area.
            val x = 113.01 + i * 0.01
            val ring = MapPosVector().apply { listOf(x to 22.31, x + 0.002 to 22.31, x + 0.002 to 22.312, x to 22.312).forEach { add(MapPos(it.first, it.second)) } }
            FcsHandleHelper.addFeature(PolygonGeometry(ring), "示例核查项目", hashMapOf("id" to "t$i", "TAG" to tag))
        }
        val layer = layer(map, "示例核查项目") as VectorLayer
        layer.refresh()
        // Exactly the two features just added are expected after the refresh.
        assertEquals(2, layer.dataSource.all.size().toInt())
        tool(map, "MAP_TOOL_POLYGON_SHOW")
        val dialog = shown<ElementShowDialogFragment>(map)
        val pager = views(laidOut(dialog)).filterIsInstance<androidx.viewpager.widget.ViewPager>().single()
        // Selects the tab whose title is the layer; first throws if the pager has no such page.
        pager.currentItem = (0 until pager.adapter!!.count).first { pager.adapter!!.getPageTitle(it) == "示例核查项目" } // its tab
        // Laid out again so the newly selected page's fragment has its view.
        laidOut(dialog)
        val page = dialog.childFragmentManager.fragments.filterIsInstance<ElementShowItemFragment>()
            .first { (it.requireArguments().getSerializable("EXTRA_DATA") as VectorElementShowModel).layerName == "示例核查项目" }
        views(page.requireView()).filterIsInstance<CheckBox>().first { it.text == "未核查" }.performClick()
        AppDriver.settle(1)
        val all = layer.dataSource.all
        // Unchecking "未核查" is expected to leave only the "已核查" feature in the layer's data source.
        assertEquals(listOf("已核查"), (0 until all.size().toInt()).map { all.get(it).getMetaDataElement("TAG").string })
        val symbols = CurrencyConfigHelper.layerConfig.config.first { it.layerName == "示例核查项目" }.renderer.symbols!!
        // The change is also stored in the config: the first of the four symbols gets show false.
        assertEquals(listOf(false, true, true, true), symbols.map { it.show })
    }

    @Test
    fun tappingAParcelShowsItsAttributes() {
        val map = openMap()
        // Parcel dk-01 of the seed: 水田 (0101), 3000 m², box from 113.03, 22.33, side 0.003.
        val at = screenOf(map, 113.0315, 22.3315)
        map.mapView!!.dispatchClick(ClickType.CLICK_TYPE_SINGLE, at.x, at.y)
        AppDriver.settle(2)
        val detail = shown<JkmDetailFragment>(map)
        val shown = texts(laidOut(detail))
        // The message lists all shown texts, so a failure shows what was on screen.
        for (value in listOf("地类编号：", "0101", "地类名称：", "水田", "440101001")) assertTrue("$value in $shown", value in shown)
    }

    @Test
    fun tappingAPlotPointOpensTheTaskItWasPlottedFor() {
        val map = openMap() as com.zalnero.geoartery.page.map.MainMapFragment
        val plots = "示例核查项目_标绘点"
        // A plot point with task id t-7 in the plot layer of 示例核查项目; the layer is refreshed before
        // the tap.
        FcsHandleHelper.addFeature(com.zalnero.android.core.geometry.PointGeometry(MapPos(113.02, 22.32)), plots, hashMapOf("id" to "t-7"))
        (layer(map, plots) as VectorLayer).refresh()
        val at = screenOf(map, 113.02, 22.32)
        map.mapView!!.dispatchClick(ClickType.CLICK_TYPE_SINGLE, at.x, at.y)
        AppDriver.settle(2)
        val args = map.taskFragment!!.requireArguments()
        // The task sheet is expected to get the point's id, the plot layer's name and EXTRA_TYPE
        // 1.
        assertEquals(listOf("t-7", plots, 1), listOf(args.getString("EXTRA_GEOID"), args.getString("layerName"), args.getInt("EXTRA_TYPE")))
        assertTrue(map.getCurrentMapState() is com.zalnero.map.enums.MapState.STATE_TASK)
    }

    @Test
    fun locationButtonCentresTheMapOnTheFixAndTheCompassTurnsItNorthUp() {
        val map = openMap()
        // A count of five valid satellites is set before the simulated fix arrives.
        val native = NativeLocationManager.getInstance()!!.apply { setValidSatelliteCount(5) }
        // The location service the app holds: it keeps the first it got (one per process on a device, one per test here).
        val gps = shadowOf(native.javaClass.getDeclaredField("mLocationManager").apply { isAccessible = true }.get(native) as LocationManager)
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        gps.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 22.35; longitude = 113.05; accuracy = 5f; time = System.currentTimeMillis()
            // Time and elapsed realtime are set to now, so the fix has a current timestamp.
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
        AppDriver.settle(2)
        val mv = map.mapView!!
        map.requireView().findViewById<View>(R.id.glvMapLocation).performClick()
        AppDriver.settle(1)
        val focus = mv.toWgs84(mv.focusPos)
        assertEquals(113.05, focus.x, 1e-6)
        assertEquals(22.35, focus.y, 1e-6)
        // The location button also sets zoom 16.
        assertEquals(16f, mv.zoom)
        mv.setMapRotation(40f, 0f) // the user turns the map with two fingers
        map.requireView().findViewById<View>(R.id.gpvMapCompass).performClick()
        AppDriver.settle(1)
        // The compass click is expected to reset the 40° rotation to 0.
        assertEquals(0f, mv.mapRotation)
    }

    @Test
    fun fixedPointNavigationSendsTheNavigationAppToTheLongPressedPoint() {
        // Registers a package named com.autonavi.minimap, the package the test later expects the
        // started intent to name.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(
            android.content.pm.PackageInfo().apply { packageName = "com.autonavi.minimap"; applicationInfo = android.content.pm.ApplicationInfo().apply { packageName = "com.autonavi.minimap" } })
        val map = openMap()
        tool(map, "MAP_TOOL_POINT_NAV")
        val mv = map.mapView!!
        // Latitude 22.55 lies above the seed's 22.3..22.5 range.
        val at = screenOf(map, 113.1, 22.55) // outside the responsibility areas
        mv.dispatchClick(ClickType.CLICK_TYPE_LONG, at.x, at.y)
        AppDriver.settle(1)
        // The marker now stands there; tapping it offers navigation to it.
        mv.dispatchClick(ClickType.CLICK_TYPE_SINGLE, at.x + 1, at.y + 1)
        AppDriver.settle(1)
        val dialog = ShadowDialog.getShownDialogs().filterIsInstance<NavigationDialog>().last()
        dialog.findViewById<View>(R.id.tvNavGd).performClick()
        val intent: Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("com.autonavi.minimap", intent.`package`)
        // Gaode takes GCJ-02, a few hundred metres off WGS-84 in China.
        val uri = intent.data!!
        // A 0.01° tolerance (about 1 km) takes in the GCJ-02 offset.
        assertEquals(22.55, uri.getQueryParameter("dlat")!!.toDouble(), 0.01)
        assertEquals(113.1, uri.getQueryParameter("dlon")!!.toDouble(), 0.01)
    }
}
