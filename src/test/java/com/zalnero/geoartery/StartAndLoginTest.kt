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
        assertTrue(AppDriver.passGuide(guide!!) is LoginActivity)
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
}
