package com.zalnero.geoartery.bean.task

import com.zalnero.android.core.geometry.Geometry

/**
 * A task related to (or overlapping) the open one: relation data, number, assignment time, layer,
 * tag and its colour, id, geometry, and whether it may be left uninvestigated.
 */
class TaskAssociationBean(
    val relationNo: String,
    val geoShowAssociationLabel: String,
    val geolscdtb: String,
    val taskNumber: String,
    val taskAssignTime: String,
    val taskLayerName: String,
    val taskTag: String,
    val taskGeoId: String,
    val taskGeometry: Geometry,
    val taskTagColor: String,
    val isNoInvestigation: Boolean
)
