// Stand-in for MPAndroidChart (not served): written from this project's call sites.
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

/** Formats a value as a percentage with one decimal, e.g. "42.5 %". */
public class PercentFormatter extends ValueFormatter {
    private final DecimalFormat mFormat = new DecimalFormat("###,###,##0.0");

    @Override
    public String getFormattedValue(float value) {
        return mFormat.format(value) + " %";
    }
}
