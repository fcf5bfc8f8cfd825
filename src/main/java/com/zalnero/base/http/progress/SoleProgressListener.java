/*
 * Binds one fixed id, given at construction, to a progress listener: each progress and error
 * callback is forwarded to an abstract method that also receives that id.
 */
package com.zalnero.base.http.progress;

import com.zalnero.base.http.bean.ProgressInfo;

/**
 * <p>
 * <br/>描述：唯一id的单一监听器。
 */
public abstract class SoleProgressListener implements ProgressListener {

    /**
     * Only the constructor sets this, and it may be null.
     */
    private String soleId; // 监听器监听的唯一id

    public SoleProgressListener(String soleId) {
        this.soleId = soleId;
    }

    @Override
    public void onProgress(ProgressInfo progressInfo) {
        // Overwrites the id on the caller's ProgressInfo object itself before forwarding it.
        progressInfo.setSoleId(soleId);
        onProgressWithSoleId(soleId, progressInfo);
    }

    @Override
    public void onError(long id, Exception e) {
        onUploadErrorWithSoleId(soleId, id, e);
    }

    public String getSoleId() {
        return soleId;
    }


    /**
     * 监听内容变化
     *
     * @param progressInfo 当前进度信息
     */
    public abstract void onProgressWithSoleId(String soleId, ProgressInfo progressInfo);

    /**
     * 上传内容时发生了错误
     *
     * @param id 上传发生错误的文件id
     */
    public abstract void onUploadErrorWithSoleId(String soleId, long id, Exception e);
}
