package com.zalnero.geoartery

import android.content.DialogInterface
import android.widget.CheckBox
import androidx.appcompat.app.AlertDialog
import com.zalnero.android.core.core.MapPos
import com.zalnero.android.core.core.MapPosVector
import com.zalnero.android.core.geometry.LineGeometry
import com.zalnero.geoartery.helper.FcsHelper
import com.zalnero.geoartery.page.datamanager.DataManagerFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** Jobs of the data manager and the data backup. */
@RunWith(RobolectricTestRunner::class)
class DataManagerTest {

    @Test
    fun dataManagerListsTodaysTrackAndDeletesIt() {
        val main = AppDriver.toMain()
        val fcs = DirectoryConfig.getInstance().trackFcsPath
        val where = FcsHelper.getQueryWhere("TRACKID", "t-1")
        val now = System.currentTimeMillis()
        val line = LineGeometry(MapPosVector().apply { add(MapPos(113.0, 22.3)); add(MapPos(113.01, 22.31)) })
        val fc = FcsHelper.getFeatureClass(fcs, AppManager.getFcsPassword())!!
        FcsHelper.addFeatureWithKernel(fc, line, hashMapOf("TRACKID" to "t-1", "STIME" to now, "ETIME" to now))
        FcsHelper.addFeatureWithKernel(fc, line, hashMapOf("TRACKID" to "t-0", "STIME" to now - 40L * 86_400_000, "ETIME" to now))
        AppDriver.click(main, R.id.rl_sjgl)
        AppDriver.settle(3)
        val manager = main.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
            .filterIsInstance<DataManagerFragment>().single()
        val tracks = manager.queryResultMap.getValue("用户轨迹").childModels
        assertEquals(listOf("t-1"), tracks.map { it.featureModel.attributes["TRACKID"] })

        manager.requireView().findViewById<CheckBox>(com.zalnero.business.R.id.ckDataManagerAllSelect).isChecked = true
        manager.requireView().findViewById<android.view.View>(com.zalnero.business.R.id.btnDataManagerDelete).performClick()
        AppDriver.settle(1)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppDriver.settle(3)
        assertTrue(FcsHelper.queryFeatureModel(fcs, where, AppManager.getFcsPassword()).isEmpty())
        assertEquals(1, FcsHelper.queryFeatureModel(fcs, FcsHelper.getQueryWhere("TRACKID", "t-0"), AppManager.getFcsPassword()).size)
        assertTrue(manager.queryResultMap.getValue("用户轨迹").childModels.isEmpty())
    }

    @Test
    fun mainScreenBacksUpTheFcsFilesShownOnTheMap() {
        AppDriver.toMain()
        AppDriver.settle(3)
        val dir = DirectoryConfig.getInstance()
        val shown = listOf(dir.fileBusinessFcsPath, dir.filePlotFcsPath).flatMap { File(it).listFiles()?.toList() ?: emptyList() }
            .filter { com.zalnero.map.MapApplication.mapView!!.layers.getLayersByName(it.nameWithoutExtension) != null }
        assertTrue(shown.isNotEmpty())
        shown.forEach { assertEquals(it.length(), File(dir.userBackupFcsDirPath + it.name).length()) }
    }
}
