// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.core.layers;

import com.zalnero.android.core.datasources.VectorDataSource;
import com.zalnero.android.core.renderers.VectorRenderer;
import com.zalnero.android.core.vectorelements.VectorElement;

public class VectorLayer extends Layer {
    private final VectorDataSource dataSource;
    private final VectorRenderer renderer = new VectorRenderer(this);
    private VectorElementEventListener elementListener;
    private VectorElementSymbolizationListener symbolizationListener;

    public VectorLayer(VectorDataSource ds) { dataSource = ds; ds.setLayer(this); }
    public VectorDataSource getDataSource() { return dataSource; }
    public VectorRenderer getRenderer() { return renderer; }
    public void addVectorElement(VectorElement e) { dataSource.add(e); }
    public VectorElementEventListener getVectorElementEventListener() { return elementListener; }
    public void setVectorElementEventListener(VectorElementEventListener l) { elementListener = l; }
    public VectorElementSymbolizationListener getVectorElementSymbolizationListener() { return symbolizationListener; }
    public void setVectorElementSymbolizationListener(VectorElementSymbolizationListener l) { symbolizationListener = l; }
}
