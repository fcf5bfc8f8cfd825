// Stand-in for IndicatorSeekBar (not served): written from this project's call sites.
package com.warkiz.widget;

/** State of a seek bar when its progress changes. */
public class SeekParams {
    public final IndicatorSeekBar seekBar;
    public final int progress;
    public final boolean fromUser;

    SeekParams(IndicatorSeekBar seekBar, int progress, boolean fromUser) {
        this.seekBar = seekBar;
        this.progress = progress;
        this.fromUser = fromUser;
    }
}
