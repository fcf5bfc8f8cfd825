package com.zalnero.media.listener;

import android.view.View;

import com.zalnero.media.entity.MultiMediaView;

/**
 * Events of a MaskProgressLayout: the add cell, a tap on an item, an item's close button, and
 * items that start uploading or downloading. Java, so implementers may take the parameters as
 * nullable or not.
 */
public interface MaskProgressLayoutListener {
    /** The add cell was tapped; the counts are the items already in the layout. */
    void onItemAdd(View view, MultiMediaView multiMediaView, int alreadyImageCount, int alreadyVideoCount, int alreadyAudioCount);

    void onItemImage(View view, MultiMediaView multiMediaView);

    void onItemClose(View view, MultiMediaView multiMediaView);

    void onItemAudioStartDownload(String url);

    void onItemVideoStartDownload(String url);

    void onItemStartUploading(MultiMediaView multiMediaView);
}
