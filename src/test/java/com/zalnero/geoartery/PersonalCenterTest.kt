/*
 * Robolectric tests drive the personal centre screens through AppDriver and check the outcome in
 * the views, the toasts, the user held by UserManager and the upload records the test server
 * reports. Small helpers find a view or an AlertDialog by its text and read the server's state as
 * JSON from its stub/state path. The password and update tests run under AppDriver.withOwnServer;
 * the other tests use the shared server. catchExit swaps in a SecurityManager so that the app's
 * System.exit is turned into a returned AppExit instead of ending the test JVM.
 */
package com.zalnero.geoartery

import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import com.zalnero.base.download.service.DownloadService
import com.zalnero.geoartery.helper.CheckVersionHelper
import com.zalnero.geoartery.manager.UserManager
import com.zalnero.geoartery.page.login.LoginActivity
import com.zalnero.geoartery.page.map.MainMapActivity
import com.zalnero.geoartery.page.personal.accountpwd.AccountPwdActivity
import com.zalnero.geoartery.page.setting.AboutMeActivity
import com.zalnero.geoartery.page.setting.ClearRAMActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.URL

/** Jobs of the personal centre: user info, avatar, log out, change password, the update check and the log upload. */
@RunWith(RobolectricTestRunner::class)
class PersonalCenterTest {

    /**
     * Depth-first search, children in index order, for the first TextView whose text equals text
     * exactly. Buttons and EditTexts are TextViews, so they match too. Gives null when nothing in
     * the tree matches.
     */
    private fun find(v: View, text: String): View? = when {
        v is TextView && v.text.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
        else -> null
    }

    /**
     * Takes the most recently shown AlertDialog that is still showing and whose positive button
     * reads text. last() throws NoSuchElementException when there is none, so a missing dialog
     * fails the test here.
     */
    private fun dialogWithButton(text: String): AlertDialog = ShadowDialog.getShownDialogs()
        .filterIsInstance<AlertDialog>().last { it.isShowing && it.getButton(AlertDialog.BUTTON_POSITIVE)?.text == text }

    /**
     * Reads the whole state document over plain HTTP on the test thread; parsing fails if the body
     * is not a JSON object.
     */
    private fun serverState(): JsonObject =
        JsonParser.parseString(URL(AppDriver.serverUrl + "stub/state").readText()).asJsonObject

    /**
     * The server's upload records of one kind; the tests read their size, user and detail fields.
     */
    private fun uploads(kind: String) = serverState().getAsJsonArray("uploads").map { it.asJsonObject }.filter { it["kind"].asString == kind }

    /** Runs [body] against a server stand-in of its own, started from the seed changed by [edit]. */
    @Test
    fun personalCentreShowsTheUserAndLogOutReturnsToLogin() {
        // The name and department shown in the centre must match the logged-in user in
        // UserManager.
        val centre = AppDriver.toPersonalCenter()
        val name = centre.findViewById<TextView>(com.zalnero.business.R.id.tvPersonalCenterAccountName).text.toString()
        assertEquals(UserManager.getUserName(), name)
        assertEquals(UserManager.getUser().orgName, centre.findViewById<TextView>(com.zalnero.business.R.id.tvPersonalCenterAccountDepartment).text.toString())
        // Log out asks for confirmation; its positive button must start LoginActivity and finish
        // the centre.
        AppDriver.clickRow(centre, "退出登录")
        dialogWithButton("确定").getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(AppDriver.next() is LoginActivity)
        assertTrue(centre.isFinishing)
    }

