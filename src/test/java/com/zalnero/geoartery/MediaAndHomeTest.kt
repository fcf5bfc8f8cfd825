/*
 * Drives the app from its main screen under Robolectric and checks two user paths. The first is
 * the home tab, whose header shows the logged-in user and whose entry tiles are labelled and big
 * enough to tap. The second is the data manager, where a stored photo appears in the query results
 * and tapping its map marker opens a preview of that photo. Both tests start from
 * AppDriver.toMain() and call AppDriver.settle between steps, so each assert runs after the app
 * has handled the preceding click.
 */
package com.zalnero.geoartery

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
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
class MediaAndHomeTest {

    @Test
    fun homeTabShowsTheUserAndItsAvatarOpensThePersonalCentre() {
        val main = AppDriver.toMain()
        val tabs = main.window.decorView
        val content = main.findViewById<View>(R.id.tab_content)
        // Switching to the map tab hides the tab content container, and switching back to home
        // shows it again, so the visibility asserts prove the tab switch happened before the home
        // fragment is read.
        tabs.findViewWithTag<View>("MAIN_TAB_MAP").performClick()
        AppDriver.settle(1)
        assertEquals(View.GONE, content.visibility)
        tabs.findViewWithTag<View>("MAIN_TAB_HOME").performClick()
        AppDriver.settle(1)
        assertEquals(View.VISIBLE, content.visibility)
        // The fragment is looked up by its container R.id.tab_content, so the cast fails if
        // another tab's fragment sits there.
        val home = main.supportFragmentManager.findFragmentById(R.id.tab_content) as HomeFragment
        val view = home.requireView()
        assertEquals(UserManager.getUserName(), view.findViewById<TextView>(R.id.tv_avatar_name).text.toString())
        assertEquals(UserManager.getUser().orgName, view.findViewById<TextView>(R.id.tv_region).text.toString())
        // The entries show as tiles big enough to tap, each with its word.
        val finger = 48 * view.resources.displayMetrics.density
        mapOf(R.id.rl_rcxc to "日常巡查", R.id.rl_zxxc to "专项巡查", R.id.rl_sjgl to "数据管理", R.id.rl_tjhz to "统计汇总").forEach { (id, word) ->
            val tile = view.findViewById<ViewGroup>(id)
            // The threshold converts 48 density-independent pixels to pixels: a tile needs at
            // least 48x48 px at density 1.0, or 96x96 px at density 2.0. The message carries the
            // word and the measured size, so a failure shows which tile was too small.
            assertTrue("$word ${tile.width}x${tile.height}", tile.width >= finger && tile.height >= finger)
            // Only direct children are searched, so the label must be a TextView placed
            // immediately inside the tile.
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
            // mkdirs creates the photo directory when it is missing; the !! holds because the file
            // is built from a parent path.
            parentFile!!.mkdirs()
            // A 32x32 bitmap compressed as JPEG at quality 90 gives the path a real image file
            // rather than an empty one.
            outputStream().use { Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        // The media row points at the file by path and name and carries coordinates, so the data
        // manager can list it and place a marker for it.
        MainDbDao.syncInsertMedia(MediaBean().apply {
            userId = UserManager.getUserAccount(); path = photo.path; fileName = photo.name; fjlx = "1"; fwj = "90"; source = "2"
            lon = "113.3"; lat = "23.1"; createTime = com.blankj.utilcode.util.TimeUtils.getNowString(); isDelete = "false"
            creator = UserManager.getUserName()
        })
        AppDriver.click(main, R.id.rl_sjgl)
        AppDriver.settle(3)
        // The data manager may be a top-level fragment or a child of one, so both levels are
        // searched; single() fails if none or more than one is found.
        val manager = main.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
            .filterIsInstance<DataManagerFragment>().single()
        // With exactly one media row stored, the photo group must list only this file name;
        // getValue throws if the group is missing.
        assertEquals(listOf(photo.name), manager.queryResultMap.getValue("照片").childModels.map { it.name })
        // The user taps the photo's marker on the map.
        val mv = MapApplication.mapView!!
        // The photo layer is found by name and cast to VectorLayer to reach its data source. The
        // centre of its first feature is then used as the marker position.
        val layer = mv.layers.all().first { it.name == "memory_data_photo" } as VectorLayer
        val marker = layer.dataSource.all.get(0).geometry.centerPos
        // Centring the map on the marker first keeps it on screen, so mapToScreen yields a point
        // inside the view for the click.
        mv.setFocusPos(marker, 0f)
        val at = mv.mapToScreen(marker)
        mv.dispatchClick(ClickType.CLICK_TYPE_SINGLE, at.x, at.y)
        AppDriver.settle(2)
        // The preview is added under the data manager's child fragment manager with this tag; the
        // cast fails if the tap did not open it.
        val preview = manager.childFragmentManager.findFragmentByTag("MediaPreviewDialog") as MediaPreviewDialog
        val view = preview.requireView()
        assertEquals(photo.name, view.findViewById<TextView>(com.zalnero.media.R.id.tvDialogMediaPreviewTitle).text.toString())
        // With one photo in the set, the page counter reads 1/1, and the dialog's data holds only
        // that photo's path.
        assertEquals("1/1", view.findViewById<TextView>(com.zalnero.media.R.id.tvDialogMediaPreviewPageNumber).text.toString())
        assertEquals(listOf(photo.path), preview.data.map { it.mediaPath })
    }
}
