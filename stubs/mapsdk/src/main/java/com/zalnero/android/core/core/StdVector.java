// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.core.core;

import java.util.ArrayList;

/** Base of the SWIG-style vector classes: add/get/clear; each subclass declares size(). */
public abstract class StdVector<T> {
    protected final ArrayList<T> items = new ArrayList<>();
    public void add(T t) { items.add(t); }
    public T get(int i) { return items.get(i); }
    public void set(int i, T t) { items.set(i, t); }
    public void clear() { items.clear(); }
    public boolean isEmpty() { return items.isEmpty(); }
    public java.util.List<T> asList() { return items; }
}
