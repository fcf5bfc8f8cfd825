/*
 * Groups task-handling event payloads under one outer class. The data-carrying classes copy their
 * constructor arguments into read-only properties during init. Two classes hold no fields, so
 * receivers react to their type alone.
 */
package com.zalnero.geoartery.event

import com.zalnero.android.core.geometry.Geometry

class BaseTaskHandleEvent {

    class TaskAssociationIdEvent(taskAssociationId: String, taskNumber: String) {
        val taskAssociationId: String
        val taskNumber: String

        init {
            this.taskAssociationId = taskAssociationId
            this.taskNumber = taskNumber
        }
    }

    /**
     * Both page flags default to false, so a caller must opt in to show the association or
     * historical overlap page.
     */
    class OpenTaskAssociationEvent(
        geoId: String,
        geometry: Geometry,
        layerName: String,
        isShowAssociationPage: Boolean = false,
        isShowHistoricalOverlapPage: Boolean = false
    ) {
        val geoId: String
        val geometry: Geometry
        val layerName: String
        val isShowAssociationPage: Boolean
        val isShowHistoricalOverlapPage: Boolean

        init {
            this.geoId = geoId
            this.geometry = geometry
            this.layerName = layerName
            this.isShowAssociationPage = isShowAssociationPage
            this.isShowHistoricalOverlapPage = isShowHistoricalOverlapPage
        }
    }

    class UpdateTaskAssociationTagEvent(taskAssociationId: String, geoId: String) {
        val taskAssociationId: String
        val geoId: String

        init {
            this.taskAssociationId = taskAssociationId
            this.geoId = geoId
        }
    }

    class TaskNavigationEvent

    class TaskAnalyzeEvent

    /**
     * Unlike OpenTaskAssociationEvent, geometry may be null here, so receivers must handle a
     * missing shape.
     */
    class TaskPhotoEvent(geometry: Geometry?, layerName: String) {
        val geometry: Geometry?
        val layerName: String

        init {
            this.geometry = geometry
            this.layerName = layerName
        }
    }
}
