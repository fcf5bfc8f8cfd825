/*
 * Callback base whose methods do nothing, so a subclass overrides only the events it needs; the
 * constant values 1, 2 and 3 match the message codes DownloadService sends for progress,
 * completion and error.
 */
package com.zalnero.base.download.listener;

public class DownloadListener {
    public static final int DOWNLOAD_START = 0;
    public static final int DOWNLOADING = 1;
    public static final int DOWNLOAD_SUCCESS = 2;
    public static final int DOWNLOAD_ERROR = 3;
    public static final int INSTALL_APK = 4;

    public void onStart() {
    }

    public void onDownloading(int progress) {

    }

    public void onDownloadSuccess() {

    }

    public void onDownloadError(String error) {

    }
}
