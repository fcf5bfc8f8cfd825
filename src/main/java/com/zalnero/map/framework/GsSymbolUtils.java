/*
 * Converts kernel GsSymbol objects into the rendering library's style builders, and rasterizes a
 * symbol into an image when a style needs a bitmap. fromGsSymbol picks a converter according to
 * which downcast succeeds. The point converter, the non-simple fill branch and the non-simple line
 * branch call createSymbolImage, which draws the symbol on an in-memory canvas. Two converters
 * briefly change the symbol passed in, the fill's outline color and the point's offset, while
 * drawing, and set the value back afterwards. Millimetre sizes are turned into pixels at 160 DPI,
 * the same DPI set on the drawing transformation.
 */
package com.zalnero.map.framework;

import com.zalnero.android.core.graphics.Bitmap;
import com.zalnero.android.core.styles.LineEndType;
import com.zalnero.android.core.styles.LineJoinType;
import com.zalnero.android.core.styles.LineStyleBuilder;
import com.zalnero.android.core.styles.MarkerStyleBuilder;
import com.zalnero.android.core.styles.PolygonStyleBuilder;
import com.zalnero.android.core.styles.Style;
import com.zalnero.android.core.styles.TextStyleBuilder;
import com.zalnero.android.core.utils.BitmapUtils;
import com.zalnero.android.core.utils.Log;
import com.zalnero.android.framework.utils.BitmapHelper;
import com.zalnero.android.framework.utils.ColorUtils;
import com.zalnero.android.framework.utils.DpiUtils;
import com.zalnero.android.framework.utils.GsUtils;
import com.zalnero.kernel.GsBox;
import com.zalnero.kernel.GsColor;
import com.zalnero.kernel.GsDisplayTransformation;
import com.zalnero.kernel.GsEnvelope;
import com.zalnero.kernel.GsFillSymbol;
import com.zalnero.kernel.GsGlobalConfig;
import com.zalnero.kernel.GsImage;
import com.zalnero.kernel.GsLine;
import com.zalnero.kernel.GsLineCapStyle;
import com.zalnero.kernel.GsLineJoinStyle;
import com.zalnero.kernel.GsLineSymbol;
import com.zalnero.kernel.GsMemoryImageCanvas;
import com.zalnero.kernel.GsPoint;
import com.zalnero.kernel.GsPointSymbol;
import com.zalnero.kernel.GsRawPoint;
import com.zalnero.kernel.GsRect;
import com.zalnero.kernel.GsSimpleFillSymbol;
import com.zalnero.kernel.GsSimpleLineSymbol;
import com.zalnero.kernel.GsSymbol;
import com.zalnero.kernel.GsTextSymbol;

