/*
 * Robolectric tests of the task page's not-received tab: the server list, the task centre dialog
 * that switches the project, the search, region, time and multiple-choice filters, receiving one,
 * several or all tasks, receiving from the map and project selection taking a layer off the map
 * and back. Each test starts from a fresh server. Rows are the maps held by the receive list's
 * BaseQuickAdapter, compared through their sorted rwbh numbers. clickRow and layOut force a layout
 * so that a row's view holder exists before a view inside it is clicked. Dialogs are found through
 * ShadowDialog by their type or by a view they hold.
 */
package com.zalnero.geoartery

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalnero.android.core.core.MapPos
import com.zalnero.android.core.layers.VectorLayer
import com.zalnero.android.core.ui.ClickType
import com.zalnero.android.core.ui.MapView
import com.zalnero.base.dialog.citydialog.LinkageDialog
import com.zalnero.base.util.SPUtils
import com.zalnero.geoartery.bean.task.TaskCenterBean
import com.zalnero.geoartery.helper.FcsHandleHelper
import com.zalnero.geoartery.manager.SpUtilsManager
import com.zalnero.geoartery.page.task.TaskActivity
import com.zalnero.geoartery.page.task.projectselect.ProjectSelectActivity
import com.zalnero.geoartery.page.task.projectselect.ProjectSelectAdapter
import com.zalnero.geoartery.page.task.taskdialog.taskmoreselect.TaskMoreSelectAdapter
import com.zalnero.geoartery.page.task.taskdialog.taskmoreselect.TaskMoreSelectDialog
import com.zalnero.geoartery.page.task.taskdialog.taskreceivedfilterdialog.TaskReceiveFilterDialogX
import com.zalnero.geoartery.page.task.taskdialog.taskreceivedfiltertimedialog.TaskReceivedFilterTimeDialog
import com.zalnero.map.MapApplication
import com.zalnero.map.tool.MapTools
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * Jobs of issue 12: choosing a project (project selection, task centre counts), the not-received task list (search,
 * region, time and multiple-choice filters, the tasks on the map), receiving one task, several and all.
 */
@RunWith(RobolectricTestRunner::class)
class ReceiveTasksTest {

    /** Receiving changes the server's task state; each test starts from the seed data. */
    @Before
    fun freshServer() = AppDriver.freshServer()

    @After
    fun leave() = AppDriver.closeAll()

    /** Main screen -> home tile "巡查" -> the task page of 示例巡查项目 -> its not-received tab, the list loaded. */
    private fun openTaskPage(): TaskActivity {
        // Opens the not-received tab and waits until the list has rows.
        val task = AppDriver.toTaskPage()
        AppDriver.click(task, R.id.tvTabServerReceive)
        AppDriver.settle(8) { numbers(task).isNotEmpty() }
        return task
    }

    /**
     * The list lives in the page's receive fragment; the !! fails if that fragment was not
     * created.
     */
    private fun list(task: TaskActivity): RecyclerView =
        task.taskReceiveFragment!!.requireView().findViewById(R.id.recyclerviewTaskReceive)

    /**
     * The cast is not checked at run time, so a wrong element type only shows when a row is read.
     */
    @Suppress("UNCHECKED_CAST")
    private fun rows(task: TaskActivity) = (list(task).adapter as com.chad.library.adapter.base.BaseQuickAdapter<MutableMap<String, Any>, *>).data

    /**
     * Sorted so that the asserts do not depend on the server's order; a row without rwbh gives
     * "null".
     */
    private fun numbers(task: TaskActivity) = rows(task).map { it["rwbh"].toString() }.sorted()

    /**
     * The tab text carries the count, e.g. 待领取任务(2) for two rows.
     */
    private fun tab(task: TaskActivity) = task.findViewById<TextView>(R.id.tvTabServerReceive).text.toString()

    /** Lays out [root] when it was not yet, so its rows exist as views. */
    private fun layOut(root: View) {
        // Measures exactly 1080×1920 and lays out, so the RecyclerView binds holders for the rows
        // that fit.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
    }

    /**
     * If the row at position has no holder yet, scrolls to it and lays the tree out again. A
     * position of -1 (indexOfFirst found nothing) leaves no holder, and the !! fails.
     */
    private fun clickRow(recycler: RecyclerView, position: Int, id: Int) {
        if (recycler.findViewHolderForAdapterPosition(position) == null) {
            recycler.scrollToPosition(position)
            layOut(recycler.rootView)
        }
        recycler.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(id).performClick()
        AppDriver.settle(1)
    }

    /** The list row holding [v]. */
    private fun row(v: View): View = if (v.parent is RecyclerView) v else row(v.parent as View)

