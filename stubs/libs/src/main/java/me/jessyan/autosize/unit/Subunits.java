// Stand-in for AndroidAutoSize (not served): written from this project's call sites.
package me.jessyan.autosize.unit;

/** The extra layout unit that is adapted (through DisplayMetrics.xdpi). */
public enum Subunits {
    NONE, PT, IN, MM
}
