/*
 * Drives interactive drawing of one new feature on an editable vector layer. Map clicks, when
 * click collection is on, append positions to mVectorPts, and the layer's geometry type decides
 * whether they become a point, multipoint, line or polygon element. The first click creates the
 * element and adds it to the GeoVectorDataSource; later clicks replace its geometry. Each recorded
 * change is a GeometryEditMemento on the inherited undo stack, where a null old geometry means
 * creation and a null new geometry means removal, so undo() and redo() can replay it. When editing
 * is allowed, the edit listener turns drags into undoable modifications, snapping them through the
 * Catcher, and confirm() then commits the data source or clears the element for memory layers.
 */
package com.zalnero.map.framework

import com.zalnero.android.core.core.MapPos
import com.zalnero.android.core.core.MapPosVector
import com.zalnero.android.core.core.ScreenPos
import com.zalnero.android.core.geometry.Geometry
import com.zalnero.android.core.geometry.LineGeometry
import com.zalnero.android.core.geometry.MultiGeometry
import com.zalnero.android.core.geometry.MultiPointGeometry
import com.zalnero.android.core.geometry.PointGeometry
import com.zalnero.android.core.geometry.PointGeometryVector
import com.zalnero.android.core.geometry.PolygonGeometry
import com.zalnero.android.core.graphics.Color
import com.zalnero.android.core.layers.EditableVectorLayer
import com.zalnero.android.core.layers.VectorEditEventListener
import com.zalnero.android.core.layers.VectorElementDragPointStyle
import com.zalnero.android.core.layers.VectorElementDragResult
import com.zalnero.android.core.layers.VectorLayer
import com.zalnero.android.core.styles.GeometryCollectionStyle
import com.zalnero.android.core.styles.LineJoinType
import com.zalnero.android.core.styles.LineStyle
import com.zalnero.android.core.styles.LineStyleBuilder
import com.zalnero.android.core.styles.PointStyle
import com.zalnero.android.core.styles.PolygonStyle
import com.zalnero.android.core.styles.PolygonStyleBuilder
import com.zalnero.android.core.ui.MapClickInfo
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
import com.zalnero.base.util.ToastUtils
import com.zalnero.kernel.GsGeometryType
import com.zalnero.map.bean.GeometryEditMemento
import com.zalnero.map.listener.OnGeometryEditListener
import com.zalnero.map.tool.GeometryTools
import com.zalnero.map.tool.StyleTools

import java.util.ArrayList
import java.util.Stack

/**
 * Holds state for one feature at a time: mCurrentElement is the element being drawn and mVectorPts
 * its collected positions. Both are reset when a creation is undone, on clear() and on destroy().
 */
