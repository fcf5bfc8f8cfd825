/*
 * Draws freehand strokes on an editable vector layer. Pointer down and each move convert the touch
 * to map coordinates and append it to a shared position vector. The first point adds a Line
 * element to the layer's data source, and later points replace its geometry. Only pointer-up
 * records a memento, which is rewritten as an add so that one undo removes the whole stroke. Undo
 * and redo choose their action by which geometry in the memento is null. confirm hands the drawn
 * geometries to a listener and commits a Geo source for non-memory layers, while close rolls back
 * or empties the source.
 */
package com.zalnero.map.framework

import android.view.MotionEvent
import com.zalnero.android.core.core.MapPos
import com.zalnero.android.core.core.MapPosVector
import com.zalnero.android.core.core.ScreenPos
import com.zalnero.android.core.datasources.LocalVectorDataSource
import com.zalnero.android.core.geometry.Geometry
import com.zalnero.android.core.geometry.LineGeometry
import com.zalnero.android.core.graphics.Color
import com.zalnero.android.core.layers.EditableVectorLayer
import com.zalnero.android.core.styles.LineJoinType
import com.zalnero.android.core.styles.LineStyle
import com.zalnero.android.core.styles.LineStyleBuilder
import com.zalnero.android.core.utils.Log
import com.zalnero.android.core.vectorelements.Line
import com.zalnero.android.core.vectorelements.VectorElement
import com.zalnero.android.datasource.GeoVectorDataSource
import com.zalnero.android.map.MapView
import com.zalnero.android.utils.FeatureUtils
import com.zalnero.base.util.ToastUtils
import com.zalnero.map.bean.GeometryEditMemento
import com.zalnero.map.listener.OnDrawScrawlListener
import java.util.Stack

/**
 * 特征绘制
 */
