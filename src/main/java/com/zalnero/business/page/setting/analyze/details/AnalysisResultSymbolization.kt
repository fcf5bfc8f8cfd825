/*
 * Chooses a per-feature style for the analysis result layer from the colour stored under
 * FIELD_FILL_COLOR. Each colour's style is built once and cached in one of two maps: one for
 * multi-geometries wrapped as a geometry-collection style, one for plain polygons. Both use that
 * same colour for fill and outline at width 2. Elements that fail MapTools.checkSymbolization, or
 * are neither kind, get the superclass style.
 */
package com.zalnero.business.page.setting.analyze.details

import com.zalnero.android.core.datasources.VectorDataSource
import com.zalnero.android.core.geometry.MultiGeometry
import com.zalnero.android.core.geometry.PolygonGeometry
import com.zalnero.android.core.layers.VectorElementSymbolizationListener
import com.zalnero.android.core.styles.Style
import com.zalnero.android.core.vectorelements.VectorElement
import com.zalnero.android.core.vectorelements.VectorElementVector
import com.zalnero.map.tool.MapTools
import com.zalnero.map.tool.StyleTools

class AnalysisResultSymbolization : VectorElementSymbolizationListener() {
        /**
         * Each cache grows by one entry per distinct colour and is never cleared while the
         * listener lives.
         */
        private val polygonStyleMap = mutableMapOf<Int, Style>()
        private val multiPolygonStyleMap = mutableMapOf<Int, Style>()
        override fun onRendererElementStyle(dataSource: VectorDataSource?, element: VectorElement): Style? {
                if (MapTools.checkSymbolization(dataSource, element)) {
                        // The colour is stored as a long and narrowed with toInt, which keeps the
                        // low 32 bits holding the ARGB value. For example, Color.rgb(255, 0, 0) is
                        // 0xFFFF0000.
                        val color = element.getMetaDataElement("FIELD_FILL_COLOR").long

                        // MultiGeometry is tested first, so a multi-polygon never reaches the
                        // polygon branch.
                        if (element.geometry is MultiGeometry) {

                                var geometryCollectionStyle: Style? = multiPolygonStyleMap[color.toInt()]
                                if (null == geometryCollectionStyle) {
                                        geometryCollectionStyle = StyleTools.getGeometryCollectionStyle(null, null, StyleTools.getPolygonStyle(color.toInt(), color.toInt(), 2f)) as Style
                                        multiPolygonStyleMap[color.toInt()] = geometryCollectionStyle
                                }
                                return geometryCollectionStyle
                        } else if (element.geometry is PolygonGeometry) {
                                var polygonStyle: Style? = polygonStyleMap[color.toInt()]
                                if (null == polygonStyle) {
                                        polygonStyle = StyleTools.getPolygonStyle(color.toInt(), color.toInt(), 2f) as Style
                                        polygonStyleMap[color.toInt()] = polygonStyle
                                }
                                return polygonStyle
                        }
                }
                return super.onRendererElementStyle(dataSource, element)
        }

        override fun onAddRendererElement(dataSource: VectorDataSource?, element: VectorElement?, vec: VectorElementVector?): VectorElementVector? {
                return super.onAddRendererElement(dataSource, element, vec)
        }
}
