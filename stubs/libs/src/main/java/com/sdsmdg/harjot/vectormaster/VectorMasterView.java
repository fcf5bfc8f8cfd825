// Stand-in for VectorMaster (not served): written from this project's call sites.
package com.sdsmdg.harjot.vectormaster;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Shows a vector drawable (set as android:src); the project uses it only as a view type. */
public class VectorMasterView extends ImageView {
    public VectorMasterView(Context context) {
        super(context);
    }

    public VectorMasterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VectorMasterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
