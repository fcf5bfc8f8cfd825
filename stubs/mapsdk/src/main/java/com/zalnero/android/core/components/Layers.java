// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.core.components;

import com.zalnero.android.core.layers.Layer;
import com.zalnero.android.core.layers.LayerVector;
import java.util.ArrayList;
import java.util.List;

/** The map's layers, bottom first. */
public class Layers {
    private final List<Layer> layers = new ArrayList<>();
    public synchronized void add(Layer l) { layers.add(l); }
    public synchronized void insert(int index, Layer l) { layers.add(Math.max(0, Math.min(index, layers.size())), l); }
    public synchronized boolean remove(Layer l) { return layers.remove(l); }
    public synchronized boolean removeAll(LayerVector v) { return layers.removeAll(v.asList()); }
    public synchronized int count() { return layers.size(); }
    public synchronized Layer get(int i) { return layers.get(i); }
    public synchronized void clear() { layers.clear(); }
    public synchronized LayerVector getLayersByName(String name) {
        LayerVector v = new LayerVector();
        for (Layer l : layers) if (l.getName() != null && l.getName().equals(name)) v.add(l);
        return v;
    }
    public synchronized List<Layer> all() { return new ArrayList<>(layers); }
    public synchronized LayerVector getAll() { LayerVector v = new LayerVector(); v.asList().addAll(layers); return v; }
}
