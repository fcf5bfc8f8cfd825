package com.zalnero.geoartery

import android.app.Activity
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.blankj.utilcode.util.TimeUtils
import com.google.gson.JsonParser
import com.zalnero.android.core.core.MapPos
import com.zalnero.android.core.ui.ClickType
import com.zalnero.geoartery.bean.task.TaskCenterBean
import com.zalnero.geoartery.bean.tzz.TaskState
import com.zalnero.geoartery.data.DataProvider
import com.zalnero.geoartery.data.ZalneRoDatabase
import com.zalnero.geoartery.data.model.TzzTaskTable
import com.zalnero.geoartery.dictionaries.DictionariesDialog
import com.zalnero.geoartery.greendao.MainDbDao
import com.zalnero.geoartery.greendao.dao.MediaBeanDao
import com.zalnero.geoartery.greendao.db.TrackPointBean
import com.zalnero.geoartery.manager.TrackLocalManager
import com.zalnero.geoartery.manager.UserManager
import com.zalnero.geoartery.page.map.MainMapActivity
import com.zalnero.geoartery.page.task.tzz.MyTaskStateFragment
import com.zalnero.geoartery.page.task.tzz.TzzTakeTaskFragment
import com.zalnero.geoartery.page.task.tzz.TzzTaskActivity
import com.zalnero.geoartery.page.task.tzz.TzzTaskDetailFragment
import com.zalnero.geoartery.page.task.taskdialog.taskcenter.TaskCenterDialog
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSensor
import org.robolectric.util.ReflectionHelpers
import java.net.URL

/** Jobs of issue 14: daily patrol (TZZ) tasks, responsibility area, health code and special patrol (ZXRW) tasks. */
@RunWith(RobolectricTestRunner::class)
@org.junit.FixMethodOrder(org.junit.runners.MethodSorters.NAME_ASCENDING)
class TzzTasksTest {
    private val layer = "耕地保护田长制-日常巡查"

    /**
     * Screens are closed within their test: a photo list's update still pending binds, when the next test's launch
     * closes this screen, into Glide for a destroyed activity.
     */
    @org.junit.After
    fun leave() = AppDriver.closeAll()

    /**
     * The default EventBus is static and outlives a test's activities, which never get destroyed: a later test's event
     * (EditTaskEvent...) would reach this test's map screen and show dialogs on its dead window. Drop them at the end.
     */
    @org.junit.After
    fun dropSubscribers() {
        val bus = org.greenrobot.eventbus.EventBus.getDefault()
        ReflectionHelpers.getField<Map<Any, *>>(bus, "typesBySubscriber").keys.toList().forEach { bus.unregister(it) }
    }

    /** Main screen -> home tile "巡查" -> task page -> title -> task centre -> the daily patrol project. */
    private fun openTzz(main: Activity): TzzTaskActivity {
        AppDriver.click(main, R.id.rl_rcxc)
        val task = AppDriver.next(20)!!
        if (task is TzzTaskActivity) return task
        AppDriver.click(task, R.id.tvTaskProjectTitle)
        val shown = { ShadowDialog.getShownDialogs().lastOrNull { it is TaskCenterDialog && it.isShowing } }
        AppDriver.settle(10) { shown() != null }
        val rv = recycler(shown()!!.window!!.decorView)!!
        val idx = (rv.adapter as BaseQuickAdapter<*, *>).data.indexOfFirst { (it as TaskCenterBean).layerName == layer }
        rv.measure(0, 0); rv.layout(0, 0, 1000, 3000)
        rv.findViewHolderForAdapterPosition(idx)!!.itemView.findViewById<View>(R.id.clDialogItemTaskCenter).performClick()
        return AppDriver.next(20) as TzzTaskActivity
    }

    private fun recycler(v: View): RecyclerView? {
        if (v is RecyclerView) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) recycler(v.getChildAt(i))?.let { return it }
        return null
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> rows(f: Fragment): List<T> = (recycler(f.requireView())!!.adapter as BaseQuickAdapter<T, *>).data