public class GsSymbolUtils {
    /**
     * Returns null for a null symbol, and for any type other than point, line or fill, because the
     * switch has no default. w and h are truncated to int for the canvas, so 64.7 gives a 64-pixel
     * edge while the map box keeps 64.7.
     */
    public static GsImage createSymbolImage(GsSymbol pSymbol, double w, double h) {
        if (pSymbol == null) {
            return null;
        }

        GsImage pImage = null;
        switch (pSymbol.Type()) {
            case ePointSymbol: {
                GsMemoryImageCanvas pCanvas = new GsMemoryImageCanvas((int) w, (int) h);
                pCanvas.Clear(new GsColor(0));

                // The map box and the screen rect span the same extent, so one map unit equals one
                // pixel and symbol geometry can be given in pixel coordinates.
                GsBox mapBox = new GsBox(0, 0, w, h);
                GsRect screenBox = new GsRect(0, 0, (int) w, (int) h);
                GsDisplayTransformation pDisplayTran = new GsDisplayTransformation(mapBox, screenBox);
                // Uses the same 160 DPI as the mmToPixel calls below, which keeps millimetre sizes
                // and canvas pixels on one scale.
                pDisplayTran.DPI(160);
                // Draws at the centre, for example (32, 32) on a 64 by 64 image, so the point
                // symbol sits in the middle of the canvas.
                GsPoint point = new GsPoint(w / 2, h / 2);

                GsPointSymbol pPointSymbol = GsPointSymbol.DowncastTo(pSymbol);
                pPointSymbol.StartDrawing(pCanvas, pDisplayTran);
                pPointSymbol.Draw(point);
                pPointSymbol.EndDrawing();

                // The image is read from the canvas only after EndDrawing has been called.
                pImage = pCanvas.Image();
                break;
            }
            case eLineSymbol: {
                GsMemoryImageCanvas pCanvas = new GsMemoryImageCanvas((int) w, (int) h);
                pCanvas.Clear(new GsColor(0));

                GsBox mapBox = new GsBox(0, 0, w, h);
                GsRect screenBox = new GsRect(0, 0, (int) w, (int) h);
                GsDisplayTransformation pDisplayTran = new GsDisplayTransformation(mapBox, screenBox);
                pDisplayTran.DPI(160);
                // A horizontal line from x 0 to w across the vertical middle. For a 32 by 8 image
                // it runs along y 4.
                GsLine line = new GsLine(0, h / 2, w, h / 2);

                pSymbol.StartDrawing(pCanvas, pDisplayTran);
                pSymbol.Draw(line);
                pSymbol.EndDrawing();

                pImage = pCanvas.Image();
                break;
            }
            case eFillSymbol: {
                // Turns antialiasing off globally while the fill is drawn. It is set to true again
                // afterwards, whatever its earlier value was.
                GsGlobalConfig.Instance().Child("Kernel").Child("Canvas").Child("Agg").Child("Antialias").Value(false);

                GsMemoryImageCanvas pCanvas = new GsMemoryImageCanvas((int) w, (int) h);
                pCanvas.Clear(new GsColor(0));

                GsDisplayTransformation pDisplayTran = new GsDisplayTransformation(new GsBox(0, 0, w, h), new GsRect(0, 0, (int) w, (int) h));
                pDisplayTran.DPI(160);
                // The envelope covers the full canvas, so the fill symbol is drawn over the whole
                // image.
                GsEnvelope envelope = new GsEnvelope(new GsBox(0, 0, (int) w, (int) h));

                pSymbol.StartDrawing(pCanvas, pDisplayTran);
                pSymbol.Draw(envelope);
                pSymbol.EndDrawing();

                GsMemoryImageCanvas imgCanvas = pCanvas;
                pImage = imgCanvas.Image();

                GsGlobalConfig.Instance().Child("Kernel").Child("Canvas").Child("Agg").Child("Antialias").Value(true);
                break;
            }
        }

        return pImage;
    }

    /**
     * Tries all four downcasts up front, then checks the results in the order fill, line, point,
     * text. The first converter that returns a builder wins, and the result is null when none
     * applies.
     */
    public static Style fromGsSymbol(GsSymbol gsSymbol) {
        if (gsSymbol == null) return null;

        GsFillSymbol pFillSymbol = GsFillSymbol.DowncastTo(gsSymbol);
        GsPointSymbol pPointSymbol = GsPointSymbol.DowncastTo(gsSymbol);
        GsLineSymbol pLineSymbol = GsLineSymbol.DowncastTo(gsSymbol);
        GsTextSymbol pTextSymbol = GsTextSymbol.DowncastTo(gsSymbol);
        if (pFillSymbol != null) {
            PolygonStyleBuilder builder = fromGsFillSymbol(pFillSymbol);
            if (builder != null) {
                return builder.buildStyle();
            }
        }
        if (pLineSymbol != null) {
            LineStyleBuilder builder = fromGsLineSymbol(pLineSymbol);
            if (builder != null) {
                return builder.buildStyle();
            }
        }
        if (pPointSymbol != null) {
            MarkerStyleBuilder builder = fromGsPointSymbol(pPointSymbol);
            if (builder != null) {
                return builder.buildStyle();
            }
        }
        if (pTextSymbol != null) {
            TextStyleBuilder builder = fromGsTextSymbol(pTextSymbol);
            if (builder != null) {
                return builder.buildStyle();
            }
        }
        return null;
    }

