package com.zalnero.map.listener;

import com.zalnero.android.core.ui.VectorElementClickInfo;

/**
 * Told when a vector element is clicked; returns true when the click was handled.
 */
public interface OnVectorElementClickListener {
    boolean onVectorElementClicked(VectorElementClickInfo clickInfo);
}
