// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.core.components;

import com.zalnero.android.core.core.MapBounds;
import com.zalnero.android.core.graphics.Bitmap;
import com.zalnero.android.core.projections.DirectProjection;
import com.zalnero.android.core.projections.Projection;
import java.util.EnumMap;
import java.util.EnumSet;

/** Map options. The default base projection is EPSG:3857. */
public class Options {
    private Projection baseProjection = new DirectProjection(3857);
    private final EnumMap<DurationType, Integer> durations = new EnumMap<>(DurationType.class);
    private final EnumSet<TouchType> touchOff = EnumSet.noneOf(TouchType.class);
    private boolean enableSplitVertex, userInput = true;
    private int tileThreadPoolSize = 1;
    private MapBounds pyramidExtent;
    private Bitmap watermark;

    public Projection getBaseProjection() { return baseProjection; }
    public void setBaseProjection(Projection p) { baseProjection = p; }
    public void setDuration(DurationType t, int ms) { durations.put(t, ms); }
    public int getDuration(DurationType t) { return durations.getOrDefault(t, 0); }
    public void setTouchable(TouchType t, boolean on) { if (on) touchOff.remove(t); else touchOff.add(t); }
    public boolean isTouchable(TouchType t) { return !touchOff.contains(t); }
    public boolean getEnableSplitVertex() { return enableSplitVertex; }
    public void setEnableSplitVertex(boolean b) { enableSplitVertex = b; }
    public boolean getUserInput() { return userInput; }
    public void setUserInput(boolean b) { userInput = b; }
    public int getTileThreadPoolSize() { return tileThreadPoolSize; }
    public void setTileThreadPoolSize(int n) { tileThreadPoolSize = n; }
    public MapBounds getPyramidExtent() { return pyramidExtent; }
    public void setPyramidExtent(MapBounds b) { pyramidExtent = b; }
    public Bitmap getWatermarkBitmap() { return watermark; }
    public void setWatermarkBitmap(Bitmap b) { watermark = b; }
}
