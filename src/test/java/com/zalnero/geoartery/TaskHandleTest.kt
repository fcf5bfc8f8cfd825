/*
 * Walks the task-handling flow end to end under Robolectric. TaskHandleSteps holds the shared
 * navigation and lookup helpers, and three subclasses each add a single test, for the form, the
 * photos and task relations. openHandle drives the main screen through the task centre dialog, the
 * receiving of tasks and the mine tab, until it finds a TaskHandleFragment with a loaded task. The
 * tests then act through formTab, selectTab and formRow. Results are checked in three places: the
 * locally stored feature via FcsHandleHelper, the dialogs and toasts shown, and the task state
 * read from the server's stub/state by serverTasks.
 */
package com.zalnero.geoartery

import androidx.recyclerview.widget.RecyclerView
import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.zalnero.geoartery.bean.Field
import com.zalnero.geoartery.bean.task.MyTaskBean
import com.zalnero.geoartery.bean.task.TaskCenterBean
import com.zalnero.geoartery.dictionaries.DictionariesDialog
import com.zalnero.geoartery.dialog.TimeAndDateDialog
import com.zalnero.geoartery.dictionaries.treedictionaries.DictionariesTreeDialog
import com.zalnero.geoartery.greendao.MainDbDao
import com.zalnero.geoartery.greendao.dao.MediaBeanDao
import com.zalnero.geoartery.helper.FcsHandleHelper
import com.zalnero.geoartery.page.map.MainMapActivity
import com.zalnero.geoartery.page.task.TaskActivity
import com.zalnero.geoartery.page.task.mytask.MyTaskItemAdapterV2
import com.zalnero.geoartery.page.task.mytask.MyTaskItemFragmentV2
import com.zalnero.geoartery.page.task.taskdialog.taskoperate.TaskOperateDialog
import com.zalnero.geoartery.page.task.taskhandle.TaskHandleFragment
import com.zalnero.geoartery.page.task.taskhandle.taskassociation.TaskAssociationAdapter
import com.zalnero.geoartery.page.task.taskhandle.taskassociation.TaskAssociationFragment
import com.zalnero.geoartery.page.task.taskhandle.taskhandleinfo.TaskHandleInfoAdapter
import com.zalnero.geoartery.page.task.taskhandle.taskhandleinfo.TaskHandleInfoFragment
import com.zalnero.geoartery.page.task.taskhandle.taskphoto.TaskHandlePhotoFragment
import com.zalnero.geoartery.page.task.taskreceived.TaskReceiveAdapter
import com.zalnero.media.photo.PhotoBean
import com.zalnero.media.photo.PhotoView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Steps of the jobs of issue 13 (handling a task): from the main screen through the task centre and my tasks to the
 * task's handle sheet. One test a class: each class runs in its own JVM, so no screen of an earlier test is left.
 */
@RunWith(RobolectricTestRunner::class)
abstract class TaskHandleSteps {

    @Before
    fun freshServer() = AppDriver.freshServer()

    /**
     * Confirms, then settles 3, so the confirmed action's work has run before the caller goes on.
     */
    protected fun confirm() {
        AppDriver.confirm()
        AppDriver.settle(3)
    }

    /**
     * Off-screen rows have no view holder, so the whole window is laid out once and the row looked
     * up again. The !! fails the test if the position still has none, for example -1 from an
     * indexOfFirst that found nothing.
     */
    protected fun clickRow(recycler: RecyclerView, position: Int, id: Int) {
        if (recycler.findViewHolderForAdapterPosition(position) == null) AppDriver.layOutLists(recycler.rootView)
        recycler.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(id).performClick()
        AppDriver.settle(1)
    }

