/*
 * Lets the user freehand-draw lines over the map and returns the merged drawing as one vector
 * element. Construction settles a line style and adds an editable in-memory polyline layer named
 * "memory_scrawl" to the map. If no style is passed, it builds one in red, width 2, with round
 * joins. open() turns off normal map input and attaches a GeometryScrawlMgr to that layer, so it
 * must come after construction and before onDestroy(). save() stores a remark and asks that
 * manager to confirm. The callback registered in open() unions the drawn geometries, styles them
 * with the current color and width, hands them to the ScrawlEventListener and clears the canvas.
 */
package com.zalnero.map.manager

import android.graphics.Color
import com.zalnero.android.core.geometry.LineGeometry
import com.zalnero.android.core.geometry.MultiGeometry
import com.zalnero.android.core.layers.EditableVectorLayer
import com.zalnero.android.core.styles.LineJoinType
import com.zalnero.android.core.styles.LineStyle
import com.zalnero.android.core.vectorelements.GeometryCollection
import com.zalnero.android.core.vectorelements.Line
import com.zalnero.android.core.vectorelements.VectorElement
import com.zalnero.android.map.MapView
import com.zalnero.base.util.ToastUtils
import com.zalnero.kernel.GsGeometryType
import com.zalnero.map.framework.GeometryScrawlMgr
import com.zalnero.map.listener.ScrawlEventListener
import com.zalnero.map.tool.GeometryTools
import com.zalnero.map.tool.MapTools
import com.zalnero.map.tool.StyleTools

class ScrawlDrawMgr(private var mMapView: MapView, private var lineStyle: LineStyle?) {

    /**
     * Created only in open(), so save(), redo(), undo() and reset() do nothing before it.
     */
    private var mGeometryScrawlMgr: GeometryScrawlMgr? = null
    private var graphicsLayer: EditableVectorLayer? = null
    /**
     * These defaults matter only when no style is passed in; otherwise init overwrites both from
     * the given style.
     */
    private var lineColor: Int = Color.RED
    private var lineWidth: Float = 2f
    /**
     * Written by save() and read only through getScrawlRemark().
     */
    private var scrawlRemark: String? = null

    fun getLineColor(): Int {
        return lineColor
    }

    fun getLineWidth(): Float {
        return lineWidth
    }

    fun getScrawlRemark(): String? {
        return scrawlRemark
    }

    private var scrawlEventListener: ScrawlEventListener? = null

    fun setScrawlEventListener(listener: ScrawlEventListener?) {
        this.scrawlEventListener = listener
    }

    init {
        // A null style is built from the red/2f defaults, so lineStyle is set by the time the next
        // lines read it.
        if (lineStyle == null) {
            setLineStyle()
        }
        lineColor = lineStyle!!.getColor().getARGB()
        lineWidth = lineStyle!!.getWidth()
        // Must run after the style is settled, because the memory data source is created with it.
        setDataSource()
    }

    private fun setDataSource() {
        val dataSource = MapTools.createMemoryDataSource(
            mMapView.options.baseProjection.getEPSG(),
            GsGeometryType.eGeometryTypePolyline,
            lineStyle!!,
            "memory_scrawl"
        )
        graphicsLayer = EditableVectorLayer(dataSource)
        graphicsLayer!!.setName("memory_scrawl")
        mMapView.layers.add(graphicsLayer)
    }

    private fun setLineStyle() {
        val editLineStyleBuilder = StyleTools.getLineStyleBuilder(lineColor, lineWidth)
        editLineStyleBuilder.setLineJoinType(LineJoinType.LINE_JOIN_TYPE_ROUND)
        lineStyle = editLineStyleBuilder.buildStyle()
        // Not yet created before open()
        mGeometryScrawlMgr?.updateStyle(lineStyle)
    }

    fun updateLineColor(lineColor: Int) {
        this.lineColor = lineColor
        setLineStyle()
    }

    fun updateLineWidth(lineWidth: Int) {
        // Whole-pixel widths are stored as Float so they match the style builder.
        this.lineWidth = lineWidth.toFloat()
        setLineStyle()
    }

    fun open() {
        // Keeps touches from panning the map while drawing; onDestroy() switches input back on.
        mMapView.options.setUserInput(false)
        // The layer comes from init, so this throws if onDestroy() has already run.
        mGeometryScrawlMgr = GeometryScrawlMgr(mMapView, graphicsLayer!!)
        mGeometryScrawlMgr!!.updateStyle(lineStyle)
        mGeometryScrawlMgr!!.setOnDrawScrawlListener { geometries ->
            if (geometries == null || geometries.isEmpty()) {
                ToastUtils.showToast("您还未绘制涂鸦")
                return@setOnDrawScrawlListener
            }
            //搞一个空间合并
            val unionGeometry = GeometryTools.union(geometries)
            if (unionGeometry == null) {
                ToastUtils.showToast("涂鸦合并失败，请重试")
                return@setOnDrawScrawlListener
            }
            val line = StyleTools.getLineStyle(lineColor, lineWidth)
            // It stays null for any other geometry type, and the listener then receives null.
            var vectorElement: VectorElement? = null
            if (unionGeometry is MultiGeometry) {
                val geometryCollectionStyle = StyleTools.getGeometryCollectionStyle(null, line, null)
                vectorElement = GeometryCollection(unionGeometry, geometryCollectionStyle)
            } else if (unionGeometry is LineGeometry) {
                vectorElement = Line(unionGeometry, line)
            }
            if (scrawlEventListener != null) {
                scrawlEventListener!!.onScrawlSave(vectorElement)
            }
            // Clears only after a successful delivery, so the next drawing starts empty.
            reset()
        }
    }

    /**
     * 停止地图涂鸦绘制
     */
    fun save(remark: String?) {
        // The remark is stored before confirm is called.
        this.scrawlRemark = remark
        mGeometryScrawlMgr?.confirm(false)
    }

    /**
     * 前进
     */
    fun redo() {
        mGeometryScrawlMgr?.redo()
    }

    /**
     * 后退
     */
    fun undo() {
        mGeometryScrawlMgr?.undo()
    }

    fun reset() {
        mGeometryScrawlMgr?.clear()
    }

    /**
     * 清除并关闭资源
     */
    fun onDestroy() {
        // Runs even if open() was never called, and it is safe to call twice because each resource
        // is null-checked.
        mMapView.options.setUserInput(true)
        if (mGeometryScrawlMgr != null) {
            mGeometryScrawlMgr!!.close()
            mGeometryScrawlMgr = null
        }
        if (graphicsLayer != null) {
            mMapView.layers.remove(graphicsLayer)
            graphicsLayer = null
        }
    }
}
