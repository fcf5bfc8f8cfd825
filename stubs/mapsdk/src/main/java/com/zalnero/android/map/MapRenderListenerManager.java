// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.map;

import com.zalnero.android.listener.GeoMapRenderListener;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MapRenderListenerManager {
    private final List<GeoMapRenderListener> listeners = new CopyOnWriteArrayList<>();
    public void addListener(GeoMapRenderListener l) { if (l != null && !listeners.contains(l)) listeners.add(l); }
    public void removeListener(GeoMapRenderListener l) { listeners.remove(l); }
    public List<GeoMapRenderListener> getListeners() { return listeners; }
}
