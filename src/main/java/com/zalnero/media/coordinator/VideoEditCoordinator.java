/*
 * Passes merge requests and teardown straight to the coordinator held in mVideoEditManager, which
 * must be set before either call, and keeps a listener in a protected field for subclasses or
 * same-package code.
 */
package com.zalnero.media.coordinator;

import com.zalnero.media.listener.VideoEditListener;

import java.util.ArrayList;

public class VideoEditCoordinator {
    protected VideoEditCoordinator mVideoEditManager;

    protected VideoEditListener mVideoEditListener;

    public void setVideoEditListener(VideoEditListener listener) {
        this.mVideoEditListener = listener;
    }

    public void merge(String newPath, ArrayList<String> paths, String txtPath) {
        mVideoEditManager.merge(newPath, paths, txtPath);
    }

    public void onDestroy() {
        mVideoEditManager.onDestroy();
    }
}
