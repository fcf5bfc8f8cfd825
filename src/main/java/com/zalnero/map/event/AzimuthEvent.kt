/*
 * Groups event types; the nested Show event carries a list of media marker models.
 */
package com.zalnero.map.event

import com.zalnero.map.bean.MediaMarkerModel

class AzimuthEvent {
    class Show(val mediaMarkerList: List<MediaMarkerModel>)
}
