/*
 * MeasureMgr lets the user draw a shape on the map and shows live measurement labels for it.
 * setMeasureType stores the measure type and units, destroys any previous GeometryDrawMgr, and
 * starts a new polygon or line drawing with a fresh Symbolization listener on its graphics layer.
 * While the shape is drawn, the layer calls onAddRendererElement for each element. That method
 * reads the shared mMeasureType and measureUnits fields and returns Text labels, reusing labels it
 * returned before. undo, redo and reset pass straight to the current draw manager, and onDestroy
 * ends the session.
 */
package com.zalnero.map.manager

import com.zalnero.android.core.core.MapPos
import com.zalnero.android.core.core.MapPosVector
import com.zalnero.android.core.datasources.VectorDataSource
import com.zalnero.android.core.geometry.PointGeometry
import com.zalnero.android.core.graphics.Color
import com.zalnero.android.core.layers.VectorElementSymbolizationListener
import com.zalnero.android.core.styles.BillboardOrientation
import com.zalnero.android.core.styles.TextStyle
import com.zalnero.android.core.styles.TextStyleBuilder
import com.zalnero.android.core.vectorelements.Line
import com.zalnero.android.core.vectorelements.Text
import com.zalnero.android.core.vectorelements.VectorElement
import com.zalnero.android.core.vectorelements.VectorElementVector
import com.zalnero.android.framework.map.control.MeasureTool
import com.zalnero.android.framework.map.control.MeasureTool.MeasureType
import com.zalnero.android.framework.utils.GeometryEngine
import com.zalnero.android.map.MapView
import com.zalnero.base.enums.GeometryType
import com.zalnero.kernel.GsSpatialReference
import com.zalnero.map.tool.MeasureTools

/**
 * Holds at most one GeometryDrawMgr at a time; undo, redo and reset do nothing until a
 * setMeasureType call has created one.
 */
class MeasureMgr(private val mMapView: MapView) {

    /**
     * Replaced by every setMeasureType call that has a handled type.
     */
    private var geometryDrawMgr: GeometryDrawMgr? = null

    /**
     * The listener reads this on every render pass to pick a measurement; null or UNKONW matches
     * no branch, so no labels are produced.
     */
    private var mMeasureType: MeasureType? = null

    /**
     * Each label shows one line per unit; when null or empty, each measurement kind falls back to
     * one default unit.
     */
    private var measureUnits: Array<out Enum<*>>? = null

    /**
     * The type and units are stored before the new drawing starts, because the listener reads them
     * as soon as elements render. For a null or unhandled type, the old manager is destroyed and
     * no new drawing is started.
     */
    fun setMeasureType(measureType: MeasureType?, vararg measureUnits: Enum<*>) {
        this.measureUnits = measureUnits
        mMeasureType = measureType
        geometryDrawMgr?.onDestroy()
        when (measureType) {
            MeasureType.AREA_MEASURE -> {
                // Area is the only polygon mode; a new Symbolization per call means labels from an
                // earlier mode are never reused.
                geometryDrawMgr = GeometryDrawMgr(mMapView, GeometryType.POLYGON, true, true, true)
                geometryDrawMgr?.graphicsLayer?.setVectorElementSymbolizationListener(Symbolization())
                geometryDrawMgr?.start(null)
            }
            // All four line-based kinds draw the same LINE geometry and differ only in how
            // onAddRendererElement labels it.
            MeasureType.ANGLE_MEASURE,
            MeasureType.DISTACE_MEASURE_TOTAL,
            MeasureType.DISTACE_MEASURE_SUBSECTION,
            MeasureType.DISTACE_MEASURE_ASCEND -> {
                geometryDrawMgr = GeometryDrawMgr(mMapView, GeometryType.LINE, true, true, true)
                geometryDrawMgr?.graphicsLayer?.setVectorElementSymbolizationListener(Symbolization())
                geometryDrawMgr?.start(null)
            }
            else -> {

            }
        }
    }

