/*
 * Opens the device camera for a photo and/or a video, lets it write into a file created here and
 * shared through a FileProvider uri, and returns that file as a single ImageAndVideoBean result. A
 * sensor listener keeps copying the device's x, y and z readings into AppCache, and
 * onActivityResult reads the latest values as the capture angles. The target file paths are saved
 * with the instance state, so a recreated activity can still find what the camera wrote. The
 * camera starts only on a fresh creation, and empty files are deleted once the result comes back.
 */
package com.zalnero.media

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import com.zalnero.base.location.GLocationManager
import com.zalnero.media.bean.AddressInfoBean
import com.zalnero.media.bean.ImageAndVideoBean
import com.zalnero.media.constants.MediaKConstants
import com.zalnero.media.data.AppCache
import com.zalnero.media.entity.SaveStrategy
import com.zalnero.media.listener.SensorListener
import com.zalnero.media.settings.GlobalSpec
import com.zalnero.media.settings.MultiMediaSetting
import com.zalnero.media.utils.SensorUtils
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The capture page behind GlobalSetting.forResult: opens the device camera for a photo and/or a
 * video (as GlobalSpec allows), and returns the new file with where and how it was taken
 * (location, device angles, time, photographer) as MultiMediaSetting result extras.
 */
class MediaCaptureActivity : Activity() {

