/*
 * Ends a drone track by reporting the end time and last position to the page config as a UAV track
 * point, then having the view model save the line and its time span to the FCS path and password
 * held by MapManager.
 */
package com.zalnero.business.page.map

import com.zalnero.android.core.vectorelements.Line
import com.zalnero.map.MapManager
import com.zalnero.map.enums.TrackType

internal fun BaseMapFragment<*>.saveUavTrack(
    locusId: String,
    endTime: String,
    longitude: Double,
    latitude: Double,
    line: Line,
    startTime: String
) {
    // The page config is notified before the save, and the save is skipped when mViewModel is
    // null.
    pageConfig.onTrackPointListener(
        locusId,
        endTime,
        longitude,
        latitude,
        TrackType.TRACK_UAV
    )
    //无人机轨迹保存到fcs
    mViewModel?.saveTracKToFcs(locusId,line,startTime,endTime,MapManager.uavTrackFcsPath,MapManager.uavTrackFcsPassword)
}