    /**
     * Produces the measurement labels rendered alongside the drawn geometry.
     */
    private inner class Symbolization : VectorElementSymbolizationListener() {

        private var textStyle: TextStyle

        /**
         * The style is built once per listener and shared by every label it creates. Labels keep a
         * fixed size regardless of DPI, wrap at the newlines getMeasureValue inserts, and stay
         * visible when they overlap.
         */
        init {
            val builder = TextStyleBuilder()
            builder.setFontSize(15f)
            builder.setFontColor(Color(-16777216))
            builder.setStrokeColor(Color(-1))
            builder.setStrokeWidth(4f)
            builder.setScaleWithDPI(false)
            builder.setBreakLines(true)
            builder.setAnchorPointY(0f)
            builder.setOrientationMode(BillboardOrientation.BILLBOARD_ORIENTATION_FACE_CAMERA_GROUND)
            builder.setHideIfOverlapped(false)
            textStyle = builder.buildStyle()
        }

        // Reuses an existing label, touching it only when its text or position changed.
        private fun setText(ele: VectorElement?, pos: MapPos, value: String) {

            // Any element that is not a Text, including null, is left unchanged, but the caller
            // still adds it to the returned vector.
            if (ele is Text) {

                val text = ele

                if (value != text.text) {
                    text.text = value
                }
                val geometry = text.geometry
                if (geometry is PointGeometry) {
                    val oldPos = geometry.pos
                    // The 1e-6 tolerance skips moves smaller than float noise. For example, from
                    // (10.0, 5.0) to (10.0000005, 5.0) no update happens.
                    if (Math.abs(oldPos.x - pos.x) > 0.000001 || Math.abs(oldPos.y - pos.y) > 0.000001) {
                        text.pos = pos
                    }
                }
            }


        }

        private


        /**
         * Formats the value once per unit and joins the results with newlines, with no trailing
         * newline; two units give "first\nsecond". Callers check first that measureUnits is
         * non-null and non-empty.
         */
        fun getMeasureValue(vx: Double): String {
            val sb = StringBuilder()
            for (i in 0..measureUnits!!.size - 1) {
                sb.append(MeasureTools.toString(vx, measureUnits!![i]))
                if (i != measureUnits!!.size - 1) {
                    sb.append("\n")
                }
            }
            return sb.toString()
        }

        /**
         * vec holds the labels returned for this element on the previous pass, and eleSize counts
         * them. Label i is reused from vec when it exists, otherwise a new Text is made. When the
         * new result has fewer labels, the extra old ones are left out of the result.
         */
        override fun onAddRendererElement(dataSource: VectorDataSource, element: VectorElement, vec: VectorElementVector): VectorElementVector {

            val vector = VectorElementVector()

            if (mMeasureType != MeasureType.UNKONW) {

                var eleSize = vec.size().toInt()

                if (mMeasureType == MeasureType.AREA_MEASURE) {

                    // The area is computed geodesically, with the spatial reference built from the
                    // data source projection's EPSG code.
                    val area = GeometryEngine.geodesicArea(element, GsSpatialReference(dataSource.projection.epsg))

                    val v = if (measureUnits != null && measureUnits!!.size > 0) {
                        getMeasureValue(area)
                    } else {
                        MeasureTools.toString(area, MeasureTool.AreaUnit.SQUARE_METER)
                    }

                    // The area label sits at the center of the polygon's bounding box, which can
                    // lie outside a concave shape.
                    val labelPoint = element.bounds.center

                    // Area needs only one label, so only the first previous label is reused.
                    if (eleSize > 0) {
                        val legendLabel = vec.get(0)
                        setText(legendLabel, labelPoint, v)
                        vector.add(legendLabel)
                    } else {
                        vector.add(Text(labelPoint, textStyle, v))
                    }
                } else if (mMeasureType == MeasureType.DISTACE_MEASURE_TOTAL) {
                    if (element is Line) {
                        val pos = element.poses
                        if (!pos.isEmpty) {
                            val distance = GeometryEngine.geodesicLength(element, GsSpatialReference(dataSource.projection.epsg))

                            val text = if (measureUnits != null && measureUnits!!.size > 0) {
                                getMeasureValue(distance)
                            } else {
                                MeasureTools.toString(distance, MeasureTool.DistanceUnit.METER)
                            }

                            // The total-length label sits on the last vertex, so it follows the
                            // end of the line as points are added.
                            val labelPoint = pos[pos.size().toInt() - 1]

                            if (eleSize > 0) {
                                val legendLabel = vec.get(0)
                                setText(legendLabel, labelPoint, text)
                                vector.add(legendLabel)
                            } else {
                                vector.add(Text(labelPoint, textStyle, text))
                            }
                        }


                    }

                } else if (mMeasureType == MeasureType.DISTACE_MEASURE_SUBSECTION) {
                    if (element is Line) {
                        val poses: MapPosVector = element.poses

                        val posSize = poses.size().toInt()
                        // There is one label per segment: n vertices give n-1 labels.
                        if (posSize > 1) {
                            for (i in 0..posSize - 2) {
                                val pos1 = poses.get(i)
                                val pos2 = poses.get(i + 1)

                                val distance = GeometryEngine.geodesicDistance(pos1, pos2, GsSpatialReference(dataSource.projection.epsg))
                                val text = if (measureUnits != null && measureUnits!!.size > 0) {
                                    getMeasureValue(distance)
                                } else {
                                    MeasureTools.toString(distance, MeasureTool.DistanceUnit.METER)
                                }

                                // The midpoint is the plain average of the projected coordinates,
                                // not a geodesic midpoint.
                                val labelPoint = MapPos((pos1.x + pos2.x) / 2, (pos1.y + pos2.y) / 2)

                                if (i < eleSize) {
                                    val legendLabel = vec.get(i)
                                    setText(legendLabel, labelPoint, text)
                                    vector.add(legendLabel)
                                } else {
                                    vector.add(Text(labelPoint, textStyle, text))
                                }
                            }

                        }
                    }
                } else if (mMeasureType == MeasureType.DISTACE_MEASURE_ASCEND) {
                    if (element is Line) {
                        val poses: MapPosVector = element.poses

                        val posSize = poses.size().toInt()
                        if (posSize > 1) {
                            // The running total makes each label cumulative: segments of 100 m and
                            // 50 m give labels of 100 m and 150 m.
                            var distanceAll = 0.0
                            for (i in 0..posSize - 2) {
                                val pos1 = poses.get(i)
                                val pos2 = poses.get(i + 1)
                                distanceAll += GeometryEngine.geodesicDistance(pos1, pos2, GsSpatialReference(dataSource.projection.epsg))

                                val text = if (measureUnits != null && measureUnits!!.size > 0) {
                                    getMeasureValue(distanceAll)
                                } else {
                                    MeasureTools.toString(distanceAll, MeasureTool.DistanceUnit.METER)
                                }

                                val labelPoint = MapPos((pos1.x + pos2.x) / 2, (pos1.y + pos2.y) / 2)
                                if (i < eleSize) {
                                    val legendLabel = vec.get(i)
                                    setText(legendLabel, labelPoint, text)
                                    vector.add(legendLabel)
                                } else {
                                    vector.add(Text(labelPoint, textStyle, text))
                                }

                            }

                        }
                    }
                } else if (mMeasureType == MeasureType.ANGLE_MEASURE) {
                    if (element is Line) {
                        val poses: MapPosVector = element.poses

                        val posSize = poses.size().toInt()
                        // An angle needs three vertices, so n vertices give n-2 labels. Label i
                        // measures the angle at vertex i+1, between its two neighbours.
                        if (posSize > 2) {
                            for (i in 0..posSize - 3) {

                                val pos1 = poses.get(i)
                                val pos2 = poses.get(i + 1)
                                val pos3 = poses.get(i + 2)

                                val angle = GeometryEngine.geodesicAngle(pos2, pos1, pos3)

                                val text = if (measureUnits != null && measureUnits!!.size > 0) {
                                    getMeasureValue(angle)
                                } else {
                                    MeasureTools.toString(angle, MeasureTool.AngleUnit.ANGULAR_UNIT)
                                }

                                // Each angle label is placed on the vertex whose angle it shows.
                                val labelPoint = pos2

                                if (i < eleSize) {
                                    val legendLabel = vec.get(i)
                                    setText(legendLabel, labelPoint, text)
                                    vector.add(legendLabel)
                                } else {
                                    vector.add(Text(labelPoint, textStyle, text))
                                }


                            }

                        }
                    }
                }
            }

            // Empty when the type is null or UNKONW, or when a line has too few vertices for the
            // chosen mode.
            return vector
        }

    }

    /**
     * With the type cleared, any later render pass from the old listener returns no labels.
     */
    fun onDestroy() {
        geometryDrawMgr?.onDestroy()
        measureUnits = null
        mMeasureType = null
    }

    /**
     * undo, redo and reset each pass straight to the current draw manager and do nothing before
     * one exists.
     */
    fun redo() {
        geometryDrawMgr?.redo()
    }

    fun undo() {
        geometryDrawMgr?.undo()
    }

    fun reset() {
        geometryDrawMgr?.reset()
    }


}
