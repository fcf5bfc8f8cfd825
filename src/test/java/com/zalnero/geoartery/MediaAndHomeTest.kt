package com.zalnero.geoartery

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zalnero.android.core.core.MapPos
import com.zalnero.base.location.NativeLocationManager
import com.zalnero.geoartery.bean.task.TaskCenterBean
import com.zalnero.geoartery.greendao.dao.MediaBeanDao
import com.zalnero.geoartery.page.map.MainMapActivity
import com.zalnero.geoartery.page.media.PhotoFragment
import com.zalnero.geoartery.page.task.taskdialog.taskcenter.TaskCenterDialog
import com.zalnero.geoartery.page.task.tzz.TzzTakeTaskFragment
import com.zalnero.geoartery.page.task.tzz.TzzTaskActivity
import com.zalnero.geoartery.page.task.tzz.TzzTaskDetailFragment
import com.zalnero.geoartery.page.task.tzz.TzzTbDetailFragment
import com.zalnero.media.photo.PhotoBean
import com.zalnero.media.photo.PhotoView
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import android.view.View
import android.widget.TextView
import com.zalnero.android.core.layers.VectorLayer
import com.zalnero.android.core.ui.ClickType
import com.zalnero.geoartery.greendao.MainDbDao
import com.zalnero.geoartery.greendao.db.MediaBean
import com.zalnero.geoartery.page.datamanager.DataManagerFragment
import com.zalnero.map.MapApplication
import com.zalnero.media.photo.MediaPreviewDialog
import com.zalnero.geoartery.manager.UserManager
import com.zalnero.geoartery.page.home.HomeFragment
import com.zalnero.geoartery.page.personal.PersonalCenterActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** Jobs of the home tab (and, as far as the app reaches them, media pages). */
@RunWith(RobolectricTestRunner::class)
// The location manager is a process-wide singleton bound to the system service of the first start in the JVM, so
// the test that needs a GPS fix (anEvidencePhoto...) runs first.
@org.junit.FixMethodOrder(org.junit.runners.MethodSorters.NAME_ASCENDING)
class MediaAndHomeTest {

    @Test
    fun homeTabShowsTheUserAndItsAvatarOpensThePersonalCentre() {
        val main = AppDriver.toMain()
        val tabs = main.window.decorView
        val content = main.findViewById<View>(R.id.tab_content)
        tabs.findViewWithTag<View>("MAIN_TAB_MAP").performClick()
        AppDriver.settle(1)
        assertEquals(View.GONE, content.visibility)
        tabs.findViewWithTag<View>("MAIN_TAB_HOME").performClick()
        AppDriver.settle(1)
        assertEquals(View.VISIBLE, content.visibility)
        val home = main.supportFragmentManager.findFragmentById(R.id.tab_content) as HomeFragment
        val view = home.requireView()
        assertEquals(UserManager.getUserName(), view.findViewById<TextView>(R.id.tv_avatar_name).text.toString())
        assertEquals(UserManager.getUser().orgName, view.findViewById<TextView>(R.id.tv_region).text.toString())
        // The entries show as tiles big enough to tap, each with its word.
        val finger = 48 * view.resources.displayMetrics.density
        mapOf(R.id.rl_rcxc to "日常巡查", R.id.rl_zxxc to "专项巡查", R.id.rl_sjgl to "数据管理", R.id.rl_tjhz to "统计汇总").forEach { (id, word) ->
            val tile = view.findViewById<ViewGroup>(id)
            assertTrue("$word ${tile.width}x${tile.height}", tile.width >= finger && tile.height >= finger)
            assertTrue(word, (0 until tile.childCount).any { (tile.getChildAt(it) as? TextView)?.text == word })
        }
        view.findViewById<View>(R.id.rl_avatar).performClick()
        assertTrue(AppDriver.next() is PersonalCenterActivity)
    }

