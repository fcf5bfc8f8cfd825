/*
 * Exercises monitoring and messaging end to end against the server at AppDriver.serverUrl. The
 * camera test goes from the map menu to the camera list, opens a camera's details and presses a
 * control button. It then reads the server's recorded uploads to see the command arrive. The
 * message tests post task messages to the server's push endpoint and wait until the app has stored
 * them. They then check the notification, the message list and its source filters, and how opening
 * a message or the clean button turns each stored row's type into HaveRead. The helpers
 * serverEvents and texts read the server state and gather all text shown in a view tree.
 */
package com.zalnero.geoartery

import android.app.NotificationManager
import android.content.Context
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.zalnero.geoartery.greendao.MainDbDao
import com.zalnero.geoartery.greendao.dao.MessageBeanDao
import com.zalnero.geoartery.page.message.MessageActivity
import com.zalnero.geoartery.page.monitor.MonitorActivity
import com.zalnero.geoartery.page.monitor.MonitorDetailsActivity
import com.zalnero.geoartery.page.personal.PersonalCenterActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.URL

/** Jobs of monitoring (camera list, details, control over the WebSocket) and of messages. */
@RunWith(RobolectricTestRunner::class)
class MonitorAndMessagesTest {

    /**
     * Fetches stub/state as JSON and keeps the entries of its uploads array whose kind equals
     * [kind]. The state is re-read on every call, so polling it inside settle sees uploads that
     * arrive later.
     */
    private fun serverEvents(kind: String) = JsonParser.parseString(URL(AppDriver.serverUrl + "stub/state").readText())
        .asJsonObject.getAsJsonArray("uploads").map { it.asJsonObject }.filter { it.get("kind").asString == kind }