    @Test
    fun pickedAvatarIsUploadedAndBecomesTheUsersAvatar() {
        val centre = AppDriver.toPersonalCenter()
        // Opens the picker. The test does not drive the picker's UI; it calls the picker's result
        // listener itself further down.
        AppDriver.click(centre, com.zalnero.business.R.id.civPersonalCenterAccountPhoto)
        // The picker (a library screen over the gallery and camera) hands back the cropped photo.
        val photo = File(centre.cacheDir, "avator.jpg").apply {
            // A real 64×64 JPEG at quality 90, so the file has a size above zero to compare with
            // the server's record.
            outputStream().use { Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        // The size is taken now because the app deletes the file after the upload (checked at the
        // end).
        val size = photo.length().toInt()
        // The media is marked as cropped and its crop path is the same file, so the file is the
        // same whichever path the app reads.
        PictureSelectionConfig.listener.onResult(mutableListOf(LocalMedia().apply { path = photo.path; isCut = true; cutPath = photo.path }))
        // Waits until the server has an avatar upload and the user's avatar is filled in.
        AppDriver.settle(10) { uploads("avatar").isNotEmpty() && UserManager.getUser().avatar?.isNotEmpty() == true }
        // The server must have received exactly the bytes of the file.
        assertEquals(size, uploads("avatar").last()["size"].asInt)
        assertEquals("头像上传成功~", ShadowToast.getTextOfLatestToast())
        // Base64.decode throws IllegalArgumentException on malformed input, so an avatar that is
        // not Base64 fails here.
        assertTrue(android.util.Base64.decode(UserManager.getUser().avatar, android.util.Base64.DEFAULT).isNotEmpty())
        assertTrue(!photo.exists())
    }

    @Test
    fun changedPasswordIsCheckedThenLogsIn() = AppDriver.withOwnServer({}) {
        val centre = AppDriver.toPersonalCenter()
        // No row of the list opens this screen (its tag 15 has no item): it is opened as the centre would open it.
        AccountPwdActivity.startActivity(centre)
        val screen = AppDriver.next() as AccountPwdActivity
        // Each child of llAccountPwd is a row that must hold exactly one EditText (single() throws
        // otherwise). In row order they are the old password, the new one and its repeat, which
        // submit fills as fields 0, 1 and 2.
        val fields = screen.findViewById<ViewGroup>(com.zalnero.business.R.id.llAccountPwd).let { v ->
            (0 until v.childCount).map { (v.getChildAt(it) as ViewGroup).let { row -> allEdits(row).single() } }
        }
        fun submit(old: String, new1: String, new2: String) {
            fields[0].setText(old); fields[1].setText(new1); fields[2].setText(new2)
            Thread.sleep(1100) // the button takes one click a second
            screen.findViewById<View>(com.zalnero.business.R.id.btnAccountSubmit).performClick()
            // Runs the work the click posted to the main looper, so the toast or the next screen
            // exists before the asserts.
            shadowOf(android.os.Looper.getMainLooper()).idle()
        }
        // The repeat differs from the new password: this is reported before any other rule.
        submit("test123", "Abc12345!", "Abc12345?")
        assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast())
        // All lower case with no special character breaks the strength rule.
        submit("test123", "abc12345", "abc12345")
        assertEquals("新密码必须包含大小写英文字符、数字以及特殊字符，长度8-20位", ShadowToast.getTextOfLatestToast())
        // A wrong old password passes the checks on the page and is rejected by the server; the
        // test waits for that toast.
        submit("wrong123", "Abc12345!", "Abc12345!")
        AppDriver.settle(5) { ShadowToast.getTextOfLatestToast() == "原密码错误" }
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast())
        // The user types the old password, then clears it: the page takes the field as empty and sends nothing.
        fields[0].setText("test123")
        submit("", "Abc12345!", "Abc12345!")
        assertEquals("密码格式输入不正确", ShadowToast.getTextOfLatestToast())
        // With an empty old password no activity may start within the wait: nothing was sent, so
        // there is no return to login.
        assertEquals(null, AppDriver.next(2))
        submit("test123", "Abc12345!", "Abc12345!")
        // If no activity starts, the failure message shows the latest toast.
        val login = checkNotNull(AppDriver.next(10)) { "${ShadowToast.getTextOfLatestToast()}" } as LoginActivity
        assertEquals("修改成功，请重新登录~", ShadowToast.getTextOfLatestToast())
        // Logging in with the new password must reach the map, which shows the server kept the
        // change.
        assertTrue(AppDriver.logIn(login, "test", "Abc12345!") is MainMapActivity)
    }

