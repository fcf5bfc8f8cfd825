package com.zalnero.geoartery.page.task

import com.zalnero.android.core.ui.MapClickInfo
import com.zalnero.map.view.MapView

/** A tap on the task page map clears the selected task geometry. */
class MapClickListener(private val activity: TaskActivity) : MapView.OnMapClickListener {
    override fun onMapClicked(mapClickInfo: MapClickInfo) {
        activity.runOnUiThread { activity.updateSelectedGeometry(null) }
    }
}
