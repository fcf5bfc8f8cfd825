package com.zalnero.media.settings

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import com.zalnero.media.MediaCaptureActivity
import com.zalnero.media.engine.Glide4Engine
import com.zalnero.media.entity.SaveStrategy
import java.lang.ref.WeakReference

/**
 * Builder of one media request, started from an activity or a fragment; [forResult] opens the
 * capture page, whose result is read with MultiMediaSetting.obtain*Result.
 */
class GlobalSetting internal constructor(activity: Activity, fragment: Fragment?) {

    private val activityRef = WeakReference(activity)
    private val fragmentRef = fragment?.let { WeakReference(it) }
    private val spec = GlobalSpec.getInstance()

    /** The tab shown first (the capture page has only the camera). */
    var defaultPosition = 0
        private set
    var cutscenes = false
        private set
    var imageEdit = false
        private set

    fun defaultPosition(position: Int) = apply { defaultPosition = position }

    fun isCutscenes(enable: Boolean) = apply { cutscenes = enable }

    fun isImageEdit(enable: Boolean) = apply { imageEdit = enable }

    fun cameraSetting(setting: CameraSetting) = apply { spec.cameraSetting = setting }

    fun pictureStrategy(strategy: SaveStrategy) = apply { spec.pictureStrategy = strategy }

    fun videoStrategy(strategy: SaveStrategy) = apply { spec.videoStrategy = strategy }

    /** The same folder for pictures and videos. */
    fun allStrategy(strategy: SaveStrategy) = apply {
        spec.pictureStrategy = strategy
        spec.videoStrategy = strategy
    }

    fun imageEngine(engine: Glide4Engine) = apply { spec.imageEngine = engine }

    /** Messages for the user (e.g. a limit reached). */
    fun setOnMainListener(listener: (String) -> Unit) = apply { spec.onMainListener = listener }

    /**
     * Limits: [maxSelectable] for all kinds together (null = per kind), then per kind, then the
     * counts already in the caller's list.
     */
    fun maxSelectablePerMediaType(
        maxSelectable: Int?, maxImageSelectable: Int, maxVideoSelectable: Int, maxAudioSelectable: Int,
        alreadyImageCount: Int, alreadyVideoCount: Int, alreadyAudioCount: Int
    ) = apply {
        spec.maxSelectable = maxSelectable
        spec.maxImageSelectable = maxImageSelectable
        spec.maxVideoSelectable = maxVideoSelectable
        spec.maxAudioSelectable = maxAudioSelectable
        spec.alreadyImageCount = alreadyImageCount
        spec.alreadyVideoCount = alreadyVideoCount
        spec.alreadyAudioCount = alreadyAudioCount
    }

    /** Opens the capture page; its result comes back to the caller with [requestCode]. */
    fun forResult(requestCode: Int) {
        val activity = activityRef.get() ?: return
        if (spec.imageRemaining <= 0 && spec.videoRemaining <= 0) {
            spec.onMainListener?.invoke("已达到可拍摄的数量上限")
            return
        }
        val intent = Intent(activity, MediaCaptureActivity::class.java)
        val fragment = fragmentRef?.get()
        if (fragment != null) fragment.startActivityForResult(intent, requestCode) else activity.startActivityForResult(intent, requestCode)
    }

    /** Ends the request: the shared settings are cleared. */
    fun onDestroy() {
        spec.reset()
    }
}
