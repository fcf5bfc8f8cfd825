// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.map;

import com.zalnero.android.listener.GeoMapEventListener;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MapEventListenerManager {
    private final List<GeoMapEventListener> listeners = new CopyOnWriteArrayList<>();
    public void addListener(GeoMapEventListener l) { if (l != null && !listeners.contains(l)) listeners.add(l); }
    public void removeListener(GeoMapEventListener l) { listeners.remove(l); }
    public List<GeoMapEventListener> getListeners() { return listeners; }
}
