/*
 * Styles freehand line drawings from per-element metadata, turning the COLOR and WIDTH values into
 * a line style. Multi-geometries get the line style wrapped in a geometry-collection style, plain
 * lines get it directly, and anything else falls back to the parent listener's default.
 */
package com.zalnero.map.tool

import com.zalnero.android.core.datasources.VectorDataSource
import com.zalnero.android.core.geometry.LineGeometry
import com.zalnero.android.core.geometry.MultiGeometry
import com.zalnero.android.core.layers.VectorElementSymbolizationListener
import com.zalnero.android.core.styles.Style
import com.zalnero.android.core.vectorelements.VectorElement

class ScrawlSymbolization : VectorElementSymbolizationListener() {
    override fun onRendererElementStyle(
        dataSource: VectorDataSource?,
        element: VectorElement
    ): Style {
        if (!MapTools.checkSymbolization(dataSource, element)) {
            return super.onRendererElementStyle(dataSource, element)
        }

        // The COLOR value, read as a long, is narrowed to Int and passed as the first argument of
        // getLineStyle.
        val metaSizeVariant = element.getMetaDataElement("COLOR")
        val metaWidthVariant = element.getMetaDataElement("WIDTH")

        val size = metaSizeVariant.getLong()
        val width = metaWidthVariant.getDouble()

        // Only the middle (line) slot of the collection style is filled; the other two are null.
        if (element.geometry is MultiGeometry) {
            return StyleTools.getGeometryCollectionStyle(
                null,
                StyleTools.getLineStyle(size.toInt(), width.toFloat()),
                null
            )
        } else if (element.geometry is LineGeometry) {
            return StyleTools.getLineStyle(size.toInt(), width.toFloat())
        }

        // Geometries that are neither multi nor line, such as points or polygons, get the default
        // style.
        return super.onRendererElementStyle(dataSource, element)
    }
}
