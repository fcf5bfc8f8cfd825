// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.core.layers;

import java.util.concurrent.atomic.AtomicLong;

/** A map layer: name, alias, opacity, visibility. */
public abstract class Layer {
    private static final AtomicLong NEXT = new AtomicLong(1);
    private final long cPtr = NEXT.getAndIncrement();
    private String name = "", alias = "";
    private float opacity = 1;
    private boolean visible = true;
    private int refreshCount;

    /** A unique handle per layer. */
    public static long getCPtr(Layer l) { return l == null ? 0 : l.cPtr; }
    public String getName() { return name; }
    public void setName(String n) { name = n; }
    public String getAlias() { return alias; }
    public void setAlias(String a) { alias = a; }
    public float getOpacity() { return opacity; }
    public void setOpacity(float o) { opacity = o; }
    public boolean getVisible() { return visible; }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean v) { visible = v; }
    public void refresh() { refreshCount++; }
    /** How often refresh() was called (stand-in: lets tests see refreshes). */
    public int getRefreshCount() { return refreshCount; }
}
