/*
 * Previews the items passed in the "state_selection" list of the "extra_default_bundle" bundle. If
 * GlobalSpec was never initialised, it cancels and closes first.
 */
package com.zalnero.media.preview

import android.os.Bundle
import com.zalnero.media.entity.MultiMedia
import com.zalnero.media.settings.GlobalSpec

/**
 * Preview selected items. e.g. the original images you selected.
 */
class SelectedPreviewActivity : BasePreviewActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!GlobalSpec.getInstance().hasInited) {
            setResult(RESULT_CANCELED)
            // Returning here avoids touching the adapter after finish.
            finish()
            return
        }
        val bundle = intent.getBundleExtra("extra_default_bundle")
        if (bundle != null) {
            val selectedItems =
                bundle.getParcelableArrayList<MultiMedia>(
                    "state_selection"
                )
            mAdapter!!.addAll(selectedItems)
            mAdapter!!.notifyDataSetChanged()
            // The pager starts at the first selected item.
            mPreviousPos = 0
        }
    }
}
