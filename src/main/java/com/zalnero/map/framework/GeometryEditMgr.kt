/*
 * Runs an editing session on one editable vector layer. Construction installs click and edit
 * listeners on the layer. Clicks change the selection, dragged points are snapped through a
 * Catcher, and each finished drag is recorded as a GeometryEditMemento on the undo stack. The drag
 * callbacks set flags that updateElementGeometry reads, so the geometry before a drag and the
 * geometry after it form one undo step. undo and redo move mementos between the stacks and apply
 * them by updating, removing or re-adding the element. commitAndClose and close both end in
 * destroy, after which anything that dereferences the layer throws.
 */
package com.zalnero.map.framework

import android.graphics.Color
import com.zalnero.android.core.core.MapPos
import com.zalnero.android.core.core.MapPosVector
import com.zalnero.android.core.core.ScreenPos
import com.zalnero.android.core.geometry.Geometry
import com.zalnero.android.core.geometry.LineGeometry
import com.zalnero.android.core.geometry.MultiGeometry
import com.zalnero.android.core.geometry.PointGeometry
import com.zalnero.android.core.geometry.PolygonGeometry
import com.zalnero.android.core.layers.EditableVectorLayer
import com.zalnero.android.core.layers.Layer
import com.zalnero.android.core.layers.VectorEditEventListener
import com.zalnero.android.core.layers.VectorElementDragPointStyle
import com.zalnero.android.core.layers.VectorElementDragResult
import com.zalnero.android.core.layers.VectorElementEventListener
import com.zalnero.android.core.layers.VectorLayer
import com.zalnero.android.core.styles.PointStyle
import com.zalnero.android.core.ui.ClickType
import com.zalnero.android.core.ui.MapClickInfo
import com.zalnero.android.core.ui.VectorElementClickInfo
import com.zalnero.android.core.ui.VectorElementDragInfo
import com.zalnero.android.core.ui.VectorElementDragMode
import com.zalnero.android.core.utils.Log
import com.zalnero.android.core.vectorelements.GeometryCollection
import com.zalnero.android.core.vectorelements.Line
import com.zalnero.android.core.vectorelements.Marker
import com.zalnero.android.core.vectorelements.Point
import com.zalnero.android.core.vectorelements.Polygon
import com.zalnero.android.core.vectorelements.VectorElement
import com.zalnero.android.datasource.GeoVectorDataSource
import com.zalnero.android.framework.map.control.Catcher
import com.zalnero.android.map.MapView
import com.zalnero.android.utils.FeatureUtils
import com.zalnero.base.util.GLogUtils
import com.zalnero.map.bean.GeometryEditMemento
import com.zalnero.map.tool.StyleTools
import java.util.LinkedList
import java.util.Stack

/**
 * The map view and layer are passed to the parent handle, and this class reads and nulls them
 * through it, so both stay valid only until destroy.
 */