    @Test
    fun dataManagerPhotoMarkerOpensThePreviewOfThatPhoto() {
        val main = AppDriver.toMain()
        // A photo as the task photo page stores it: the file and its media row.
        val photo = File(DirectoryConfig.getInstance().filePhotoPath, "IMG_0001.jpg").apply {
            parentFile!!.mkdirs()
            outputStream().use { Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        MainDbDao.syncInsertMedia(MediaBean().apply {
            userId = UserManager.getUserAccount(); path = photo.path; fileName = photo.name; fjlx = "1"; fwj = "90"; source = "2"
            lon = "113.3"; lat = "23.1"; createTime = com.blankj.utilcode.util.TimeUtils.getNowString(); isDelete = "false"
            creator = UserManager.getUserName()
        })
        AppDriver.click(main, R.id.rl_sjgl)
        AppDriver.settle(3)
        val manager = main.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
            .filterIsInstance<DataManagerFragment>().single()
        assertEquals(listOf(photo.name), manager.queryResultMap.getValue("照片").childModels.map { it.name })
        // The user taps the photo's marker on the map.
        val mv = MapApplication.mapView!!
        val layer = mv.layers.all().first { it.name == "memory_data_photo" } as VectorLayer
        val marker = layer.dataSource.all.get(0).geometry.centerPos
        mv.setFocusPos(marker, 0f)
        val at = mv.mapToScreen(marker)
        mv.dispatchClick(ClickType.CLICK_TYPE_SINGLE, at.x, at.y)
        AppDriver.settle(2)
        val preview = manager.childFragmentManager.findFragmentByTag("MediaPreviewDialog") as MediaPreviewDialog
        val view = preview.requireView()
        assertEquals(photo.name, view.findViewById<TextView>(com.zalnero.media.R.id.tvDialogMediaPreviewTitle).text.toString())
        assertEquals("1/1", view.findViewById<TextView>(com.zalnero.media.R.id.tvDialogMediaPreviewPageNumber).text.toString())
        assertEquals(listOf(photo.path), preview.data.map { it.mediaPath })
    }

    private fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    private fun recycler(v: View): RecyclerView? = if (v is RecyclerView) v else if (v is ViewGroup)
        (0 until v.childCount).firstNotNullOfOrNull { recycler(v.getChildAt(it)) } else null

    private fun confirm(text: String) {
        val d = ShadowDialog.getShownDialogs().last { it.isShowing && it is AlertDialog &&
            it.findViewById<TextView>(android.R.id.message)?.text?.contains(text) == true } as AlertDialog
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppDriver.settle(2)
    }

    /** A daily patrol task taken from the home tile "巡查", its detail sheet shown on the main screen. */
    private fun takePatrolTask(main: Activity): TzzTaskDetailFragment {
        AppDriver.click(main, R.id.rl_rcxc)
        var tzz = AppDriver.next(20)!!
        if (tzz !is TzzTaskActivity) {
            AppDriver.click(tzz, R.id.tvTaskProjectTitle)
            val shown = { ShadowDialog.getShownDialogs().lastOrNull { it is TaskCenterDialog && it.isShowing } }
            AppDriver.settle(10) { shown() != null }
            val rv = AppDriver.layOutLists(shown()!!.window!!.decorView).first()
            val idx = (rv.adapter as BaseQuickAdapter<*, *>).data.indexOfFirst { (it as TaskCenterBean).layerName == "耕地保护田长制-日常巡查" }
            rv.findViewHolderForAdapterPosition(idx)!!.itemView.findViewById<View>(R.id.clDialogItemTaskCenter).performClick()
            tzz = AppDriver.next(20) as TzzTaskActivity
        }
        val take = tzz.supportFragmentManager.fragments.filterIsInstance<TzzTakeTaskFragment>().first()
        AppDriver.settle(10) { (recycler(take.requireView())!!.adapter as BaseQuickAdapter<*, *>).data.isNotEmpty() }
        AppDriver.layOutLists(take.requireView()).first().findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btn_take).performClick()
        AppDriver.settle(1)
        confirm("是否确定领取")
        AppDriver.settle(3)
        // The detail opens on the single main screen, which gets the intent in onNewIntent.
        val detail = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        ReflectionHelpers.callInstanceMethod<Unit>(main, "onNewIntent", ReflectionHelpers.ClassParameter.from(Intent::class.java, detail))
        AppDriver.settle(3)
        return all((main as MainMapActivity).supportFragmentManager).filterIsInstance<TzzTaskDetailFragment>().first()
    }

    @Test
    fun anEvidencePhotoOfANewPatrolPatchIsKeptByItsPhotoPage() {
        val main = AppDriver.toMain()
        val app = RuntimeEnvironment.getApplication()
        // A GPS fix beside parcel dk-01 of the seed (box from 113.03, 22.33, side 0.003).
        NativeLocationManager.getInstance()!!.setValidSatelliteCount(5)
        shadowOf(app.getSystemService(LocationManager::class.java)).run {
            setProviderEnabled(LocationManager.GPS_PROVIDER, true)
            simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                latitude = 22.3315; longitude = 113.0315; accuracy = 5f; time = System.currentTimeMillis()
                elapsedRealtimeNanos = android.os.SystemClock.elapsedRealtimeNanos()
            })
        }
        val sheet = takePatrolTask(main)
        sheet.requireView().findViewById<View>(R.id.btn_create).performClick()
        AppDriver.settle(2)
        // The user picks the parcel, then draws the patch inside it.
        val mv = MapApplication.mapView!!
        mv.setFocusPos(mv.fromWgs84(MapPos(113.0315, 22.3315)), 0f)
        val at = mv.mapToScreen(mv.fromWgs84(MapPos(113.0315, 22.3315)))
        mv.dispatchClick(ClickType.CLICK_TYPE_SINGLE, at.x, at.y)
        AppDriver.settle(1)
        confirm("是否选择该图斑")
        for ((dx, dy) in listOf(-20f to -20f, 20f to -20f, 20f to 20f, -20f to 20f)) {
            mv.dispatchClick(ClickType.CLICK_TYPE_SINGLE, at.x + dx, at.y + dy)
            AppDriver.settle(1)
        }
        Thread.sleep(1100)
        main.findViewById<View>(com.zalnero.map.R.id.edit_confirm).performClick()
        AppDriver.settle(3)
        val patch = all(main.supportFragmentManager).filterIsInstance<TzzTbDetailFragment>().single()
        val photos = patch.childFragmentManager.findFragmentByTag("Photo") as PhotoFragment
        AppDriver.installFieldCamera()
        val grid = photos.requireView().findViewById<PhotoView>(R.id.rvTaskHandlePhotoInfo)
        @Suppress("UNCHECKED_CAST")
        val shots = { (grid.adapter as BaseQuickAdapter<PhotoBean, *>).data }
        AppDriver.settle(3) { shots().any { it.photoTag == "PHOTO_SHOOT" } }
        val request = AppDriver.shootPhoto(main, grid)
        val file = File(request.getStringExtra("PHOTO_DIR")!!, "ev1.jpg").apply { parentFile!!.mkdirs() }
        file.outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val info = mapOf("latitude" to 22.3316, "longitude" to 113.0316, "azimuth" to 45.5, "pitch" to 2.0, "roll" to 0.5,
            "datetime" to "2026-03-01 10:00:00", "username" to "测试用户")
        val data = Intent().putParcelableArrayListExtra("LAND_BUNDLE_LIST", arrayListOf(Bundle().apply {
            putString("PHOTO_PATH", file.absolutePath); putString("PHOTOINFO", com.google.gson.Gson().toJson(info)); putString("CHECKCODE", "chk-1")
        }))
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, data)
        AppDriver.settle(8) { shots().any { it.photoFileName == "ev1.jpg" } }
        assertEquals(listOf("ev1.jpg"), shots().filter { it.photoTag != "PHOTO_SHOOT" }.map { it.photoFileName })
        val row = MainDbDao.syncQueryMedia(MediaBeanDao.Properties.FileName.eq("ev1.jpg")).single()
        assertEquals(photos.requireArguments().getString("EXTRA_GEOID"), row.geoId)
        assertEquals("可拍照数量：1/4", patch.requireView().findViewById<TextView>(R.id.tvNumber).text.toString())
    }
}
