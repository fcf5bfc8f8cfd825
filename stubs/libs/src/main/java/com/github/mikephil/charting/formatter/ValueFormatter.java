// Stand-in for MPAndroidChart (not served): written from this project's call sites.
package com.github.mikephil.charting.formatter;

/** Turns a value (axis label or data value) into text. */
public abstract class ValueFormatter {
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