    private fun clickRow(f: Fragment, position: Int, id: Int) {
        val rv = recycler(f.requireView())!!
        rv.measure(0, 0); rv.layout(0, 0, 1000, 3000)
        rv.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(id).performClick()
        AppDriver.settle(1)
    }

    /** Presses OK on the shown confirmation whose message starts with [text]. */
    private fun confirm(text: String) {
        val d = ShadowDialog.getShownDialogs().last { it.isShowing && it is AlertDialog &&
            it.findViewById<TextView>(android.R.id.message)?.text?.startsWith(text) == true } as AlertDialog
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppDriver.settle(2)
    }

    private fun serverTask(id: String) = JsonParser.parseString(URL(AppDriver.serverUrl + "stub/state").readText())
        .asJsonObject.getAsJsonArray("tzzTasks").map { it.asJsonObject }.first { it["id"].asString == id }

    private fun localCount(state: TaskState) = DataProvider.getXunChaApi(layer).queryTaskCount(state)
        .subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingFirst()

    /** The system hands an intent for the running single main screen to onNewIntent. */
    private fun deliver(main: Activity, intent: Intent) {
        ReflectionHelpers.callInstanceMethod<Unit>(main, "onNewIntent", ReflectionHelpers.ClassParameter.from(Intent::class.java, intent))
        AppDriver.settle(3)
    }

    /** Opens the daily patrol page and takes its first open task, until Room holds it undone; returns that task. */
    private fun takeFirstTask(main: Activity): TzzTaskTable {
        val tzz = openTzz(main)
        val take = tzz.supportFragmentManager.fragments.filterIsInstance<TzzTakeTaskFragment>().first()
        AppDriver.settle(10) { rows<TzzTaskTable>(take).isNotEmpty() }
        val open = rows<TzzTaskTable>(take)
        assertTrue(open.isNotEmpty())
        val picked = open.first()
        clickRow(take, 0, R.id.btn_take)
        confirm("是否确定领取")
        AppDriver.settle(5) { localCount(TaskState.Undo) == 1 }
        return picked
    }

    /** The task's detail sheet that a started intent opens on the main screen (a take or a closed problem record starts it). */
    private fun takenTaskSheet(main: MainMapActivity, detail: Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity): TzzTaskDetailFragment {
        deliver(main, detail)
        return main.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
            .filterIsInstance<TzzTaskDetailFragment>().first()
    }

    /** Finishes the task just taken on the detail sheet the take opens on the main screen. */
    private fun finishTakenTask(main: MainMapActivity) {
        takenTaskSheet(main).requireView().findViewById<View>(R.id.btn_finish).performClick()
        confirm("完成任务")
    }

    /** Opens the daily patrol page again on "my patrols"; returns its list of finished tasks. */
    private fun openFinishedTab(main: Activity): MyTaskStateFragment {
        val tzz = openTzz(main)
        tzz.tzzBinding.viewPager.currentItem = 1
        AppDriver.settle(2)
        return tzz.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<MyTaskStateFragment>().first { it.requireArguments().getSerializable("state") == TaskState.Finish }
    }

