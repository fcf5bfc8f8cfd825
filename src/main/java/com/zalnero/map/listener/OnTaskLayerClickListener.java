package com.zalnero.map.listener;

import com.zalnero.android.core.ui.VectorElementClickInfo;

import java.util.List;

/**
 * Told which elements of the task layers were clicked.
 */
public interface OnTaskLayerClickListener {
    void onVectorElementClick(List<VectorElementClickInfo> clickInfos);
}