class GeometryScrawlMgr(mMapView: MapView, mVectorLayer: EditableVectorLayer) : GeometryEditHandle(
    mMapView, mVectorLayer
) {
    /**
     * Positions of the stroke in progress. Each new LineGeometry is built from this vector, and it
     * is cleared when a stroke ends or is removed.
     */
    private var mVectorPts = MapPosVector()
    /**
     * Line element of the current stroke; null means the next point starts a new element.
     */
    private var mCurrentElement: VectorElement? = null
    /**
     * Style given to each new Line; updateStyle replaces it.
     */
    private var mStreamLine: LineStyle? = null

    private var onDrawScrawlListener: OnDrawScrawlListener? = null

    fun setOnDrawScrawlListener(onDrawScrawlListener: OnDrawScrawlListener?) {
        this.onDrawScrawlListener = onDrawScrawlListener
    }

    override fun initDefaultStyle() {
        val lineStyleBuilder = LineStyleBuilder()
        lineStyleBuilder.width = 3f
        lineStyleBuilder.clickWidth = 3f
        lineStyleBuilder.color = Color(android.graphics.Color.parseColor("#FF0033"))
        lineStyleBuilder.lineJoinType = LineJoinType.LINE_JOIN_TYPE_ROUND
        mStreamLine = lineStyleBuilder.buildStyle()
    }

    fun updateStyle(lineStyle: LineStyle?) {
        mStreamLine = lineStyle
    }

    override fun onSinglePointerDown(e: MotionEvent): Boolean {
        val pos = ScreenPos(e.x, e.y)
        // Down and move pass no undo stack, so intermediate points leave no history.
        drawStreamLine(mMapView!!.screenToMap(pos), null)
        return false
    }

    override fun onSinglePointerMove(e: MotionEvent): Boolean {
        val pos = ScreenPos(e.x, e.y)
        drawStreamLine(mMapView!!.screenToMap(pos), null)
        return false

    }

    override fun onSinglePointerUp(e: MotionEvent): Boolean {
        val pos = ScreenPos(e.x, e.y)
        // The final point is recorded, pushing a single memento for the whole stroke.
        drawStreamLine(mMapView!!.screenToMap(pos), mUndoStack)
        // A new stroke invalidates any redo history.
        mRedoStack.clear()
        if (!mUndoStack.isEmpty()) {
            // Dropping the old geometry turns the top memento into an add, so undo removes the
            // element instead of restoring an intermediate shape. For example, points A, B, C
            // leave one memento (element, null, ABC).
            val dataSet = mUndoStack.pop()
            //把元素删除的动作仅仅添加到撤销栈去
            dataSet.mOldGeometry = null
            mUndoStack.push(dataSet)
        }
        drawDone()
        return false
    }

    /**
     * Appends the point and then either creates the Line from all points so far or replaces the
     * current Line's geometry. When an undo stack is given, it receives the matching add or update
     * memento.
     */
    protected fun drawStreamLine(mapPos: MapPos, undo: Stack<GeometryEditMemento>?) {
        mVectorPts.add(mapPos)
        if (mCurrentElement == null) {
            mCurrentElement = Line(
                LineGeometry(mVectorPts),
                mStreamLine
            )
            addElementGeometry(mCurrentElement, undo)
        } else {
            updateElementGeometry(
                mCurrentElement,
                LineGeometry(mVectorPts),
                undo,
                false
            )
        }
    }

    private fun updateElementGeometry(
        element: VectorElement?,
        geometry: Geometry,
        undo: Stack<GeometryEditMemento>?,
        fromRedo: Boolean
    ) {
        // The old geometry is captured before replacement so the memento can restore it. The
        // geometry is set only for a Line with a LineGeometry, but the memento is pushed
        // regardless.
        val oldGeometry: Geometry? = element!!.geometry
        if (element is Line && geometry is LineGeometry) {
            element.geometry = geometry
        }
        if (undo != null) {
            undo.push(
                GeometryEditMemento(
                    element,
                    oldGeometry,
                    geometry
                )
            )
        }
    }

    private fun addElementGeometry(
        element: VectorElement?,
        undo: Stack<GeometryEditMemento>?
    ) {
        // For a Geo source, the element's metadata is replaced by a fresh attribute set built from
        // the feature class fields, and then the element is added. A local source takes the
        // element unchanged. Any other source logs and pushes no memento.
        val vectorDataSource = mVectorLayer!!.dataSource
        //如果是geo数据就存储
        if (vectorDataSource is GeoVectorDataSource) {
            val metaSource = element!!.metaData
            val ds = FeatureUtils.GsFeatureAttribute(
                null, vectorDataSource.featureClass.Fields()
            )
            // Only keys that exist as fields are copied. For example, metadata {a, b} with fields
            // [a, c] copies a, drops b, and leaves c unset from metadata.
            val feildsCount = metaSource.size()
            for (index in 0 until feildsCount) {
                val key = metaSource.get_key(index)
                val value = metaSource.get(key)
                if (ds.has_key(key)) {
                    ds.set(key, value)
                }
            }
            element.metaData = ds
            vectorDataSource.add(element)
        } else if (vectorDataSource is LocalVectorDataSource) {
            vectorDataSource.add(element)
        } else {
            Log.error("removeElementGeometry GeoVectorDataSource type error")
            return
        }
        // A memento with null old geometry marks an add, and undo reverses it by removal.
        if (undo != null) {
            Log.debug("addElementGeometry push undo stack")
            val geometry = element!!.geometry
            undo.push(
                GeometryEditMemento(
                    element,
                    null,
                    geometry
                )
            )
        }
    }

    private fun removeElementGeometry(
        element: VectorElement?,
        undo: Stack<GeometryEditMemento>?
    ) {
        val vectorDataSource = mVectorLayer!!.dataSource
        // A null element or an unknown source type logs and returns without pushing a memento.
        if (vectorDataSource is GeoVectorDataSource && element != null) {
            vectorDataSource.remove(element)
        } else if (vectorDataSource is LocalVectorDataSource && element != null) {
            vectorDataSource.remove(element)
        } else {
            Log.error("removeElementGeometry GeoVectorDataSource type error")
            return
        }
        if (undo != null) {
            Log.debug("removeElementGeometry push undo stack")
            // A memento with null new geometry marks a removal, and redo reverses it by removing
            // again.
            undo.push(
                GeometryEditMemento(
                    element,
                    element?.geometry,
                    null
                )
            )
        }
    }

    /**
     * Moves the latest memento to the redo stack and reverses it. An add is removed and the stroke
     * state reset. A removal is re-added and becomes the current element with its points restored.
     * An update puts back the old geometry. Nothing is pushed to undo here.
     */
    fun undo() {
        if (!mUndoStack.isEmpty()) {
            //从UndoStack中弹出一个备忘录
            val memento = mUndoStack.pop()
            //将当前状态保存到redo备忘录中
            mRedoStack.push(memento)

            //执行备忘录，返回前一个状态
            if (memento.mOldGeometry == null) {
                removeElementGeometry(memento.mVectorElement, null)
                mCurrentElement = null
                mVectorPts.clear()
            } else if (memento.mNewGeometry == null) {
                addElementGeometry(memento.mVectorElement, null)
                mCurrentElement = memento.mVectorElement
                mVectorPts = toVector(memento.mVectorElement.geometry)
            } else {
                updateElementGeometry(
                    memento.mVectorElement,
                    memento.mOldGeometry!!,
                    null,
                    false
                )
                mVectorPts = toVector(memento.mOldGeometry)
            }
        }
    }

    /**
     * Reapplies the popped memento. Passing mUndoStack makes each helper push a fresh memento, so
     * the action can be undone again.
     */
    fun redo() {
        if (!mRedoStack.isEmpty()) {
            //从RedoStack中弹出一个备忘录
            val memento = mRedoStack.pop()

            if (memento.mNewGeometry == null) {
                removeElementGeometry(memento.mVectorElement, mUndoStack)
                mCurrentElement = null
                mVectorPts.clear()
            } else if (memento.mOldGeometry == null) {
                addElementGeometry(memento.mVectorElement, mUndoStack)
                // After a stroke is re-added, the drawing state is reset so the next touch starts
                // a new element.
                mCurrentElement = null
                mVectorPts.clear()
            } else {
                updateElementGeometry(
                    memento.mVectorElement,
                    memento.mNewGeometry!!,
                    mUndoStack,
                    true
                )
                mVectorPts = toVector(memento.mNewGeometry)
            }
        }
    }

    /**
     * Rolls back a Geo source or empties a local one, then resets the stroke and both histories.
     */
    fun clear() {
        removeCurrentElement()
        mCurrentElement = null
        mVectorPts.clear()
        mUndoStack.clear()
        mRedoStack.clear()
    }

    /**
     * 取消
     */
    fun close() {
        // Discards the drawing in the data source, then unregisters and releases references.
        removeCurrentElement()
        destroy()
    }

    /**
     * 确认并关闭编辑回调
     */
    fun confirmAndClose(isMemoryLayer: Boolean): Boolean {
        // destroy runs even when confirm fails, so the editor ends either way.
        val confirm = confirm(isMemoryLayer)
        destroy()
        return confirm
    }

    /**
     * 确认编辑回调
     */
    fun confirm(isMemoryLayer: Boolean): Boolean {
        // Fails without a layer, and fails with a toast when nothing has been drawn since the last
        // clear.
        if (mVectorLayer == null) {
            return false
        } else if (mUndoStack.isEmpty()) {
            ToastUtils.showToast("无新绘制的涂鸦数据")
            return false
        }

        if (onDrawScrawlListener != null) {
            // The listener gets the new geometry of every memento in stack order, oldest first,
            // including null entries for removals. It is called before the data source type is
            // checked.
            onDrawScrawlListener!!.onDrawScrawlConfirm(undoGeometry)
        }
        val vectorDataSource = mVectorLayer!!.dataSource
        // A non-Geo source returns false here, after the listener has already run.
        val ds = if (vectorDataSource is GeoVectorDataSource) vectorDataSource else null
            ?: return false
        // A persistent layer succeeds only when commit returns a non-null id. A memory layer skips
        // the commit and calls clear, which also rolls back the Geo source and empties both
        // histories.
        if (!isMemoryLayer) {
            val id = ds.commit()
            if (id != null) {
                return true
            }
        } else {
            clear()
            return true
        }

        return false
    }

    /**
     * Collects the new geometry of each memento from the bottom of the undo stack to the top.
     */
    private val undoGeometry: ArrayList<Geometry?>
        private get() {
            val geometries = ArrayList<Geometry?>()
            for (memento in mUndoStack) {
                geometries.add(memento.mNewGeometry)
            }
            return geometries
        }

    /**
     * 确认执行
     */
    private fun drawDone() {
        // Ends the stroke: the element stays in the source, but the next pointer-down starts a new
        // element.
        mCurrentElement = null
        mVectorPts.clear()
    }

    /**
     * 撤销当前的编辑
     */
    private fun removeCurrentElement() {
        // Does nothing once the layer reference has been released.
        if (mVectorLayer != null) {
            val vectorDataSource = mVectorLayer!!.dataSource
            if (vectorDataSource is GeoVectorDataSource) {
                vectorDataSource.rollback()
            } else if (vectorDataSource is LocalVectorDataSource) {
                vectorDataSource.clear()
            } else {
                Log.error("removeElementGeometry GeoVectorDataSource type error")
            }
            mCurrentElement = null
        }
    }

    /**
     * Detaches the layer listeners, empties the histories and drops the map and layer references.
     * Call it at most once, since a second call or a later gesture dereferences a null map or
     * layer with !!.
     */
    override fun destroy() {
        super.destroy()
        mVectorLayer!!.setVectorElementEventListener(null)
        mVectorLayer!!.setVectorEditEventListener(null)
        mCurrentElement = null
        mVectorPts.clear()
        mUndoStack.clear()
        mRedoStack.clear()
        mStreamLine = null
        mMapView = null
        mVectorLayer = null
    }
}
