package com.zalnero.geoartery

import android.app.Dialog
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.zalnero.geoartery.bean.task.MyTaskBean
import com.zalnero.geoartery.bean.task.TaskCenterBean
import com.zalnero.geoartery.helper.FcsHandleHelper
import com.zalnero.geoartery.manager.UserManager
import com.zalnero.geoartery.page.task.TaskActivity
import com.zalnero.geoartery.page.task.mytask.MyTaskItemAdapterV2
import com.zalnero.geoartery.page.task.mytask.MyTaskItemFragmentV2
import com.zalnero.geoartery.page.task.taskreceived.TaskReceiveAdapter
import com.zalnero.geoartery.view.CustomProgressDialog
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Jobs of issue 13: my tasks by state, syncing, returning tasks. */
@RunWith(RobolectricTestRunner::class)
class MyTasksTest {

    /** Receiving and returning change the server's task state; each test starts from the seed data. */
    @Before
    fun freshServer() = AppDriver.freshServer()

    @After
    fun leave() = AppDriver.closeAll()

    /** Home tile "巡查" -> the task page of 示例巡查项目; receives all its tasks there and opens the "mine" tab. */
    private fun receiveAllAndOpenMine(): TaskActivity {
        val task = AppDriver.toTaskPage()
        val receive = task.taskReceiveFragment!!.view!!.findViewById<RecyclerView>(R.id.recyclerviewTaskReceive)
        AppDriver.settle(5) { (receive.adapter as TaskReceiveAdapter).data.isNotEmpty() }
        AppDriver.click(task, R.id.cbAll)
        AppDriver.click(task, R.id.tvReceive)
        confirm()
        AppDriver.settle(5) { (receive.adapter as TaskReceiveAdapter).data.isEmpty() }
        AppDriver.click(task, R.id.tvTabLocalTask)
        AppDriver.settle(3)
        return task
    }

    /** Presses the positive button of the dialog shown last, other than the licence dialog, and lets the app act. */
    private fun confirm() {
        AppDriver.confirm()
        AppDriver.settle(3)
    }

    /** The tab of my tasks in state [tab] (0 = 未核查 ...), with its rows. */
    private fun mine(task: TaskActivity, tab: Int = 0): Pair<MyTaskItemFragmentV2, List<MyTaskBean>> {
        val item = task.taskLocalFragment!!.childFragmentManager.fragments.filterIsInstance<MyTaskItemFragmentV2>()[tab]
        return item to (item.view!!.findViewById<RecyclerView>(R.id.recycler).adapter as MyTaskItemAdapterV2).data
    }

    private fun numbers(rows: List<MyTaskBean>) = rows.map { it.featureModel.attributes["rwbh"].toString() }.sorted()

    /** The task numbers the server holds as received by the logged-in user in [projId]. */
    private fun serverReceived(projId: String): List<String> {
        val body = RequestBody.create(MediaType.parse("application/json"), "{\"projId\":\"$projId\",\"pageIndex\":1,\"pageSize\":50}")
        val request = Request.Builder().url(AppDriver.serverUrl + "api/xtjg/App/appGetSelfReceivedTaskList")
            .header("Token", UserManager.getUserToken()).post(body).build()
        val json = JsonParser.parseString(OkHttpClient().newCall(request).execute().body()!!.string()).asJsonObject
        return json.getAsJsonObject("result").getAsJsonArray("result").map { it.asJsonObject["rwbh"].asString }.sorted()
    }

    @Test
    fun receivedTasksAreListedUnderNotCheckedInMyTasks() {
        val task = receiveAllAndOpenMine()
        AppDriver.settle(5) { mine(task).second.isNotEmpty() }
        assertEquals(listOf("XC0001", "XC0002"), numbers(mine(task).second))
        assertTrue(mine(task, 3).second.isEmpty())
    }

