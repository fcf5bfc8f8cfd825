/*
 * A Robolectric test receives every task, opens XC0001 from the unchecked tab of my tasks on the
 * map and saves it, then reports it from the checked tab. It checks that the answer names XC0001
 * with its missing photos and reports no task fit to upload. Helpers find a showing dialog by the
 * start of its message and take a my-tasks tab by its index: 0 is the unchecked tab and 1 the
 * checked tab.
 */
package com.zalnero.geoartery

import android.app.Dialog
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalnero.geoartery.bean.task.MyTaskBean
import com.zalnero.geoartery.page.task.TaskActivity
import com.zalnero.geoartery.page.task.mytask.MyTaskItemAdapterV2
import com.zalnero.geoartery.page.task.mytask.MyTaskItemFragmentV2
import com.zalnero.geoartery.page.task.taskhandle.TaskHandleFragment
import com.zalnero.geoartery.page.task.taskreceived.TaskReceiveAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * Jobs of issue 13, report part: reporting checked tasks from my tasks. The upload itself cannot run under the tests:
 * the result zip's password IMMS().a() is hidden (null), and TaskReportHelper.handleUpDataToFile takes it as a
 * non-null String (see the report).
 */
@RunWith(RobolectricTestRunner::class)
class ReportTest {

    /**
     * The text of the dialog's standard message view, or null when it has none.
     */
    private fun message(d: Dialog) = d.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /** The showing dialog whose message starts with [text]. */
    private fun dialog(text: String): Dialog? = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && message(it)?.startsWith(text) == true }

    /** Home tile "巡查" -> the task page of 示例巡查项目. */
    private fun taskPage(main: android.app.Activity): TaskActivity {
        // The home tile rl_rcxc opens the task page.
        AppDriver.click(main, R.id.rl_rcxc)
        return AppDriver.next(10) as TaskActivity
    }

    /**
     * The tab is the index among the MyTaskItemFragmentV2 children, in the fragment manager's
     * order.
     */
    private fun mine(task: TaskActivity, tab: Int) =
        task.taskLocalFragment!!.childFragmentManager.fragments.filterIsInstance<MyTaskItemFragmentV2>()[tab]

    private fun rows(item: MyTaskItemFragmentV2): List<MyTaskBean> =
        (item.requireView().findViewById<RecyclerView>(R.id.recycler).adapter as MyTaskItemAdapterV2).data

    /**
     * A row's task number is the rwbh attribute of its feature.
     */
    private fun numbers(item: MyTaskItemFragmentV2) = rows(item).map { it.featureModel.attributes["rwbh"].toString() }

    private fun clickRow(item: MyTaskItemFragmentV2, position: Int, id: Int) {
        val rv = item.requireView().findViewById<RecyclerView>(R.id.recycler)
        // measure(0, 0) is UNSPECIFIED in both directions; the layout at 1000×3000 then binds
        // holders for the rows.
        rv.measure(0, 0); rv.layout(0, 0, 1000, 3000)
        rv.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(id).performClick()
        AppDriver.settle(2)
    }

    @Test
    fun reportingACheckedTaskWithoutPhotosNamesItAndTheMissingPhotos() {
        val main = AppDriver.toMain()
        var task = taskPage(main)
        val receive = task.taskReceiveFragment!!.requireView().findViewById<RecyclerView>(R.id.recyclerviewTaskReceive)
        AppDriver.settle(5) { (receive.adapter as TaskReceiveAdapter).data.isNotEmpty() }
        AppDriver.click(task, R.id.cbAll)
        AppDriver.click(task, R.id.tvReceive)
        // Confirms the receive dialog with its positive button, passing over any dialog whose
        // message starts with 本设备未获得授权.
        ShadowDialog.getShownDialogs().last { it.isShowing && it.findViewById<View>(android.R.id.button1) != null &&
            message(it)?.startsWith("本设备未获得授权") != true }.findViewById<View>(android.R.id.button1).performClick()
        AppDriver.settle(5) { (receive.adapter as TaskReceiveAdapter).data.isEmpty() }
        AppDriver.click(task, R.id.tvTabLocalTask)
        val unchecked = mine(task, 0)
        // Both received tasks are unchecked at first.
        AppDriver.settle(5) { rows(unchecked).size == 2 }
        // XC0001 has no photos: open it on the map and save it, which makes it checked
        clickRow(unchecked, numbers(unchecked).indexOf("XC0001"), R.id.taskEdit)
        // Looks in the main screen's fragments and their children for a TaskHandleFragment that
        // has a view.
        val handle = { main.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
            .filterIsInstance<TaskHandleFragment>().firstOrNull { it.view != null } }
        AppDriver.settle(10) { handle() != null }
        AppDriver.settle(2)
        // Saving the task marks it as checked.
        handle()!!.requireView().findViewById<View>(R.id.tvSave).performClick()
        AppDriver.settle(2)
        // Opens the task page again from the main screen to read the tabs afresh.
        task = taskPage(main)
        AppDriver.click(task, R.id.tvTabLocalTask)
        val checked = mine(task, 1)
        AppDriver.settle(5) { rows(checked).isNotEmpty() }
        assertEquals(listOf("XC0001"), numbers(checked))
        // Ticks the only checked task before the report.
        clickRow(checked, 0, R.id.flTaskCheck)
        checked.requireView().findViewById<View>(R.id.tvReport).performClick()
        AppDriver.settle(1)
        // Takes the positive choice of the first question.
        dialog("请选择上报任务或者导出任务")!!.findViewById<View>(android.R.id.button1).performClick()
        AppDriver.settle(5) { dialog("下列任务编号") != null }
        val text = message(dialog("下列任务编号")!!)!!
        // The answer names XC0001 with its shortfall of long-shot photos.
        assertTrue(text, text.contains("XC0001（远景照最小拍摄数量不能少于1"))
        // It must end by saying that no task meets the conditions for reporting.
        assertTrue(text, text.endsWith("暂无满足上报条件的任务"))
    }
}