    /** Named to run last (NAME_ASCENDING): it leaves its task undone. */
    @Test
    fun takeTaskStoresTheTakenOneInRoomAndAProblemRecordedOnItKeepsItsPhoto() {
        val main = AppDriver.toMain()
        val picked = takeFirstTask(main)
        assertEquals("2", serverTask(picked.taskId)["rwstate"].asString)
        assertEquals(1, localCount(TaskState.Undo))
        val detail = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(MainMapActivity::class.java.name, detail.component!!.className)
        assertEquals(TzzTaskDetailFragment::class.java.name, detail.getStringExtra("clazz"))
        assertEquals(picked.taskId, detail.getStringExtra("taskId"))
        // "新增问题" on the sheet: the user, standing on parcel dk-01 of the seed (box from 113.03, 22.33, side 0.003),
        // picks it on the map and draws the problem inside it.
        AppDriver.standAt(113.0315, 22.3315)
        // The sheet's patrol time is that of the user's track since the take. Taken two hours ago; the track of an
        // hour ago: a minute's walk, ten minutes without a fix, another minute. The gap counts for nothing, the minutes
        // either side of it do: 2 minutes. (The 10 s upload tick, which sends the stored points and drops them, is held.)
        TrackLocalManager.stopUpReportTrack()
        val now = System.currentTimeMillis()
        io.reactivex.Completable.fromAction {
            ZalneRoDatabase.create(RuntimeEnvironment.getApplication()).apply { tzzXunChaDao().run {
                update(find(picked.taskId)!!.apply { takeDate = TimeUtils.millis2String(now - 7_200_000) }) } }.close()
        }.subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingAwait()
        MainDbDao.syncInsertTrackPointList(listOf(0, 60, 660, 720).map {
            TrackPointBean(null, UserManager.getUserAccount(), null, now - 3_600_000 + it * 1000L, 113.0315, 22.3315) })
        val sheet = takenTaskSheet(main, detail)
        val patrolTime = { sheet.view?.findViewById<TextView>(R.id.tv_xuncha_time)?.text?.toString() }
        AppDriver.settle(5) { patrolTime() == "0小时2分" }
        assertEquals("0小时2分", patrolTime())
        val record = drawProblem(main, sheet)
        // The problem record page: a photo from the field camera app.
        val photo = record.childFragmentManager.findFragmentByTag("Photo")!!
        AppDriver.installFieldCamera()
        val shot = photograph(main, record)
        // The media row of the record (under its id before it is saved), and the photo stored where that row points.
        val row = MainDbDao.syncQueryMedia(MediaBeanDao.Properties.GeoId.eq(photo.requireArguments().getString("EXTRA_GEOID"))).single()
        assertArrayEquals(java.io.File(shot.getString("PHOTO_PATH")!!).readBytes(), stored(row))
        // The problem type from the server's WTLX dictionary, a description, and save: Room holds the record under the
        // number the save gives it, with its type, and the photo row now belongs to that number.
        val saved = saveProblem(record, picked.taskId)
        assertEquals(listOf("02", "撂荒", "地块撂荒"), listOf(saved.wtlx, saved.wtllmc, saved.wtms))
        // The feature class keeps it too, under the number its edits look it up by.
        val feature = com.zalnero.geoartery.helper.FcsHandleHelper.getFeature(saved.tid, layer)!!.attributes
        assertEquals(listOf(saved.tbbh, "02"), listOf(feature["tbbh"], feature["wtlx"]))
        assertEquals(saved.tbbh, MainDbDao.syncQueryMedia(MediaBeanDao.Properties.Id.eq(row.id)).single().geoId)
        // 删除: the record and its feature go; the next record takes the same number and is its only feature.
        AppDriver.settle(5) { record.requireView().findViewById<View>(R.id.btn_delete).visibility == View.VISIBLE }
        record.requireView().findViewById<View>(R.id.btn_delete).performClick()
        confirm("是否真确定删除该问题")
        AppDriver.settle(5) { org.robolectric.shadows.ShadowToast.showedToast("删除成功") }
        val features = { tbbh: String -> com.zalnero.map.tool.FeatureTools.queryFeatureModel(com.zalnero.map.tool.MapTools
            .getVectorDataSource(com.zalnero.map.MapApplication.mapView!!, layer)!!, com.zalnero.map.tool.FeatureTools.getQueryWhere("tbbh", tbbh)).size }
        assertEquals(0, features(saved.tbbh))
        val next = drawProblem(main, takenTaskSheet(main))
        photograph(main, next)
        val again = saveProblem(next, picked.taskId)
        assertEquals(listOf(saved.tbbh, 1), listOf(again.tbbh, features(saved.tbbh)))
        // 上报 on the record: the report's entry for it gives its photo's position, posx the longitude, posy the
        // latitude. The report stops at its zip, after the entry is written: the zip password is hidden (see README),
        // and the alert shows Kotlin's null check on it.
        AppDriver.settle(5) { next.requireView().findViewById<View>(R.id.btn_upload).visibility == View.VISIBLE }
        next.requireView().findViewById<View>(R.id.btn_upload).performClick()
        confirm("是否确认上报")
        AppDriver.settle(8) { ShadowDialog.getShownDialogs().any { it.isShowing &&
            it.findViewById<TextView>(android.R.id.message)?.text == "a(...) must not be null" } }
        val entry = java.io.File(DirectoryConfig.getInstance().fileResultDataPath, "temp/${again.tbbh}/info.json")
        val photos = JsonParser.parseString(entry.readText()).asJsonObject.getAsJsonArray("images").map { it.asJsonObject }
        assertEquals(setOf("113.0315" to "22.3315"), photos.map { it["posx"].asString to it["posy"].asString }.toSet())
    }

