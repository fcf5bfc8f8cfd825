package com.zalnero.geoartery

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zalnero.geoartery.page.guide.GuideActivity
import com.zalnero.geoartery.page.login.LoginActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

/**
 * The README's start command: starts MyApplication and the launcher activity under Robolectric as a home screen does,
 * follows the screens that the app itself opens (splash, guide, login), points the app at the server stand-in through
 * the login screen's address dialog, logs in as the seed user and shows the main screen. Prints each screen's view tree
 * and saves a screenshot of the last one. Not a test (surefire's includes skip it); run by `exec:exec@launch`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchMain {

    @Test
    fun launch() {
        val app = RuntimeEnvironment.getApplication()
        var activity: Activity = AppDriver.launch()
        println("launched ${activity.javaClass.name} in ${app.javaClass.name} (${app.packageName})")
        while (activity !is LoginActivity) {
            show(activity)
            activity = (if (activity is GuideActivity) AppDriver.passGuide(activity) else AppDriver.next()) ?: break
        }
        if (activity is LoginActivity) {
            show(activity)
            activity = AppDriver.logIn(activity, "test", "test123") ?: activity
        }
        show(activity)
        save(activity, File(System.getProperty("launch.png", "target/launch.png")))
    }

    private fun show(activity: Activity) {
        AppDriver.settle(2)
        println("== ${activity.javaClass.name}")
        printTree(activity.window.decorView, "")
    }

    private fun printTree(view: View, indent: String) {
        if (view.visibility != View.VISIBLE) return
        val id = if (view.id != View.NO_ID) runCatching { " #" + view.resources.getResourceEntryName(view.id) }.getOrDefault("") else ""
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        println("$indent${view.javaClass.simpleName}$id$text")
        if (view is ViewGroup) for (i in 0 until view.childCount) printTree(view.getChildAt(i), "$indent  ")
    }

    private fun save(activity: Activity, file: File) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("window ${bitmap.width}x${bitmap.height} -> ${file.absolutePath}")
    }
}
