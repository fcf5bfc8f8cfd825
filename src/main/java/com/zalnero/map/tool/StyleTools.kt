/*
 * Builds map rendering styles for markers, text, points, lines, polygons, geometry collections and
 * line nodes from Android color ints, bitmaps and sizes. Most kinds come in pairs: a get...Style
 * function returns a finished style, and a get...Builder variant returns the configured builder so
 * callers can set more properties before calling buildStyle themselves. Colors arrive as packed
 * Android ints and are wrapped in the library Color type, and bitmaps are converted with
 * BitmapUtils before being assigned. Composite styles reuse simpler ones: polygon outlines come
 * from getLineStyle, and the collection and line-node helpers take already built styles.
 */
package com.zalnero.map.tool

import android.graphics.Bitmap

import com.zalnero.android.core.graphics.Color
import com.zalnero.android.core.styles.GeometryCollectionStyle
import com.zalnero.android.core.styles.GeometryCollectionStyleBuilder
import com.zalnero.android.core.styles.LineJoinType
import com.zalnero.android.core.styles.LineNodeStyle
import com.zalnero.android.core.styles.LineNodeStyleBuilder
import com.zalnero.android.core.styles.LineStyle
import com.zalnero.android.core.styles.LineStyleBuilder
import com.zalnero.android.core.styles.MarkerStyle
import com.zalnero.android.core.styles.MarkerStyleBuilder
import com.zalnero.android.core.styles.PointStyle
import com.zalnero.android.core.styles.PointStyleBuilder
import com.zalnero.android.core.styles.PolygonStyle
import com.zalnero.android.core.styles.PolygonStyleBuilder
import com.zalnero.android.core.styles.TextStyle
import com.zalnero.android.core.styles.TextStyleBuilder
import com.zalnero.android.core.utils.BitmapUtils

