package com.zalnero.geoartery

import android.app.Dialog
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalnero.geoartery.bean.task.TaskCenterBean
import com.zalnero.geoartery.page.task.TaskActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Jobs of issue 12: choosing a project and its task counts, the not-received task list, receiving tasks. */
@RunWith(RobolectricTestRunner::class)
class ReceiveTasksTest {

    /** Receiving changes the server's task state; each test starts from the seed data. */
    @Before
    fun freshServer() = AppDriver.freshServer()

    /** Main screen -> home tile "巡查" -> the task page of 示例巡查项目 -> its not-received tab, the list loaded. */
    private fun openTaskPage(): TaskActivity {
        val main = AppDriver.toMain()
        AppDriver.click(main, R.id.rl_rcxc)
        val task = AppDriver.next(10) as TaskActivity
        AppDriver.click(task, R.id.tvTabServerReceive)
        AppDriver.settle(8) { numbers(task).isNotEmpty() }
        return task
    }

    private fun list(task: TaskActivity): RecyclerView =
        task.taskReceiveFragment!!.requireView().findViewById(R.id.recyclerviewTaskReceive)

    @Suppress("UNCHECKED_CAST")
    private fun rows(task: TaskActivity) = (list(task).adapter as com.chad.library.adapter.base.BaseQuickAdapter<MutableMap<String, Any>, *>).data

    private fun numbers(task: TaskActivity) = rows(task).map { it["rwbh"].toString() }.sorted()

    private fun tab(task: TaskActivity) = task.findViewById<TextView>(R.id.tvTabServerReceive).text.toString()

    /** Lays out [root] when it was not yet, so its rows exist as views. */
    private fun layOut(root: View) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
    }

    private fun clickRow(recycler: RecyclerView, position: Int, id: Int) {
        if (recycler.findViewHolderForAdapterPosition(position) == null) layOut(recycler.rootView)
        recycler.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(id).performClick()
        AppDriver.settle(1)
    }

    /** Presses the positive button of the confirmation shown last. */
    private fun confirm() {
        ShadowDialog.getShownDialogs().last { it.isShowing && it.findViewById<View>(android.R.id.button1) != null }
            .findViewById<View>(android.R.id.button1).performClick()
    }

    @Test
    fun taskCentreShowsProjectCountsAndChoosingAProjectListsItsTasks() {
        val task = openTaskPage()
        AppDriver.click(task, R.id.tvTaskProjectTitle)
        AppDriver.settle(3)
        val dialog: Dialog = ShadowDialog.getShownDialogs().last { it.isShowing && it.findViewById<View>(R.id.rvDialogTaskCenter) != null }
        val centre = dialog.findViewById<RecyclerView>(R.id.rvDialogTaskCenter)
        @Suppress("UNCHECKED_CAST")
        val projects = (centre.adapter as com.chad.library.adapter.base.BaseQuickAdapter<TaskCenterBean, *>).data
        assertEquals(mapOf("示例核查项目" to "5", "示例巡查项目" to "2"), projects.filter { it.layerName.startsWith("示例") }.associate { it.layerName to it.noReceivedNumber })
        clickRow(centre, projects.indexOfFirst { it.layerName == "示例核查项目" }, R.id.clDialogItemTaskCenter)
        AppDriver.settle(8) { numbers(task).size == 5 }
        assertEquals(listOf("RW0001", "RW0002", "RW0003", "RW0004", "RW0005"), numbers(task))
        assertEquals("待领取任务(5)", tab(task))
    }

    @Test
    fun notReceivedListComesFromTheServerAndTheSearchFiltersIt() {
        val task = openTaskPage()
        assertEquals(listOf("XC0001", "XC0002"), numbers(task))
        assertEquals("待领取任务(2)", tab(task))
        val search = task.findViewById<EditText>(R.id.etSearchX)
        search.setText("XC0002")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        AppDriver.settle(5) { numbers(task).size == 1 }
        assertEquals(listOf("XC0002"), numbers(task))
    }

    @Test
    fun receivingOneTaskTakesItOffTheList() {
        val task = openTaskPage()
        clickRow(list(task), rows(task).indexOfFirst { it["rwbh"] == "XC0002" }, R.id.flTaskCheck)
        AppDriver.settle(2)
        AppDriver.click(task, R.id.tvReceive)
        confirm()
        AppDriver.settle(10) { numbers(task) == listOf("XC0001") }
        assertEquals(listOf("XC0001"), numbers(task))
        assertEquals("待领取任务(1)", tab(task))
    }

    @Test
    fun receivingAllEmptiesTheList() {
        val task = openTaskPage()
        AppDriver.click(task, R.id.cbAll)
        AppDriver.click(task, R.id.tvReceive)
        confirm()
        AppDriver.settle(15) { numbers(task).isEmpty() }
        assertEquals(emptyList<String>(), numbers(task))
        assertEquals("待领取任务(0)", tab(task))
    }
}