    /**
     * Main screen -> tile "巡查" -> task centre: 示例核查项目 -> receives task [rwbh] (and [alsoReceive]) -> "mine" tab ->
     * its edit button, which takes the user back to the map with the task's handle sheet open.
     */
    protected fun openHandle(rwbh: String, vararg alsoReceive: String): Pair<MainMapActivity, TaskHandleFragment> {
        val main = AppDriver.toMain()
        AppDriver.click(main, R.id.rl_rcxc)
        // The 巡查 tile is expected to open the task screen.
        val task = AppDriver.next(10) as TaskActivity
        AppDriver.click(task, R.id.tvTaskProjectTitle)
        AppDriver.settle(3)
        // Among all dialogs shown, the task centre is the most recent showing one that contains
        // rvDialogTaskCenter.
        val dialog = ShadowDialog.getShownDialogs().last { it.isShowing && it.findViewById<View>(R.id.rvDialogTaskCenter) != null }
        val centre = dialog.findViewById<RecyclerView>(R.id.rvDialogTaskCenter)
        @Suppress("UNCHECKED_CAST")
        val projects = (centre.adapter as com.chad.library.adapter.base.BaseQuickAdapter<TaskCenterBean, *>).data
        // The project row is found by layerName, so its position in the list does not matter. A
        // missing project gives -1, and clickRow then fails.
        clickRow(centre, projects.indexOfFirst { it.layerName == "示例核查项目" }, R.id.clDialogItemTaskCenter)
        val receive = task.taskReceiveFragment!!.requireView().findViewById<RecyclerView>(R.id.recyclerviewTaskReceive)
        val rows = { (receive.adapter as TaskReceiveAdapter).data }
        // The project's list of tasks to receive is expected to reach 5 rows before any row is
        // ticked.
        AppDriver.settle(15) { rows().size == 5 }
        (alsoReceive.toList() + rwbh).forEach { n -> clickRow(receive, rows().indexOfFirst { it["rwbh"] == n }, R.id.flTaskCheck) }
        // Receives every ticked task: alsoReceive first, then rwbh, in the order they were ticked
        // above.
        AppDriver.click(task, R.id.tvReceive)
        confirm()
        // A task with related tasks asks once more, listing them; they are received with it.
        ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(R.id.tvDialogTaskRelationReceive) != null }
            ?.findViewById<View>(R.id.tvDialogTaskRelationReceive)?.performClick()
        // Received tasks leave this list, so waiting until rwbh is gone shows the receive has
        // finished.
        AppDriver.settle(15) { rows().none { it["rwbh"] == rwbh } }
        AppDriver.click(task, R.id.tvTabLocalTask)
        AppDriver.settle(3)
        // The first MyTaskItemFragmentV2 child of the local tab holds the list of received tasks.
        val item = task.taskLocalFragment!!.childFragmentManager.fragments.filterIsInstance<MyTaskItemFragmentV2>()[0]
        val list = item.requireView().findViewById<RecyclerView>(R.id.recycler)
        val mine = { (list.adapter as MyTaskItemAdapterV2).data as List<MyTaskBean> }
        AppDriver.settle(15) { mine().any { it.featureModel.attributes["rwbh"] == rwbh } }
        // The task's edit button is expected to return to the map with the handle sheet open.
        clickRow(list, mine().indexOfFirst { it.featureModel.attributes["rwbh"] == rwbh }, R.id.taskEdit)
        var handle: TaskHandleFragment? = null
        // Polls every fragment, nested ones included, until a TaskHandleFragment has its
        // taskFeatureModel. handle keeps the fragment last seen, so the one that met the condition
        // is returned.
        AppDriver.settle(15) {
            handle = allFragments(main.supportFragmentManager).filterIsInstance<TaskHandleFragment>().firstOrNull()
            handle?.taskFeatureModel != null
        }
        return main to handle!!
    }

    /**
     * Recursive and depth-first: each fragment comes first, followed by every fragment of its own
     * child manager.
     */
    protected fun allFragments(fm: androidx.fragment.app.FragmentManager): List<androidx.fragment.app.Fragment> =
        fm.fragments.flatMap { listOf(it) + allFragments(it.childFragmentManager) }

    /** The form tab [type] ("基本信息" / "调查信息") of the handle page, shown as the user taps its tab. */
    protected fun formTab(handle: TaskHandleFragment, type: String): RecyclerView {
        // Picks the info fragment by its EXTRA_TASK_INFO_TYPE argument, then selects the tab of
        // the same text before its view is read. first throws if no fragment has that type.
        val info = handle.childFragmentManager.fragments.filterIsInstance<TaskHandleInfoFragment>()
            .first { it.requireArguments().getString("EXTRA_TASK_INFO_TYPE") == type }
        selectTab(handle, type)
        return info.requireView().findViewById(R.id.recyclerview)
    }

    /** Taps the tab [text] of the handle sheet. */
    protected fun selectTab(handle: TaskHandleFragment, text: String) {
        val tabs = handle.requireView().findViewById<com.google.android.material.tabs.TabLayout>(R.id.taskHandleTab)
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == text }.select()
        AppDriver.settle(1)
    }

    /** The row of [fieldName] in a form tab, laid out. */
    protected fun formRow(form: RecyclerView, fieldName: String): View {
        // data can hold items other than Field, hence the is check. A missing field gives -1, and
        // the !! below fails.
        val data = (form.adapter as TaskHandleInfoAdapter).data
        val position = data.indexOfFirst { it is Field && it.fieldName == fieldName }
        // Scrolls to the row, then lays it out so it gets a view holder.
        form.scrollToPosition(position)
        AppDriver.layOutLists(form.rootView)
        return form.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The message of the confirmation shown last, other than the licence dialog. */
    protected fun lastMessage(): String? = ShadowDialog.getShownDialogs().lastOrNull {
        // Skips dialogs whose message starts with 本设备未获得授权. It also skips dialogs with no message
        // view, because a null compared with false is not equal.
        it.isShowing && it.findViewById<TextView>(android.R.id.message)?.text?.startsWith("本设备未获得授权") == false
    }?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /** The tasks the server stand-in holds, by id. */
    protected fun serverTasks(): Map<String, com.google.gson.JsonObject> {
        // A blocking GET to serverUrl + stub/state on the calling thread. The tasks array is keyed
        // by each task's id, and a later duplicate id replaces an earlier one.
        val body = okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(AppDriver.serverUrl + "stub/state").build()).execute().body()!!.string()
        return com.google.gson.JsonParser.parseString(body).asJsonObject.getAsJsonArray("tasks").associate { it.asJsonObject["id"].asString to it.asJsonObject }
    }
}

