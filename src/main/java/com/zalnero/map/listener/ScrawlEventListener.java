package com.zalnero.map.listener;

import com.zalnero.android.core.vectorelements.VectorElement;

/**
 * Told when a scrawl is saved, with the element built from it (null if it could not be built).
 */
public interface ScrawlEventListener {
    void onScrawlSave(VectorElement element);
}
