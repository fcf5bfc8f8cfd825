// Stand-in for MPAndroidChart (not served): written from this project's call sites.
package com.github.mikephil.charting.components;

/** Text drawn at the bottom right of a chart. */
public class Description extends ComponentBase {
    private String mText = "Description Label";

    public String getText() { return mText; }

    public void setText(String text) { mText = text; }
}