    /**
     * Walks the view tree depth first and returns the text of every TextView in order; other leaf
     * views add nothing, so an empty group gives an empty list.
     */
    private fun texts(view: View): List<String> =
        if (view is TextView) listOf(view.text.toString())
        else if (view is android.view.ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) } else emptyList()

    @Test
    fun cameraListOpensDetailsAndControlReachesTheServer() {
        val main = AppDriver.toMain()
        AppDriver.clickMapMenu(main, "MAP_MENU_CAMERA")
        val monitor = AppDriver.next() as MonitorActivity
        val list = monitor.findViewById<RecyclerView>(com.zalnero.business.R.id.rvMonitor)
        // The adapter is filled after the screen opens, so the test waits for exactly the two
        // cameras named in the assert below.
        AppDriver.settle(5) { (list.adapter?.itemCount ?: 0) == 2 }
        // Rows must be laid out before getChildAt can return them.
        AppDriver.layOutLists(list)
        // From each of the first two rows, the name is the first text ending in one of the two
        // suffixes, so the other texts in the row are skipped.
        assertEquals(listOf("东镇路口", "西村水库"), (0..1).map { i -> texts(list.getChildAt(i)).first { it.endsWith("路口") || it.endsWith("水库") } })
        // Child 1 is the second camera, whose name the details page must then show.
        list.getChildAt(1).performClick()
        val details = AppDriver.next() as MonitorDetailsActivity
        AppDriver.settle(3)
        assertEquals("西村水库", details.findViewById<TextView>(com.zalnero.business.R.id.tvMonitorDetailsName).text.toString())
        val up = details.findViewById<View>(com.zalnero.business.R.id.btnMonitorControlUp)
        val t = SystemClock.uptimeMillis()
        // Only ACTION_DOWN is sent, with no ACTION_UP, so the check relies on the press alone
        // sending the command.
        up.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        // The command leaves the app on its own, so the test polls the server's uploads until a
        // camera event appears.
        AppDriver.settle(3) { serverEvents("camera").isNotEmpty() }
        val sent = serverEvents("camera").first().getAsJsonObject("detail").toString()
        // The event detail must name the second camera, cam-2, and the direction UP; the whole
        // detail is the failure message.
        assertTrue(sent, sent.contains("cam-2") && sent.contains("UP"))
    }

    /** Sends a task message to [user] through the server stand-in, as the platform does when it assigns a task. */
    private fun push(user: String, number: String, name: String, source: String) {
        // The JSON body is built by string templating, so the values must not contain quotes or
        // backslashes. user picks the recipient, and TaskDataSource picks the source the message
        // list labels and filters by.
        val con = URL(AppDriver.serverUrl + "stub/push").openConnection() as java.net.HttpURLConnection
        con.requestMethod = "POST"
        con.doOutput = true
        con.outputStream.use { it.write("""{"user":"$user","Type":"NewTask","TaskDataSource":"$source","TaskNumber":"$number","TaskName":"$name","TaskRemark":"请核查"}""".toByteArray()) }
        // Any status other than 200 fails the test at once, before the app is waited on.
        assertEquals(200, con.responseCode)
    }

    @Test
    fun pushedMessageIsStoredNotifiedAndListed() {
        val main = AppDriver.toMain()
        // Two messages from different sources give each filter check below one expected match and
        // one expected non-match.
        push("test", "RW0099", "新下发核查任务", "AI")
        push("test", "RW0098", "巡查线索", "PatrolFind")
        // Storing the message is the app's reaction to the push, so the test waits until the row
        // for RW0099 exists.
        AppDriver.settle(10) { MainDbDao.syncQueryMessage(MessageBeanDao.Properties.TaskNumber.eq("RW0099")).isNotEmpty() }
        // single() also proves the message was stored once, not twice.
        val row = MainDbDao.syncQueryMessage(MessageBeanDao.Properties.TaskNumber.eq("RW0099")).single()
        assertEquals("test", row.userId)
        assertEquals("新下发核查任务", row.taskName)
        val nm = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Robolectric's shadow of the notification manager records posted notifications; the
        // android.title extra must carry the task name.
        assertTrue(shadowOf(nm).allNotifications.any { it.extras.getString("android.title") == "新下发核查任务" })
        AppDriver.click(main, R.id.rl_avatar)
        val personal = AppDriver.next() as PersonalCenterActivity
        AppDriver.click(personal, com.zalnero.business.R.id.flPersonalCenterMessage)
        val messages = AppDriver.next() as MessageActivity
        AppDriver.settle(3)
        val list = messages.findViewById<RecyclerView>(com.zalnero.business.R.id.rvMessageSetting)
        AppDriver.layOutLists(list)
        // Each row shows the task number, the remark after its prefix, and a label for its source;
        // AI and PatrolFind give the two labels checked here.
        assertTrue(texts(list).toString(), texts(list).containsAll(listOf("RW0099", "RW0098", "退回原因: 请核查", "AI预警", "巡查发现")))
        val filters = messages.findViewById<RecyclerView>(com.zalnero.business.R.id.rvMessageFilterDraw)
        val pick = { name: String -> // scrolls the filter bar until the chip [name] is shown, and clicks it
            val chip = (0 until filters.adapter!!.itemCount).firstNotNullOfOrNull { p ->
                filters.scrollToPosition(p)
                // Each step scrolls to position p and lays the bar out again, so chips beyond the
                // first screen become child views. The search ends at the first position whose
                // laid-out children include the chip.
                AppDriver.layOutLists(filters)
                (0 until filters.childCount).map { filters.getChildAt(it) }.firstOrNull { texts(it).contains(name) }
            }
            checkNotNull(chip) { "no filter $name of ${filters.adapter?.itemCount}" }.performClick()
            AppDriver.settle(2)
            AppDriver.layOutLists(list)
        }
        pick("AI预警")
        // With one source filter on, only its message is listed, and RW0001 must not appear
        // either.
        assertTrue(texts(list).toString(), texts(list).contains("RW0099") && !texts(list).contains("RW0098") && !texts(list).contains("RW0001"))
        // A second source switched on as well: the messages of both sources are listed, and only those.
        pick("巡查发现")
        assertTrue(texts(list).toString(), texts(list).containsAll(listOf("RW0099", "RW0098")) && !texts(list).contains("RW0001"))
    }

    @Test
    fun openingAMessageAndTheCleanButtonMarkTheUnreadMessagesRead() {
        val main = AppDriver.toMain()
        push("test", "RW0201", "第一条", "AI")
        push("test", "RW0202", "第二条", "AI")
        // Reads the stored type of the message with task number n, or null while it is not stored;
        // singleOrNull also gives null if the number is stored twice.
        val type = { n: String -> MainDbDao.syncQueryMessage(MessageBeanDao.Properties.TaskNumber.eq(n)).singleOrNull()?.type }
        AppDriver.settle(10) { type("RW0201") != null && type("RW0202") != null }
        // Both messages start as NewTask, the unread state that the later steps change.
        assertEquals(listOf("NewTask", "NewTask"), listOf(type("RW0201"), type("RW0202")))
        AppDriver.click(main, R.id.rl_avatar)
        AppDriver.click(AppDriver.next() as PersonalCenterActivity, com.zalnero.business.R.id.flPersonalCenterMessage)
        val messages = AppDriver.next() as MessageActivity
        AppDriver.settle(3)
        val list = messages.findViewById<RecyclerView>(com.zalnero.business.R.id.rvMessageSetting)
        AppDriver.layOutLists(list)
        (0 until list.childCount).map { list.getChildAt(it) }.first { texts(it).contains("RW0201") }.performClick()
        AppDriver.settle(2)
        // Opening one message marks only that row HaveRead; the other stays NewTask.
        assertEquals(listOf("HaveRead", "NewTask"), listOf(type("RW0201"), type("RW0202")))
        AppDriver.click(messages, com.zalnero.business.R.id.ivBaseMessageClean)
        AppDriver.confirm() // not the licence dialog, which a screen may show again on top
        AppDriver.settle(2)
        // After confirmation, the clean button marks the remaining unread message read as well.
        assertEquals(listOf("HaveRead", "HaveRead"), listOf(type("RW0201"), type("RW0202")))
        AppDriver.layOutLists(list)
        // Marking messages read does not remove them: both rows are still listed.
        assertTrue(texts(list).containsAll(listOf("RW0201", "RW0202")))
    }
}
