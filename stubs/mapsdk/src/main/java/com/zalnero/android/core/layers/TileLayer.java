// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.core.layers;

import com.zalnero.android.core.datasources.TileDataSource;

public abstract class TileLayer extends Layer {
    private final TileDataSource dataSource;
    private Object dataChangeEventListener;
    protected TileLayer(TileDataSource ds) { dataSource = ds; }
    public TileDataSource getDataSource() { return dataSource; }
    public void setDataChangeEventListener(Object l) { dataChangeEventListener = l; }
}