    /**
     * A simple fill keeps its color and outline as separate style fields. Any other fill is drawn
     * to a 64 by 64 bitmap, which becomes the polygon's fill image.
     */
    public static PolygonStyleBuilder fromGsFillSymbol(GsFillSymbol fillSymbol) {
        if (fillSymbol == null) return null;

        PolygonStyleBuilder styleBuilder = new PolygonStyleBuilder();
        if (GsSimpleFillSymbol.CanDowncast(fillSymbol)) {
            GsLineSymbol lineSymbol = fillSymbol.Outline();
            LineStyleBuilder lineStyleBuilder = fromGsLineSymbol(lineSymbol);
            if (lineStyleBuilder != null) {
                styleBuilder.setLineStyle(lineStyleBuilder.buildStyle());
            }
            GsSimpleFillSymbol simpleFillSymbol = GsSimpleFillSymbol.DowncastTo(fillSymbol);
            styleBuilder.setColor(ColorUtils.toCoreColor(simpleFillSymbol.FillColor().ToInt()));
        } else {
            //不需要外轮廓
            GsLineSymbol lineSymbol = fillSymbol.Outline();
            int nColor = lineSymbol.Color().ToInt();

            // Zeroes the top byte of the outline color before drawing, so 0xFF336699 becomes
            // 0x00336699. The original value is put back right after the image is made, so the
            // caller's symbol ends with its outline color unchanged.
            lineSymbol.Color(new GsColor(nColor & 0x00ffffff));
            fillSymbol.Outline(lineSymbol);
            GsImage blobImage = createSymbolImage(fillSymbol, 64, 64);
            lineSymbol.Color(new GsColor(nColor));
            fillSymbol.Outline(lineSymbol);

            Bitmap bitmap = GsUtils.GsImage2Bitmap(blobImage);
            if (bitmap != null) {
                styleBuilder.setBitmap(bitmap);
            }
            // Still converts the outline into the polygon's line style, now carrying the restored
            // color.
            LineStyleBuilder lineStyleBuilder = fromGsLineSymbol(lineSymbol);
            styleBuilder.setLineStyle(lineStyleBuilder.buildStyle());
        }

        return styleBuilder;
    }

    /**
     * Copies the offset into the builder, then zeroes it on the symbol while drawing, so the
     * offset is applied once by the style and not also baked into the bitmap. The original offset
     * is restored afterwards.
     */
    public static MarkerStyleBuilder fromGsPointSymbol(GsPointSymbol pointSymbol) {
        if (pointSymbol == null) return null;

        MarkerStyleBuilder builder = new MarkerStyleBuilder();
        builder.setColor(ColorUtils.toCoreColor(pointSymbol.Color().ToInt()));

        GsRawPoint offset = pointSymbol.Offset();
        // The Y offset goes to the vertical setting and the X offset to the horizontal one.
        builder.setVerticalOffset((float) offset.getY());
        builder.setHorizontalOffset((float) offset.getX());

        // Converts the size from millimetres to pixels at 160 DPI. The same value sets the marker
        // size and both edges of the square image.
        double size = DpiUtils.mmToPixel(pointSymbol.Size(), 160);
        builder.setSize((float) size);
        pointSymbol.Offset(0, 0);
        GsImage gsImage = createSymbolImage(pointSymbol, size, size);

        pointSymbol.Offset(offset);
        Bitmap bitmap = GsUtils.GsImage2Bitmap(gsImage);

        builder.setBitmap(bitmap);
        return builder;
    }

