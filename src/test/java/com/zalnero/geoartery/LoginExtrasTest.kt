/*
 * Tests of the login extras under Robolectric, each reaching its screen through AppDriver and
 * acting on views, dialogs or the stub server over HTTP. The checks are on the next activity, on
 * whether a dialog is still showing and on UserManager state. alert finds an open AlertDialog by
 * part of its message. loggedInElsewhere is shared by two tests: it logs the same account in with
 * a direct OkHttp call, then calls the main screen's onForeground, after which the test expects
 * the "账号已在其他设备登录" prompt.
 */
package com.zalnero.geoartery

import androidx.appcompat.app.AlertDialog
import android.widget.EditText
import android.widget.TextView
import com.zalnero.geoartery.manager.UserManager
import com.zalnero.geoartery.page.login.LoginActivity
import com.zalnero.geoartery.page.login.VerificationCodeDialog
import com.zalnero.geoartery.page.map.MainMapActivity
import com.zalnero.geoartery.page.splash.SplashActivity
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Login extras: the SMS-code step, the "logged in on another app" check, forced logout. */
@RunWith(RobolectricTestRunner::class)
class LoginExtrasTest {
    /**
     * Takes the most recent AlertDialog that is still showing and whose message contains text;
     * last throws NoSuchElementException when none matches, so a missing prompt fails the test
     * there.
     */
    private fun alert(text: String): AlertDialog = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()
        .last { it.isShowing && it.findViewById<TextView>(android.R.id.message)?.text?.contains(text) == true }

    @Test
    fun smsLoginConfirmsTheMobileSendsACodeAndOpensTheMainScreen() {
        val login = AppDriver.toLogin()
        AppDriver.setServer(login, AppDriver.serverUrl)
        AppDriver.type(login, com.zalnero.business.R.id.etLoginAccount, "test3")
        AppDriver.type(login, com.zalnero.business.R.id.etLoginPassword, "test789")
        AppDriver.click(login, com.zalnero.business.R.id.btLogin)
        // The following cast to VerificationCodeDialog assumes this settle leaves that dialog as
        // the latest one.
        AppDriver.settle(20) { AppDriver.latestDialog() is VerificationCodeDialog }
        val sms = AppDriver.latestDialog() as VerificationCodeDialog
        assertEquals("13800000002", sms.findViewById<EditText>(R.id.etDialogVerificationCodePhoneNumber).text.toString())
        sms.findViewById<TextView>(R.id.btDialogVerificationCodeConfirm).performClick()
        AppDriver.settle(1)
        // The mobile must be confirmed in this prompt before the dialog is expected to switch its
        // title to "短信认证".
        alert("确认后其他用户将无法使用该手机号").getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppDriver.settle(3) { sms.findViewById<TextView>(R.id.tvDialogVerificationCodeTitle).text == "短信认证" }
        sms.findViewById<TextView>(R.id.btDialogVerificationCodeObtain).performClick()
        // A disabled obtain button is taken as the sign that a code was sent for the current
        // token.
        AppDriver.settle(3) { !sms.findViewById<TextView>(R.id.btDialogVerificationCodeObtain).isEnabled }
        // The !! fails the test when no code is found for the current token.
        val code = AppDriver.smsCode(UserManager.getUserToken())!!
        sms.findViewById<EditText>(R.id.etDialogVerificationCodeNumber).setText(code)
        sms.findViewById<TextView>(R.id.btDialogVerificationCodeLogin).performClick()
        assertTrue(AppDriver.next(10) is MainMapActivity)
        assertFalse(sms.isShowing)
        // After the login the same lookup is expected to give null, so the code is used up.
        assertEquals(null, AppDriver.smsCode(UserManager.getUserToken()))
    }

    /** The main screen, after the same account logged in on another app: the user is offline, asked what to do. */
    private fun loggedInElsewhere(): AlertDialog {
        val main = AppDriver.toMain()
        // OkHttp 3's RequestBody.create takes the media type first; the body logs in the same
        // account that the main screen's session belongs to.
        val body = RequestBody.create(MediaType.parse("application/json"), """{"loginName":"test","password":"test123"}""")
        // execute runs the call synchronously, so the login is done before onForeground; close
        // releases the response.
        OkHttpClient().newCall(Request.Builder().url(AppDriver.serverUrl + "api/User/AppLoginGD").post(body).build()).execute().close()
        main.onForeground(main)
        AppDriver.settle(5) { ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<TextView>(android.R.id.message)?.text == "账号已在其他设备登录" } }
        return alert("账号已在其他设备登录")
    }

    @Test
    fun loginOnAnotherAppOffersReloginAndGoesOffline() {
        val asked = loggedInElsewhere()
        assertTrue(UserManager.isOfflineLogin())
        asked.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(AppDriver.next() is LoginActivity)
    }

    @Test
    fun theAppStartedAgainInOfflineModeGoesOnToLogin() {
        loggedInElsewhere().getButton(AlertDialog.BUTTON_NEGATIVE).performClick() // 切换到离线模式
        assertFalse(UserManager.isUserOnline())
        // The launcher screen again in the same process (as the location notification starts it once the screens are gone).
        val app = RuntimeEnvironment.getApplication()
        // Pops every intent recorded so far (the loop body is empty), so the next() below only
        // sees activities started after the new launch.
        while (shadowOf(app).nextStartedActivity != null) Unit
        AppDriver.start(SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        assertTrue(AppDriver.next(10) is LoginActivity)
    }

    @Test
    fun expiredSessionForcesLogoutToTheLoginScreen() {
        val main = AppDriver.toMain()
        // Puts an unknown token in place of the session before the foreground check; the test
        // expects that check to finish the main screen and open LoginActivity.
        UserManager.setUserToken("expired-session")
        main.onForeground(main)
        assertTrue(AppDriver.next(10) is LoginActivity)
        assertTrue(main.isFinishing)
    }
}
