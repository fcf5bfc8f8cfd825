package com.zalnero.geoartery

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer
import java.time.Duration

/**
 * Drives the app as a user would, for the tests and the start command: starts the launcher, follows the screens the
 * app itself starts, types into views and clicks them. The server stand-in runs on loopback unless -Dstub.server
 * names a running one.
 */
object AppDriver {
    private var server: StubServer? = null
    private val RUNTIME_PERMISSIONS = arrayOf(
        "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION",
        "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
        "android.permission.READ_PHONE_STATE", "android.permission.CAMERA", "android.permission.RECORD_AUDIO"
    )

    /** The SMS code the server stand-in last "sent" for [token] (the user's phone). */
    fun smsCode(token: String): String? = server?.smsCode(token)

    /** The base URL of the server stand-in, started in this process on a free loopback port when none is given. */
    val serverUrl: String
        get() = System.getProperty("stub.server")?.takeIf { it.isNotBlank() }
            ?: (server ?: StubServer.start(0).also { server = it }).baseUrl()

    /** Runs the main looper, letting background work (HTTP, database) post back, until [done] or [seconds] pass. */
    fun settle(seconds: Long = 3, done: () -> Boolean = { false }) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end) {
            check(fixedAddressCalled == null) { "the app connected to the fixed address $fixedAddressCalled" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            if (done()) return
            Thread.sleep(20)
        }
    }

    fun <T : Activity> start(cls: Class<T>, intent: Intent = Intent(RuntimeEnvironment.getApplication(), cls)): T {
        installSignature()
        return Robolectric.buildActivity(cls, intent).setup().also { opened += it }.get()
    }

    private val opened = mutableListOf<org.robolectric.android.controller.ActivityController<*>>()

    /**
     * Closes the screens a test opened, newest first, as leaving the app does. Robolectric keeps static fields
     * across the methods of a class; an undestroyed main screen keeps the WebSocket state of its test (the next
     * test's connection then goes unnoticed and its one-minute offline fallback fires).
     */
    fun closeAll() {
        opened.asReversed().forEach { runCatching { it.pause().stop().destroy() } }
        opened.clear()
    }

    /**
     * An installed app always carries its signing certificate; Robolectric's package record has none. The host gives
     * the app a test certificate, as a device does for a debug build (it passes no licence check: see README).
     */
    private fun installSignature() {
        val app = RuntimeEnvironment.getApplication()
        val info = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
        if (info.signingInfo != null) return
        val signature = Signature("308201a2a00302010202".repeat(8))
        info.signatures = arrayOf(signature)
        info.signingInfo = Shadow.newInstanceOf(SigningInfo::class.java).also { shadowOf(it).setSignatures(arrayOf(signature)) }
    }

    /** Starts the launcher activity as a home screen does, the user allowing the permissions the splash asks for. */
    fun launch(): Activity {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(*RUNTIME_PERMISSIONS)
        // A new process starts online. Robolectric keeps the static flag of the test before, which goes offline when
        // its main screen ran a minute without a WebSocket.
        com.zalnero.geoartery.manager.UserManager.initUserOnlineState()
        // The server address is the app's own setting (the login dialog's call); the splash's update check reads it.
        com.zalnero.base.http.RxHttp.getInstance().updateBaseUrl(serverUrl)
        refuseAppExit()
        // Nor does it keep the screens and EventBus subscribers of the test before: an event of this test reaching a
        // dead screen of the last one shows a dialog on its window, and the app's crash handler ends the JVM.
        closeAll()
        val bus = org.greenrobot.eventbus.EventBus.getDefault()
        org.robolectric.util.ReflectionHelpers.getField<Map<Any, *>>(bus, "typesBySubscriber").keys.toList().forEach { bus.unregister(it) }
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        return start(Class.forName(intent.component!!.className) as Class<Activity>, intent)
    }

    /** A connection the app opened to a fixed address of the code (203.0.113.0/24), refused; [settle] then fails. */
    @Volatile
    private var fixedAddressCalled: String? = null

    /**
     * The app ends its process on a crash or from an exit dialog (AppUtils.exitApp -> System.exit). In a test JVM that
     * ends the class's tests unseen; the exit is refused instead (the test fails), with where it came from printed.
     * Connections to the fixed addresses that the code names are refused too.
     */
    private fun refuseAppExit() {
        if (System.getSecurityManager() != null) return
        @Suppress("DEPRECATION")
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: java.security.Permission) {}
            override fun checkConnect(host: String, port: Int) {
                if (!host.startsWith("203.0.113.")) return
                fixedAddressCalled = "$host:$port"
                throw SecurityException("connection to the fixed address $host refused")
            }
            override fun checkExit(status: Int) {
                if (Thread.currentThread().stackTrace.none { it.className.startsWith("com.zalnero") && !it.className.startsWith(AppDriver::class.java.name) }) return
                IllegalStateException("the app exited the process").printStackTrace()
                throw SecurityException("the app exited the process")
            }
        })
    }

    /** The next activity the app started (waiting up to [seconds]), started in turn; null when none. */
    fun next(seconds: Long = 6): Activity? {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var intent: Intent? = null
        settle(seconds) { app.nextStartedActivity?.also { intent = it } != null }
        val next = intent ?: return null
        checkNotNull(next.component) { "the app opened $next" }
        @Suppress("UNCHECKED_CAST")
        return start(Class.forName(next.component!!.className) as Class<Activity>, next)
    }

    /** Follows the started screens until one of [cls] is shown. */
    fun <T : Activity> followTo(cls: Class<T>, from: Activity, hops: Int = 4): T {
        var current = from
        repeat(hops) {
            if (cls.isInstance(current)) return cls.cast(current)!!
            current = next() ?: error("no screen after ${current.javaClass.simpleName}")
        }
        return cls.cast(current)!!
    }

    fun click(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        settle(1)
    }

    fun type(activity: Activity, id: Int, text: String) {
        activity.findViewById<EditText>(id).setText(text)
    }

    /** The dialog shown last, other than the licence dialog that every screen shows. */
    fun latestDialog(): Dialog? = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(android.R.id.button1) == null }

    fun dialogText(dialog: Dialog, id: Int): TextView = dialog.findViewById(id)

    /** Sets the server address through the login screen's address dialog, as a user does. */
    fun setServer(login: Activity, url: String) {
        click(login, com.zalnero.business.R.id.tvLoginIp)
        // The licence check may show its dialog again on top, so the address dialog is looked up by its field.
        val dialog = ShadowDialog.getShownDialogs().last { it.findViewById<EditText>(com.zalnero.base.R.id.et_text) != null }
        dialog.findViewById<EditText>(com.zalnero.base.R.id.et_text).setText(url)
        dialog.findViewById<View>(com.zalnero.base.R.id.yes).performClick()
        settle(1)
    }

    /** Points the app at the server stand-in, logs in, and returns the screen the app opens then (null: none). */
    fun logIn(login: Activity, user: String, password: String): Activity? {
        setServer(login, serverUrl)
        type(login, com.zalnero.business.R.id.etLoginAccount, user)
        type(login, com.zalnero.business.R.id.etLoginPassword, password)
        click(login, com.zalnero.business.R.id.btLogin)
        return next(20)
    }

    /** Pages through the guide to its last page and presses the button shown there; returns the next screen. */
    fun passGuide(guide: Activity): Activity? {
        val pager = guide.findViewById<androidx.viewpager.widget.ViewPager>(com.zalnero.business.R.id.vpGuidePage)
        for (page in 1 until pager.adapter!!.count) {
            pager.currentItem = page
            settle(1)
        }
        click(guide, com.zalnero.business.R.id.btnGuideJump)
        return next()
    }

    /** Launcher, splash and the first-run guide, to the login screen. */
    fun toLogin(from: Activity = launch()): com.zalnero.geoartery.page.login.LoginActivity {
        var activity: Activity = from
        repeat(4) {
            if (activity is com.zalnero.geoartery.page.login.LoginActivity) return activity as com.zalnero.geoartery.page.login.LoginActivity
            activity = (if (activity is com.zalnero.geoartery.page.guide.GuideActivity) passGuide(activity) else next())
                ?: error("no screen after ${activity.javaClass.simpleName}")
        }
        error("login screen not reached: ${activity.javaClass.simpleName}")
    }

    /** The whole start chain and a login as the seed user, to the main screen. */
    fun toMain(user: String = "test", password: String = "test123"): com.zalnero.geoartery.page.map.MainMapActivity =
        logIn(toLogin(), user, password) as com.zalnero.geoartery.page.map.MainMapActivity

    /** Shows the map tab of the main screen and clicks the map menu entry tagged [tag] (MAP_MENU_*). */
    fun clickMapMenu(main: Activity, tag: String) {
        main.window.decorView.findViewWithTag<View>("MAIN_TAB_MAP").performClick()
        settle(1)
        // The map menu drops a click within 1 s of the last one (RxUtils.isDoubleClick, on the looper's clock).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        layOutLists(main.window.decorView)
        (main.window.decorView.findViewWithTag<View>(tag) ?: error("no map menu $tag among ${tags(main.window.decorView)}")).performClick()
        settle(1)
    }

    private fun tags(v: View): List<Any> = listOfNotNull(v.tag as? String) +
        if (v is android.view.ViewGroup) (0 until v.childCount).flatMap { tags(v.getChildAt(it)) } else emptyList()

    /** Lays out every list under [view] at a phone screen's size, so that their rows exist as views; returns the lists. */
    fun layOutLists(view: View): List<androidx.recyclerview.widget.RecyclerView> {
        val lists = if (view is android.view.ViewGroup) (0 until view.childCount).flatMap { layOutLists(view.getChildAt(it)) } else emptyList()
        if (view !is androidx.recyclerview.widget.RecyclerView) return lists
        val exactly = View.MeasureSpec.EXACTLY
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, exactly), View.MeasureSpec.makeMeasureSpec(1920, exactly))
        view.layout(0, 0, 1080, 1920)
        return lists + view
    }

    /** Runs [body] against a server stand-in of its own, seeded from the seed data as [edit] changes it. */
    fun <T> withOwnServer(edit: (com.google.gson.JsonObject) -> Unit, body: () -> T): T {
        val seed = com.google.gson.JsonParser.parseString(java.io.File("stubs/server/seed.json").readText()).asJsonObject.also(edit)
        val file = java.io.File.createTempFile("seed", ".json").apply { writeText(seed.toString()) }
        System.setProperty("stub.seed", file.path)
        val server = StubServer.start(0)
        System.clearProperty("stub.seed")
        System.setProperty("stub.server", server.baseUrl())
        try {
            return body()
        } finally {
            // The server stays up: the app keeps its address in static state for the next test's start.
            System.clearProperty("stub.server")
        }
    }

    /**
     * The next use starts a new in-process server stand-in from the seed data (for tests that change its state); the
     * old one stays up for connections the app still holds.
     */
    fun freshServer() {
        server = null
    }

    /** The whole start chain, then the home tile "巡查": the task page the app opens. */
    fun toTaskPage(): com.zalnero.geoartery.page.task.TaskActivity {
        click(toMain(), R.id.rl_rcxc)
        return next(10) as com.zalnero.geoartery.page.task.TaskActivity
    }

    /** Presses the positive button of the confirmation shown last, other than the licence dialog. */
    fun confirm() {
        ShadowDialog.getShownDialogs().last {
            it.isShowing && it.findViewById<View>(android.R.id.button1) != null &&
                it.findViewById<TextView>(android.R.id.message)?.text?.startsWith("本设备未获得授权") != true
        }.findViewById<View>(android.R.id.button1).performClick()
    }

    /** Opens the personal centre as the user does: the "个人中心" tab of the main screen. */
    fun toPersonalCenter(main: Activity = toMain()): com.zalnero.geoartery.page.personal.PersonalCenterActivity {
        main.window.decorView.findViewWithTag<View>("MAIN_TAB_USER").performClick()
        return next() as com.zalnero.geoartery.page.personal.PersonalCenterActivity
    }

    /** Clicks the row of [activity] labelled [name]: the first clickable view holding that text. */
    fun clickRow(activity: Activity, name: String) {
        val texts = views(activity.window.decorView).filterIsInstance<TextView>()
        var view: View? = texts.firstOrNull { it.text.toString() == name }
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        checkNotNull(view) { "no row $name in " + texts.map { it.text.toString() + ":" + it.parent.javaClass.simpleName } }.performClick()
        settle(2)
    }

    private fun views(v: View): List<View> = listOf(v) +
        if (v is android.view.ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    /** Installs the field camera app the photo pages hand over to (a device has it installed). */
    fun installFieldCamera() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).installPackage(android.content.pm.PackageInfo().apply {
            packageName = "com.kingoit.onemap.investigation_sd_gdhc"
            applicationInfo = android.content.pm.ApplicationInfo().apply { packageName = "com.kingoit.onemap.investigation_sd_gdhc" }
        })
    }

    /**
     * Clicks the shoot tile of the photo grid [grid] on [screen], going on past the missing direction sensor; returns
     * the request [screen] started for the field camera app's result.
     */
    fun shootPhoto(screen: Activity, grid: com.zalnero.media.photo.PhotoView): Intent {
        @Suppress("UNCHECKED_CAST")
        val shots = (grid.adapter as com.chad.library.adapter.base.BaseQuickAdapter<com.zalnero.media.photo.PhotoBean, *>).data
        layOutLists(grid.rootView)
        grid.findViewHolderForAdapterPosition(shots.indexOfFirst { it.photoTag == "PHOTO_SHOOT" })!!.itemView.performClick()
        settle(1)
        ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<TextView>(android.R.id.message)?.text?.contains("方向传感器") == true }
            ?.findViewById<View>(android.R.id.button1)?.performClick()
        settle(1)
        val request = shadowOf(screen).peekNextStartedActivityForResult()!!.intent
        org.junit.Assert.assertEquals("com.land.photosdk", request.action)
        return request
    }

    /** The photo a field camera app would save in [dir] at ([lon], [lat]), as the result bundle it hands back. */
    fun photoResult(dir: String, name: String, lon: Double, lat: Double): android.os.Bundle {
        val file = java.io.File(dir, name).apply { parentFile!!.mkdirs() }
        file.outputStream().use { android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, it) }
        val info = mapOf("latitude" to lat, "longitude" to lon, "azimuth" to 45.5, "pitch" to 2.0, "roll" to 0.5, "datetime" to "2026-03-01 10:00:00",
            "username" to "测试用户", "yaw" to 0.0, "focal" to 4.2, "satellite_count" to 9, "location_accuracy" to 3.0, "accuracy" to 1.0, "height" to 12.0)
        return android.os.Bundle().apply {
            putString("PHOTO_PATH", file.absolutePath)
            putString("PHOTOINFO", com.google.gson.Gson().toJson(info))
            putString("CHECKCODE", "chk-$name")
        }
    }

    /** The device's GPS gets a fix at ([lon], [lat]): the user stands there, as in the field. */
    fun standAt(lon: Double, lat: Double) {
        val native = com.zalnero.base.location.NativeLocationManager.getInstance()!!.apply { setValidSatelliteCount(5) }
        // The location service the app holds: it keeps the first it got (one per process on a device, one per test here).
        val gps = shadowOf(native.javaClass.getDeclaredField("mLocationManager").apply { isAccessible = true }.get(native) as android.location.LocationManager)
        gps.setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true)
        gps.simulateLocation(android.location.Location(android.location.LocationManager.GPS_PROVIDER).apply {
            latitude = lat; longitude = lon; accuracy = 5f; time = System.currentTimeMillis()
            elapsedRealtimeNanos = android.os.SystemClock.elapsedRealtimeNanos()
        })
        settle(2)
    }
}