    /**
     * The view and all its descendants, in pre-order.
     */
    private fun views(v: View): List<View> = listOf(v) + if (v is android.view.ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    @Test
    fun taskCentreShowsProjectCountsAndChoosingAProjectListsItsTasks() {
        val task = openTaskPage()
        val (centre, projects) = taskCentre(task)
        // Only the example projects are compared, so other projects on the server do not matter;
        // noReceivedNumber is compared as text.
        assertEquals(mapOf("示例核查项目" to "5", "示例巡查项目" to "2"), projects.filter { it.layerName.startsWith("示例") }.associate { it.layerName to it.noReceivedNumber })
        clickRow(centre, projects.indexOfFirst { it.layerName == "示例核查项目" }, R.id.clDialogItemTaskCenter)
        // Choosing 示例核查项目 must reload the list with its five tasks.
        AppDriver.settle(8) { numbers(task).size == 5 }
        assertEquals(listOf("RW0001", "RW0002", "RW0003", "RW0004", "RW0005"), numbers(task))
        assertEquals("待领取任务(5)", tab(task))
    }

    @Test
    fun notReceivedListComesFromTheServerAndTheSearchFiltersIt() {
        val task = openTaskPage()
        assertEquals(listOf("XC0001", "XC0002"), numbers(task))
        assertEquals("待领取任务(2)", tab(task))
        // A task with a photo shows it as its row's thumbnail (from the server); a task without asks for none.
        assertEquals("", rows(task).first { it["rwbh"] == "XC0001" }["zpfjId"])
        // Glide sizes the row's image view on its first draw: lay the list out and let that draw come.
        layOut(list(task).rootView)
        // The thumbnail view of the XC0002 row, which exists after the layout above.
        val thumb = list(task).findViewHolderForAdapterPosition(rows(task).indexOfFirst { it["rwbh"] == "XC0002" })!!.itemView.findViewById<ImageView>(R.id.imageLeft)
        thumb.viewTreeObserver.dispatchOnPreDraw()
        AppDriver.settle(5) { thumb.drawable is BitmapDrawable }
        assertTrue("${thumb.drawable}", thumb.drawable is BitmapDrawable)
        val search = task.findViewById<EditText>(R.id.etSearchX)
        search.setText("XC0002")
        // Fires the keyboard's search action, as pressing search would.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        AppDriver.settle(5) { numbers(task).size == 1 }
        assertEquals(listOf("XC0002"), numbers(task))
    }

    @Test
    fun receivingOneTaskTakesItOffTheList() {
        val task = openTaskPage()
        // Ticks XC0002's check box.
        clickRow(list(task), rows(task).indexOfFirst { it["rwbh"] == "XC0002" }, R.id.flTaskCheck)
        AppDriver.settle(2)
        // Receive asks for confirmation first.
        AppDriver.click(task, R.id.tvReceive)
        AppDriver.confirm()
        AppDriver.settle(10) { numbers(task) == listOf("XC0001") }
        assertEquals(listOf("XC0001"), numbers(task))
        assertEquals("待领取任务(1)", tab(task))
    }

    @Test
    fun receivingAllEmptiesTheList() {
        val task = openTaskPage()
        // Select all ticks every row, so receiving empties the list.
        AppDriver.click(task, R.id.cbAll)
        AppDriver.click(task, R.id.tvReceive)
        AppDriver.confirm()
        AppDriver.settle(15) { numbers(task).isEmpty() }
        assertEquals(emptyList<String>(), numbers(task))
        assertEquals("待领取任务(0)", tab(task))
    }

    /** Opens the task centre from the project title; returns its list and the projects it lists. */
    @Suppress("UNCHECKED_CAST")
    private fun taskCentre(task: TaskActivity): Pair<RecyclerView, List<TaskCenterBean>> {
        AppDriver.click(task, R.id.tvTaskProjectTitle)
        AppDriver.settle(3)
        // The task centre is the showing dialog that holds rvDialogTaskCenter; last() throws if
        // there is none.
        val dialog: Dialog = ShadowDialog.getShownDialogs().last { it.isShowing && it.findViewById<View>(R.id.rvDialogTaskCenter) != null }
        val centre = dialog.findViewById<RecyclerView>(R.id.rvDialogTaskCenter)
        return centre to (centre.adapter as com.chad.library.adapter.base.BaseQuickAdapter<TaskCenterBean, *>).data
    }

    /** Chooses [name] in the task centre; its not-received list is loaded. */
    private fun openProject(task: TaskActivity, name: String, count: Int) {
        val (centre, projects) = taskCentre(task)
        clickRow(centre, projects.indexOfFirst { it.layerName == name }, R.id.clDialogItemTaskCenter)
        // count is the number of rows the chosen project must list.
        AppDriver.settle(8) { numbers(task).size == count }
    }

    /** The rows of the filter dialog; clicks the content of the condition named [alias]. */
    private fun openCondition(task: TaskActivity, alias: String) {
        AppDriver.click(task, R.id.searchFilter)
        val filter = ShadowDialog.getShownDialogs().last { it is TaskReceiveFilterDialogX }
        // The filter's rows are the first list that AppDriver lays out in the dialog; first()
        // throws if no row is named alias.
        val rows = AppDriver.layOutLists(filter.window!!.decorView).first()
        (0 until rows.childCount).map { rows.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tvItemDialogTaskReceivedFilterName).text == alias }
            .findViewById<View>(R.id.tvItemDialogTaskReceivedFilterContent).performClick()
        AppDriver.settle(1)
    }

