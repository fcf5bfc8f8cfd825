/*
 * Drives the personal centre's settings screens under Robolectric, with one test for each job.
 * Each test starts from AppDriver.toPersonalCenter and reaches its screen in one of two ways: by
 * clicking a labelled row (openRow), or by handing the centre's onRootClick a bare View that
 * carries a tag (openEntry). The test then acts through views looked up by id. It checks the
 * result where it lands: files copied to DirectoryConfig paths, rows in the greenDAO sessions, a
 * RecyclerView adapter's data, the user config JSON, or the intent passed to the system. The find
 * and rows helpers locate a view by predicate and read a BaseQuickAdapter's backing list.
 */
package com.zalnero.geoartery

import android.app.Activity
import android.net.Uri
import android.os.PowerManager
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.JsonParser
import com.zalnero.base.greendao.GeoDaoManager
import com.zalnero.base.greendao.dao.QuestionAnswersHistoryTableBeanDao
import com.zalnero.base.greendao.db.QuestionAnswersBankTableBean
import com.zalnero.business.R
import com.zalnero.business.bean.BaseFeedbackDetailsBean
import com.zalnero.business.bean.BaseQuestionsAnswersBean
import com.zalnero.business.page.questionsanswers.BaseQuestionsAnswersActivity
import com.zalnero.business.page.setting.attributelabel.AttributeLabelAdapter
import com.zalnero.business.page.setting.gpsauthority.BaseGpsAuthorityActivity
import com.zalnero.geoartery.greendao.MainDbDao
import com.zalnero.geoartery.manager.UserManager
import com.zalnero.geoartery.page.attributelabel.AttributeLabelActivity
import com.zalnero.geoartery.page.personal.PersonalCenterActivity
import com.zalnero.geoartery.page.setting.DocumentationActivity
import com.zalnero.geoartery.page.userfeedback.UserFeedbackActivity
import com.zalnero.geoartery.page.userfeedback.UserFeedbackDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Settings jobs of the personal centre: documentation, feedback, questions and answers, attribute label, GPS authority. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    /** Opens the personal centre, then the screen of its row labelled [name]. */
    private fun openRow(name: String): Activity {
        // The row is clicked on a freshly opened centre, so the activity AppDriver.next() returns
        // afterwards is taken as the one that row starts. The !! fails the test at once when
        // nothing was started.
        AppDriver.clickRow(AppDriver.toPersonalCenter(), name)
        return AppDriver.next()!!
    }

    /**
     * Opens the centre's entry tagged [tag] through its own click routing. The centre routes tags 8, 19 and 20
     * (documentation, feedback, questions) but lists no row for them, as for the password screen.
     */
    private fun openEntry(centre: PersonalCenterActivity, tag: Int): Activity {
        // A plain View with only its tag set is enough, because the centre's click routing is
        // called directly with it. The view is never attached or laid out.
        centre.onRootClick(View(centre).apply { this.tag = tag })
        return AppDriver.next()!!
    }

    /**
     * Depth-first, pre-order search. The view itself is tested before its children, and children
     * are walked in index order, so the first match in layout order wins. It returns null when
     * nothing in the tree matches, including a single leaf that fails the predicate.
     */
    private fun find(v: View, match: (View) -> Boolean): View? = when {
        match(v) -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), match) }
        else -> null
    }

    /**
     * The cast to BaseQuickAdapter<T, *> is unchecked. A wrong T does not fail here; it fails
     * later, when an element is used as T.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> rows(list: RecyclerView): List<T> = (list.adapter as BaseQuickAdapter<T, *>).data

    @Test
    fun documentationCopiesTheManualsAndShowsTheUserGuide() {
        // The cast stops the test with a ClassCastException if the routing for tag 8 opens some
        // other screen.
        val docs = openEntry(AppDriver.toPersonalCenter(), 8) as DocumentationActivity
        // Lets the screen's background work run before the copied files are read below.
        AppDriver.settle(2)
        val dir = DirectoryConfig.getInstance().fileFilePath
        val app = RuntimeEnvironment.getApplication()
        for (name in listOf("移动巡查用户操作手册.pdf", "规划土地监察平台常见问题.pdf")) {
            // Compares byte for byte with the bundled asset, so a truncated or stale copy fails.
            // The file name serves as the assertion message.
            assertTrue(name, File(dir, name).readBytes().contentEquals(app.assets.open(name).readBytes()))
        }
        val guide = docs.findViewById<View>(R.id.tvDocumentationUserGuide)
        val question = docs.findViewById<View>(R.id.tvDocumentationQuestion)
        val reader = docs.findViewById<ViewGroup>(R.id.llDocumentationRoot)
        val first = reader.getChildAt(0)
        // On opening, the guide tab is the selected one and the container's first child is a
        // TbsReaderView. That child is kept as first so its identity can be compared after the
        // switch.
        assertTrue(guide.isSelected && !question.isSelected && first is com.tencent.smtt.sdk.TbsReaderView)
        // The other tab gets a reader of its own in place of the first (the X5 core that renders PDFs is device-only).
        AppDriver.click(docs, R.id.tvDocumentationQuestion)
        assertTrue(question.isSelected && !guide.isSelected)
        assertEquals(1, reader.childCount)
        // The !== check is on identity, so reusing the old reader fails. Together with childCount
        // 1, it shows the old reader was replaced, not kept alongside the new one.
        assertTrue(reader.getChildAt(0) is com.tencent.smtt.sdk.TbsReaderView && reader.getChildAt(0) !== first)
    }

    @Test
    fun submittedFeedbackIsStoredAndListedInMyFeedback() {
        val form = openEntry(AppDriver.toPersonalCenter(), 19) as UserFeedbackActivity
        AppDriver.type(form, R.id.etFeedBackTitle, "地图卡顿")
        AppDriver.type(form, R.id.etFeedBackContent, "放大地图时很慢")
        // One submit is expected to both start the details screen and finish the form. Both are
        // checked only after settling.
        AppDriver.click(form, R.id.btnFeedBackSubmit)
        val details = AppDriver.next() as UserFeedbackDetailsActivity
        AppDriver.settle(2)
        assertTrue(form.isFinishing)
        val stored = MainDbDao.getDaoSession().feedbackBeanDao.loadAll()
        // Exactly one stored row is expected, owned by the logged-in account and carrying the
        // typed title. feedbackTile is the entity property's name as it stands.
        assertEquals(listOf(UserManager.getUserAccount() to "地图卡顿"), stored.map { it.userId to it.feedbackTile })
        val shown = rows<BaseFeedbackDetailsBean>(details.findViewById(R.id.rvFeedbackDetails))
        // The details list shows the typed content, not the title.
        assertEquals(listOf("放大地图时很慢"), shown.map { it.content })
        // The title carries 1 in parentheses, matching the single feedback stored above.
        assertEquals("反馈建议详情(1)", details.supportActionBar!!.title)
    }

    @Test
    fun questionIsAnsweredFromTheQuestionBankAndKeptInHistory() {
        val centre = AppDriver.toPersonalCenter()
        // The bank row is inserted before the chat screen opens. The null id lets greenDAO assign
        // the key.
        GeoDaoManager.daoSession.questionAnswersBankTableBeanDao.insert(
            QuestionAnswersBankTableBean(null, "如何上报任务", "在我的任务中勾选任务后点上报", "2024-01-01 00:00:00"))
        val chat = openEntry(centre, 20) as BaseQuestionsAnswersActivity
        // Local helper that types, sends and settles, so the robot's reply is in the list before
        // the next question is asked.
        fun ask(text: String) {
            AppDriver.type(chat, R.id.etQuestionSendMessage, text)
            AppDriver.click(chat, R.id.btQuestionSendMessage)
            AppDriver.settle(2)
        }
        // 如何上报 is part of the bank question 如何上报任务 and is expected to get the bank's answer. 今天天气
        // matches no bank row and is expected to get the fallback reply.
        ask("如何上报")
        ask("今天天气")
        val shown = rows<BaseQuestionsAnswersBean>(chat.findViewById(R.id.rvQuestion)).map { it.isRobot to it.message }
        // The first row is the robot greeting shown on opening. After it, questions and answers
        // alternate in the order they were sent.
        assertEquals(listOf(true to "你好，有什么我可以帮忙的吗？", false to "如何上报", true to "在我的任务中勾选任务后点上报",
            false to "今天天气", true to "不好意思，我还不会这个呢~"), shown)
        val history = GeoDaoManager.daoSession.questionAnswersHistoryTableBeanDao.queryBuilder()
            .where(QuestionAnswersHistoryTableBeanDao.Properties.UserId.eq(UserManager.getUserAccount())).list()
        // History is filtered by the current account. It holds every row but the greeting, in the
        // same order and with the same robot flags.
        assertEquals(shown.drop(1), history.map { it.questionIsRobot to it.questionMessage })
    }

    @Test
    fun attributeLabelChoiceIsSavedToTheUsersLayerConfig() {
        val screen = openRow("属性标注") as AttributeLabelActivity
        val list = screen.findViewById<ExpandableListView>(R.id.ex_listview)
        val layers = (list.expandableListAdapter as AttributeLabelAdapter).getData()
        assertTrue(layers.isNotEmpty())
        // The first group is expanded, and the list is measured and laid out by hand at 1080x1920.
        // An ExpandableListView only creates its child views, and so their CheckBoxes, during
        // layout.
        list.expandGroup(0)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // The first CheckBox in layout order is taken as the one for layers[0].attributes[0], the
        // first child of the first group, which is the only one expanded.
        val box = find(list) { it is CheckBox } as CheckBox
        val label = layers[0].attributes[0]
        // The prior state is read so the test holds whichever way the seed config sets it. One
        // click must invert it.
        val before = label.isSelected
        box.performClick()
        AppDriver.click(screen, R.id.tv_apply)
        AppDriver.settle(2)
        assertTrue(screen.isFinishing)
        // The config file is read back from disk after apply, so the check sees what was written,
        // not in-memory state.
        val saved = JsonParser.parseString(File(DirectoryConfig.getInstance().userConfigPath).readText()).asJsonObject
        // Finds the layer by layerName, then its field by the fieldName equal to the label's
        // attributesEName. Either first call throws NoSuchElementException if nothing matches.
        val field = saved.getAsJsonArray("config").map { it.asJsonObject }.first { it["layerName"].asString == layers[0].layerName }
            .getAsJsonObject("fieldsData").getAsJsonArray("fields").map { it.asJsonObject }.first { it["fieldName"].asString == label.attributesEName }
        assertEquals(!before, field.getAsJsonObject("attributesData")["isClick"].asBoolean)
    }

    @Test
    fun gpsAuthorityAsksForTheBatteryWhitelistAndShowsItOnReturn() {
        val screen = openRow("后台运行权限") as BaseGpsAuthorityActivity
        val state = screen.findViewById<TextView>(R.id.tvGpsAuthorityBatteryWhitelist)
        // Before permission is granted, the whitelist row offers quick setup.
        assertEquals("快速设置 ›", state.text.toString())
        state.performClick()
        AppDriver.settle(1)
        val app = RuntimeEnvironment.getApplication()
        // nextStartedActivity takes the intent that the click handed to the system. It must be the
        // ignore-battery-optimisations request, with this app's package URI as its data.
        val asked = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, asked.action)
        assertEquals(Uri.parse("package:" + app.packageName), asked.data)
        // The user allows it in the system dialog and comes back.
        shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
        // Pausing and then resuming reproduces coming back from the system dialog. The checks
        // below expect the row to be refreshed from the power manager's new state on resume.
        InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(screen); callActivityOnResume(screen) }
        assertEquals("已开启", state.text.toString())
        // Once granted, the row shows the enabled text and no longer accepts clicks.
        assertTrue(!state.isEnabled)
    }
}