/** The attribute form, its dictionaries and checks, and saving. */
class TaskHandleTest : TaskHandleSteps() {
    @Test
    fun theFormTakesADictionaryChoiceChecksTheValuesAndSavesTheTask() {
        val (_, handle) = openHandle("RW0001")
        val form = formTab(handle, "调查信息")
        // Waits until the survey tab's data includes the dlbm field.
        AppDriver.settle(3) { (form.adapter as TaskHandleInfoAdapter).data.any { it is Field && it.fieldName == "dlbm" } }
        // A lambda, so the row is looked up and laid out afresh on every use instead of holding a
        // view that may have been recycled.
        val landType = { formRow(form, "dlbm").findViewById<TextView>(R.id.tvContent) }
        assertEquals("耕地", landType().text.toString())
        landType().performClick()
        AppDriver.settle(1)
        val dialog = ShadowDialog.getShownDialogs().last { it is DictionariesDialog }
        // The first list found in the dialog's laid-out window holds the dictionary items.
        val items = AppDriver.layOutLists(dialog.window!!.decorView).first()
        val texts = (0 until items.childCount).map { items.getChildAt(it).findViewById<TextView>(R.id.tv) }
        assertEquals(listOf("耕地", "园地", "林地", "建设用地"), texts.map { it.text.toString() })
        texts.first { it.text == "林地" }.performClick()
        AppDriver.settle(1)
        // The field shows the chosen label. The stored code is checked only after saving.
        assertEquals("林地", landType().text.toString())
        // A phone number of the wrong form blocks the save and is listed.
        formRow(form, "lxdh").findViewById<EditText>(R.id.editContent).setText("12345")
        handle.requireView().findViewById<View>(R.id.tvSave).performClick()
        AppDriver.settle(2)
        // The blocked save names the field's label together with the rule's message.
        assertEquals("联系电话:请输入正确的手机或电话号码！", lastMessage()!!.trim())
        val stored = { FcsHandleHelper.getFeature(handle.geoId, handle.layerName)!!.attributes }
        // The stored feature keeps the seed code 01 and an empty phone. The refused save wrote
        // nothing, not even the dictionary choice.
        assertEquals(listOf("01", ""), listOf(stored()["dlbm"], stored()["lxdh"]))
        formRow(form, "lxdh").findViewById<EditText>(R.id.editContent).setText("13812345678")
        // Settles so the new phone text reaches the form before the next save.
        AppDriver.settle(3)
        handle.requireView().findViewById<View>(R.id.tvSave).performClick()
        AppDriver.settle(2)
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast())
        // After a valid save, rwbh is unchanged, 林地 is stored as its code 03, and the phone is
        // stored as typed.
        assertEquals(listOf("RW0001", "03", "13812345678"), listOf(stored()["rwbh"], stored()["dlbm"], stored()["lxdh"]))
    }

    @Test
    fun reportingAFormThatBreaksAFieldRuleShowsTheErrorAndReportsNothing() {
        val (_, handle) = openHandle("RW0001")
        val form = formTab(handle, "调查信息")
        AppDriver.settle(3) { (form.adapter as TaskHandleInfoAdapter).data.any { it is Field && it.fieldName == "lxdh" } }
        val stored = { FcsHandleHelper.getFeature(handle.geoId, handle.layerName)!!.attributes }
        // The state tag is read before reporting, so it can be compared afterwards.
        val tagBefore = stored()["TAG"]
        // 联系电话 carries the seed's 手机号 check; 12345 breaks it, then the user presses 上报.
        formRow(form, "lxdh").findViewById<EditText>(R.id.editContent).setText("12345")
        AppDriver.settle(1)
        handle.requireView().findViewById<View>(R.id.tvReport).performClick()
        AppDriver.settle(3)
        // The report is refused with the same field label and message as a blocked save.
        assertEquals("联系电话:请输入正确的手机或电话号码！", lastMessage()?.trim())
        // Nothing was written or sent: the stored task keeps its empty phone and its state, the server its task.
        assertEquals(listOf("", tagBefore), listOf(stored()["lxdh"], stored()["TAG"]))
        // The server's hc-0001 has no _state key, so no report reached it.
        assertTrue(serverTasks()["hc-0001"]!!.let { !it.has("_state") })
    }

    @Test
    fun aTreeDictionaryLeafAndAPickedDateAreSavedWithTheTask() {
        val (main, handle) = openHandle("RW0002")
        val form = formTab(handle, "调查信息")
        AppDriver.settle(3) { (form.adapter as TaskHandleInfoAdapter).data.any { it is Field && it.fieldName == "hcrq" } }
        // Tree dictionary (only leaves selectable): the root's children are listed; 占用耕地 opens, its leaf 挖塘 is picked.
        formRow(form, "wflx").findViewById<TextView>(R.id.tvContent).performClick()
        AppDriver.settle(1)
        val tree = ShadowDialog.getShownDialogs().last { it is DictionariesTreeDialog }
        val rows = {
            val list = AppDriver.layOutLists(tree.window!!.decorView).first { it.id == R.id.recyclerDic }
            (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_name) }
        }
        // Until a node is opened, only the root's children are listed.
        assertEquals(listOf("1-占用耕地", "2-其他"), rows().map { it.text.toString() })
        (rows().first { it.text == "1-占用耕地" }.parent as View).performClick()
        AppDriver.settle(1)
        // Opening 占用耕地 lists its children right after it. The dialog stays open because a non-leaf
        // cannot be chosen.
        assertEquals(listOf("1-占用耕地", "11-建房", "12-挖塘", "2-其他"), rows().map { it.text.toString() })
        assertTrue(tree.isShowing)
        (rows().first { it.text == "12-挖塘" }.parent as View).performClick()
        AppDriver.settle(1)
        // The field shows the leaf's label without its number. The stored code is checked after
        // saving.
        assertEquals("挖塘", formRow(form, "wflx").findViewById<TextView>(R.id.tvContent).text.toString())
        // Date field: the picker's year, month and day wheels are turned to 2026-03-15 and confirmed.
        formRow(form, "hcrq").findViewById<TextView>(R.id.tvContent).performClick()
        AppDriver.settle(1)
        // The date dialog is found by its fragment tag selectTime. Its binding exposes the picker
        // and the submit button.
        val picker = (main.supportFragmentManager.findFragmentByTag("selectTime") as TimeAndDateDialog).binding!!
        // Children 0, 1 and 2 of dateTimePicker are taken as the year, month and day wheels. Each
        // wheel's value-change listener is called directly with the old and new values.
        listOf(2026, 3, 15).forEachIndexed { i, value ->
            val wheel = picker.dateTimePicker.getChildAt(i) as android.widget.NumberPicker
            shadowOf(wheel).onValueChangeListener.onValueChange(wheel, wheel.value, value)
        }
        picker.dialogSubmit.performClick()
        AppDriver.settle(1)
        // The field shows the picked date in the yyyy-MM-dd form.
        assertEquals("2026-03-15", formRow(form, "hcrq").findViewById<TextView>(R.id.tvContent).text.toString())
        handle.requireView().findViewById<View>(R.id.tvSave).performClick()
        AppDriver.settle(2)
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast())
        val stored = FcsHandleHelper.getFeature(handle.geoId, handle.layerName)!!.attributes
        // rwbh is unchanged, wflx is stored as the leaf code 12, and hcrq is stored as the picked
        // date.
        assertEquals(listOf("RW0002", "12", "2026-03-15"), listOf(stored["rwbh"], stored["wflx"], stored["hcrq"]))
    }
}

