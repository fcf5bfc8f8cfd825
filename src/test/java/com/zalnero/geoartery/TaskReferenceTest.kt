/*
 * Drives two tabs of a task's handling screen and checks what they hold. Each test opens the
 * handle through openHandle, switches tabs by their title, finds that tab's fragment among the
 * handle's child fragments, and polls the tab's list adapter with AppDriver.settle until data
 * appears. The reference media test also checks the greenDAO rows and the image files they point
 * to against what the grid shows.
 */
package com.zalnero.geoartery

import android.graphics.BitmapFactory
import android.net.Uri
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zalnero.geoartery.bean.task.TaskAssociationBean
import com.zalnero.geoartery.greendao.MainDbDao
import com.zalnero.geoartery.greendao.dao.ReferenceMediaDaoBeanDao
import com.zalnero.geoartery.page.task.taskhandle.referencemedia.TaskReferenceMediaFragment
import com.zalnero.geoartery.page.task.taskhandle.taskhistoricaloverlap.TaskHistoricalOverlapFragment
import com.zalnero.media.photo.PhotoBean
import com.zalnero.media.photo.PhotoView
import org.junit.Assert.assertEquals
import org.junit.Test
import java.io.File

/** A received task's reference media (otherPicList): downloaded, kept as files and rows, shown on its page. */
class TaskReferenceMediaTest : TaskHandleSteps() {
    @Test
    fun theReferenceImagesOfAReceivedTaskAreSavedAndShownOnItsReferenceMediaPage() {
        val (_, handle) = openHandle("RW0005")
        selectTab(handle, "参考媒体")
        // Sorting by file name fixes the order that the later size and grid checks compare
        // against.
        val rows = MainDbDao.syncQueryReferenceMedia(ReferenceMediaDaoBeanDao.Properties.GeoId.eq("hc-0005")).sortedBy { it.fileName }
        assertEquals(listOf("hc-0005-ref1.jpg", "hc-0005-ref2.jpg"), rows.map { it.fileName })
        // Each is kept as a JPEG file: the camera-sized one shrunk, the small one (under 100 KB) as it came.
        val sizes = rows.map { row ->
            val bytes = File(DirectoryConfig.getInstance().filePhotoPath, Uri.parse(row.localPath).lastPathSegment!!).readBytes()
            // The first two bytes must be the JPEG start-of-image marker.
            assertEquals(listOf(0xFF, 0xD8), bytes.take(2).map { it.toInt() and 0xFF })
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size).let { it.width to it.height }
        }
        // The pairs follow the rows' name order, so ref1 is 1024x768 and ref2 is 256x192.
        assertEquals(listOf(1024 to 768, 256 to 192), sizes)
        val page = handle.childFragmentManager.fragments.filterIsInstance<TaskReferenceMediaFragment>().first()
        val grid = page.requireView().findViewById<PhotoView>(R.id.mplImageList)
        // This is a lambda, so each call reads the adapter's current data rather than a list taken
        // before loading finishes.
        @Suppress("UNCHECKED_CAST")
        val shown = { (grid.adapter as BaseQuickAdapter<PhotoBean, *>).data }
        AppDriver.settle(5) { shown().size == 2 }
        // The grid's order is not relied on, because its entries are sorted by name before being
        // matched to the rows.
        assertEquals(rows.map { it.fileName to it.localPath }, shown().map { it.photoFileName to it.photoPath }.sortedBy { it.first })
    }
}

/** A task's historical overlapping tasks (geolscdtb), looked up among the received tasks of its layer. */
class TaskHistoricalOverlapTest : TaskHandleSteps() {
    @Test
    fun theHistoricalOverlapPageListsTheTasksNamedByTheTask() {
        val (_, handle) = openHandle("RW0003", "RW0002")
        selectTab(handle, "重叠历史任务")
        AppDriver.settle(2)
        val page = handle.childFragmentManager.fragments.filterIsInstance<TaskHistoricalOverlapFragment>().first()
        val list = page.requireView().findViewById<RecyclerView>(R.id.rvTaskHistoricalOverlap)
        @Suppress("UNCHECKED_CAST")
        val shown = { (list.adapter as BaseQuickAdapter<TaskAssociationBean, *>).data }
        AppDriver.settle(5) { shown().isNotEmpty() }
        // Exactly one overlapping task is expected, identified by its geo id and number.
        assertEquals(listOf("hc-0002" to "RW0002"), shown().map { it.taskGeoId to it.taskNumber })
        // The list is laid out here so that findViewHolderForAdapterPosition below finds a bound
        // holder for position 0.
        AppDriver.layOutLists(list)
        assertEquals("编号：RW0002", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tvTaskHistoricalOverlapItemNumber).text.toString())
    }
}
