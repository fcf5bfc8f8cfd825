// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.core.datasources;

import com.zalnero.android.core.projections.Projection;
import com.zalnero.android.core.vectorelements.VectorElement;
import com.zalnero.android.core.vectorelements.VectorElementVector;
import java.util.ArrayList;
import java.util.List;

/** Elements kept in memory. */
public class LocalVectorDataSource extends VectorDataSource {
    private final List<VectorElement> elements = new ArrayList<>();
    private long nextId = 1;

    public LocalVectorDataSource(Projection projection) { super(projection); }
    @Override public synchronized VectorElementVector getAll() {
        VectorElementVector v = new VectorElementVector();
        for (VectorElement e : elements) v.add(e);
        return v;
    }
    @Override public synchronized void add(VectorElement e) {
        if (elements.contains(e)) return;
        if (e.getId() < 0) e.setId(nextId++);
        e.setDataSource(this);
        elements.add(e);
        notifyElementsChanged();
    }
    @Override public synchronized void remove(VectorElement e) {
        if (elements.remove(e)) { e.setDataSource(null); notifyElementsChanged(); }
    }
    public synchronized void removeAll(VectorElementVector v) { for (int i = 0; i < v.size(); i++) remove(v.get(i)); }
    public synchronized void clear() { for (VectorElement e : new ArrayList<>(elements)) remove(e); }
    public void delete() { }
}
