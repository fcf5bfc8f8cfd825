// Stand-in for MPAndroidChart (not served): written from this project's call sites.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.Collections;

/** The single slice set of a pie chart. */
public class PieData extends ChartData<PieDataSet> {
    public PieData(PieDataSet dataSet) {
        super(new ArrayList<>(Collections.singletonList(dataSet)));
    }

    public PieDataSet getDataSet() { return getDataSetByIndex(0); }

    /** Sum of all slice values. */
    public float getYValueSum() {
        float sum = 0f;
        PieDataSet set = getDataSet();
        for (int i = 0; i < set.getEntryCount(); i++) sum += Math.abs(set.getEntryForIndex(i).getValue());
        return sum;
    }
}
