/*
 * Base for map geometry editors that receive map touch callbacks and edit elements of an editable
 * vector layer. Construction registers the handler with the map's listener manager, stores the map
 * and layer, and then calls the subclass's initDefaultStyle. Every gesture callback here does
 * nothing, and subclasses override the ones they need. The undo and redo stacks of edit mementos
 * are shared with subclasses, and destroy unregisters the handler again.
 */
package com.zalnero.map.framework

import android.view.MotionEvent
import com.zalnero.android.core.core.MapPosVector
import com.zalnero.android.core.geometry.Geometry
import com.zalnero.android.core.geometry.LineGeometry
import com.zalnero.android.core.geometry.MultiPointGeometry
import com.zalnero.android.core.geometry.PointGeometry
import com.zalnero.android.core.geometry.PolygonGeometry
import com.zalnero.android.core.layers.EditableVectorLayer
import com.zalnero.android.core.layers.VectorLayer
import com.zalnero.android.core.ui.MapClickInfo
import com.zalnero.android.core.utils.Log
import com.zalnero.android.listener.GeoMapEventListener
import com.zalnero.android.map.MapView
import com.zalnero.kernel.GsGeometryType
import com.zalnero.map.bean.GeometryEditMemento
import com.zalnero.map.tool.GeometryTools
import java.util.Stack

abstract class GeometryEditHandle(
    mMapView: MapView,
    mVectorLayer: EditableVectorLayer?
) :
    GeoMapEventListener {
    protected var mMapView: MapView? = null
    protected var mVectorLayer: EditableVectorLayer? = null
    protected val mUndoStack = Stack<GeometryEditMemento>()
    protected val mRedoStack = Stack<GeometryEditMemento>()

    init {
        init(mMapView, mVectorLayer)
        // This runs during base construction, before the subclass's own property initializers
        // execute.
        initDefaultStyle()
    }

    private fun init(
        mMapView: MapView,
        mVectorLayer: EditableVectorLayer?
    ) {
        // When the map has no listener manager, registration is skipped, but the layer and map are
        // still stored.
        if (mMapView.mapEventListenerManager != null) {
            mMapView.mapEventListenerManager.removeListener(this)
            mMapView.mapEventListenerManager.addListener(this)
        }
        this.mVectorLayer = mVectorLayer
        this.mMapView = mMapView
    }

    abstract fun initDefaultStyle()
    /**
     * These defaults do nothing, and the MotionEvent variants all return false.
     */
    override fun onSingleTap(motionEvent: MotionEvent): Boolean {
        return false
    }

    override fun onMapStable() {}
    override fun onMapClicked(mapClickInfo: MapClickInfo) {}
    override fun onSinglePointerDown(motionEvent: MotionEvent): Boolean {
        return false
    }

    override fun onSinglePointerMove(motionEvent: MotionEvent): Boolean {

        return false
    }

    override fun onSinglePointerUp(motionEvent: MotionEvent): Boolean {

        return false
    }

    override fun onMapMoved() {}
    override fun onMapIdle() {}

    /**
     * Flattens a geometry into a position vector. A point gives a one-element vector and a
     * multipoint gives one entry per sub-point. Lines and polygons return the value of their poses
     * property. Null or any other type yields an empty vector.
     */
    protected fun toVector(geo: Geometry?): MapPosVector {
        val vector = MapPosVector()
        if (geo is PointGeometry) {
            vector.add((geo as PointGeometry).pos)
        } else if (geo is LineGeometry) {
            return (geo as LineGeometry).poses
        } else if (geo is MultiPointGeometry) {
            val multiPointsEx = geo as MultiPointGeometry
            for (i in 0 until multiPointsEx.geometryCount) {
                vector.add(multiPointsEx.getGeometry(i).pos)
            }
        } else if (geo is PolygonGeometry) {
            return (geo as PolygonGeometry).poses
        }
        return vector
    }

    /**
     * Minimum vertex count for the layer's geometry type: 1 for point kinds, 2 for line kinds, 3
     * for polygon, arc and ring, and 4 for envelope. With no layer the type is null, which falls
     * to the else branch, logs an error and still returns 1.
     */
    protected val minPoint: Int
        get() {
            val type: GsGeometryType? =
                if (mVectorLayer == null) null else GeometryTools.getGeometryType(
                    mVectorLayer as VectorLayer
                )
            var minPoint = 1
            when (type) {
                GsGeometryType.eGeometryTypePoint, GsGeometryType.eGeometryTypeMultiPoint -> minPoint =
                    1
                GsGeometryType.eGeometryTypePolyline, GsGeometryType.eGeometryTypePath, GsGeometryType.eGeometryTypeLine -> minPoint =
                    2
                GsGeometryType.eGeometryTypePolygon, GsGeometryType.eGeometryTypeCircleArc, GsGeometryType.eGeometryTypeRing -> minPoint =
                    3
                GsGeometryType.eGeometryTypeEnvelope -> minPoint = 4
                GsGeometryType.eGeometryTypeAnnotation, GsGeometryType.eGeometryTypeCollection, GsGeometryType.eGeometryTypeUnknown -> Log.error("can not draw GEOMETRY_TYPE $type")
                else -> Log.error("can not draw GEOMETRY_TYPE $type")
            }
            return minPoint
        }

    /**
     * Unregisters from the listener manager and ends a magnifier drag when the magnifier is
     * enabled. It leaves mMapView set, so clearing references is left to overrides.
     */
    protected open fun destroy() {
        if (mMapView != null) {
            mMapView!!.mapEventListenerManager.removeListener(this)
            if (mMapView!!.enableMagnifier) {
                mMapView!!.maginfier.onDragEnd()
            }
        }
    }
}