/** Photos for a task: the field camera app, the distance check, the invalid-media dialog, the media rows. */
class TaskHandlePhotoTest : TaskHandleSteps() {
    @Test
    fun aPhotoTakenNearTheTaskIsKeptAndOneTooFarIsRefused() {
        val (main, handle) = openHandle("RW0001")
        // The field camera app is installed before the photo tab starts a shot.
        AppDriver.installFieldCamera()
        selectTab(handle, "拍照举证")
        AppDriver.settle(2)
        val photo = handle.childFragmentManager.fragments.filterIsInstance<TaskHandlePhotoFragment>().first()
        val grid = photo.requireView().findViewById<PhotoView>(R.id.rvTaskHandlePhotoInfo)
        val shots = { (grid.adapter as com.chad.library.adapter.base.BaseQuickAdapter<PhotoBean, *>).data }
        // PHOTO_SHOOT marks the shoot tile rather than a photo, so it is left out of taken.
        val taken = { shots().filter { it.photoTag != "PHOTO_SHOOT" }.map { it.photoFileName } }
        // The user picks the kind of photo first (远景照), then the shoot tile.
        val kinds = AppDriver.layOutLists(photo.requireView()).first { it.id == R.id.recycler }
        (0 until kinds.childCount).map { kinds.getChildAt(it).findViewById<TextView>(com.zalnero.business.R.id.tvPhotoType) }
            .first { it.text == "远景照" }.performClick()
        // Waits for the shoot tile to appear once the kind of photo has been chosen.
        AppDriver.settle(3) { shots().any { it.photoTag == "PHOTO_SHOOT" } }
        val before = taken()
        // request is the intent sent to the camera. Its PHOTO_DIR extra gives the directory the
        // results are named in.
        val request = AppDriver.shootPhoto(main, grid)
        val centre = handle.getTaskGeometry()!!.centerPos
        val dir = request.getStringExtra("PHOTO_DIR")!!
        // Two results in one batch, both offset east of the task's centre: near.jpg by 0.0003 and
        // far.jpg by 0.05.
        val data = Intent().putParcelableArrayListExtra("LAND_BUNDLE_LIST", arrayListOf(
            AppDriver.photoResult(dir, "near.jpg", centre.x + 0.0003, centre.y), AppDriver.photoResult(dir, "far.jpg", centre.x + 0.05, centre.y)))
        // Delivers the batch to the main activity as the camera's result for request.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, data)
        AppDriver.settle(8) { shots().any { it.photoFileName == "near.jpg" } }
        // Only near.jpg is added to the grid. The photos already there stay, and order is ignored.
        assertEquals((before + "near.jpg").sorted(), taken().sorted())
        // Only near.jpg is stored as media for hc-0001 with source 2.
        assertEquals(listOf("near.jpg"), MainDbDao.syncQueryMedia(MediaBeanDao.Properties.GeoId.eq("hc-0001"), MediaBeanDao.Properties.Source.eq("2")).map { it.fileName })
        // far.jpg, the second media, is refused with a message naming the project's 500 m limit.
        assertTrue(lastMessage()!!.contains("第2张媒体距离超出“示例核查项目”项目所配置的最大拍照距离：500米"))
    }
}