    private fun confirmFilter() {
        // Applies the conditions chosen in the filter dialog.
        ShadowDialog.getShownDialogs().last { it is TaskReceiveFilterDialogX }.findViewById<View>(R.id.tvDialogTaskReceivedFilterSure).performClick()
    }

    /** Opens the date picker behind [field] and sets [year]-[month]-[day] (month from 1). */
    private fun pickDate(field: View, year: Int, month: Int, day: Int) {
        field.performClick()
        AppDriver.settle(1)
        val picker = ShadowDialog.getShownDialogs().last { it is DatePickerDialog && it.isShowing } as DatePickerDialog
        // DatePicker months count from 0, so month 2 is passed as 1, which is February.
        picker.updateDate(year, month - 1, day)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppDriver.settle(1)
    }

    @Test
    fun receivingSeveralTakesTheRelatedTaskOfTheOtherProjectToo() {
        val task = openTaskPage()
        openProject(task, "示例核查项目", 5)
        // Ticks RW0001 and RW0004; the other three must stay.
        listOf("RW0001", "RW0004").forEach { n -> clickRow(list(task), rows(task).indexOfFirst { it["rwbh"] == n }, R.id.flTaskCheck) }
        AppDriver.click(task, R.id.tvReceive)
        AppDriver.confirm()
        AppDriver.settle(10) { numbers(task).size == 3 }
        assertEquals(listOf("RW0002", "RW0003", "RW0005"), numbers(task))
        // RW0004 shares its relation number with XC0001 of 示例巡查项目: that one is received and saved too.
        assertEquals("XC0001", FcsHandleHelper.getFeature("xc-0001", "示例巡查项目")?.attributes?.get("rwbh"))
        // The received task is saved locally under its feature id in its project.
        assertEquals("RW0004", FcsHandleHelper.getFeature("hc-0004", "示例核查项目")?.attributes?.get("rwbh"))
    }

    @Test
    fun theRegionFilterListsTheTasksOfTheChosenTown() {
        // The main screen fetches the region tree when the account differs from the last one recorded. A new process
        // reads that record from the preferences (fresh here); Robolectric keeps the static copy of the test before.
        SpUtilsManager.loginUserRecordData = SPUtils.getInstance().getString("LOGIN_USER_RECORD")
        // Opens the task page only after the record is set, because the main screen reads it on
        // start.
        val task = openTaskPage()
        AppDriver.click(task, R.id.llViewSearchXAddress)
        val dialog = ShadowDialog.getShownDialogs().last { it is LinkageDialog && it.isShowing }
        // A function, not a list: the rows change after each click, so the texts are collected
        // anew each time.
        val texts = { views(dialog.window!!.decorView).filterIsInstance<TextView>() }
        // Lays the lists out before each search, because a level's rows only exist as views after
        // layout.
        AppDriver.layOutLists(dialog.window!!.decorView)
        row(texts().first { it.text == "示例区" }).performClick()
        AppDriver.layOutLists(dialog.window!!.decorView)
        // Choosing the town 东镇 under 示例区 narrows the list to its one task.
        row(texts().first { it.text == "东镇" }).performClick()
        texts().first { it.text == "确定" }.performClick()
        AppDriver.settle(5) { numbers(task) == listOf("XC0002") }
        assertEquals(listOf("XC0002"), numbers(task))
        // The address bar shows the chosen town.
        assertEquals("东镇", task.findViewById<TextView>(R.id.tvViewSearchXAddressName).text.toString())
    }

    @Test
    fun theTimeFilterListsTheTasksIssuedInTheChosenDays() {
        val task = openTaskPage()
        openCondition(task, "下发时间")
        // The time dialog is a fragment, so it is found in the page's fragment manager and not
        // among the shown dialogs.
        val time = task.supportFragmentManager.fragments.filterIsInstance<TaskReceivedFilterTimeDialog>().last()
        // The range is February 2026, from the 1st to the 28th.
        pickDate(time.binding.llStartTime, 2026, 2, 1)
        pickDate(time.binding.llEndTime, 2026, 2, 28)
        // The time dialog's submit only sets the condition; the filter dialog's confirm applies
        // it.
        time.binding.tvSubmit.performClick()
        confirmFilter()
        AppDriver.settle(5) { numbers(task) == listOf("XC0002") }
        assertEquals(listOf("XC0002"), numbers(task))
    }