    /**
     * A simple line symbol maps to width, color, cap and join settings. Any other line symbol is
     * rasterized and used as a bitmap texture with the same width and color.
     */
    public static LineStyleBuilder fromGsLineSymbol(GsLineSymbol lineSymbol) {
        if (lineSymbol == null) return null;

        LineStyleBuilder builder = new LineStyleBuilder();


        // Computed once and used by both branches. In the bitmap branch it also sets the size of
        // the texture image.
        double symbolWidth = DpiUtils.mmToPixel(lineSymbol.Width(), 160);

        GsSimpleLineSymbol simpeLineSymbol = GsSimpleLineSymbol.DowncastTo(lineSymbol);
        if (simpeLineSymbol != null) {
            builder.setWidth((float) symbolWidth);
            builder.setColor(ColorUtils.toCoreColor(lineSymbol.Color().ToInt()));

            GsLineCapStyle capStyle = simpeLineSymbol.CapStyle();

            // Butt caps map to no end decoration. Cap or join values not listed leave the
            // builder's own default in place.
            switch (capStyle) {
                case eLineCapButt:
                    builder.setLineEndType(LineEndType.LINE_END_TYPE_NONE);
                    break;
                case eLineCapRound:
                    builder.setLineEndType(LineEndType.LINE_END_TYPE_ROUND);
                    break;
                case eLineCapSquare:
                    builder.setLineEndType(LineEndType.LINE_END_TYPE_SQUARE);
                    break;
                default: {
                    break;
                }
            }

            GsLineJoinStyle joinStyle = simpeLineSymbol.JoinStyle();
            switch (joinStyle) {
                case eLineJoinBevel:
                    builder.setLineJoinType(LineJoinType.LINE_JOIN_TYPE_BEVEL);
                    break;
                case eLineJoinMiter:
                    builder.setLineJoinType(LineJoinType.LINE_JOIN_TYPE_MITER);
                    break;
                case eLineJoinRound:
                    builder.setLineJoinType(LineJoinType.LINE_JOIN_TYPE_ROUND);
                    break;
                default:
                    break;
            }
        } else {
            Log.info("symbolHeight/width : " + symbolWidth + "/" + lineSymbol.Width());
            //按8倍宽、2倍高生成符号图片,再旋转-90度作为线纹理
            GsImage image = createSymbolImage(lineSymbol, 8 * symbolWidth, 2 * symbolWidth);
            // Goes through an Android bitmap because the rotation helper takes that type, then
            // converts to the core Bitmap that the builder accepts.
            android.graphics.Bitmap rotatedBitmap = BitmapHelper.rotateBitmap(GsUtils.GsImage2AndroidBitmap(image), -90);
            Bitmap coreBitmap = BitmapUtils.createBitmapFromAndroidBitmap(rotatedBitmap);
            builder.setWidth((float) symbolWidth);
            builder.setColor(ColorUtils.toCoreColor(lineSymbol.Color().ToInt()));
            if (coreBitmap != null) {
                builder.setBitmap(coreBitmap);
            }
        }

        return builder;
    }

    /**
     * Copies size, colors, text and font straight across. OffsetX and OffsetY are passed in as the
     * anchor point coordinates, narrowed to float.
     */
    public static TextStyleBuilder fromGsTextSymbol(GsTextSymbol textSymbol) {
        if (textSymbol == null) return null;

        TextStyleBuilder builder = new TextStyleBuilder();
        builder.setFontSize(textSymbol.Size());
        builder.setBackgroundColor(ColorUtils.toCoreColor(textSymbol.BackgroundColor().ToInt()));
        builder.setColor(ColorUtils.toCoreColor(textSymbol.Color().ToInt()));
        builder.setTextField(textSymbol.Text());
        builder.setFontName(textSymbol.Font());
        builder.setAnchorPointX((float) textSymbol.OffsetX());
        builder.setAnchorPointY((float) textSymbol.OffsetY());

        return builder;
    }
}
