/*
 * A Robolectric test adds a point to a project's plot point layer on the map, opens plot
 * management from the personal page and exports every listed project. It then unpacks the zip and
 * reads the exported feature class back, checking that the new point is in it. clickText finds a
 * view by its text and clicks its nearest clickable ancestor.
 */
package com.zalnero.geoartery

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zalnero.android.core.core.MapPos
import com.zalnero.android.core.geometry.PointGeometry
import com.zalnero.geoartery.helper.FcsHelper
import com.zalnero.geoartery.page.plotmanage.PlotManageActivity
import com.zalnero.geoartery.page.plotmanage.PlotManageAdapter
import com.zalnero.map.MapApplication
import com.zalnero.map.tool.MapTools
import net.lingala.zip4j.core.ZipFile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** Plot management: the plot layer list and the export. */
@RunWith(RobolectricTestRunner::class)
class PlotManageTest {

    /**
     * findViewsWithText with FIND_VIEWS_WITH_TEXT matches text contained in a view's text,
     * ignoring case. first() throws if nothing matches.
     */
    private fun clickText(root: View, text: String) {
        val views = ArrayList<View>()
        root.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT)
        var view: View = views.first()
        // Climbs from the matched label to the first clickable ancestor; a tree with no clickable
        // ancestor ends in a failed cast at the root.
        while (!view.isClickable) view = view.parent as View
        view.performClick()
    }

    @Test
    fun plotManageListsPlotLayersAndExportsTodaysPlots() {
        val main = AppDriver.toMain()
        val points = MapTools.getVectorDataSource(MapApplication.mapView!!, "示例核查项目_标绘点")!!
        // The point is stamped with the current time, so it falls within today's plots.
        FcsHelper.addFeature(points, PointGeometry(MapPos(113.01, 22.31)),
            hashMapOf("GEO_PLOT_POINT_ID" to "p-1", "GEO_CREATE_TIME" to System.currentTimeMillis()))
        AppDriver.click(main, R.id.rl_avatar)
        val personal = AppDriver.next()!!
        clickText(personal.window.decorView, "标绘管理")
        val plot = AppDriver.next() as PlotManageActivity
        val adapter = plot.findViewById<RecyclerView>(R.id.rvProject).adapter as PlotManageAdapter
        // Only the project that owns the plot layer is listed.
        assertEquals(listOf("示例核查项目"), adapter.data.map { it.name })

        AppDriver.click(plot, R.id.cbPlotManageSelectAll)
        AppDriver.click(plot, R.id.tvPlotManageExport)
        AppDriver.settle(3)
        // single() fails unless the export folder holds exactly one zip.
        val zip = File(DirectoryConfig.getInstance().plotExportDirPath).listFiles()!!.single { it.name.endsWith(".zip") }
        val out = File(zip.parent, "unzipped")
        ZipFile(zip).extractAll(out.path)
        assertTrue(File(out, "main.db").exists())
        // The export keeps each layer as plotFcs/<layer name>.fcs next to main.db.
        val exported = FcsHelper.queryFeatureModel(File(out, "plotFcs/示例核查项目_标绘点.fcs").path, null, null)
        assertEquals(listOf("p-1"), exported.map { it.attributes["GEO_PLOT_POINT_ID"] })
    }
}