    @Test
    fun aChoiceOfSeveralLandTypesListsTheTasksOfAnyOfThem() {
        val task = openTaskPage()
        openProject(task, "示例核查项目", 5)
        // The land type condition opens a multiple-choice dialog.
        openCondition(task, "地类")
        val choice = ShadowDialog.getShownDialogs().last { it is TaskMoreSelectDialog } as TaskMoreSelectDialog
        // Its choices are the first laid-out list in the dialog; the loop below taps the rows for
        // 耕地 and 建设用地.
        val items = AppDriver.layOutLists(choice.window!!.decorView).first()
        (items.adapter as TaskMoreSelectAdapter).data.forEachIndexed { i, item ->
            if (item.selectName in setOf("耕地", "建设用地")) items.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<View>(R.id.llItem).performClick()
        }
        // Closes the choice, then applies the filter.
        choice.binding.tvSure.performClick()
        confirmFilter()
        // Tasks of either land type are kept.
        AppDriver.settle(5) { numbers(task).size == 3 }
        assertEquals(listOf("RW0001", "RW0004", "RW0005"), numbers(task))
    }

    @Test
    fun tappingATaskOnTheMapOffersToReceiveIt() {
        val task = openTaskPage()
        // Breadth-first, level by level, through the map container; the sequence stops at the
        // first level with no children (ifEmpty gives null).
        val map = generateSequence(listOf<View>(task.findViewById(R.id.mapviewContainer))) { level ->
            level.flatMap { v -> if (v is android.view.ViewGroup) (0 until v.childCount).map { v.getChildAt(it) } else emptyList() }.ifEmpty { null }
        }.flatten().filterIsInstance<MapView>().first()
        // The list's tasks are drawn on the page's map, each element carrying its task id.
        val drawn = {
            map.layers.all().filterIsInstance<VectorLayer>().flatMap { l -> l.dataSource.all.let { a -> (0 until a.size().toInt()).map { a.get(it) } } }
                .filter { it.getMetaDataElement("LIST_MODE").long == 1L }
        }
        // Two elements with LIST_MODE 1: the two tasks of the list.
        AppDriver.settle(5) { drawn().size == 2 }
        assertEquals(listOf("xc-0001", "xc-0002"), drawn().map { it.getMetaDataElement("GEO_ID").string }.sorted())
        // The centroid of XC0002's geometry, computed through JTS.
        val centre = drawn().first { it.getMetaDataElement("GEO_ID").string == "xc-0002" }.geometry.toJts().centroid
        map.setFocusPos(MapPos(centre.x, centre.y), 0f)
        val at = map.mapToScreen(MapPos(centre.x, centre.y))
        // Projects the centroid to screen coordinates and sends a single click there.
        map.dispatchClick(ClickType.CLICK_TYPE_SINGLE, at.x, at.y)
        AppDriver.settle(1)
        // Accepts the offer to receive the tapped task.
        AppDriver.confirm()
        AppDriver.settle(10) { numbers(task) == listOf("XC0001") }
        assertEquals(listOf("XC0001"), numbers(task))
    }

    @Test
    fun tappingAProjectInProjectSelectionTakesItsTaskLayerOffTheMapAndBack() {
        val main = AppDriver.toMain()
        // Opens project selection from the map menu entry MAP_MENU_PROJECT.
        AppDriver.clickMapMenu(main, "MAP_MENU_PROJECT")
        val select = AppDriver.next(10) as ProjectSelectActivity
        AppDriver.settle(2)
        // The first laid-out list whose adapter holds projects.
        val list = AppDriver.layOutLists(select.window.decorView).first { (it.adapter as ProjectSelectAdapter).data.isNotEmpty() }
        val projects = (list.adapter as ProjectSelectAdapter).data
        val at = projects.indexOfFirst { it.fcsName == "示例巡查项目" }
        val onMap = { MapTools.getLayer(MapApplication.mapView!!, "示例巡查项目") != null }
        // 示例巡查项目 starts selected, with its layer on the map.
        assertEquals(true to true, projects[at].isSelect to onMap())
        // A tap deselects it and its layer leaves the map.
        list.findViewHolderForAdapterPosition(at)!!.itemView.performClick()
        AppDriver.settle(2)
        assertEquals(false to false, projects[at].isSelect to onMap())
        // Lays the list out again so the row's holder exists for the second tap.
        AppDriver.layOutLists(list)
        list.findViewHolderForAdapterPosition(at)!!.itemView.performClick()
        // The second tap selects it again, and its layer comes back.
        AppDriver.settle(3) { onMap() }
        assertEquals(true to true, projects[at].isSelect to onMap())
    }
}
