/*
 * Converts a clicked position to WGS84 and opens a navigation dialog with that point as its
 * destination.
 */
package com.zalnero.business.page.map

import com.zalnero.android.core.ui.VectorElementClickInfo
import com.zalnero.map.dialog.NavigationDialog

internal fun BaseMapFragment<*>.showFixedPointNavigation(clickInfo: VectorElementClickInfo) {
    //转换为84
    val wgs84Point = binding?.mapView?.toWgs84(clickInfo.clickPos)
    // No dialog appears when the binding, the map view or the conversion result is null.
    wgs84Point?.apply {
        NavigationDialog(requireContext()).apply {
            setDesLocation(x, y)
            show()
        }
    }
}