    /** "新增问题" on the task sheet: picks parcel dk-01 where the user stands and draws a problem inside it. */
    private fun drawProblem(main: MainMapActivity, sheet: TzzTaskDetailFragment): com.zalnero.geoartery.page.task.tzz.TzzTbDetailFragment {
        sheet.requireView().findViewById<View>(R.id.btn_create).performClick()
        AppDriver.settle(2)
        val mv = com.zalnero.map.MapApplication.mapView!!
        val tap = { lon: Double, lat: Double ->
            mv.mapToScreen(mv.fromWgs84(MapPos(lon, lat))).let { mv.dispatchClick(ClickType.CLICK_TYPE_SINGLE, it.x, it.y) }
            AppDriver.settle(1)
        }
        tap(113.0315, 22.3315)
        confirm("是否选择该图斑")
        listOf(113.031 to 22.331, 113.032 to 22.331, 113.032 to 22.332).forEach { (lon, lat) -> tap(lon, lat) }
        main.findViewById<View>(com.zalnero.map.R.id.edit_confirm).performClick()
        AppDriver.settle(2)
        return main.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
            .filterIsInstance<com.zalnero.geoartery.page.task.tzz.TzzTbDetailFragment>().single()
    }

    /** Takes a photo for [record] with the field camera app, until the record counts it; returns the camera's result. */
    private fun photograph(main: MainMapActivity, record: com.zalnero.geoartery.page.task.tzz.TzzTbDetailFragment): android.os.Bundle {
        val photo = record.childFragmentManager.findFragmentByTag("Photo")!!
        val request = AppDriver.shootPhoto(main, photo.requireView().findViewById(R.id.rvTaskHandlePhotoInfo))
        val shot = AppDriver.photoResult(request.getStringExtra("PHOTO_DIR")!!, "problem.jpg", 113.0315, 22.3315)
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, Intent().putParcelableArrayListExtra("LAND_BUNDLE_LIST", arrayListOf(shot)))
        val count = { record.requireView().findViewById<TextView>(R.id.tvNumber).text.toString() }
        AppDriver.settle(8) { count() == "可拍照数量：1/4" }
        assertEquals("可拍照数量：1/4", count())
        return shot
    }

    /** Picks the problem type 撂荒 from the server's WTLX dictionary, writes a description and saves; returns the Room record. */
    private fun saveProblem(record: com.zalnero.geoartery.page.task.tzz.TzzTbDetailFragment, taskId: String): com.zalnero.geoartery.data.model.TzzTbTable {
        org.robolectric.shadows.ShadowToast.reset()
        record.requireView().findViewById<View>(R.id.tvWtll).performClick()
        AppDriver.settle(1)
        val types = AppDriver.layOutLists(ShadowDialog.getShownDialogs().last { it is DictionariesDialog }.window!!.decorView).first()
        (0 until types.childCount).map { types.getChildAt(it).findViewById<TextView>(R.id.tv) }.first { it.text == "撂荒" }.performClick()
        AppDriver.settle(1)
        record.requireView().findViewById<EditText>(R.id.etWtms).setText("地块撂荒")
        record.requireView().findViewById<View>(R.id.btn_finish).performClick()
        AppDriver.settle(5) { org.robolectric.shadows.ShadowToast.showedToast("保存成功") }
        return DataProvider.getXunChaApi(layer).queryTaskTbList(taskId)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingFirst().single()
    }

    @Test
    fun finishedTaskMovesToTheFinishedTabOfMyPatrols() {
        val main = AppDriver.toMain()
        val picked = takeFirstTask(main)
        finishTakenTask(main)
        AppDriver.settle(3) { localCount(TaskState.Finish) == 1 }
        assertEquals(1, localCount(TaskState.Finish))
        val finished = openFinishedTab(main)
        AppDriver.settle(5) { rows<TzzTaskTable>(finished).isNotEmpty() }
        assertEquals(listOf(picked.taskId), rows<TzzTaskTable>(finished).map { it.taskId })
        // Reporting it (upload button, zero report) stops here: the zip password IMMS().a() is hidden (null).
    }

    @Test
    fun patrolPageStopsItsCompassWhenClosed() {
        val main = AppDriver.toMain()
        // A device with a rotation sensor: the page's location marker turns with a compass listening to it.
        val sensors = shadowOf(RuntimeEnvironment.getApplication().getSystemService(SensorManager::class.java))
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR))
        val tzz = openTzz(main)
        val helper = { ReflectionHelpers.getField<Any?>(tzz, "locationHelper") }
        AppDriver.settle(10) { helper() != null }
        val compass = ReflectionHelpers.getField<List<*>>(helper(), "sensorManagers").single() as SensorEventListener
        assertTrue(sensors.hasListener(compass))
        // Leaving the app closes the page, and its compass stops listening.
        AppDriver.closeAll()
        assertFalse(sensors.hasListener(compass))
    }

    @Test
    fun responsibilityAreaDialogShowsTheServersAreaTree() {
        val main = AppDriver.toMain()
        AppDriver.settle(3)
        val map = main.supportFragmentManager.findFragmentByTag("MainMapFragment")!!
        tagged(main, "MAP_MENU_ZRQ").performClick()
        AppDriver.settle(3)
        val zrq = map.childFragmentManager.findFragmentByTag("zrq")!!
        assertTrue(texts(zrq.requireView()).contains("示例区责任区"))
    }

    @Test
    fun reportOfAFinishedPatrolWithoutProblemRecordsOffersAZeroReport() {
        val main = AppDriver.toMain()
        val picked = takeFirstTask(main)
        finishTakenTask(main)
        AppDriver.settle(3) { localCount(TaskState.Finish) >= 1 }
        val finished = openFinishedTab(main)
        AppDriver.settle(5) { rows<TzzTaskTable>(finished).any { it.taskId == picked.taskId } }
        clickRow(finished, rows<TzzTaskTable>(finished).indexOfFirst { it.taskId == picked.taskId }, R.id.btn_upload)
        confirm("即将上报")
        AppDriver.settle(5)
        assertTrue(ShadowDialog.getShownDialogs().any { it.isShowing &&
            it.findViewById<TextView>(android.R.id.message)?.text == "当前任务下无任何问题，是否上报为零报告任务？" })
        // The zero report itself stops at the zip: BaseUploader.getZipPassword() returns the hidden IMMS().a() as a
        // non-null String, null here, so Kotlin's check throws "a(...) must not be null" before zip4j is reached.
        assertEquals(TaskState.Finish.name, rows<TzzTaskTable>(finished).first { it.taskId == picked.taskId }.state)
    }

    @Test
    fun healthCodeDialogCountsTheServersParcelsByCode() {
        val main = AppDriver.toMain()
        AppDriver.settle(10) { org.robolectric.shadows.ShadowToast.showedToast("健康码更新完毕") }
        val map = main.supportFragmentManager.findFragmentByTag("MainMapFragment")!!
        tagged(main, "MAP_MENU_JKM").performClick()
        AppDriver.settle(3)
        val jkm = map.childFragmentManager.findFragmentByTag("jkm")!!
        AppDriver.settle(5) { rows<com.zalnero.geoartery.bean.tzz.JkmBean>(jkm).isNotEmpty() }
        assertEquals(listOf("正常耕种" to 1, "撂荒" to 1, "非农化" to 0, "非粮化" to 0),
            rows<com.zalnero.geoartery.bean.tzz.JkmBean>(jkm).map { it.desc to it.count })
    }

    @Test
    fun specialPatrolTaskHandlePageShowsTheTasksPhotosAndKeepsANewOne() {
        val main = AppDriver.toMain()
        AppDriver.click(main, R.id.rl_zxxc)
        val task = AppDriver.next(20) as com.zalnero.geoartery.page.task.TaskActivity
        val receive = task.taskReceiveFragment!!
        AppDriver.settle(10) { rows<Any>(receive).isNotEmpty() }
        AppDriver.click(task, R.id.cbAll)
        AppDriver.click(task, R.id.tvReceive)
        AppDriver.confirm()
        AppDriver.settle(8) { rows<Any>(receive).isEmpty() }
        AppDriver.click(task, R.id.tvTabLocalTask)
        val mine = task.taskLocalFragment!!.childFragmentManager.fragments
            .filterIsInstance<com.zalnero.geoartery.page.task.mytask.MyTaskItemFragmentV2>().first()
        AppDriver.settle(8) { rows<Any>(mine).isNotEmpty() }
        clickRow(mine, 0, R.id.taskEdit)
        val handle = { main.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
            .filterIsInstance<com.zalnero.geoartery.page.task.tzz.ZxrwTaskHandleFragment>().firstOrNull() }
        AppDriver.settle(10) { handle()?.isAdded == true && handle()!!.view != null }
        val tb = handle()!!.tbFragment
        AppDriver.settle(8) { tb.view?.findViewById<TextView>(R.id.tvPhotoCount)?.text == "3/4" }
        assertEquals("3/4", tb.requireView().findViewById<TextView>(R.id.tvPhotoCount).text.toString())
        assertEquals("zx-0001", tb.geoId)
        // The fourth photo, taken by the field camera app at the task.
        val before = MainDbDao.syncQueryMedia(MediaBeanDao.Properties.GeoId.eq("zx-0001")).map { it.id }
        AppDriver.installFieldCamera()
        val request = AppDriver.shootPhoto(main, tb.requireView().findViewById(R.id.rvTaskHandlePhotoInfo))
        val centre = handle()!!.getTaskGeometry()!!.centerPos
        val shot = AppDriver.photoResult(request.getStringExtra("PHOTO_DIR")!!, "special.jpg", centre.x, centre.y)
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, Intent().putParcelableArrayListExtra("LAND_BUNDLE_LIST", arrayListOf(shot)))
        AppDriver.settle(8) { tb.requireView().findViewById<TextView>(R.id.tvPhotoCount).text == "4/4" }
        assertEquals("4/4", tb.requireView().findViewById<TextView>(R.id.tvPhotoCount).text.toString())
        val added = MainDbDao.syncQueryMedia(MediaBeanDao.Properties.GeoId.eq("zx-0001")).filter { it.id !in before }
        assertArrayEquals(java.io.File(shot.getString("PHOTO_PATH")!!).readBytes(), stored(added.single()))
    }

    /** The bytes of the file a media row points to, read as the app reads it (a file provider's uri). */
    private fun stored(row: com.zalnero.geoartery.greendao.db.MediaBean): ByteArray =
        RuntimeEnvironment.getApplication().contentResolver.openInputStream(android.net.Uri.parse(row.path))!!.use { it.readBytes() }

    /** A menu entry, once the menu lists are laid out. */
    private fun tagged(main: Activity, tag: String): View {
        fun all(v: View): List<RecyclerView> = (if (v is RecyclerView) listOf(v) else emptyList<RecyclerView>()) +
            if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else emptyList()
        all(main.window.decorView).forEach { it.measure(0, 0); it.layout(0, 0, 1000, 3000) }
        return main.window.decorView.findViewWithTag(tag)
    }

    private fun texts(v: View): List<String> =
        if (v is TextView) listOf(v.text.toString()) else if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else emptyList()
}
