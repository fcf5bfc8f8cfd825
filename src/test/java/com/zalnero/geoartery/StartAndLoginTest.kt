package com.zalnero.geoartery

import androidx.appcompat.app.AlertDialog
import com.zalnero.base.http.RxHttp
import com.zalnero.geoartery.manager.UserManager
import com.zalnero.geoartery.page.guide.GuideActivity
import com.zalnero.geoartery.page.login.LoginActivity
import com.zalnero.geoartery.page.map.MainMapActivity
import com.zalnero.geoartery.page.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.widget.TextView
import com.zalnero.base.location.LocationService
import com.zalnero.geoartery.page.splash.NotifyActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Jobs of the start: splash -> guide -> login, the server address, and logging in. */
@RunWith(RobolectricTestRunner::class)
class StartAndLoginTest {

    @Test
    fun splashOpensGuideOnFirstRunThenLoginBehindTheLicenceDialog() {
        val splash = AppDriver.launch()
        assertTrue(splash is SplashActivity)
        val licence = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().first()
        assertTrue(licence.isShowing)
        assertFalse(licence.getButton(AlertDialog.BUTTON_POSITIVE) == null)
        val guide = AppDriver.next()
        assertTrue(guide is GuideActivity)
        // The update check asked the stand-in, which has this version: no update offered, no failure shown.
        assertNull(ShadowToast.getTextOfLatestToast())
        assertTrue(AppDriver.passGuide(guide!!) is LoginActivity)
    }

    @Test
    fun splashOffersTheStandInsNewerVersionInsteadOfGoingOn() = AppDriver.withOwnServer({ it.getAsJsonObject("version").addProperty("Version", "9.9.9") }) {
        assertTrue(AppDriver.launch() is SplashActivity)
        val offered = { ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().lastOrNull { it.isShowing && it.getButton(AlertDialog.BUTTON_POSITIVE)?.text == "更新" } }
        AppDriver.settle(8) { offered() != null }
        assertTrue(offered()!!.findViewById<TextView>(android.R.id.message)!!.text.startsWith("版本号：9.9.9"))
        assertNull(AppDriver.next(3))
    }

    @Test
    fun serverAddressDialogKeepsOnlyUrlsEndingWithSlash() {
        val login = AppDriver.toLogin()
        AppDriver.setServer(login, "not a url")
        assertEquals("URL不合法", ShadowToast.getTextOfLatestToast())
        AppDriver.setServer(login, "http://127.0.0.1:18080/api")
        assertEquals("服务地址必须以“/”结尾", ShadowToast.getTextOfLatestToast())
        AppDriver.setServer(login, "http://127.0.0.1:18081/")
        assertEquals("http://127.0.0.1:18081/", RxHttp.getServerUrl())
        // The next start of the app keeps the address the user set.
        RuntimeEnvironment.getApplication().onCreate()
        assertEquals("http://127.0.0.1:18081/", RxHttp.getServerUrl())
    }

    @Test
    fun loginOpensMainScreenAndStoresTheAccount() {
        val main = AppDriver.toMain()
        assertTrue(main is MainMapActivity)
        assertEquals("test", UserManager.getAccount().account)
        assertTrue(UserManager.getUserToken().isNotEmpty())
    }

    @Test
    fun wrongPasswordShowsTheServerMessage() {
        val login = AppDriver.toLogin()
        assertNull(AppDriver.logIn(login, "test", "wrong"))
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun locationNotificationOpensNotifyScreenWhichLaunchesTheAppOnlyWhenNotRunning() {
        val main = AppDriver.toMain()
        val app = RuntimeEnvironment.getApplication()
        // utilcode keeps the first Application it saw; a device has one per process, Robolectric one per test method.
        com.blankj.utilcode.util.Utils.init(app)
        // The map screen asked for the foreground location service; the system runs it.
        val started = generateSequence { shadowOf(app).nextStartedService }.first { it.component?.className == LocationService::class.java.name }
        val service = Robolectric.buildService(LocationService::class.java, started).create().startCommand(0, 1).get()
        val notification = shadowOf(service).lastForegroundNotification
        assertEquals("正在后台定位", notification.extras.getString("android.title"))
        // The user taps it: the system resolves the intent's action to the screen that declares it.
        val tap = Intent(shadowOf(notification.contentIntent).savedIntent)
        tap.component = app.packageManager.resolveActivity(tap, 0)!!.activityInfo.let { android.content.ComponentName(it.packageName, it.name) }
        // A device lists the app's task while its main screen is up.
        val am = shadowOf(app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
        am.setTasks(listOf(ActivityManager.RunningTaskInfo().apply { baseActivity = main.componentName }))
        while (shadowOf(app).nextStartedActivity != null) Unit
        val shown = AppDriver.start(NotifyActivity::class.java, tap)
        assertEquals(app.getString(R.string.app_name), shown.findViewById<TextView>(com.zalnero.business.R.id.tvNotifySplashTitleName).text.toString())
        assertFalse(shown.isFinishing)
        AppDriver.settle(2)
        assertTrue(shown.isFinishing)
        assertNull(shadowOf(app).nextStartedActivity)
        // With the app's process gone, the same tap starts the app from its launcher screen.
        am.setTasks(emptyList())
        val again = AppDriver.start(NotifyActivity::class.java, tap)
        assertTrue(again.isFinishing)
        assertTrue(AppDriver.next() is SplashActivity)
        // As on a device: the only task listed is the tapped screen's own, and the location service still runs.
        am.setTasks(listOf(ActivityManager.RunningTaskInfo().apply { baseActivity = tap.component }))
        am.setServices(listOf(ActivityManager.RunningServiceInfo().apply { this.service = started.component!!; process = app.packageName }))
        while (shadowOf(app).nextStartedActivity != null) Unit
        val alone = AppDriver.start(NotifyActivity::class.java, tap)
        assertTrue("the notify screen waited instead of starting the app", alone.isFinishing)
        assertEquals(SplashActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
    }
}
