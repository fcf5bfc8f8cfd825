// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.core.core;

/** Ids written by a commit. */
public class LongVector extends StdVector<Long> {
    public long size() { return items.size(); }
}
