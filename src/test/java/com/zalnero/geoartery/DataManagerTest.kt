/*
 * Robolectric tests that drive the app from its main screen into the data manager and check what
 * it lists, shows and deletes against the track and scrawl feature classes, the media table and
 * the map layers. Each data manager test seeds its records before opening the manager through the
 * rl_sjgl entry, because the manager queries when it opens. Each then finds the
 * DataManagerFragment among the activity's fragments and their children and reads its
 * queryResultMap by category key. The delete tests tick select-all, press delete, confirm and then
 * query storage again. The backup test instead compares map-shown fcs files with their copies in
 * the user backup directory.
 */
package com.zalnero.geoartery

import android.content.DialogInterface
import android.widget.CheckBox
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
import com.zalnero.android.datasource.GeoVectorDataSource
import com.zalnero.geoartery.greendao.MainDbDao
import com.zalnero.geoartery.greendao.db.MediaBean
import com.zalnero.geoartery.greendao.dao.MediaBeanDao
import com.zalnero.geoartery.manager.UserManager
import com.zalnero.map.MapApplication
import com.zalnero.map.tool.MapTools
import java.text.SimpleDateFormat
import java.util.Date

/** Jobs of the data manager and the data backup. */
@RunWith(RobolectricTestRunner::class)
class DataManagerTest {

    @Test
    fun dataManagerListsTodaysTrackAndDeletesIt() {
        val main = AppDriver.toMain()
        val fcs = DirectoryConfig.getInstance().trackFcsPath
        // Where-clause for the t-1 track, reused after the delete to show that it is gone from the
        // file.
        val where = FcsHelper.getQueryWhere("TRACKID", "t-1")
        val now = System.currentTimeMillis()
        val line = LineGeometry(MapPosVector().apply { add(MapPos(113.0, 22.3)); add(MapPos(113.01, 22.31)) })
        val fc = FcsHelper.getFeatureClass(fcs, AppManager.getFcsPassword())!!
        FcsHelper.addFeatureWithKernel(fc, line, hashMapOf("TRACKID" to "t-1", "STIME" to now, "ETIME" to now))
        // Track t-0 starts 40 × 86,400,000 ms (40 days) back, so it is never listed and must
        // survive the delete-all.
        FcsHelper.addFeatureWithKernel(fc, line, hashMapOf("TRACKID" to "t-0", "STIME" to now - 40L * 86_400_000, "ETIME" to now))
        AppDriver.click(main, R.id.rl_sjgl)
        AppDriver.settle(3)
        // The fragment may sit in a child fragment manager, so both levels are searched; single()
        // fails if it is missing or duplicated.
        val manager = main.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
            .filterIsInstance<DataManagerFragment>().single()
        val tracks = manager.queryResultMap.getValue("用户轨迹").childModels
        assertEquals(listOf("t-1"), tracks.map { it.featureModel.attributes["TRACKID"] })

        // Select-all only covers the listed rows, which is why t-0 is still counted as 1 below.
        manager.requireView().findViewById<CheckBox>(com.zalnero.business.R.id.ckDataManagerAllSelect).isChecked = true
        manager.requireView().findViewById<android.view.View>(com.zalnero.business.R.id.btnDataManagerDelete).performClick()
        AppDriver.settle(1)
        AppDriver.confirm() // not the licence dialog, which a screen may show again on top
        AppDriver.settle(3)
        assertTrue(FcsHelper.queryFeatureModel(fcs, where, AppManager.getFcsPassword()).isEmpty())
        assertEquals(1, FcsHelper.queryFeatureModel(fcs, FcsHelper.getQueryWhere("TRACKID", "t-0"), AppManager.getFcsPassword()).size)
        // The in-memory list must be refreshed too, not only the file.
        assertTrue(manager.queryResultMap.getValue("用户轨迹").childModels.isEmpty())
    }

    @Test
    fun mainScreenBacksUpTheFcsFilesShownOnTheMap() {
        AppDriver.toMain()
        AppDriver.settle(3)
        val dir = DirectoryConfig.getInstance()
        // A missing directory gives null from listFiles and counts as no files; a file is kept
        // only if a map layer has its name without extension.
        val shown = listOf(dir.fileBusinessFcsPath, dir.filePlotFcsPath).flatMap { File(it).listFiles()?.toList() ?: emptyList() }
            .filter { com.zalnero.map.MapApplication.mapView!!.layers.getLayersByName(it.nameWithoutExtension) != null }
        // Without this guard an empty list would let the length check below pass on nothing.
        assertTrue(shown.isNotEmpty())
        // The copies are compared by byte length only; a missing backup file has length 0 and
        // fails.
        shown.forEach { assertEquals(it.length(), File(dir.userBackupFcsDirPath + it.name).length()) }
    }