    private var photoFile: File? = null
    private var videoFile: File? = null
    private val sensorUtils = SensorUtils()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sensor setup errors are swallowed so the capture still starts; the angles then stay at
        // whatever AppCache already holds.
        runCatching {
            sensorUtils.setSensorListener(object : SensorListener {
                override fun callBackSensor(x: Double, y: Double, z: Double) {
                    // Each reading overwrites the shared AppCache values, so the result carries
                    // the most recent angles before the camera returns.
                    AppCache.fwj = x
                    AppCache.fyj = y
                    AppCache.cqj = z
                }
            })
            sensorUtils.init(this)
        }
        // After recreation, the target files come back from the saved paths (see
        // onSaveInstanceState), so onActivityResult can still check them.
        photoFile = savedInstanceState?.getString(KEY_PHOTO)?.let(::File)
        videoFile = savedInstanceState?.getString(KEY_VIDEO)?.let(::File)
        // Only a fresh start opens the camera; a restored instance waits for the pending result
        // instead of opening a second camera.
        if (savedInstanceState == null && !startCapture()) {
            setResult(RESULT_CANCELED)
            finish()
        }
    }

    /** Opens the camera; false when nothing may be taken. */
    private fun startCapture(): Boolean {
        val spec = GlobalSpec.getInstance()
        // The allowed types are those permitted both globally and by the camera setting; without a
        // camera setting, the global set is intersected with itself. For example, global {JPEG,
        // MP4} with camera {JPEG} gives {JPEG}, so only the photo intent is built.
        val types = spec.mimeTypeSet.intersect(spec.cameraSetting?.mimeTypeSet ?: spec.mimeTypeSet)
        // One stamp serves both names, so a photo file and a video file from the same start share
        // the same second.
        val stamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val intents = mutableListOf<Intent>()
        // A photo intent is added only when an image type is allowed and pictures remain; if
        // newFile returns null because the folder cannot be made, it is skipped.
        if (types.any { it.isImage } && spec.imageRemaining > 0) {
            photoFile = newFile(spec.pictureStrategy, Environment.DIRECTORY_PICTURES, "IMG_$stamp.jpg")
            photoFile?.let { intents.add(captureIntent(MediaStore.ACTION_IMAGE_CAPTURE, spec.pictureStrategy, it)) }
        }
        if (types.any { it.isVideo } && spec.videoRemaining > 0) {
            videoFile = newFile(spec.videoStrategy, Environment.DIRECTORY_MOVIES, "VID_$stamp.mp4")
            videoFile?.let {
                intents.add(captureIntent(MediaStore.ACTION_VIDEO_CAPTURE, spec.videoStrategy, it)
                    .putExtra(MediaStore.EXTRA_DURATION_LIMIT, spec.cameraSetting?.duration ?: 10))
            }
        }
        // Nothing can be captured: no allowed type has quota left, or no folder could be made. The
        // main listener gets a message, and onCreate then cancels.
        if (intents.isEmpty()) {
            spec.onMainListener?.invoke("已达到可拍摄的数量上限")
            return false
        }
        // With two intents, a chooser wraps the photo intent and lists the video intent as an
        // extra initial choice.
        val intent = if (intents.size == 1) intents[0]
        else Intent.createChooser(intents[0], "拍摄").putExtra(Intent.EXTRA_INITIAL_INTENTS, intents.drop(1).toTypedArray())
        // If no activity can start the intent, this returns false and onCreate cancels.
        return runCatching { startActivityForResult(intent, REQUEST_CAPTURE) }.isSuccess
    }

    /** A new file in the strategy's folder: absolute, public (external storage) or app-private. */
    private fun newFile(strategy: SaveStrategy?, defaultDir: String, name: String): File? {
        val dirName = strategy?.directory ?: defaultDir
        val dir = when {
            // An absolute directory is used as it stands; otherwise it sits under the external
            // storage root when public, or under the app's external files folder.
            dirName.startsWith("/") -> File(dirName)
            strategy?.isPublic == true -> File(Environment.getExternalStorageDirectory(), dirName)
            else -> File(getExternalFilesDir(null), dirName)
        }
        // This only makes sure the folder exists; the camera app creates the file itself. It
        // returns null when the folder can be neither found nor made.
        return if (dir.exists() || dir.mkdirs()) File(dir, name) else null
    }

    /**
     * The authority must match a FileProvider declared by the app, and the file must lie under one
     * of its paths; otherwise getUriForFile throws.
     */
    private fun uriOf(strategy: SaveStrategy?, file: File): Uri =
        FileProvider.getUriForFile(this, strategy?.authority ?: "$packageName.fileprovider", file)

    private fun captureIntent(action: String, strategy: SaveStrategy?, file: File): Intent {
        val uri = uriOf(strategy, file)
        return Intent(action).putExtra(MediaStore.EXTRA_OUTPUT, uri).apply {
            // Putting the uri in clipData lets the read and write grant flags reach the camera app
            // along with EXTRA_OUTPUT.
            clipData = ClipData.newRawUri("", uri)
            addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the paths are stored; onCreate turns them back into files.
        photoFile?.let { outState.putString(KEY_PHOTO, it.absolutePath) }
        videoFile?.let { outState.putString(KEY_VIDEO, it.absolutePath) }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_CAPTURE) return
        val spec = GlobalSpec.getInstance()
        // A file counts as taken only if the camera wrote bytes into it; a file that does not
        // exist also has length 0.
        val photo = photoFile?.takeIf { it.length() > 0 }
        val video = videoFile?.takeIf { it.length() > 0 }
        // Leftover empty files, from a cancelled capture or the intent not chosen, are removed.
        listOf(photoFile, videoFile).forEach { if (it != null && it.length() == 0L) it.delete() }
        // If both files hold data, the photo wins.
        val taken = photo ?: video
        if (resultCode != RESULT_OK || taken == null) {
            setResult(RESULT_CANCELED)
            finish()
            return
        }
        // A failing or missing location leaves latitude and longitude as empty strings.
        val location = runCatching { GLocationManager.getInstance().getLocation() }.getOrNull()
        // The uri is built with the strategy of the kind actually taken, and the time is the
        // file's last modification, e.g. 2024-05-01 09:30:15.
        val address = AddressInfoBean(
            uriOf(if (photo != null) spec.pictureStrategy else spec.videoStrategy, taken),
            location?.latitude?.toString() ?: "", location?.longitude?.toString() ?: "",
            AppCache.fwj.toString(), AppCache.fyj.toString(), AppCache.cqj.toString(),
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date(taken.lastModified())),
            MediaManager.getCreator()
        )
        val bean = ImageAndVideoBean(
            address, "media", MediaKConstants.MediaSource.LOCAL, MediaKConstants.MediaWorkType.XS,
            MediaManager.PHOTO_SELECT_TYPE, taken.name, MediaManager.getLayerName()
        )
        // The type tells the caller picture or video; the selection always holds exactly one bean.
        val result = Intent()
            .putExtra(MultiMediaSetting.EXTRA_MULTIMEDIA_TYPES, if (photo != null) MultiMediaSetting.TYPE_PICTURE else MultiMediaSetting.TYPE_VIDEO)
            .putParcelableArrayListExtra(MultiMediaSetting.EXTRA_RESULT_SELECTION, arrayListOf(bean))
        setResult(RESULT_OK, result)
        finish()
    }

    override fun onDestroy() {
        // Stop errors are swallowed, as at init, so the activity still finishes being destroyed.
        runCatching { sensorUtils.onStopSensor() }
        super.onDestroy()
    }

    private companion object {
        const val REQUEST_CAPTURE = 1
        const val KEY_PHOTO = "photo_file"
        const val KEY_VIDEO = "video_file"
    }
}
