/*
 * Works out a grid column count from the display's pixel width and a wanted cell width, never
 * below one.
 */
package com.zalnero.media.album.utils;

import android.content.Context;

public class UiUtils {
    public static int spanCount(Context context, int gridExpectedSize) {
        int spanCount = Math.round((float)
                context.getResources().getDisplayMetrics().widthPixels / gridExpectedSize);
        if (spanCount == 0){
            spanCount = 1;
        }

        return spanCount;
    }
}
