// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.kernel;

import java.util.Iterator;
import java.util.List;

/** Walks the features found by a search; Next() gives null at the end. */
public class GsFeatureCursor {
    private final GsFeatureClass fc;
    private final Iterator<Long> it;
    GsFeatureCursor(GsFeatureClass fc, List<Long> ids) { this.fc = fc; it = ids.iterator(); }
    public GsFeature Next() {
        while (it.hasNext()) {
            GsFeature f = fc.Feature(it.next());
            if (f != null) return f;
        }
        return null;
    }
    public void delete() { }
}
