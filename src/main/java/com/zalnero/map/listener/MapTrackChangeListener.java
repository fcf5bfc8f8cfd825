package com.zalnero.map.listener;

import com.zalnero.android.core.vectorelements.Line;

/**
 * Told each time a point is added to a recorded track.
 */
public interface MapTrackChangeListener {
    void onTrackLineChange(String locusId, Line line, String startTime, String endTime, double longitude, double latitude);
}