/** Related tasks and cancelling a relation. */
class TaskHandleRelationTest : TaskHandleSteps() {
    @Test
    fun aRelatedTaskIsListedAndCancellingTheRelationUnlinksItOnTheServer() {
        val (_, handle) = openHandle("RW0004")
        selectTab(handle, "关联任务")
        AppDriver.settle(1)
        val association = handle.childFragmentManager.fragments.filterIsInstance<TaskAssociationFragment>().first()
        val list = association.requireView().findViewById<RecyclerView>(R.id.rvTaskAssociation)
        // A lambda, so each call reads the adapter's current data after any reload.
        val related = { (list.adapter as TaskAssociationAdapter).data.map { it.taskNumber } }
        AppDriver.settle(3) { related().isNotEmpty() }
        // RW0004 is expected to list one related task, XC0001.
        assertEquals(listOf("XC0001"), related())
        handle.requireView().findViewById<View>(R.id.tvMoreActions).performClick()
        AppDriver.settle(1)
        // The operations dialog opened by tvMoreActions. The first list found in its laid-out
        // window holds the action rows.
        val operations = ShadowDialog.getShownDialogs().last { it is TaskOperateDialog<*> }
        val rows = AppDriver.layOutLists(operations.window!!.decorView).first()
        val items = (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.tv) }
        (items.first { it.text == "取消关联" }.parent as View).performClick()
        AppDriver.settle(1)
        confirm()
        // Polls the server until hc-0004's relationNo is empty.
        AppDriver.settle(8) { serverTasks()["hc-0004"]!!["relationNo"].asString.isEmpty() }
        assertEquals("", serverTasks()["hc-0004"]!!["relationNo"].asString)
        // xc-0001 still holds GL0001. Only hc-0004 loses its relation.
        assertEquals("GL0001", serverTasks()["xc-0001"]!!["relationNo"].asString)
        AppDriver.settle(3) { related().isEmpty() }
        // The related list on the handle sheet empties once it reloads.
        assertEquals(emptyList<String>(), related())
    }
}