class StyleTools {
    companion object {
        /**
         * Starts from getMarkerStyleBuilder and sets the anchor and overlap settings before
         * building. Kotlin resolves a call with only a bitmap and a size to the two-argument
         * overload below, so these defaults (anchor 0 and -1, hidden when overlapped) apply only
         * when at least one extra argument is passed.
         */
        fun getMarkerStyle(markerBitmap: Bitmap, size: Float, anchorPointX: Float = 0.0f, anchorPointY: Float = -1.0f, hideIfOverlapped: Boolean = true): MarkerStyle {
            val markerStyleBuilder = getMarkerStyleBuilder(markerBitmap, size)
            markerStyleBuilder.apply {
                this.anchorPointX = anchorPointX//x轴偏移
                this.anchorPointY = anchorPointY//y轴偏移
                this.hideIfOverlapped = hideIfOverlapped//是否重叠隐藏
            }
            return markerStyleBuilder.buildStyle()
        }

        /**
         * Leaves the anchor and overlap settings at the builder's starting values, which may
         * differ from the defaults above.
         */
        fun getMarkerStyle(markerBitmap: Bitmap, size: Float): MarkerStyle {
            return getMarkerStyleBuilder(markerBitmap, size).buildStyle()
        }

        /**
         * Returns the builder unbuilt so callers can add settings. The Android bitmap is converted
         * on every call, so passing the same bitmap again creates another library bitmap.
         */
        fun getMarkerStyleBuilder(markerBitmap: Bitmap, size: Float): MarkerStyleBuilder {
            val markerInternalBitmap: com.zalnero.android.core.graphics.Bitmap = BitmapUtils.createBitmapFromAndroidBitmap(markerBitmap)
            //创建一个marker样式并该给它添加内置Bitmap
            val builder = MarkerStyleBuilder()
            builder.apply {
                bitmap = markerInternalBitmap
                this.size = size
            }
            return builder
        }

        /**
         * Turns line breaking on and wraps both color ints in Color. fontSize and strokeWidth are
         * passed through unchanged.
         */
        fun getTextStyle(fontSize:Int, fontColor:Int, strokeWidth:Float, strokeColor:Int): TextStyle {
            val textStyle = TextStyleBuilder()
            textStyle.apply {
                breakLines = true
                this.strokeWidth = strokeWidth
                this.strokeColor = Color(strokeColor)
                this.fontSize = fontSize
                this.fontColor = Color(fontColor)
            }
            return textStyle.buildStyle()
        }

        /**
         * Sets exactly the same properties as getTextStyle, so a change to one should be mirrored
         * in the other.
         */
        fun getTextStyleBuilder(fontSize:Int, fontColor:Int, strokeWidth:Float, strokeColor:Int): TextStyleBuilder {
            val textStyle = TextStyleBuilder()
            textStyle.apply {
                breakLines = true
                this.strokeWidth = strokeWidth
                this.strokeColor = Color(strokeColor)
                this.fontSize = fontSize
                this.fontColor = Color(fontColor)
            }
            return textStyle
        }

        fun getPointStyle(color: Int, size: Float): PointStyle {
            val pointStyleBuilder = PointStyleBuilder()
            pointStyleBuilder.apply {
                this.color = Color(color)
                this.size = size
            }
            return pointStyleBuilder.buildStyle()
        }

        fun getPointStyleBuilder(color: Int, size: Float): PointStyleBuilder {
            val pointStyleBuilder = PointStyleBuilder()
            pointStyleBuilder.apply {
                this.color = Color(color)
                this.size = size
            }
            return pointStyleBuilder
        }


        /**
         * Click width here is fixed at 4, while getLineStyle uses 6, so lines from this builder
         * and lines from getLineStyle respond to taps over different widths.
         */
        fun getLineStyleBuilder(color: Int, width: Float): LineStyleBuilder {
            val lineStyleBuilder = LineStyleBuilder()
            lineStyleBuilder.apply {
                this.color = Color(color)
                this.width = width
                this.clickWidth = 4f
            }
            return lineStyleBuilder
        }

        /**
         * Draws the line with the converted bitmap instead of a color and uses round joins. Click
         * width stays at the builder's own value.
         */
        fun getLineStyleBuilder(bitmap: android.graphics.Bitmap, width: Float): LineStyleBuilder {
            val lineStyleBuilder = LineStyleBuilder()
            lineStyleBuilder.apply {
                this.bitmap = BitmapUtils.createBitmapFromAndroidBitmap(bitmap)
                this.width = width
                this.lineJoinType = LineJoinType.LINE_JOIN_TYPE_ROUND
            }
            return lineStyleBuilder
        }

        fun getLineStyle(color: Int, width: Float): LineStyle {
            val lineStyleBuilder = LineStyleBuilder()
            lineStyleBuilder.apply {
                this.color = Color(color)
                this.width = width
                this.clickWidth = 6f
            }
            return lineStyleBuilder.buildStyle()
        }

        /**
         * The outline is a full line style from getLineStyle, so polygon borders also get a click
         * width of 6.
         */
        fun getPolygonStyle(fillColor: Int, outlineColor: Int, outlineWidth: Float): PolygonStyle {
            //描边线样式
            val lineStyle = getLineStyle(outlineColor, outlineWidth)

            val polygonStyleBuilder = PolygonStyleBuilder()
            polygonStyleBuilder.apply {
                //给多边形样式赋予描边线样式
                this.lineStyle = lineStyle
                //给多边形样式赋予填充色
                this.color = Color(fillColor)
            }
            return polygonStyleBuilder.buildStyle()
        }

        @JvmStatic
        fun getPolygonStyleBuilder(fillColor: Int, outlineColor: Int, outlineWidth: Float): PolygonStyleBuilder {
            //描边线样式
            val lineStyle = getLineStyle(outlineColor, outlineWidth)

            val polygonStyleBuilder = PolygonStyleBuilder()
            polygonStyleBuilder.apply {
                //给多边形样式赋予描边线样式
                this.lineStyle = lineStyle
                //给多边形样式赋予填充色
                this.color = Color(fillColor)
            }
            return polygonStyleBuilder
        }

        /**
         * A null argument leaves that geometry type at the builder's own default rather than
         * clearing it, so any subset of the three styles can be given.
         */
        fun getGeometryCollectionStyle(pointStyle: PointStyle?, lineStyle: LineStyle?, polygonStyle: PolygonStyle?): GeometryCollectionStyle {
            val geometryCollectionStyleBuilder = GeometryCollectionStyleBuilder()
            if (pointStyle != null) {
                geometryCollectionStyleBuilder.pointStyle = pointStyle
            }
            if (lineStyle != null) {
                geometryCollectionStyleBuilder.lineStyle = lineStyle
            }
            if (polygonStyle != null) {
                geometryCollectionStyleBuilder.polygonStyle = polygonStyle
            }
            return geometryCollectionStyleBuilder.buildStyle()
        }

        /**
         * Unlike getGeometryCollectionStyle, this assigns each argument as given, so a null
         * argument sets that node style to null on the builder.
         */
        fun getLineNodeStyle(nodeStyle: PointStyle?, startNodeStyle: PointStyle?, endNodeStyle: PointStyle?): LineNodeStyle {
            val lineStyleBuilder = LineNodeStyleBuilder()
            lineStyleBuilder.apply {
                this.startStyle = startNodeStyle
                this.nodeStyle = nodeStyle
                this.endStyle = endNodeStyle
            }
            return lineStyleBuilder.buildStyle()
        }

        /**
         * Reads only the first three entries as red, green and blue, each expected in 0 to 255.
         * Fewer than three entries throw ArrayIndexOutOfBoundsException, and extra entries are
         * ignored. The result is fully opaque: for example, [255, 128, 0] gives 0xFFFF8000.
         */
        fun getColorIntByRGB(colors: IntArray): Int {
            return android.graphics.Color.rgb(colors[0], colors[1], colors[2])
        }

        /**
         * Does the same conversion as getColorIntByRGB but wraps the result in the library Color
         * type.
         */
        fun getColorByRGB(colors: IntArray):Color{
            return Color(android.graphics.Color.rgb(colors[0], colors[1], colors[2]))
        }
    }

    /**
     * Sits outside the companion, so calling it needs a StyleTools instance. It wraps the int
     * without changing any channel.
     */
    private fun getRGBToColor(color:Int):Color{
        return Color(color)
    }

}