class GeometryAddMgr(mMapView: MapView, mVectorLayer: EditableVectorLayer) : GeometryEditHandle(
    mMapView,
    mVectorLayer
) {
    companion object {
        /**
         * Marker meaning no snap candidate has been received. catcher() tests it with !==, so only
         * this exact instance counts as empty, not an equal position built elsewhere.
         */
        private val INVALID_MAPPOS = MapPos(Double.MAX_VALUE, Double.MAX_VALUE)
    }

    /**
     * Stays null unless initCatcher runs; catcher() then returns null, so drag positions pass
     * through unchanged.
     */
    private var mCatcher: Catcher? = null

    //undo /redo
    private var mCurrentElement: VectorElement? = null
    /**
     * Element geometry captured on the first modification after a drag starts. It becomes the old
     * side of the memento pushed when the drag ends, and is then reset to null.
     */
    private var mEditGeometry: Geometry? = null
    /**
     * Set by onDragStart and consumed by the next updateElementGeometry call that does not come
     * from redo or creation.
     */
    private var mbDragStart = false
    /**
     * Set by onDragEnd. The next such call pushes one memento and clears the flag, so a whole drag
     * yields one undo step rather than one per move.
     */
    private var mbDragEnd = false

    //style

    private var mPointStyle: PointStyle? = null
    private var mLineStyle: LineStyle? = null
    private var mPolygonStyle: PolygonStyle? = null
    private var mCollectStyle: GeometryCollectionStyle? = null
    //node style
    private var mNodeSelectedStyle: PointStyle? = null
    private var mNodeNormalStyle: PointStyle? = null
    private var mNodeVirtualStyle: PointStyle? = null

    private var onGeometryEditListener: OnGeometryEditListener? = null
    //user
    private var mVectorPts = MapPosVector()
    /**
     * When false, onMapClicked ignores clicks, and positions are added only by calling
     * onClickedInternal directly.
     */
    private var isMapClickCollect = true
    /**
     * Last candidate delivered asynchronously by the Catcher listener. It is read and written only
     * under synchronized(this).
     */
    private var mPtCatch = INVALID_MAPPOS
    /**
     * Also decides whether the edit listener is attached and whether a newly added element is
     * selected automatically.
     */
    private var canEdit = true //是否能编辑已提交的图形
    private var isIntersectBreakOnDrawing = true //自相交是否中断绘制


    /**
     * Any previous edit listener is removed first. The drag and modify listener is attached only
     * when canEdit is true; otherwise this class receives no drag or modification callbacks, and
     * drags never reach the undo stack.
     */
    constructor(
        mMapView: MapView,
        mVectorLayer: EditableVectorLayer,
        isMapClickCollect: Boolean,
        isNeedEdit: Boolean,
        isIntersectBreakOnDrawing: Boolean,
    ) : this(mMapView, mVectorLayer) {
        this.isMapClickCollect = isMapClickCollect
        this.canEdit = isNeedEdit
        this.isIntersectBreakOnDrawing = isIntersectBreakOnDrawing
        mVectorLayer.setVectorEditEventListener(null)
        if (this.canEdit) {
            mVectorLayer.setVectorEditEventListener(null)
            mVectorLayer.setVectorEditEventListener(vectorEditEventListener)
        }
    }

    /**
     * Sets up snapping against the single given layer. The listener stores each candidate in
     * mPtCatch and substitutes INVALID_MAPPOS for a null position, so catcher() can recognise that
     * no candidate exists.
     */
    private fun initCatcher(layer: VectorLayer) {
        mCatcher = Catcher(mMapView)
        mCatcher?.setAsynLoad(true)
        mCatcher?.setCatcher(true)
        mCatcher?.clear()
        val layers: MutableList<VectorLayer> = ArrayList()
        layers.add(layer)
        mCatcher?.setLayers(layers)
        // Inside this lambda, this is the manager, so this write and the read in catcher() lock
        // the same object.
        mCatcher?.setListener { _, mapPos ->
            synchronized(this) { mPtCatch = mapPos ?: INVALID_MAPPOS }
        }
    }

    fun setOnGeometryEditListener(onGeometryEditListener: OnGeometryEditListener?) {
        this.onGeometryEditListener = onGeometryEditListener
    }

    /**
     * Returns the snapped position for a drag, or null to keep the raw one. A direct hit at the
     * screen position wins outright. Otherwise the render point is cleared, and the last
     * asynchronous candidate is used only if isCatch accepts it for the current position; in that
     * case it is also drawn as the render point.
     */
    private fun catcher(screen: ScreenPos, cur: MapPos): MapPos? {
        if (mCatcher == null) return null

        // 1. 检查捕捉命中
        mCatcher!!.hitCatcher(screen)?.also { return it }

        // 2. 清理渲染点
        mCatcher!!.clearRenderPoint()

        // 3. 获取并处理 mPtCatch
        val ptCatch = synchronized(this) { mPtCatch }
            .takeIf { it !== INVALID_MAPPOS } // 如果是标记值，则转为 null

        // 4. 如果没有捕捉点，返回 null
        ptCatch ?: return null

        // 5. 如果捕捉点有效但不符合条件，返回 null
        if (!mCatcher!!.isCatch(cur, ptCatch)) return null

        // 6. 设置渲染点并返回
        mCatcher!!.setRenderPoint(ptCatch)

        return ptCatch
    }


    /**
     * Builds every style used for new elements and drag handles. The same point style serves as
     * the point element style and fills all three line node slots. Lines are width 3 with a
     * matching click width and round joins, and the polygon reuses that line as its outline. The
     * three node styles share size 10 and differ only in colour. onSelectDragPointStyle
     * dereferences them with !!, so they must be set before any drag callback.
     */
    override fun initDefaultStyle() {
        mPointStyle = StyleTools.getPointStyle(0xFF00FFFF.toInt(), 10f)
        val lineNodeStyle = StyleTools.getLineNodeStyle(mPointStyle, mPointStyle, mPointStyle)
        val lineStyleBuilder = LineStyleBuilder()
        lineStyleBuilder.nodeStyle = lineNodeStyle
        lineStyleBuilder.width = 3f
        lineStyleBuilder.clickWidth = 3f
        lineStyleBuilder.color = Color(0xFFFF0000.toInt())
        lineStyleBuilder.lineJoinType = LineJoinType.LINE_JOIN_TYPE_ROUND
        mLineStyle = lineStyleBuilder.buildStyle()
        val polygonStyleBuilder = PolygonStyleBuilder()
        polygonStyleBuilder.setLineStyle(mLineStyle)
        polygonStyleBuilder.setColor(Color(0x0D00FF00))
        mPolygonStyle = polygonStyleBuilder.buildStyle()
        mCollectStyle = StyleTools.getGeometryCollectionStyle(
            mPointStyle, mLineStyle,
            mPolygonStyle
        )
        mNodeNormalStyle = StyleTools.getPointStyle(0xFF00FFFF.toInt(), 10f)
        mNodeVirtualStyle = StyleTools.getPointStyle(0xFFFFFFFF.toInt(), 10f)
        mNodeSelectedStyle = StyleTools.getPointStyle(0xFF0000FF.toInt(), 10f)
    }

    /**
     * The base class handles the click first; the position is collected only when click collection
     * is enabled.
     */
    override fun onMapClicked(mapClickInfo: MapClickInfo) {
        super.onMapClicked(mapClickInfo)
        if (isMapClickCollect) {
            onClickedInternal(mapClickInfo.clickPos)
        }
    }

    /**
     * Routes one position to the drawer for the layer's geometry type and returns whether it was
     * accepted. The redo stack is cleared before the type check, so even a rejected click
     * (collection, unknown or any unlisted type) drops pending redo steps.
     */
    fun onClickedInternal(pos: MapPos): Boolean {
        val geometryType = GeometryTools.getGeometryType(mVectorLayer as VectorLayer)
        mRedoStack.clear()
        when (geometryType) {
            GsGeometryType.eGeometryTypePoint -> drawPoint(pos)
            GsGeometryType.eGeometryTypeMultiPoint -> drawMPoint(pos)
            GsGeometryType.eGeometryTypeLine,
            GsGeometryType.eGeometryTypePath,
            GsGeometryType.eGeometryTypePolyline,
            -> drawLine(pos)

            GsGeometryType.eGeometryTypePolygon,
            GsGeometryType.eGeometryTypeRing,
            GsGeometryType.eGeometryTypeEnvelope,
            -> drawPolygon(pos)

            GsGeometryType.eGeometryTypeCollection, GsGeometryType.eGeometryTypeUnknown -> {
                Log.error("can not draw GEOMETRY_TYPE $geometryType")
                return false
            }

            else -> {
                Log.error("can not draw GEOMETRY_TYPE $geometryType")
                return false
            }
        }
        return true
    }

    /**
     * A point layer holds one position. mVectorPts is reset to the new click; the first click
     * creates the Point, and each later click moves it, each recorded as one undo step.
     */
    private fun drawPoint(pos: MapPos) {
        mVectorPts.clear()
        mVectorPts.add(pos)
        if (mCurrentElement == null) {
            val element: VectorElement = Point(PointGeometry(pos), mPointStyle)
            mCurrentElement = element
            addElementGeometry(element, mUndoStack)
        } else {
            updateElementGeometry(mCurrentElement!!, PointGeometry(pos), mUndoStack, true)
        }
    }

    /**
     * Every click rebuilds the full multipoint from all collected positions. For example, a third
     * click yields a three-point MultiPointGeometry replacing the two-point one, so each undo step
     * holds the whole set.
     */
    private fun drawMPoint(pos: MapPos) {
        mVectorPts.add(pos)

        val pointGeometrys = PointGeometryVector()
        for (i in 0 until mVectorPts.size()) {
            pointGeometrys.add(PointGeometry(mVectorPts[i.toInt()]))
        }

        if (mCurrentElement == null) {
            val element: VectorElement =
                GeometryCollection(MultiPointGeometry(pointGeometrys), mCollectStyle)
            mCurrentElement = element
            addElementGeometry(element, mUndoStack)
        } else {
            updateElementGeometry(mCurrentElement!!, MultiPointGeometry(pointGeometrys), mUndoStack,true)
        }
    }

    /**
     * The line is rebuilt from the whole accumulated vector on each click, and the first click
     * creates a Line with a single position. updateElementGeometry then adopts the new geometry's
     * poses as mVectorPts.
     */
    private fun drawLine(pos: MapPos) {
        mVectorPts.add(pos)
        if (mCurrentElement == null) {
            val element: VectorElement = Line(LineGeometry(mVectorPts), mLineStyle)
            mCurrentElement = element
            addElementGeometry(element, mUndoStack)
        } else {
            updateElementGeometry(mCurrentElement!!, LineGeometry(mVectorPts), mUndoStack,true)
        }
    }

    /**
     * Works like drawLine, except that once three or more positions exist, a click that would make
     * the polygon cross itself is refused when isIntersectBreakOnDrawing is set.
     */
    private fun drawPolygon(pos: MapPos) {
        mVectorPts.add(pos)
        if (mCurrentElement == null) {
            val element: VectorElement = Polygon(PolygonGeometry(mVectorPts), mPolygonStyle)
            mCurrentElement = element
            addElementGeometry(element, mUndoStack)
        } else {
            val geometry = PolygonGeometry(mVectorPts)
            // Example: with A, B, C and D drawn, a click at E that makes the outline cross leaves
            // the element unchanged. mVectorPts is rebuilt from the element's geometry, dropping
            // E, and no undo entry is pushed.
            if (isIntersectBreakOnDrawing && mVectorPts.size() >= 3 && GeometryTools.isIntersect(geometry)) {
                GLogUtils.tag("MAP_EDITOR", 3, "图斑自相交")
                mVectorPts = toVector(mCurrentElement!!.geometry)
                ToastUtils.showToast("图斑自相交，无法新增节点")
                return
            }
            updateElementGeometry(mCurrentElement!!, geometry, mUndoStack,true)
        }
    }

    //fromRedoOrCreate=true 时直接记录到 undoStack，否则只在拖拽结束时记录
    private fun updateElementGeometry(
        vectorElement: VectorElement,
        geometry: Geometry,
        undoStack: Stack<GeometryEditMemento>?,
        fromRedoOrCreate: Boolean
    ) {
        // geo is the geometry before replacement and serves as the old side of any memento below.
        // The new geometry is applied only when its kind matches the element (point or marker,
        // line, polygon, or collection with a multi geometry). A mismatch is logged, and nothing
        // changes or is recorded.
        val geo = vectorElement.geometry
        if (vectorElement is Point && geometry is PointGeometry) {
            vectorElement.geometry = geometry
        } else if (vectorElement is Marker && geometry is PointGeometry) {
            vectorElement.geometry = geometry
        } else if (vectorElement is Line && geometry is LineGeometry) {
            vectorElement.geometry = geometry
            // Only the line case refreshes mVectorPts here; the other kinds rely on their callers
            // or on updateVectorPosVector.
            mVectorPts = geometry.poses
        } else if (vectorElement is Polygon && geometry is PolygonGeometry) {
            vectorElement.geometry = geometry
        } else if (vectorElement is GeometryCollection && geometry is MultiGeometry) {
            vectorElement.geometry = geometry
        } else {
            GLogUtils.tag("MAP_EDITOR", 3, "updateElementGeometry type error")
            return
        }
        // Drag path: the first call after onDragStart captures the pre-drag geometry, and the
        // first call after onDragEnd pushes one memento from it to the final geometry. Both can
        // happen in the same call. With a null stack, nothing is captured or pushed.
        if (!fromRedoOrCreate) {
            if (mbDragStart && undoStack != null) {
                mEditGeometry = geo
                mbDragStart = false
            }
            if (mbDragEnd && undoStack != null && mEditGeometry != null) {
                Log.debug("updateElementGeometry push undo stack")
                GLogUtils.tag("MAP_EDITOR", 3, "updateElementGeometry push undo stack")
                undoStack.push(
                    GeometryEditMemento(
                        vectorElement, mEditGeometry,
                        geometry
                    )
                )
                updateVectorPosVector(geometry)
                mbDragEnd = false
                mEditGeometry = null
                // A drag that leaves a polygon crossing itself is reverted at once. undo() pops
                // the memento just pushed, restores the pre-drag geometry and moves that step onto
                // the redo stack.
                if (isIntersectBreakOnDrawing &&
                    geometry is PolygonGeometry &&
                    geometry.poses.size() >= 3 &&
                    GeometryTools.isIntersect(geometry)
                ) {
                    ToastUtils.showToast("图斑自相交，已回退上一步")
                    undo()
                }
            }
        } else { //重做或新建生成的geometry
            // Redo and creation paths record immediately. undo passes a null stack, so restoring
            // an old geometry is never re-recorded.
            undoStack?.push(GeometryEditMemento(vectorElement, geo, geometry))
        }
    }

    /**
     * Only reports a crossing polygon and rebuilds mVectorPts from the current element's geometry;
     * the element itself is left as it is. It dereferences mCurrentElement with !!, so an element
     * must be in progress whenever the check fires.
     */
    private fun checkSelfIntersect(polygonGeometry: PolygonGeometry) {
        if (isIntersectBreakOnDrawing && polygonGeometry.poses.size() >= 3
            && GeometryTools.isIntersect(polygonGeometry)
        ) {
            GLogUtils.tag("MAP_EDITOR", 3, "图斑自相交")
            mVectorPts = toVector(mCurrentElement!!.geometry)
            ToastUtils.showToast("图斑自相交")
        }
    }

    /**
     * Syncs mVectorPts with a geometry after a drag. A point replaces the vector with its single
     * position, and lines and polygons adopt their poses. A multi geometry contributes only its
     * point members, in order. Any other kind is logged and leaves the vector untouched.
     */
    private fun updateVectorPosVector(geometry: Geometry) {
        if (geometry is PointGeometry) {
            mVectorPts.clear()
            mVectorPts.add(geometry.pos)
        } else if (geometry is LineGeometry) {
            mVectorPts = geometry.poses
        } else if (geometry is PolygonGeometry) {
            mVectorPts = geometry.poses
        } else {
            if (geometry !is MultiGeometry) {
                GLogUtils.tag("MAP_EDITOR", 3, "updateElementGeometry type error")
                return
            }
            mVectorPts.clear()
            val count = geometry.geometryCount
            var i = 0
            while (i < count) {
                val geo = geometry.getGeometry(i)
                if (geo is PointGeometry) {
                    mVectorPts.add(geo.pos)
                }
                i++
            }
        }
    }

    /**
     * Adds the element to the layer's GeoVectorDataSource and, when a stack is given, records a
     * creation memento with a null old geometry. Any other data source type is logged, and nothing
     * is added or recorded.
     */
    private fun addElementGeometry(
        vectorElement: VectorElement,
        undoStack: Stack<GeometryEditMemento>?
    ) {
        val datasource = mVectorLayer?.dataSource
        if (datasource is GeoVectorDataSource) {
            //把vectorElement 用镜像的fea覆盖
            val orginMetaData = vectorElement.metaData
            // The metadata is replaced by a fresh attribute set built from the feature class
            // fields, copying only keys that exist as fields. For example, metadata with keys name
            // and tmp, where only name is a field, keeps name and drops tmp.
            val gsFeatureAttribute = FeatureUtils.GsFeatureAttribute(
                null,
                (datasource as GeoVectorDataSource).featureClass.Fields()
            )
            for (i in 0 until orginMetaData.size()) {
                val strKey = orginMetaData.get_key(i)
                val orginVariant = orginMetaData[strKey]
                if (gsFeatureAttribute.has_key(strKey)) {
                    gsFeatureAttribute[strKey] = orginVariant
                }
            }
            vectorElement.metaData = gsFeatureAttribute
            datasource.add(vectorElement)
            undoStack?.push(GeometryEditMemento(vectorElement, null, vectorElement.geometry))
            // Selects the new element for editing only when editing is allowed and nothing is
            // selected yet.
            if (canEdit && mVectorLayer?.selectedVectorElement == null) {
                mVectorLayer?.selectedVectorElement = vectorElement
            }
        } else {
            GLogUtils.tag("MAP_EDITOR", 3, "addElementGeometry  GeoVectorDataSource type error")
        }
    }

    /**
     * Removes the element and, when a stack is given, records a removal memento whose new geometry
     * is null, keeping the element's current geometry as the old side.
     */
    private fun removeElementGeometry(
        vectorElement: VectorElement,
        undoStack: Stack<GeometryEditMemento>?
    ) {
        val dataSource = mVectorLayer?.dataSource as? GeoVectorDataSource
        if (dataSource != null) {
            dataSource.remove(vectorElement)
            if (undoStack != null) {
                Log.debug("removeElementGeometry push undo stack")
                undoStack.push(GeometryEditMemento(vectorElement, vectorElement.geometry, null))
            }
        } else {
            Log.error("removeElementGeometry GeoVectorDataSource type error")
        }
    }

    /**
     * Finishes drawing. With checking on, fewer than minPoint collected positions, or a polygon
     * that crosses itself, rejects the call with a toast. The listener is told about the geometry
     * before any commit.
     */
    @JvmOverloads
    fun confirm(isMemoryLayer: Boolean, isCheckGeometry: Boolean = true): Boolean {
        mVectorLayer ?: return false
        mCurrentElement ?: return false
        val pointCount = mVectorPts.size()
        if (isCheckGeometry) {
            if (pointCount < minPoint) {
                ToastUtils.showToast("绘制的点不足")
                return false
            }
            val geometry = mCurrentElement!!.geometry
            if (geometry is PolygonGeometry && GeometryTools.isIntersect(geometry)) {
                GLogUtils.tag("MAP_EDITOR", 3, "图斑自相交")
                ToastUtils.showToast("图斑存在自相交，请重新绘制")
                return false
            }
        }
        onGeometryEditListener?.onDrawGeometryConfirm(mCurrentElement!!.geometry)
        // A layer whose data source is not a GeoVectorDataSource returns false even though the
        // listener has already been notified.
        val datasource = mVectorLayer?.dataSource as? GeoVectorDataSource ?: return false
        // For a persistent layer, success needs enough points and a non-null commit result.
        // Because the point test is repeated here, confirm(false, false) with too few points
        // returns false without committing. For a memory layer, clear() removes the element from
        // the data source and wipes both stacks, and the result is true.
        return if (!isMemoryLayer) {
            pointCount >= minPoint && datasource.commit() != null
        } else {
            clear()
            true
        }
    }

    /**
     * Moves the newest memento to the redo stack and reverses it without recording. A creation
     * memento removes the element and ends the current drawing; a removal memento re-adds the
     * element and resumes it; a modification restores the old geometry and rebuilds mVectorPts
     * from it. An empty stack does nothing.
     */
    fun undo() {
        if (mUndoStack.empty()) return
        val pop = mUndoStack.pop()
        mRedoStack.push(pop)

        if (pop.mOldGeometry == null) {
            removeElementGeometry(pop.mVectorElement, null)
            mCurrentElement = null
            mVectorPts.clear()
        } else if (pop.mNewGeometry == null) {
            addElementGeometry(pop.mVectorElement, null)
            mCurrentElement = pop.mVectorElement
            mVectorPts = toVector(pop.mVectorElement.geometry)
        } else {
            updateElementGeometry(pop.mVectorElement, pop.mOldGeometry, null, true)
            mVectorPts = toVector(pop.mOldGeometry)
        }
    }

    /**
     * Mirror of undo that replays the newest redo memento forward and passes mUndoStack, so the
     * step is recorded again. For example, undoing and then redoing a drag puts a memento with the
     * same old and new geometries back on the undo stack.
     */
    fun redo() {
        if (mRedoStack.empty()) return
        val pop = mRedoStack.pop()
        if (pop.mNewGeometry == null) {
            removeElementGeometry(pop.mVectorElement, mUndoStack)
            mCurrentElement = null
            mVectorPts.clear()
        } else if (pop.mOldGeometry == null) {
            addElementGeometry(pop.mVectorElement, mUndoStack)
            mCurrentElement = pop.mVectorElement
            mVectorPts = toVector(pop.mVectorElement.geometry)
        } else {
            updateElementGeometry(pop.mVectorElement, pop.mNewGeometry, mUndoStack, true)
            mVectorPts = toVector(pop.mNewGeometry)
        }
    }

    /**
     * Removes the element from the data source without a memento and resets all drawing state, so
     * nothing can be undone afterwards.
     */
    fun clear() {
        removeCurrentElement()
        mCurrentElement = null
        mVectorPts.clear()
        mUndoStack.clear()
        mRedoStack.clear()
    }

    /**
     * removeCurrentElement must run before destroy(), because destroy() nulls mVectorLayer and
     * mCurrentElement.
     */
    fun close() {
        removeCurrentElement()
        destroy()
    }

    /**
     * Does nothing without a layer or an element in progress.
     */
    private fun removeCurrentElement() {
        if (mVectorLayer != null && mCurrentElement != null) {
            val dataSource = mVectorLayer?.dataSource
            if (dataSource is GeoVectorDataSource) {
                dataSource.remove(mCurrentElement)
            } else {
                Log.error("removeElementGeometry GeoVectorDataSource type error")
            }
        }
    }

    /**
     * [check] if or not need point count check
     */
    fun getCurrentGeometry(check: Boolean): Geometry? {
        // Returns the element's geometry as currently drawn. It returns null when there is no
        // element, or, with check on, after a toast when fewer than minPoint positions are
        // collected.
        val pointCount = mVectorPts.size()
        if (check && pointCount < minPoint) {
            ToastUtils.showToast("绘制的点不足")
            return null
        }
        return if (mCurrentElement != null) mCurrentElement!!.geometry else null
    }

    /**
     * Counts the positions in mVectorPts; confirm and getCurrentGeometry compare the same count
     * with minPoint.
     */
    val geometryPointCount: Long
        get() = mVectorPts.size()

    /**
     * Null when nothing is collected; otherwise the last position, with the Long size converted to
     * an Int index.
     */
    val lastMapPos: MapPos?
        get() {
            if (mVectorPts.size() == 0L) {
                return null
            }
            return mVectorPts[(mVectorPts.size() - 1).toInt()]
        }

    /**
     * Detaches this manager's listeners from the layer and the catcher, clears the selection and
     * both stacks, and nulls the styles, the layer and the view.
     */
    override fun destroy() {
        super.destroy()
        mVectorLayer?.setVectorElementEventListener(null)
        mVectorLayer?.setVectorEditEventListener(null)
        mVectorLayer?.setSelectedVectorElement(null)
        mCatcher?.setListener(null)
        mCatcher?.close()
        mCatcher = null
        mNodeVirtualStyle = null
        mNodeNormalStyle = null
        mNodeSelectedStyle = null
        mEditGeometry = null
        mCurrentElement = null
        mVectorPts.clear()
        mUndoStack.clear()
        mRedoStack.clear()
        mCollectStyle = null
        mPointStyle = null
        mLineStyle = null
        mPolygonStyle = null
        mMapView = null
        mVectorLayer = null
    }

    // mMapView here is the constructor parameter, so it stays usable after destroy()
    private val vectorEditEventListener: VectorEditEventListener =
        object : VectorEditEventListener() {
            override fun onElementDeselected(element: VectorElement) {
                super.onElementDeselected(element)
            }

            // Every modification reported by the layer clears redo and goes through the drag path
            // of updateElementGeometry. The geometry is always applied, but only the start and end
            // flags decide whether a memento is recorded.
            override fun onElementModify(element: VectorElement, geometry: Geometry) {
                mRedoStack.clear()
                GLogUtils.tag("MAP_EDITOR", 3, "onElementModify")
                updateElementGeometry(element, geometry, mUndoStack, false)
            }

            override fun onElementDelete(element: VectorElement) {
                super.onElementDelete(element)
            }

            // Whole-element drags are ignored; any other mode proceeds. The start flag is set
            // before snapping. A snapped position replaces both the map and the screen position of
            // the drag, and the magnifier follows only vertex drags.
            override fun onDragStart(dragInfo: VectorElementDragInfo): VectorElementDragResult {
                if (dragInfo.dragMode == VectorElementDragMode.VECTOR_ELEMENT_DRAG_MODE_ELEMENT) {
                    return VectorElementDragResult.VECTOR_ELEMENT_DRAG_RESULT_IGNORE
                }
                GLogUtils.tag("MAP_EDITOR", 3, "onDragStart")
                mCatcher?.setCatcherLayerVisible(true)
                mbDragStart = true
                val pos = catcher(dragInfo.screenPos, dragInfo.mapPos)
                if (pos != null) {
                    dragInfo.mapPos = pos
                    dragInfo.screenPos = mMapView.mapToScreen(pos)
                }
                if (mMapView.enableMagnifier && dragInfo.dragMode == VectorElementDragMode.VECTOR_ELEMENT_DRAG_MODE_VERTEX) {
                    mMapView.maginfier.onDragStart(dragInfo)
                }
                return VectorElementDragResult.VECTOR_ELEMENT_DRAG_RESULT_MODIFY
            }

            // Applies the same snapping as onDragStart on each move, without touching the undo
            // flags.
            override fun onDragMove(dragInfo: VectorElementDragInfo): VectorElementDragResult {
                GLogUtils.tag("MAP_EDITOR", 3, "onDragMove")
                if (dragInfo.dragMode == VectorElementDragMode.VECTOR_ELEMENT_DRAG_MODE_ELEMENT) {
                    return VectorElementDragResult.VECTOR_ELEMENT_DRAG_RESULT_IGNORE
                }
                val pos = catcher(dragInfo.screenPos, dragInfo.mapPos)
                if (pos != null) {
                    dragInfo.mapPos = pos
                    dragInfo.screenPos = mMapView.mapToScreen(pos)
                }
                if (mMapView.enableMagnifier && dragInfo.dragMode == VectorElementDragMode.VECTOR_ELEMENT_DRAG_MODE_VERTEX) {
                    mMapView.maginfier.onDragMove(dragInfo)
                }
                return VectorElementDragResult.VECTOR_ELEMENT_DRAG_RESULT_MODIFY
            }

            // Clears redo and sets the end flag before snapping, so the next modification from the
            // layer pushes the single memento for this drag.
            override fun onDragEnd(dragInfo: VectorElementDragInfo): VectorElementDragResult {
                GLogUtils.tag("MAP_EDITOR", 3, "onDragEnd")
                if (dragInfo.dragMode == VectorElementDragMode.VECTOR_ELEMENT_DRAG_MODE_ELEMENT) {
                    return VectorElementDragResult.VECTOR_ELEMENT_DRAG_RESULT_IGNORE
                }
                mRedoStack.clear()
                mbDragEnd = true
                val pos = catcher(dragInfo.screenPos, dragInfo.mapPos)
                if (pos != null) {
                    dragInfo.mapPos = pos
                    dragInfo.screenPos = mMapView.mapToScreen(pos)
                }
                if (mMapView.enableMagnifier && dragInfo.dragMode == VectorElementDragMode.VECTOR_ELEMENT_DRAG_MODE_VERTEX) {
                    mMapView.maginfier.onDragEnd()
                }
                return VectorElementDragResult.VECTOR_ELEMENT_DRAG_RESULT_MODIFY
            }

            // Maps the handle state to one of the three node styles; any unlisted state uses the
            // normal style.
            override fun onSelectDragPointStyle(
                element: VectorElement,
                dragPointStyle: VectorElementDragPointStyle
            ): PointStyle {
                GLogUtils.tag("MAP_EDITOR", 3, "onSelectDragPointStyle $dragPointStyle")
                return when (dragPointStyle) {
                    VectorElementDragPointStyle.VECTOR_ELEMENT_DRAG_POINT_STYLE_SELECTED ->
                        mNodeSelectedStyle!!

                    VectorElementDragPointStyle.VECTOR_ELEMENT_DRAG_POINT_STYLE_VIRTUAL ->
                        mNodeVirtualStyle!!

                    VectorElementDragPointStyle.VECTOR_ELEMENT_DRAG_POINT_STYLE_NORMAL ->
                        mNodeNormalStyle!!

                    else ->
                        mNodeNormalStyle!!
                }
            }

            override fun onElementSelect(element: VectorElement): Boolean {
                return true
            }
        }
}