    @Test
    fun returningAllTasksGivesThemBackToTheServerAndToTheNotReceivedList() {
        val task = receiveAllAndOpenMine()
        AppDriver.settle(5) { mine(task).second.size == 2 }
        assertEquals(listOf("XC0001", "XC0002"), serverReceived("proj_xc"))
        val item = mine(task).first
        item.view!!.findViewById<View>(R.id.llSelectAll).performClick()
        item.view!!.findViewById<View>(R.id.tvReturn).performClick()
        AppDriver.settle(1)
        confirm()
        AppDriver.settle(10) { mine(task).second.isEmpty() }
        assertEquals(emptyList<String>(), numbers(mine(task).second))
        assertEquals(emptyList<String>(), serverReceived("proj_xc"))
        val receive = task.taskReceiveFragment!!.view!!.findViewById<RecyclerView>(R.id.recyclerviewTaskReceive)
        assertEquals(listOf("XC0001", "XC0002"), (receive.adapter as TaskReceiveAdapter).data.map { it["rwbh"].toString() }.sorted())
    }

    /** Receives [ids] of [projId] for the user straight on the server (as on another device); only a sync brings them here. */
    private fun receiveOnServer(projId: String, ids: List<String>) {
        val body = RequestBody.create(MediaType.parse("application/json"), "{\"projId\":\"$projId\",\"ids\":${ids.map { "\"$it\"" }}}")
        OkHttpClient().newCall(Request.Builder().url(AppDriver.serverUrl + "api/xtjg/App/appReceiveTask")
            .header("Token", UserManager.getUserToken()).post(body).build()).execute().close()
    }

    /** Task centre (project title) -> "同步" on the row of project [name] -> confirms the prompt. */
    private fun sync(task: TaskActivity, name: String) {
        AppDriver.click(task, R.id.tvTaskProjectTitle)
        AppDriver.settle(3)
        val dialog: Dialog = ShadowDialog.getShownDialogs().last { it.isShowing && it.findViewById<View>(R.id.rvDialogTaskCenter) != null }
        val centre = AppDriver.layOutLists(dialog.window!!.decorView).first { it.id == R.id.rvDialogTaskCenter }
        @Suppress("UNCHECKED_CAST")
        val projects = (centre.adapter as com.chad.library.adapter.base.BaseQuickAdapter<TaskCenterBean, *>).data
        centre.findViewHolderForAdapterPosition(projects.indexOfFirst { it.layerName == name })!!
            .itemView.findViewById<View>(R.id.tvDialogItemTaskCenterSync).performClick()
        AppDriver.settle(1)
        confirm()
    }

    @Test
    fun syncingAProjectFetchesTheTasksReceivedForTheUserOnTheServer() {
        val task = AppDriver.toTaskPage()
        AppDriver.settle(3)
        receiveOnServer("proj_xc", listOf("xc-0002"))
        sync(task, "示例巡查项目")
        AppDriver.settle(10) { FcsHandleHelper.getFeature("xc-0002", "示例巡查项目") != null }
        AppDriver.click(task, R.id.tvTabLocalTask)
        AppDriver.settle(5) { mine(task).second.isNotEmpty() }
        assertEquals(listOf("XC0002"), numbers(mine(task).second))
    }

    /**
     * 50 received tasks of 示例核查项目 (which the other cases leave alone) fill exactly one page of the sync (pages of
     * 50): the empty second page must end it, closing its progress dialog and reporting success.
     */
    @Test
    fun syncingExactlyOnePageOfReceivedTasksFinishesAndClosesItsProgress() = AppDriver.withOwnServer({ seed ->
        val tasks = seed.getAsJsonArray("tasks")
        val hc2 = tasks.map { it.asJsonObject }.first { it["id"].asString == "hc-0002" }
        (6..50).forEach { n -> tasks.add(hc2.deepCopy().apply { addProperty("id", "hc-%04d".format(n)); addProperty("rwbh", "RW%04d".format(n)) }) }
    }) {
        val task = AppDriver.toTaskPage()
        AppDriver.settle(3)
        receiveOnServer("proj_hc", (1..50).map { "hc-%04d".format(it) })
        sync(task, "示例核查项目")
        AppDriver.settle(30) { ShadowToast.getTextOfLatestToast() == "任务同步完成！" }
        assertEquals("任务同步完成！", ShadowToast.getTextOfLatestToast())
        assertTrue(ShadowDialog.getShownDialogs().none { it is CustomProgressDialog && it.isShowing })
        assertTrue((1..50).all { FcsHandleHelper.getFeature("hc-%04d".format(it), "示例核查项目") != null })
    }
}
