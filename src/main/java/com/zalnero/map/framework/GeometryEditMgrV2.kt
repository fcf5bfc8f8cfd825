/*
 * Edits the geometry of one selected vector element on an editable layer, takes vertex drags from
 * the layer's edit listener, optionally snaps dragged points through a Catcher, and keeps undo and
 * redo stacks of mementos. setEditVectorElement selects the element and installs the listener. The
 * drag callbacks set mbDragStart and mbDragEnd, which updateElementGeometry reads on each
 * onElementModify, so a drag is recorded as one memento from the pre-drag geometry to the latest
 * one. undo and redo replay mementos; reset and close roll back to the oldest memento; commit
 * validates and commits the data source; destroy detaches everything.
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
import com.zalnero.android.core.layers.VectorEditEventListener
import com.zalnero.android.core.layers.VectorElementDragPointStyle
import com.zalnero.android.core.layers.VectorElementDragResult
import com.zalnero.android.core.layers.VectorLayer
import com.zalnero.android.core.styles.PointStyle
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
import com.zalnero.base.GeoArteryConfig
import com.zalnero.base.util.GLogUtils
import com.zalnero.base.util.ToastUtils
import com.zalnero.map.bean.GeometryEditMemento
import com.zalnero.map.listener.OnGeometryEditConfirmListener
import com.zalnero.map.tool.GeometryTools
import com.zalnero.map.tool.MapTools
import com.zalnero.map.tool.StyleTools

import java.util.ArrayList
import java.util.Stack

class GeometryEditMgrV2(mMapView: MapView) : GeometryEditHandle(mMapView, null) {
    /**
     * Vertex list rebuilt with toVector from the geometry each undo or redo step applies, and
     * cleared when that step removes the element.
     */
    private var mVectorPts = MapPosVector()
    private var mNodeNormalStyle: PointStyle? = null //绘制时顶点默认图标
    private var mNodeVirtualStyle: PointStyle? = null //绘制时虚拟顶点图标
    private var mNodeSelectedStyle: PointStyle? = null //绘制时选中顶点图标
    private var mCatcher: Catcher? = null
    /**
     * Latest snap candidate written by the catcher listener and read in catcher(), both under the
     * manager's lock; INVALID_MAPPOS means no candidate.
     */
    private var mPtCatch: MapPos = INVALID_MAPPOS //开始移动点时候候选吸附点
    /**
     * Set by onDragStart and consumed by the first updateElementGeometry that has an undo stack,
     * which captures the pre-drag geometry.
     */
    private var mbDragStart = false
    /**
     * Set by onDragEnd and consumed when updateElementGeometry pushes the drag's memento.
     */
    private var mbDragEnd = false
    /**
     * True between onDragStart and onDragEnd; undo, redo, reset and commit do nothing while it is
     * set.
     */
    private var isGeometryDragging = false
    /**
     * Geometry captured at drag start; close restores it when it runs mid-drag with an empty undo
     * stack.
     */
    private var mEditGeometry: Geometry? = null //编辑时候对象
    fun setGeometryEditChangedListener(onGeometryEditConfirmListener: OnGeometryEditConfirmListener?) {
        this.onGeometryEditConfirmListener = onGeometryEditConfirmListener
    }

    private var onGeometryEditConfirmListener: OnGeometryEditConfirmListener? = null
    /**
     * Returns false with a toast when the current layer already has a different element selected
     * (compared by id); reselecting the same element is allowed.
     */
    fun setEditVectorElement(vectorElement: VectorElement, vectorLayer: EditableVectorLayer) : Boolean {
        if(mVectorLayer?.getSelectedVectorElement() != null) {
            if(mVectorLayer?.getSelectedVectorElement() == null ||
                mVectorLayer?.getSelectedVectorElement()!!.getId() != vectorElement.getId()) {
                //已有其他正在编辑的对象
                ToastUtils.showShort("当前存在正在编辑的图斑")
                return false;
            }
        }
        mVectorLayer = vectorLayer
        // The listener is cleared before being set, so the layer ends up with exactly this
        // manager's listener.
        mVectorLayer?.setVectorEditEventListener(null)
        mVectorLayer?.setVectorEditEventListener(vectorEditEventListener)
        mMapView?.let {
            // Fits the map view to the element's geometry before selecting it.
            MapTools.moveToGeometry(it, vectorElement.getGeometry(), 0f, 0f, it.width, it.height.toFloat(), .2f)
        }
        mVectorLayer?.setSelectedVectorElement(vectorElement)
        // The simplifier is set to 0 while editing; destroy puts back the project's configured
        // value.
        MapTools.setLayerSimplifier(vectorLayer as VectorLayer, 0)
        return true
    }

    /**
     * Builds a Catcher restricted to the single given layer; its listener keeps only the most
     * recent candidate, storing the sentinel when it reports null.
     */
    private fun initCatcher(layer: VectorLayer) {
        mCatcher = Catcher(mMapView as com.zalnero.android.core.ui.MapView?)
        mCatcher?.setAsynLoad(true)
        mCatcher?.setCatcher(true)
        mCatcher?.clear()
        val layers: MutableList<VectorLayer> = ArrayList()
        layers.add(layer)
        mCatcher?.setLayers(layers)
        mCatcher?.setListener { _, catchPos ->
            synchronized(this) { mPtCatch = catchPos ?: INVALID_MAPPOS }
        }
    }

    /**
     * 初始化默认风格
     */
    public override fun initDefaultStyle() {
        mNodeNormalStyle = StyleTools.getPointStyle(Color.RED, 10f)
        mNodeVirtualStyle = StyleTools.getPointStyle(Color.WHITE, 10f)
        mNodeSelectedStyle = StyleTools.getPointStyle(Color.CYAN, 10f)
    }

    /**
     * Returns a direct hit from hitCatcher if there is one; otherwise clears the rendered snap
     * point and falls back to the stored candidate, which is used and rendered only if isCatch
     * accepts it for the current position. Returns null with no catcher, no candidate, or a
     * rejected candidate.
     */
    private fun catcher(screen: ScreenPos, cur: MapPos): MapPos? {
        if (mCatcher == null) {
            return null
        }
        val pos = mCatcher!!.hitCatcher(screen)
        if (pos != null) {
            return pos
        }
        mCatcher!!.clearRenderPoint()
        var ptCatch: MapPos? = synchronized(this) { mPtCatch }
        // Identity comparison works because the listener stores the same INVALID_MAPPOS instance.
        if (ptCatch === INVALID_MAPPOS) {
            ptCatch = null
        }
        if (ptCatch != null) {
            if (mCatcher!!.isCatch(cur, ptCatch)) {
                mCatcher!!.setRenderPoint(ptCatch)
            } else {
                return null
            }
        }
        return ptCatch
    }

    /**
     * Applies the geometry only when its type fits the element: Point and Marker take
     * PointGeometry, Line takes LineGeometry, Polygon takes PolygonGeometry, GeometryCollection
     * takes MultiGeometry. A mismatch logs and returns before any undo bookkeeping.
     */
    private fun updateElementGeometry(
        element: VectorElement,
        geometry: Geometry,
        undo: Stack<GeometryEditMemento>?,
        fromRedo: Boolean
    ) {
        // Read before setGeometry so the redo path can record the replaced geometry.
        val oldGeometry = element.getGeometry()
        when (element) {
            is Point -> {
                if(geometry is PointGeometry) element.setGeometry(geometry) else { Log.error("updateElementGeometry type error"); return }
            }

            is Marker -> {
                if(geometry is PointGeometry) element.setGeometry(geometry) else { Log.error("updateElementGeometry type error"); return }

            }

            is Line -> {
               if(geometry is LineGeometry) element.setGeometry(geometry) else { Log.error("updateElementGeometry type error"); return }
            }

            is Polygon -> {
                if(geometry is PolygonGeometry) element.setGeometry(geometry) else { Log.error("updateElementGeometry type error"); return }
            }

            is GeometryCollection -> {
                if(geometry is MultiGeometry) element.setGeometry(geometry) else { Log.error("updateElementGeometry type error"); return }
            }
            else -> {
                Log.error("updateElementGeometry type error")
                return
            }
        }
        // Outside redo, a null undo stack (undo, reset, close) records nothing and leaves the drag
        // flags as they are.
        if (!fromRedo) {
            if (mbDragStart) {
                if (undo != null) {
                    mEditGeometry = oldGeometry
                    mbDragStart = false
                }
            }
            // Example: dragging a vertex from A to B; onDragStart sets mbDragStart, the first
            // modify stores the shape with A in mEditGeometry, later modifies record nothing, and
            // the modify after onDragEnd pushes one memento from the A shape to the final shape,
            // then clears the state.
            if (mbDragEnd ) {
                if(undo != null && mEditGeometry != null) {
                    Log.debug("updateElementGeometry push undo stack")
                    undo.push(
                        GeometryEditMemento(
                            element,
                            mEditGeometry!!,
                            geometry
                        )
                    )
                    mbDragEnd = false
                    mEditGeometry = null
                }
            }
        } else if (undo != null) {
            undo.push(
                GeometryEditMemento(
                    element,
                    oldGeometry,
                    geometry
                )
            )
        }
    }

    /**
     * Works only on a GeoVectorDataSource and requires mVectorLayer to be set. A memento with a
     * null new geometry marks a removal.
     */
    private fun removeElementGeometry(
        element: VectorElement?,
        undo: Stack<GeometryEditMemento>?
    ) {
        val dataSource = mVectorLayer!!.getDataSource()
        if (dataSource != null && dataSource is GeoVectorDataSource && element != null) {
            (dataSource as GeoVectorDataSource).remove(element)
            if (undo != null) {
                Log.debug("removeElementGeometry push undo stack")
                undo.push(
                    GeometryEditMemento(
                        element,
                        element.getGeometry(),
                        null
                    )
                )
            }
        } else Log.error("removeElementGeometry GeoVectorDataSource type error")
    }

    /**
     * Before adding, rebuilds the metadata as an attribute set from the feature class fields,
     * copying only keys those fields define and dropping any others. A memento with a null old
     * geometry marks an addition.
     */
    private fun addElementGeometry(element: VectorElement, undo: Stack<GeometryEditMemento>?) {
        val dataSource = mVectorLayer!!.getDataSource()
        if (dataSource != null && dataSource is GeoVectorDataSource) {
            //修改拷贝入的属性
            var metaData = element.getMetaData()
            //规范属性
            var gsFeatureAttribute = FeatureUtils.GsFeatureAttribute(null, (dataSource as GeoVectorDataSource).getFeatureClass().Fields());
            // Copies each metadata key the feature class defines.
            for (i in 0 until metaData.size()) {
                var key = metaData.get_key(i)
                if(gsFeatureAttribute.has_key(key)){
                    gsFeatureAttribute.set(key, metaData[key])
                }
            }
            element.setMetaData(gsFeatureAttribute)
            (dataSource as GeoVectorDataSource).add(element)
            if (undo != null) {
                Log.debug("addElementGeometry push undo stack")
                undo.push(
                    GeometryEditMemento(
                        element,
                        null,
                        element.getGeometry()
                    )
                )
            }
        } else Log.error("removeElementGeometry GeoVectorDataSource type error")
    }


    /**
     * Pops the newest memento onto the redo stack and applies its inverse: a null old geometry
     * means it was an addition, so the element is removed; a null new geometry means a removal, so
     * it is re-added; otherwise the old geometry is restored. A null undo stack is passed so
     * nothing is recorded.
     */
    fun undo() {
        if (isGeometryDragging) {
            return
        }
        if (mUndoStack.empty()) {
            return
        }
        val memento: GeometryEditMemento = mUndoStack.pop()
        mRedoStack.push(memento)
        if (memento.mOldGeometry == null) {
            removeElementGeometry(memento.mVectorElement, null)
            mVectorPts.clear()
        } else if (memento.mNewGeometry == null) {
            addElementGeometry(memento.mVectorElement, null)
            mVectorPts = toVector(memento.mVectorElement.getGeometry())
        } else {
            updateElementGeometry(memento.mVectorElement, memento.mOldGeometry, null, false)
            mVectorPts = toVector(memento.mOldGeometry)
        }
    }

    /**
     * Replays the newest undone memento forward. The helpers receive mUndoStack (and fromRedo true
     * for updates), so each replayed step is recorded again for undo.
     */
    fun redo() {
        if (isGeometryDragging) {
            return
        }
        if (mRedoStack.empty()) {
            return
        }
        val memento: GeometryEditMemento = mRedoStack.pop()
        if (memento.mNewGeometry == null) {
            removeElementGeometry(memento.mVectorElement, mUndoStack)
            mVectorPts.clear()
        } else if (memento.mOldGeometry == null) {
            addElementGeometry(memento.mVectorElement, mUndoStack)
            mVectorPts = toVector(memento.mVectorElement.getGeometry())
        } else {
            updateElementGeometry(memento.mVectorElement, memento.mNewGeometry, mUndoStack, true)
            mVectorPts = toVector(memento.mNewGeometry)
        }
    }

    /**
     * firstElement is the bottom of the stack, the oldest memento, so its old geometry is the
     * state before the first recorded edit. Both histories are then dropped; nothing is committed.
     */
    fun reset() {
        if (isGeometryDragging) {
            return
        }
        if (!mUndoStack.empty()) {
            val memento: GeometryEditMemento = mUndoStack.firstElement()
            if (memento.mVectorElement != null && memento.mOldGeometry != null) {
                updateElementGeometry(memento.mVectorElement, memento.mOldGeometry, null, false)
            }
        }
        mUndoStack.clear()
        mRedoStack.clear()
    }

    /**
     * Returns false while dragging, without a layer, with a data source that is not a
     * GeoVectorDataSource, when the selected element self-intersects, or when the data source
     * commit returns null or an empty result.
     */
    fun commit():Boolean {
        if (isGeometryDragging) {
            return false
        }
        if (mVectorLayer == null)  {
            return false
        }
        val dataSource = mVectorLayer?.getDataSource()
        if (dataSource == null || dataSource !is GeoVectorDataSource) {
            return false
        }
        val first = mVectorLayer!!.getSelectedVectorElement()
        if(first != null) {
            if(GeometryTools.isIntersect(first.getGeometry())){
                ToastUtils.showToast("图斑存在自相交，请调整")
               return false
           }
        }
        // Only after the self-intersection check passes are pending changes written through the
        // data source.
        var vec = dataSource.commit()
        if (vec == null) {
            return false
        }
        if (vec.size() <= 0) {
            return false
        }
        // The listener receives the oldest memento's old geometry if any edit was recorded, else
        // the current geometry, plus a flag telling whether the undo stack held anything.
        var oldVal: Geometry = first.getGeometry()
        if(!mUndoStack.isEmpty()) {
            oldVal = mUndoStack.firstElement().mOldGeometry
        }
        if(onGeometryEditConfirmListener != null) {
            onGeometryEditConfirmListener?.onGeometryEditConfirm(first, oldVal, !mUndoStack.isEmpty())
        }
        // After a successful commit the histories are cleared, so undo cannot cross the commit.
        mUndoStack.clear()
        mRedoStack.clear()
        return true
    }

    /**
     * Discards edits: restores the oldest memento's old geometry, or, if nothing was recorded but
     * a drag is in progress, the geometry captured at drag start. Then tears down through destroy
     * without committing.
     */
    fun close() {
        if (!mUndoStack.empty()) {
            val memento: GeometryEditMemento = mUndoStack.firstElement()
            if (memento.mVectorElement != null && memento.mOldGeometry != null) {
                updateElementGeometry(memento.mVectorElement, memento.mOldGeometry, null, false)
            }
        } else if (isGeometryDragging) {
            if(mEditGeometry != null) {
                if(mVectorLayer != null && mVectorLayer?.getSelectedVectorElement() != null) {
                    updateElementGeometry(
                        mVectorLayer!!.getSelectedVectorElement(),
                        mEditGeometry!!,
                        null,
                        false
                    )
                }
            }
        }
        destroy()
    }

    /**
     * Clears the listener and selection and restores the configured simplifier before mVectorLayer
     * is nulled; releases the catcher and node styles. Afterwards the map view and layer are null
     * and the manager cannot edit again.
     */
    protected override fun destroy() {
        super.destroy()
        if (mVectorLayer != null) {
            mVectorLayer?.setVectorEditEventListener(null)
            mVectorLayer?.setSelectedVectorElement(null)
            MapTools.setLayerSimplifier(mVectorLayer as VectorLayer, GeoArteryConfig.projectConfigInterface.getFcsVectorLayerSimplifier())
        }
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
     * Layer callbacks that drive editing; whole-element drags are ignored, so only the other drag
     * modes change geometry.
     */
    private val vectorEditEventListener: VectorEditEventListener = object : VectorEditEventListener() {

        override fun onElementDeselected(element: VectorElement) {
            super.onElementDeselected(element)
        }

        // A new edit invalidates the redo history, which is cleared before the change is recorded.
        override fun onElementModify(element: VectorElement, geometry: Geometry) {
            mRedoStack.clear()
            GLogUtils.tag("ZALNERO_GEOMAP", 3, "onElementModify")
            updateElementGeometry(element, geometry, mUndoStack, false)
        }

        override fun onElementDelete(element: VectorElement) {
            super.onElementDelete(element)
        }

        override fun onElementSelect(element: VectorElement): Boolean {
            return true
        }

        override fun onDragStart(dragInfo: VectorElementDragInfo): VectorElementDragResult {
            GLogUtils.tag("ZALNERO_GEOMAP", 3, "onDragStart")
            if (dragInfo.getDragMode() === VectorElementDragMode.VECTOR_ELEMENT_DRAG_MODE_ELEMENT) {  //禁止整体移动
                return VectorElementDragResult.VECTOR_ELEMENT_DRAG_RESULT_IGNORE
            }
            if (mCatcher != null) {
                mCatcher?.setCatcherLayerVisible(true)
            }
            val ret: VectorElementDragResult = VectorElementDragResult.VECTOR_ELEMENT_DRAG_RESULT_MODIFY
            // Both flags are set before any modify caused by this drag arrives, so the first one
            // captures the pre-drag geometry.
            mbDragStart = true
            isGeometryDragging = true
            // A snap result replaces both the map and screen positions of the drag so they stay
            // consistent.
            val pt: MapPos? = catcher(dragInfo.getScreenPos(),  dragInfo.getMapPos())
            if (pt != null) {
                dragInfo.setMapPos(pt)
                dragInfo.setScreenPos(mMapView.mapToScreen(pt))
            }
            // The magnifier follows only vertex drags.
            if(mMapView.getEnableMagnifier() && dragInfo.getDragMode() === VectorElementDragMode.VECTOR_ELEMENT_DRAG_MODE_VERTEX) {
                mMapView.getMaginfier().onDragStart(dragInfo)
            }
            return ret
        }

        override fun onDragMove(dragInfo: VectorElementDragInfo): VectorElementDragResult {
            GLogUtils.tag("ZALNERO_GEOMAP", 3, "onDragMove")
            if (dragInfo.getDragMode() === VectorElementDragMode.VECTOR_ELEMENT_DRAG_MODE_ELEMENT) {  //禁止整体移动
                return VectorElementDragResult.VECTOR_ELEMENT_DRAG_RESULT_IGNORE
            }
            val ret: VectorElementDragResult = VectorElementDragResult.VECTOR_ELEMENT_DRAG_RESULT_MODIFY
            val pt: MapPos? = catcher(dragInfo.getScreenPos(),  dragInfo.getMapPos())
            if (pt != null) {
                dragInfo.setMapPos(pt)
                dragInfo.setScreenPos(mMapView.mapToScreen(pt))
            }
            if(mMapView.getEnableMagnifier() && dragInfo.getDragMode() === VectorElementDragMode.VECTOR_ELEMENT_DRAG_MODE_VERTEX) {
                mMapView.getMaginfier().onDragMove(dragInfo);
            }
            return ret
        }

        override fun onDragEnd(dragInfo: VectorElementDragInfo): VectorElementDragResult {
            GLogUtils.tag("ZALNERO_GEOMAP", 3, "onDragEnd")
            if (dragInfo.getDragMode() === VectorElementDragMode.VECTOR_ELEMENT_DRAG_MODE_ELEMENT) {  //禁止整体移动
                return VectorElementDragResult.VECTOR_ELEMENT_DRAG_RESULT_IGNORE
            }
            // Clears redo and lowers isGeometryDragging before the final modify, which then pushes
            // the drag's memento.
            mRedoStack.clear()
            val ret: VectorElementDragResult = VectorElementDragResult.VECTOR_ELEMENT_DRAG_RESULT_MODIFY
            mbDragEnd = true
            isGeometryDragging = false
            val pt: MapPos? = catcher(dragInfo.getScreenPos(),  dragInfo.getMapPos())
            if (pt != null) {
                dragInfo.setMapPos(pt)
                dragInfo.setScreenPos(mMapView.mapToScreen(pt))
            }
            if(mMapView.getEnableMagnifier() && dragInfo.getDragMode() === VectorElementDragMode.VECTOR_ELEMENT_DRAG_MODE_VERTEX) {
                mMapView.getMaginfier().onDragEnd();
            }
            return ret;
        }

        // Picks the node style by drag point kind, with unknown kinds using the normal style; the
        // !! throws if initDefaultStyle has not been called.
        override fun onSelectDragPointStyle(
            element: VectorElement,
            dragPointStyle: VectorElementDragPointStyle
        ): PointStyle {
            GLogUtils.tag("ZALNERO_GEOMAP", 3, "onSelectDragPointStyle " + dragPointStyle)
            return when (dragPointStyle) {
                VectorElementDragPointStyle.VECTOR_ELEMENT_DRAG_POINT_STYLE_NORMAL -> mNodeNormalStyle
                VectorElementDragPointStyle.VECTOR_ELEMENT_DRAG_POINT_STYLE_SELECTED -> mNodeSelectedStyle
                VectorElementDragPointStyle.VECTOR_ELEMENT_DRAG_POINT_STYLE_VIRTUAL -> mNodeVirtualStyle
                else ->  mNodeNormalStyle //默认风格
            }!!
        }
    }


    companion object {
        /**
         * Sentinel for no snap candidate, compared by identity rather than value.
         */
        private val INVALID_MAPPOS = MapPos(Double.MAX_VALUE, Double.MAX_VALUE)
    }



}
