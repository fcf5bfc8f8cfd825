/*
 * Reports one phone track point to the fragment's page config listener, then has its view model
 * save the full line into the track feature class file set on MapManager.
 */
package com.zalnero.business.page.map

import com.zalnero.android.core.vectorelements.Line
import com.zalnero.map.MapManager
import com.zalnero.map.enums.TrackType

fun saveUserTrack(
    fragment: BaseMapFragment<*>,
    locusId: String,
    endTime: String,
    longitude: Double,
    latitude: Double,
    line: Line,
    startTime: String
) {
    fragment.pageConfig.onTrackPointListener(
        locusId,
        endTime,
        longitude,
        latitude,
        TrackType.TRACK_PHONE
    )
    // mViewModel is forced non-null, so this call needs the view model to exist.
    fragment.mViewModel!!.saveTracKToFcs(
        locusId,
        line,
        startTime,
        endTime,
        MapManager.trackFcsPath,
        MapManager.trackFcsPassword
    )
}
