// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.core.layers;

import com.zalnero.android.core.geometry.Geometry;
import com.zalnero.android.core.styles.PointStyle;
import com.zalnero.android.core.ui.VectorElementDragInfo;
import com.zalnero.android.core.vectorelements.VectorElement;

/** Hears selection and drags on an EditableVectorLayer. */
public class VectorEditEventListener {
    public boolean onElementSelect(VectorElement e) { return true; }
    public void onElementDeselected(VectorElement e) { }
    public void onElementModify(VectorElement e, Geometry g) { }
    public void onElementDelete(VectorElement e) { }
    public VectorElementDragResult onDragStart(VectorElementDragInfo i) { return VectorElementDragResult.VECTOR_ELEMENT_DRAG_RESULT_MODIFY; }
    public VectorElementDragResult onDragMove(VectorElementDragInfo i) { return VectorElementDragResult.VECTOR_ELEMENT_DRAG_RESULT_MODIFY; }
    public VectorElementDragResult onDragEnd(VectorElementDragInfo i) { return VectorElementDragResult.VECTOR_ELEMENT_DRAG_RESULT_MODIFY; }
    public PointStyle onSelectDragPointStyle(VectorElement e, VectorElementDragPointStyle s) { return null; }
}
