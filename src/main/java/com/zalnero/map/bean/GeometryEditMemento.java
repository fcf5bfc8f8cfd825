/*
 * Bundles one vector element with its geometry before and after a change. The constructor stores
 * the three references exactly as passed, with no checks.
 */
package com.zalnero.map.bean;

import com.zalnero.android.core.geometry.Geometry;
import com.zalnero.android.core.vectorelements.VectorElement;

//记录几何编辑操作：用于几何体编辑撤销和编辑几何体形状
//构造 GeometryEditMemento  关联被编辑的图元， 保存老的数据
public class GeometryEditMemento {
    public final Geometry mNewGeometry;
    /**
     * Unlike the other two fields this one is not final, so the stored before-state can be
     * replaced after construction.
     */
    public Geometry mOldGeometry;
    public final VectorElement mVectorElement;

    public GeometryEditMemento(VectorElement vectorElement, Geometry oldGeometry, Geometry newGeometry)
    {
        mVectorElement = vectorElement;
        mOldGeometry = oldGeometry;
        mNewGeometry = newGeometry;
    }

}
