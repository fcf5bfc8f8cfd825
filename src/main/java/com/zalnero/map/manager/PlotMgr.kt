/*
 * Switches a map view between point plotting and freehand line drawing, keeping at most one
 * drawing helper alive. Entering one mode destroys the other mode's helper, and delete mode
 * destroys both. Undo, redo, reset and confirm are routed by currentDrawMode to the live helper
 * and do nothing when it is absent. Finished geometries reach the caller through
 * OnPlotGeometryConfirmListener, lines together with color and width. destroy releases whichever
 * helper is open.
 */
package com.zalnero.map.manager

import com.zalnero.android.core.geometry.Geometry
import com.zalnero.android.core.styles.LineStyle
import com.zalnero.android.core.vectorelements.VectorElement
import com.zalnero.base.enums.GeometryType
import com.zalnero.map.enums.PlotMode
import com.zalnero.map.tool.StyleTools
import com.zalnero.map.view.MapView

class PlotMgr(
    val mapView: MapView,
    var lineColor: Int,
    var lineWidth: Float,
    val onPlotGeometryConfirmListener: OnPlotGeometryConfirmListener?
) {
    private var mGeometryDrawMgr: GeometryDrawMgr? = null
    private var mScrawlDrawMgr: ScrawlDrawMgr? = null

    // 当前绘制的动作
    var currentDrawMode: PlotMode = PlotMode.MODE_PLOT_POINT
        private set

    init {
        currentDrawMode = PlotMode.MODE_PLOT_POINT
        // Starts in point mode, so a GeometryDrawMgr exists as soon as the manager is built.
        changeDrawMode(currentDrawMode)
    }

    fun changeDrawMode(drawMode: PlotMode) {
        currentDrawMode = drawMode
        // Any other PlotMode only updates currentDrawMode: the open helper stays alive, but undo,
        // redo, reset and confirm then do nothing.
        when (drawMode) {
            PlotMode.MODE_PLOT_POINT -> drawPointMode()
            PlotMode.MODE_PLOT_LINE -> drawPolylineMode()
            PlotMode.MODE_PLOT_DELETE -> {
                closeDrawPoint()
                closeDrawScrawl()
            }

            else -> {}
        }
    }

    private fun closeDrawPoint() {
        mGeometryDrawMgr?.onDestroy()
        mGeometryDrawMgr = null
    }

    private fun closeDrawScrawl() {
        mScrawlDrawMgr?.onDestroy()
        mScrawlDrawMgr = null
    }

    private fun drawPolylineMode() {
        closeDrawPoint()
        // An open scrawl helper is reused with the line style it was built with; later color or
        // width changes reach it through updateLineColor and updateLineWidth.
        if (mScrawlDrawMgr != null) {
            return
        }
        val lineStyle: LineStyle = StyleTools.getLineStyle(lineColor, lineWidth)
        mScrawlDrawMgr = ScrawlDrawMgr(mapView, lineStyle)
        // lineColor and lineWidth are read when the callback fires, so the listener gets the
        // values current at that moment rather than at creation.
        mScrawlDrawMgr?.setScrawlEventListener { vectorElement: VectorElement ->
            if (onPlotGeometryConfirmListener != null) {
                onPlotGeometryConfirmListener.onPlotLineConfirm(
                    vectorElement.getGeometry(), lineColor,
                    lineWidth
                )
            }
        }
        mScrawlDrawMgr?.open()
    }

    private fun drawPointMode() {
        closeDrawScrawl()
        // An open point helper is reused, so repeated switches to point mode keep its drawing.
        if (mGeometryDrawMgr != null) {
            return
        }
        mGeometryDrawMgr =
            GeometryDrawMgr(mapView, GeometryType.POINT)
        mGeometryDrawMgr?.start { geometry: Geometry ->
            if (onPlotGeometryConfirmListener != null) {
                onPlotGeometryConfirmListener.onPlotPointConfirm(geometry)
            }
        }
    }

    fun redo() {
        when (currentDrawMode) {
            PlotMode.MODE_PLOT_POINT -> {
                if (mGeometryDrawMgr == null) {
                    return
                }
                mGeometryDrawMgr?.redo()
            }

            PlotMode.MODE_PLOT_LINE -> {
                if (mScrawlDrawMgr == null) {
                    return
                }
                mScrawlDrawMgr?.redo()
            }

            else -> {}
        }
    }

    fun undo() {
        when (currentDrawMode) {
            PlotMode.MODE_PLOT_POINT -> {
                if (mGeometryDrawMgr == null) {
                    return
                }
                mGeometryDrawMgr?.undo()
            }

            PlotMode.MODE_PLOT_LINE -> {
                if (mScrawlDrawMgr == null) {
                    return
                }
                mScrawlDrawMgr?.undo()
            }

            else -> {}
        }
    }

    fun confirm(): Boolean {
        when (currentDrawMode) {
            // Point mode returns the point helper's confirm(false) result; line mode calls
            // save(null) but falls through to return false in every case.
            PlotMode.MODE_PLOT_POINT -> return mGeometryDrawMgr != null && mGeometryDrawMgr!!.confirm(
                false
            )

            PlotMode.MODE_PLOT_LINE -> {
                if (mScrawlDrawMgr == null) {
                    return false
                }
                mScrawlDrawMgr?.save(null)
            }

            else -> {}
        }
        return false
    }

    fun reset() {
        when (currentDrawMode) {
            PlotMode.MODE_PLOT_POINT -> {
                if (mGeometryDrawMgr == null) {
                    return
                }
                mGeometryDrawMgr?.reset()
            }

            PlotMode.MODE_PLOT_LINE -> {
                if (mScrawlDrawMgr == null) {
                    return
                }
                mScrawlDrawMgr?.reset()
            }

            else -> {}
        }
    }

    fun updateLineColor(color: Int) {
        lineColor = color
        if (mScrawlDrawMgr != null) {
            mScrawlDrawMgr!!.updateLineColor(lineColor)
        }
    }

    fun updateLineWidth(lineWidth: Int) {
        // Stored as a float, e.g. 5 becomes 5.0f, while the scrawl helper receives the int.
        this.lineWidth = lineWidth.toFloat()
        if (mScrawlDrawMgr != null) {
            mScrawlDrawMgr!!.updateLineWidth(lineWidth)
        }
    }

    fun destroy() {
        // Both fields end null, so a second call does nothing more.
        closeDrawScrawl()
        closeDrawPoint()
    }

    interface OnPlotGeometryConfirmListener {
        fun onPlotPointConfirm(geometry: Geometry)
        fun onPlotLineConfirm(geometry: Geometry, lineColor: Int, lineWidth: Float)
    }
}
