package com.zalnero.media

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.zalnero.media.settings.MultiMediaSetting
import com.zalnero.media.widget.MaskProgressLayout

/**
 * Base of a page that takes media into a MaskProgressLayout: checks the permissions, opens the
 * capture page ([openMain]) and adds what comes back to the layout.
 */
abstract class BaseCameraActivity : AppCompatActivity() {

    /** Opens the capture page; the counts are the items already in the layout. */
    abstract fun openMain(alreadyImageCount: Int, alreadyVideoCount: Int, alreadyAudioCount: Int)

    /** The layout that shows the media. */
    abstract fun getMaskProgressLayout(): MaskProgressLayout

    /** True when camera, storage, sound and location may be used; otherwise asks for them when [request]. */
    fun getPermissions(request: Boolean): Boolean {
        val missing = PERMISSIONS.filter { ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED }
        if (missing.isNotEmpty() && request) ActivityCompat.requestPermissions(this, missing.toTypedArray(), REQUEST_CODE_PERMISSIONS)
        return missing.isEmpty()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK || data == null || requestCode != REQUEST_CODE_CHOOSE) return
        when (MultiMediaSetting.obtainMultimediaType(data)) {
            MultiMediaSetting.TYPE_PICTURE -> getMaskProgressLayout().addUrisStartUpload(MultiMediaSetting.obtainImageResult(data))
            MultiMediaSetting.TYPE_VIDEO -> getMaskProgressLayout().addVideoStartUpload(MultiMediaSetting.obtainVideoResult(data))
        }
    }

    companion object {
        /** Request code of the capture page. */
        const val REQUEST_CODE_CHOOSE = 236
        private const val REQUEST_CODE_PERMISSIONS = 100
        private val PERMISSIONS = arrayOf(
            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
    }
}