    /**
     * Every EditText in the tree, in depth-first child order.
     */
    private fun allEdits(v: View): List<EditText> = when (v) {
        is EditText -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { allEdits(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun aboutFindsANewVersionAndDownloadsIt() = AppDriver.withOwnServer({ it.getAsJsonObject("version").addProperty("Version", "9.9.9") }) {
        // The splash offers the new version first; the user declines it there and goes on.
        val splash = AppDriver.launch()
        // Waits for a showing dialog that holds the text 发现新版本.
        AppDriver.settle(8) { ShadowDialog.getShownDialogs().any { it.isShowing && find(it.window!!.decorView, "发现新版本") != null } }
        dialogWithButton("更新").getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        // Logs in as test/test123 from the splash and goes on to the personal centre.
        val centre = AppDriver.toPersonalCenter(AppDriver.logIn(AppDriver.toLogin(splash), "test", "test123")!!)
        AppDriver.clickRow(centre, "关于我们")
        val about = AppDriver.next() as AboutMeActivity
        AppDriver.click(about, com.zalnero.business.R.id.tvUpCheck)
        AppDriver.settle(5) { ShadowDialog.getShownDialogs().any { it.isShowing && find(it.window!!.decorView, "发现新版本") != null } }
        val update = dialogWithButton("更新")
        // The system binds DownloadService when the app asks: bind it here as a device does.
        val app = RuntimeEnvironment.getApplication()
        // Reads the private static mDownloadManager of CheckVersionHelper (get(null) because it is
        // static) and then its private config field by reflection. Renaming either field breaks
        // this test.
        val manager = CheckVersionHelper::class.java.getDeclaredField("mDownloadManager").apply { isAccessible = true }.get(null)!!
        val config = manager.javaClass.getDeclaredField("config").apply { isAccessible = true }.get(manager) as java.io.Serializable
        val intent = Intent(app, DownloadService::class.java).putExtra("config", config)
        val service = Robolectric.buildService(DownloadService::class.java, intent).create().get()
        // Bind requests for this intent now connect to the binder of the service built here.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, ComponentName(app, DownloadService::class.java), service.onBind(intent))
        // An earlier try left part of the apk; the app resumes it, but the server ignores Range and sends it all again.
        val apk = File(DirectoryConfig.getInstance().fileFilePath, "app-9.9.9.apk").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(7) { 1 }) }
        // After the download the app opens the installer and exits: the exit is caught here.
        val exit = catchExit {
            // Everything that ends in the exit must run inside catchExit, so that System.exit
            // surfaces as AppExit.
            update.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            AppDriver.settle(20)
        }
        // The message names what was thrown and the latest toast, in case the download did not end
        // in the exit.
        assertTrue("$exit ${ShadowToast.getTextOfLatestToast()}", exit is AppExit)
        // Opening the installer shows as an ACTION_VIEW activity start.
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).nextStartedActivity.action)
        assertArrayEquals(URL(AppDriver.serverUrl + "files/app-9.9.9.apk").readBytes(), apk.readBytes())
    }

    @Test
    fun clearCacheEmptiesTheCacheFolders() {
        val centre = AppDriver.toPersonalCenter()
        // A 5000-byte file in a subfolder of the cache, so the cleaning has to remove nested
        // content.
        val cached = File(centre.cacheDir, "img/cached.bin").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(5000) { it.toByte() }) }
        AppDriver.clickRow(centre, "空间清理")
        val clear = AppDriver.next() as ClearRAMActivity
        AppDriver.click(clear, com.zalnero.business.R.id.tvClear)
        // Confirms the dialog the clear button opens.
        AppDriver.confirm()
        AppDriver.settle(1)
        assertTrue(!cached.exists())
        // DataCleanManager must report no bytes left in the cache.
        assertEquals(0L, com.zalnero.base.util.DataCleanManager.getCacheSizeLong(clear))
    }

    /**
     * A SecurityException, so checkExit can throw it out of System.exit; being private, it cannot
     * be confused with an exception the app throws.
     */
    private class AppExit : SecurityException()

    /** Runs [block], turning the app's exit of the process into an [AppExit] it returns. */
    private fun catchExit(block: () -> Unit): Throwable? {
        /**
         * The empty checkPermission lets every other check pass, among them the reset to null in
         * the finally block.
         */
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: java.security.Permission) {}
            override fun checkExit(status: Int) = throw AppExit()
        })
        try {
            // Gives the throwable the block ended with, or null when it completed.
            return runCatching(block).exceptionOrNull()
        } finally {
            // Restored whether the block failed or not, so later code can exit normally.
            System.setSecurityManager(null)
        }
    }

    @Test
    fun crashIsLoggedThenUploadedAtTheNextStart() {
        AppDriver.toMain()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        // The app's crash handler must be the process's default handler.
        assertTrue("$handler", handler is com.zalnero.base.manager.CrashHandlerManager)
        // A marked exception passed straight to the handler; the handler must end by exiting the
        // process.
        assertTrue(catchExit { handler!!.uncaughtException(Thread.currentThread(), IllegalStateException("crash-under-test")) } is AppExit)
        // listFiles() gives null when the folder does not exist, and the !! then fails the test.
        val logs = File(com.zalnero.base.GeoArteryConfig.getCrashLogPath()).listFiles()!!.toList()
        assertTrue(logs.any { it.readText().contains("crash-under-test") })
        // Counts the log uploads before the restart, so only a new upload passes the wait.
        val before = uploads("log").size
        // A new start must upload the crash log.
        AppDriver.launch()
        AppDriver.settle(10) { uploads("log").size > before }
        val log = uploads("log").last()
        // The upload's detail must carry eventType as the string "1".
        assertEquals("1", log["detail"].asJsonObject["eventType"].asString)
        assertTrue(log["size"].asInt > 0)
    }

    @Test
    fun logReportUploadsAZipOfTheLogsToTheServer() {
        val centre = AppDriver.toPersonalCenter()
        val before = uploads("log").size
        // The 日志上报 row starts the upload directly, with no dialog in between.
        AppDriver.clickRow(centre, "日志上报")
        AppDriver.settle(10) { uploads("log").size > before }
        val log = uploads("log").last()
        // The upload is recorded under the logged-in user's name.
        assertEquals("test", log["user"].asString)
        assertTrue(log["size"].asInt > 0)
    }
}