class GeometryEditMgr(mMapView: MapView, mVectorLayer: EditableVectorLayer) :
    GeometryEditHandle(mMapView, mVectorLayer) {
    /**
     * Geometry the dragged element had when the first modification of the current drag arrived. It
     * is held until the modification after onDragEnd turns it into an undo memento, and close uses
     * it to roll back an unfinished drag.
     */
    private var mEditGeometry: Geometry? = null
    /**
     * Snapping helper used by catcher(); while it is null, snapping is skipped.
     */
    private var mCatcher: Catcher? = null
    /**
     * One-shot flags set by onDragStart and onDragEnd and cleared by updateElementGeometry once it
     * has captured the start geometry or pushed the memento.
     */
    private var mbDragStart = false
    private var mbDragEnd = false
    /**
     * Set in onDragStart and cleared in onDragEnd; while true, undo, redo and commitAndClose
     * return without acting.
     */
    private var isGeometryDragging = false    //是否正在拖动节点

    companion object {
        /**
         * Sentinel meaning "no catch point". catcher() compares against it by identity (===), so
         * only this exact instance counts, not an equal-valued MapPos.
         */
        private val INVALID_MAPPOS: MapPos = MapPos(Double.MAX_VALUE, Double.MAX_VALUE)
    }

    /**
     * Also used as the lock object in catcher(), which copies it before testing it against the
     * sentinel.
     */
    private val mPtCatch: MapPos = INVALID_MAPPOS
    /**
     * Points of the geometry last applied by undo or redo; cleared when an element is removed and
     * in destroy.
     */
    private var mVectorPts = MapPosVector()

    /**
     * Vertex styles handed out by onSelectDragPointStyle. They are null until initDefaultStyle
     * runs and again after destroy.
     */
    private var mNodeNormalStyle: PointStyle? = null
    private var mNodeVirtualStyle: PointStyle? = null
    private var mNodeSelectedStyle: PointStyle? = null
    /**
     * Builds a Catcher on the map view with asynchronous loading, clears it, and limits its layers
     * to a one-element list holding the edit layer.
     */
    private fun initCatcher() {
        mCatcher = Catcher(mMapView as com.zalnero.android.core.ui.MapView)
        mCatcher!!.setAsynLoad(true)
        mCatcher!!.clear()
        val layers: MutableList<VectorLayer> = LinkedList<VectorLayer>()
        layers.add(mVectorLayer!!)
        mCatcher!!.setLayers(layers)
    }

    /**
     * All three vertex styles are 10-pixel points that differ only in colour: red for normal,
     * white for virtual and cyan for selected vertices.
     */
    override fun initDefaultStyle() {
        mNodeNormalStyle = StyleTools.getPointStyle(Color.RED, 10.0f)
        mNodeVirtualStyle = StyleTools.getPointStyle(Color.WHITE, 10.0f)
        mNodeSelectedStyle = StyleTools.getPointStyle(Color.CYAN, 10.0f)
    }

    /**
     * A plain map click carries no layer, so onClickedInternal gets null for the layer and the
     * element-local position.
     */
    override fun onMapClicked(mapClickInfo: MapClickInfo) {
        onClickedInternal(mapClickInfo.clickType, mapClickInfo.clickPos, null, mapClickInfo.clickVectorElement, null)
    }

    private fun onClickedInternal(
        type: ClickType,
        pos: MapPos,
        posOnEle: MapPos?,
        ele: VectorElement?,
        layer: Layer?
    ) {
        // Layers are compared by native pointer. A click on any other layer is ignored when it
        // names a layer or an element; only a click with neither passes on to the selection step.
        if (Layer.getCPtr(layer) != EditableVectorLayer.getCPtr(mVectorLayer)) {
            if (layer != null || ele != null) {
                return
            }
        }
        // Selection rules, compared by element id: a different element replaces the selection,
        // empty space clears an existing selection, and an element is selected when nothing is.
        // Clicking the selected element again, or empty space with nothing selected, changes
        // nothing.
        val selected = mVectorLayer!!.selectedVectorElement
        if (ele != null && selected != null && ele.id != selected.id) {
            mVectorLayer?.selectedVectorElement = ele
        } else if (ele == null && selected != null) {
            mVectorLayer?.selectedVectorElement = ele
        } else if (selected == null && ele != null) {
            mVectorLayer?.selectedVectorElement = ele
        }
    }

    /**
     * Returns a snapped map position, or null to leave the drag position as it is. A direct hit on
     * the Catcher wins. Otherwise the render point is cleared, and the stored catch point is used
     * only if it is not the sentinel and isCatch accepts it for the current position.
     */
    private fun catcher(screen: ScreenPos, cur: MapPos): MapPos? {
        if (mCatcher == null) return null
        val ret = mCatcher!!.hitCatcher(screen)
        if (ret != null) return ret
        mCatcher!!.clearRenderPoint()

        var mPtCather: MapPos? = null
        synchronized(mPtCatch) {
            mPtCather = mPtCatch
        }

        if (mPtCather === INVALID_MAPPOS) mPtCather = null
        if (mPtCather != null) {
            if (mCatcher!!.isCatch(cur, mPtCather!!)) {
                mCatcher!!.setRenderPoint(mPtCather)
                return mPtCather
            }
        }
        return null
    }

    /**
     * Receives the layer's edit callbacks. The drag callbacks snap positions and set the flags;
     * onElementModify turns the reported changes into undo history.
     */
    var vectorEditEventListener: VectorEditEventListener = object : VectorEditEventListener() {
        override fun onElementDeselected(element: VectorElement?) {
            super.onElementDeselected(element)
        }
        // Accepts every selection request.
        override fun onElementSelect(element: VectorElement?): Boolean {
            return true
        }
        // Any new modification clears the redo stack, so redo history is lost as soon as the user
        // edits again. Example trace: for an element at G0, the sequence start, modify(G1),
        // modify(G2), end, modify(G3) captures G0 on the first modify and pushes one memento from
        // G0 to G3 on the last.
        override fun onElementModify(element: VectorElement?, geometry: Geometry?) {
            mRedoStack.clear()
            GLogUtils.tag("ZALNERO_GEOMAP", 3, "onElementModify")
            updateElementGeometry(element!!, geometry!!, mUndoStack, false)
        }

        override fun onElementDelete(element: VectorElement?) {
            super.onElementDelete(element)
        }

        // Always returns MODIFY. Setting mbDragStart here makes the next modification capture the
        // pre-drag geometry.
        override fun onDragStart(dragInfo: VectorElementDragInfo?): VectorElementDragResult {
            if(mCatcher!=null){
                mCatcher!!.setCatcherLayerVisible(true)
            }
            val result = VectorElementDragResult.VECTOR_ELEMENT_DRAG_RESULT_MODIFY
            mbDragStart = true
            isGeometryDragging=true
            val screenPos = dragInfo!!.getScreenPos()
            val mapPos = dragInfo!!.getMapPos()
            // If a snap is found, both the map and screen positions in dragInfo are replaced, so
            // the vertex lands exactly on the snapped point.
            val tmp = catcher(screenPos, mapPos)
            if (tmp != null) {
                dragInfo!!.setMapPos(tmp)
                dragInfo!!.screenPos = mMapView!!.mapToScreen(tmp)
            }
            // The magnifier follows only vertex drags, and only when the map view has it enabled.
            if (mMapView!!.enableMagnifier && dragInfo!!.getDragMode() === VectorElementDragMode.VECTOR_ELEMENT_DRAG_MODE_VERTEX) {
                mMapView.getMaginfier().onDragStart(dragInfo)
            }
            return result
        }

        override fun onDragMove(dragInfo: VectorElementDragInfo?): VectorElementDragResult {
            val result = VectorElementDragResult.VECTOR_ELEMENT_DRAG_RESULT_MODIFY
            val screenPos = dragInfo!!.getScreenPos()
            val mapPos = dragInfo!!.getMapPos()
            val tmp = catcher(screenPos, mapPos)
            if (tmp != null) {
                dragInfo!!.setMapPos(tmp)
                dragInfo!!.screenPos = mMapView!!.mapToScreen(tmp)
            }
            if (mMapView!!.enableMagnifier && dragInfo!!.getDragMode() === VectorElementDragMode.VECTOR_ELEMENT_DRAG_MODE_VERTEX) {
                mMapView.getMaginfier().onDragMove(dragInfo)
            }

            return result
        }

        // Setting mbDragEnd makes the next modification push the memento. Clearing
        // isGeometryDragging lets undo, redo and commit run again.
        override fun onDragEnd(dragInfo: VectorElementDragInfo?): VectorElementDragResult {
            mRedoStack.clear()
            val result = VectorElementDragResult.VECTOR_ELEMENT_DRAG_RESULT_MODIFY
            mbDragEnd = true
            isGeometryDragging=false
            val screenPos = dragInfo!!.getScreenPos()
            val mapPos = dragInfo!!.getMapPos()
            val tmp = catcher(screenPos, mapPos)
            if (tmp != null) {
                dragInfo!!.setMapPos(tmp)
                dragInfo!!.screenPos = mMapView!!.mapToScreen(tmp)
            }
            if (mMapView!!.enableMagnifier && dragInfo!!.getDragMode() === VectorElementDragMode.VECTOR_ELEMENT_DRAG_MODE_VERTEX) {
                mMapView.getMaginfier()?.onDragEnd()
            }

            return result
        }

        // The three enum cases map to the styles built in initDefaultStyle, and any other value
        // falls back to the normal style. All four branches use !!, so this throws before
        // initDefaultStyle runs or after destroy.
        override fun onSelectDragPointStyle(
            element: VectorElement?,
            dragPointStyle: VectorElementDragPointStyle?
        ): PointStyle {
            GLogUtils.tag("ZALNERO_GEOMAP", 3, "onSelectDragPointStyle $dragPointStyle")

            when (dragPointStyle) {
                VectorElementDragPointStyle.VECTOR_ELEMENT_DRAG_POINT_STYLE_SELECTED -> return mNodeSelectedStyle!!
                VectorElementDragPointStyle.VECTOR_ELEMENT_DRAG_POINT_STYLE_VIRTUAL -> return mNodeVirtualStyle!!
                VectorElementDragPointStyle.VECTOR_ELEMENT_DRAG_POINT_STYLE_NORMAL -> return mNodeNormalStyle!!
                else -> return mNodeNormalStyle!!
            }
        }
    }

    /**
     * Sets the geometry only when its type matches the element: Point or Marker with
     * PointGeometry, Line with LineGeometry, Polygon with PolygonGeometry, GeometryCollection with
     * MultiGeometry. A mismatch logs an error and returns before any history is touched.
     */
    private fun updateElementGeometry(
        element: VectorElement,
        geometry: Geometry,
        undo: Stack<GeometryEditMemento>?,
        fromRedo: Boolean
    ) {
        val oldGeometry = element.geometry
        if (element is Point && geometry is PointGeometry) {
            element.setGeometry(geometry)
        } else if (element is Marker && geometry is PointGeometry) {
            element.setGeometry(geometry)
        } else if (element is Line && geometry is LineGeometry) {
            element.setGeometry(geometry)
        } else if (element is Polygon && geometry is PolygonGeometry) {
            element.setGeometry(geometry)
        } else if (element is GeometryCollection && geometry is MultiGeometry) {
            element.setGeometry(geometry)
        } else {
            Log.error("updateElementGeometry type error")
            return
        }

        // A null undo stack, as passed by undo() and close(), records nothing and leaves the drag
        // flags untouched.
        if (!fromRedo) {
            // If both flags are set, one call runs both branches: it captures the old geometry and
            // then pushes the old-to-new memento straight away.
            if (mbDragStart && undo != null) {
                mEditGeometry = oldGeometry
                mbDragStart = false
            }
            if (mbDragEnd && undo != null && mEditGeometry != null) {
                Log.debug("updateElementGeometry push undo stack")
                undo.push(GeometryEditMemento(element, mEditGeometry, geometry))
                mbDragEnd = false
                mEditGeometry = null
            }
        } else {
            // On redo there is no drag in progress, so the memento is pushed at once, pairing the
            // element's current geometry with the one just applied.
            if (undo != null) {
                val success = undo.push(GeometryEditMemento(element, oldGeometry, geometry))
            }
        }
    }

    /**
     * Keeps the geometry as the memento's old side and leaves the new side null, which undo()
     * reads as "re-add this element".
     */
    private fun removeElementGeometry(element: VectorElement?, undo: Stack<GeometryEditMemento>?) {
        val ds = mVectorLayer!!.getDataSource()
        if (ds is GeoVectorDataSource && element != null) {
            val gvds = ds as GeoVectorDataSource
            gvds.remove(element)
            if (undo != null) {
                Log.debug("removeElementGeometry push undo stack")
                undo.push(GeometryEditMemento(element, element.geometry, null))
            }
        } else {
            Log.error("removeElementGeometry GeoVectorDataSource type error")
        }
    }

    /**
     * Rebuilds the element's metadata against the data source's field list. Only keys that are
     * fields of the feature class are copied; all other keys are dropped before the element is
     * added.
     */
    private fun addElementGeometry(element: VectorElement, undo: Stack<GeometryEditMemento>?) {
        val ds = mVectorLayer!!.getDataSource()
        if (ds is GeoVectorDataSource) {
            val oldattrs = element.getMetaData()

            val gvds = ds as GeoVectorDataSource
            // A fresh attribute object built on the feature class's fields becomes the target of
            // the copy below.
            val attrs =
                FeatureUtils.GsFeatureAttribute(null, gvds.getFeatureClass().Fields())

            var i = 0L
            val size = oldattrs.size()
            // Iterates the metadata by index, reading each key with get_key and then its value by
            // key.
            while (i < size) {
                val key = oldattrs.get_key(i)
                val value = oldattrs.get(key)

                if (attrs.has_key(key))
                    attrs.set(key, value)

                i++
            }

            element.setMetaData(attrs)

            gvds.add(element)
            if (undo != null) {
                Log.debug("addElementGeometry push undo stack")
                undo.push(GeometryEditMemento(element, null, element.geometry))
            }
        } else {
            Log.error("removeElementGeometry GeoVectorDataSource type error")
        }
    }

    /**
     * Does nothing while a drag is in progress or when the undo stack is empty.
     */
    fun undo() {
        if(isGeometryDragging)return
        if (mUndoStack.empty()) return
        // The popped memento goes to the redo stack first. Its helpers then receive a null undo
        // stack, so undoing never writes new undo history.
        val elem = mUndoStack.pop()
        mRedoStack.push(elem)

        // A null old geometry marks an added element, so undo removes it. A null new geometry
        // marks a removed element, so undo re-adds it. Otherwise the old geometry is restored.
        if (elem.mOldGeometry == null) {
            removeElementGeometry(elem.mVectorElement, null)
            mVectorPts.clear()
        } else if (elem.mNewGeometry == null) {
            addElementGeometry(elem.mVectorElement, null)
            mVectorPts = toVector(elem.mVectorElement.geometry);
        } else {
            updateElementGeometry(elem.mVectorElement, elem.mOldGeometry, null, false)
            mVectorPts = toVector(elem.mOldGeometry);
        }
    }

    /**
     * Mirrors undo() but passes mUndoStack, so every redone step goes back onto the undo stack.
     */
    fun redo() {
        if(isGeometryDragging)return
        if (mRedoStack.empty()) return
        val elem = mRedoStack.pop()
        // Case order is the reverse of undo(): a null new geometry means the action was a removal,
        // and a null old geometry means it was an addition.
        if (elem.mNewGeometry == null) {
            removeElementGeometry(elem.mVectorElement, mUndoStack)
            mVectorPts.clear()
        } else if (elem.mOldGeometry == null) {
            addElementGeometry(elem.mVectorElement, mUndoStack)
            mVectorPts = toVector(elem.mVectorElement.geometry);
        } else {
            // fromRedo is true so the memento is pushed directly, without depending on drag flags
            // that are not set outside a drag.
            updateElementGeometry(elem.mVectorElement, elem.mNewGeometry, mUndoStack, true)
            mVectorPts = toVector(elem.mNewGeometry);
        }
    }

    /**
     * Returns false and keeps the session open while dragging, when the layer is gone, when its
     * data source is not a GeoVectorDataSource, or when commit() returns null. Only a successful
     * commit reaches destroy.
     */
    fun commitAndClose(): Boolean {
        if(isGeometryDragging)return false
        if (null == mVectorLayer) return false
        val dataSource = mVectorLayer!!.getDataSource()
        val ds: GeoVectorDataSource =
            if (dataSource is GeoVectorDataSource) dataSource else return false
        if (ds.commit() == null) return false

        destroy()

        return true
    }

    /**
     * Discards the session and always ends in destroy.
     */
    fun close() {
        if (!mUndoStack.empty()) {
            // firstElement() on a Stack is the earliest push, so its old geometry is the element's
            // state before the first recorded edit.
            val firstElm = mUndoStack.firstElement()
            if (firstElm.mVectorElement != null && firstElm.mOldGeometry != null)
                updateElementGeometry(
                    firstElm.mVectorElement,
                    firstElm.mOldGeometry,
                    null,
                    false
                )
        }else{
            // With no history, only an unfinished drag that has already captured its start
            // geometry is rolled back, and it is applied to the currently selected element.
            if(isGeometryDragging&&mEditGeometry!=null
                &&mVectorLayer!=null&&mVectorLayer!!.selectedVectorElement!=null){
                updateElementGeometry(mVectorLayer!!.selectedVectorElement,mEditGeometry!!
                    ,null,false)
            }
        }

        destroy()
    }

    /**
     * Detaches both listeners, clears the selection and the history, releases the Catcher, and
     * nulls the map view and layer. Later calls that use mVectorLayer!! therefore throw.
     */
    override fun destroy() {
        super.destroy()
        mVectorLayer!!.setVectorElementEventListener(null)
        mVectorLayer!!.setVectorEditEventListener(null)
        mVectorLayer!!.selectedVectorElement=null
        mVectorPts.clear()
        mUndoStack.clear()
        mRedoStack.clear()
        mNodeNormalStyle = null
        mNodeVirtualStyle = null
        mNodeSelectedStyle = null

        if (mCatcher != null) {
            mCatcher!!.setListener(null)
            mCatcher!!.close()
        }
        mCatcher = null
        mEditGeometry = null
        mMapView = null
        mVectorLayer = null
    }

    /**
     * Receives clicks on vector elements and sends them through the same selection path as map
     * clicks, passing along the click's own layer.
     */
    var vectorElementEventListener: VectorElementEventListener =
        object : VectorElementEventListener() {
            override fun onVectorElementClicked(clickInfo: VectorElementClickInfo): Boolean {
                onClickedInternal(
                    clickInfo.clickType,
                    clickInfo.clickPos,
                    clickInfo.elementClickPos,
                    clickInfo.vectorElement,
                    clickInfo.layer
                )
                // Returns true only for single and long clicks; every other click type returns
                // false.
                return (clickInfo.clickType === ClickType.CLICK_TYPE_SINGLE || clickInfo.clickType === ClickType.CLICK_TYPE_LONG)
            }
        }

    /**
     * The init block runs after both listener properties above have been initialised. If it were
     * moved above them, the listeners installed here would still be null. Clearing before setting
     * detaches whatever listeners the layer held before.
     */
    init {
        mVectorLayer.setVectorElementEventListener(null)
        mVectorLayer.setVectorEditEventListener(null)
        mVectorLayer.setVectorElementEventListener(vectorElementEventListener)
        mVectorLayer.setVectorEditEventListener(vectorEditEventListener)
    }

}
