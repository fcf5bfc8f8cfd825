// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.core.layers;

import com.zalnero.android.core.datasources.VectorDataSource;
import com.zalnero.android.core.vectorelements.VectorElement;

/** A vector layer whose selected element can be dragged (see MapView.dispatchDrag). */
public class EditableVectorLayer extends VectorLayer {
    private VectorElement selected;
    private VectorEditEventListener editListener;
    public EditableVectorLayer(VectorDataSource ds) { super(ds); }
    public static long getCPtr(EditableVectorLayer l) { return Layer.getCPtr(l); }
    public VectorElement getSelectedVectorElement() { return selected; }
    /** Selects e (null clears); the edit listener hears onElementDeselected for the old one. */
    public void setSelectedVectorElement(VectorElement e) {
        VectorElement old = selected;
        selected = e;
        if (old != null && old != e && editListener != null) editListener.onElementDeselected(old);
    }
    public VectorEditEventListener getVectorEditEventListener() { return editListener; }
    public void setVectorEditEventListener(VectorEditEventListener l) { editListener = l; }
}