    @Test
    fun dataManagerListsTodaysPhotosAndScrawlsShowsThemAndDeletesThem() {
        val main = AppDriver.toMain()
        // Same pattern the media table's createTime strings are written in.
        val fmt = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val now = System.currentTimeMillis()
        // A task's photo (with its GEOID) is listed but stays: only loose photos can be deleted here.
        listOf(Triple("p-today.jpg", now, null), Triple("p-old.jpg", now - 3 * 86_400_000L, null), Triple("p-task.jpg", now, "RW0001")).forEach { (name, time, task) ->
            MainDbDao.syncInsertMedia(MediaBean().apply {
                userId = UserManager.getUserId(); fileName = name; createTime = fmt.format(Date(time)); geoId = task
                lon = "113.0"; lat = "22.3"; fwj = "90"; fjlx = "1"
            })
        }
        val mapView = MapApplication.mapView as com.zalnero.android.map.MapView
        val scrawls = MapTools.getVectorLayer(mapView, "涂鸦")!!.dataSource as GeoVectorDataSource
        val line = LineGeometry(MapPosVector().apply { add(MapPos(113.0, 22.3)); add(MapPos(113.01, 22.31)) })
        FcsHelper.addFeature(scrawls, line, hashMapOf("SCRAWLID" to "s-1", "CREATETIME" to now, "REMARK" to "河道边"))
        // This scrawl is 3 days old, outside the default range, so only "河道边" is expected in the
        // list.
        FcsHelper.addFeature(scrawls, line, hashMapOf("SCRAWLID" to "s-0", "CREATETIME" to now - 3 * 86_400_000L, "REMARK" to "旧"))
        AppDriver.click(main, R.id.rl_sjgl)
        AppDriver.settle(3)
        val manager = main.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
            .filterIsInstance<DataManagerFragment>().single()
        // The media table may hold rows from other tests, so assertions filter to these three
        // names.
        val mine = setOf("p-today.jpg", "p-old.jpg", "p-task.jpg")
        // p-old.jpg (3 days back) is dropped by the range; the task photo is listed in insertion
        // order after p-today.jpg.
        assertEquals(listOf("p-today.jpg", "p-task.jpg"), manager.queryResultMap.getValue("照片").childModels.map { it.name }.filter { it in mine })
        assertEquals(listOf("河道边"), manager.queryResultMap.getValue("涂鸦").childModels.map { it.remark })
        val markers = MapTools.getVectorLayer(mapView, "memory_data_photo")!!.dataSource as GeoVectorDataSource
        // The photo marker layer holds exactly one element per listed photo; the same holds after
        // the delete.
        assertEquals(manager.queryResultMap.getValue("照片").childModels.size, markers.all.size().toInt())
        assertTrue(MapTools.getVectorLayer(mapView, "涂鸦")!!.visible)

        manager.requireView().findViewById<CheckBox>(com.zalnero.business.R.id.ckDataManagerAllSelect).isChecked = true
        manager.requireView().findViewById<android.view.View>(com.zalnero.business.R.id.btnDataManagerDelete).performClick()
        AppDriver.settle(1)
        AppDriver.confirm() // not the licence dialog, which a screen may show again on top
        AppDriver.settle(3)
        // p-task.jpg stays although select-all ticked it, because it carries a GEOID.
        assertEquals(listOf("p-old.jpg", "p-task.jpg"), MainDbDao.syncQueryMedia(MediaBeanDao.Properties.UserId.eq(UserManager.getUserId())).map { it.fileName }.filter { it in mine })
        val left = FcsHelper.queryFeatureModel(DirectoryConfig.getInstance().scrawlFcsPath, null, AppManager.getFcsPassword())
        assertEquals(listOf("s-0"), left.map { it.attributes["SCRAWLID"] })
        assertEquals(manager.queryResultMap.getValue("照片").childModels.size, markers.all.size().toInt())
    }

    @Test
    fun dataManagerRangeTakesAnEarlierStartDayUpToSevenDaysBack() {
        val main = AppDriver.toMain()
        val day = SimpleDateFormat("yyyy-MM-dd")
        // daysBack times a Long keeps the millisecond offset in Long arithmetic; time(9) is
        // 777,600,000 ms before now.
        val time = { daysBack: Int -> Date(System.currentTimeMillis() - daysBack * 86_400_000L) }
        listOf("p-1d.jpg" to 1, "p-9d.jpg" to 9).forEach { (name, back) ->
            MainDbDao.syncInsertMedia(MediaBean().apply {
                // Only the date is kept, set to 09:00 of that day.
                userId = UserManager.getUserId(); fileName = name; createTime = day.format(time(back)) + " 09:00:00"
                lon = "113.0"; lat = "22.3"; fwj = "0"; fjlx = "1"
            })
        }
        AppDriver.click(main, R.id.rl_sjgl)
        AppDriver.settle(3)
        val manager = main.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
            .filterIsInstance<DataManagerFragment>().single()
        val photos = { manager.queryResultMap.getValue("照片").childModels.map { it.name } }
        // With the default range neither the 1-day nor the 9-day photo is listed.
        assertEquals(emptyList<String>(), photos())
        // Opens the start-date picker, sets it to the day [back] days ago and confirms; last {
        // isShowing } picks the newest open picker, since earlier ones stay in ShadowDialog's
        // list.
        val pickStart = { back: Int ->
            manager.requireView().findViewById<android.view.View>(com.zalnero.business.R.id.llDataManagerStartTime).performClick()
            AppDriver.settle(2)
            val picker = ShadowDialog.getShownDialogs().filterIsInstance<android.app.DatePickerDialog>().last { it.isShowing }
            val c = java.util.Calendar.getInstance().apply { this.time = time(back) }
            picker.updateDate(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH), c.get(java.util.Calendar.DAY_OF_MONTH))
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            AppDriver.settle(3)
        }
        // A start 9 days back exceeds the 7-day limit: a toast is shown and the list stays
        // unchanged.
        pickStart(9)
        assertEquals("查询的时间不能超过7天！", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        assertEquals(emptyList<String>(), photos())
        pickStart(1)
        // An accepted start day is shown as yyyy-MM-dd and widens the query to include p-1d.jpg.
        assertEquals(day.format(time(1)), manager.requireView().findViewById<android.widget.TextView>(com.zalnero.business.R.id.tvDataManagerStartTime).text.toString())
        assertEquals(listOf("p-1d.jpg"), photos())
    }
}
