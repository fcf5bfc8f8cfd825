/*
 * Starts a request by resetting the shared GlobalSpec and returning a GlobalSetting that carries
 * the activity and the optional fragment, so the result goes back to whichever one started it. The
 * obtain helpers read the extras that the capture page puts in its result intent; when an extra is
 * absent they fall back to -1, an empty list or null. Both preview helpers put the list in a
 * bundle and open SelectedPreviewActivity with REQUEST_CODE_PREVIEW.
 */
package com.zalnero.media.settings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.zalnero.media.bean.ImageAndVideoBean
import com.zalnero.media.constants.MimeType
import com.zalnero.media.entity.MultiMedia
import com.zalnero.media.preview.BasePreviewActivity
import com.zalnero.media.preview.SelectedPreviewActivity
import com.zalnero.media.recorder.db.RecordingItem

/**
 * Entry to the media library: start a request with [from], read its result with obtain*, and
 * preview chosen media with openPreview*.
 */
class MultiMediaSetting private constructor(private val activity: Activity, private val fragment: Fragment?) {

    /** Starts a request for the media types in [mimeTypes]. */
    fun choose(mimeTypes: Set<MimeType>): GlobalSetting {
        GlobalSpec.getInstance().apply {
            // Reset comes first so nothing from an earlier request carries over. hasInited and the
            // types are set after it because reset clears them.
            reset()
            hasInited = true
            mimeTypeSet = mimeTypes
        }
        return GlobalSetting(activity, fragment)
    }

    companion object {
        /** Result extras written by MediaCaptureActivity. */
        const val EXTRA_MULTIMEDIA_TYPES = "extra_multimedia_types"
        const val EXTRA_RESULT_SELECTION = "extra_result_selection"
        const val EXTRA_RESULT_RECORDING_ITEM = "extra_result_recording_item"
        /** Result kinds: pictures, videos, a sound, pictures and videos. */
        const val TYPE_PICTURE = 0
        const val TYPE_VIDEO = 1
        const val TYPE_AUDIO = 2
        const val TYPE_PICTURE_VIDEO = 3
        /** Request code of the preview pages. */
        const val REQUEST_CODE_PREVIEW = 23

        @JvmStatic
        fun from(activity: Activity) = MultiMediaSetting(activity, null)

        /**
         * requireActivity throws when the fragment is not attached to an activity.
         */
        @JvmStatic
        fun from(fragment: Fragment) = MultiMediaSetting(fragment.requireActivity(), fragment)

        /**
         * Returns -1 when the result carries no type, which matches none of the TYPE_ constants.
         */
        @JvmStatic
        fun obtainMultimediaType(data: Intent): Int = data.getIntExtra(EXTRA_MULTIMEDIA_TYPES, -1)

        @JvmStatic
        fun obtainImageResult(data: Intent): ArrayList<ImageAndVideoBean> = obtainSelection(data)

        @JvmStatic
        fun obtainVideoResult(data: Intent): ArrayList<ImageAndVideoBean> = obtainSelection(data)

        @JvmStatic
        fun obtainRecordingItemResult(data: Intent): RecordingItem? {
            // The length is read from a second extra whose key is the path key plus "_length"; it
            // is 0 when that extra is missing.
            val path = data.getStringExtra(EXTRA_RESULT_RECORDING_ITEM) ?: return null
            return RecordingItem(path, data.getLongExtra(EXTRA_RESULT_RECORDING_ITEM + "_length", 0L))
        }

        /**
         * Pictures and videos share one extra, so obtainImageResult and obtainVideoResult return
         * the same list; obtainMultimediaType tells which kind it holds.
         */
        private fun obtainSelection(data: Intent): ArrayList<ImageAndVideoBean> =
            data.getParcelableArrayListExtra(EXTRA_RESULT_SELECTION) ?: ArrayList()

        /** Previews [list] from [position]; with [isApply] the user may drop items and apply. */
        @JvmStatic
        fun openPreviewImage(activity: Activity, fragment: Fragment?, list: ArrayList<MultiMedia>, position: Int, isApply: Boolean) =
            openPreview(activity, fragment, list, position, isApply)

        /**
         * Does exactly what openPreviewImage does.
         */
        @JvmStatic
        fun openPreviewVideo(activity: Activity, fragment: Fragment?, list: ArrayList<MultiMedia>, position: Int, isApply: Boolean) =
            openPreview(activity, fragment, list, position, isApply)

        private fun openPreview(activity: Activity, fragment: Fragment?, list: ArrayList<MultiMedia>, position: Int, isApply: Boolean) {
            // The list goes under STATE_SELECTION, the same key BasePreviewActivity uses for its
            // result bundle.
            val bundle = Bundle().apply { putParcelableArrayList(BasePreviewActivity.STATE_SELECTION, list) }
            val intent = Intent(activity, SelectedPreviewActivity::class.java)
                .putExtra(BasePreviewActivity.EXTRA_DEFAULT_BUNDLE, bundle)
                .putExtra(BasePreviewActivity.EXTRA_POSITION, position)
                .putExtra(BasePreviewActivity.EXTRA_IS_APPLY, isApply)
            // With a fragment, the result arrives in that fragment's onActivityResult instead of
            // the activity's.
            if (fragment != null) fragment.startActivityForResult(intent, REQUEST_CODE_PREVIEW)
            else activity.startActivityForResult(intent, REQUEST_CODE_PREVIEW)
        }
    }
}
