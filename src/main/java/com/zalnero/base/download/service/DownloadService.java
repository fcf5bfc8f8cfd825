/*
 * Bound service that downloads an APK over HTTP when a client asks through Messenger IPC. onBind
 * reads the APPUpdateConfig from the intent. A DOWNLOAD message records the client's reply
 * Messenger and starts a worker thread that runs downloadFile, which prepares the directory and
 * target file, and then startDownloadTask, which streams the response to disk. A Range header lets
 * an interrupted file resume. A once-per-second timer reads the shared byte counters and reports
 * progress as code 1 and completion as code 2; every failure is sent as code 3 with a text
 * message.
 */
package com.zalnero.base.download.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.zalnero.base.download.APPUpdateConfig;
import com.zalnero.base.download.util.ApkUtil;
import com.zalnero.base.download.util.SharedPrefUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadService extends Service {
    public static final int DOWNLOAD = 0; // 开始下载
    /**
     * Prefix and suffix wrap the saved version number to form the preference key that saveDownInfo
     * removes.
     */
    public static String APPNAME_PREFIX = "hm-";
    public static String FILE_SUFFIX = ".apk";
    private APPUpdateConfig appUpdateConfig;
    private String url = null;
    private String appName = "newApp.apk";
    /**
     * Volatile because the worker thread clears it while the handler thread reads it to reject a
     * second DOWNLOAD request.
     */
    private volatile boolean isDownloading = false;
    private Messenger cMessenger;
    /**
     * downedFileLength counts bytes on disk, including any resumed part, and fileLength is the
     * expected total; the worker thread writes both and the timer reads them.
     */
    private long downedFileLength = 0, fileLength;
    /**
     * Set to false only in onUnbind and never set back to true here, so after an unbind the copy
     * loop stops at its next read.
     */
    private boolean continueDownload = true;
    /**
     * Integer.MAX_VALUE milliseconds is about 24.8 days, so the timer in effect keeps ticking
     * every second until it is cancelled, either here or on error or unbind.
     */
    private CountDownTimer notificationUpdateTimer = new CountDownTimer(Integer.MAX_VALUE, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            setNotify(fileLength, downedFileLength);
            if (fileLength <= downedFileLength) {
                cancel();
            }
        }

        @Override
        public void onFinish() {

        }
    };
    /**
     * A Handler built with no arguments uses the current thread's Looper, so DOWNLOAD messages are
     * handled on the service's main thread.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOAD:
                    // Ignores repeat requests while a transfer is running, so only one worker
                    // thread writes the file at a time.
                    if (isDownloading) {
                        return;
                    }
                    // replyTo becomes the only target for status messages; if it is null, every
                    // update is dropped in sendMsgToCMessenger.
                    cMessenger = msg.replyTo;
                    downedFileLength = 0;
                    isDownloading = true;
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                downloadFile(url);
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Reached only for exceptions that downloadFile doesn't catch
                                // itself, such as runtime errors, because IOExceptions are handled
                                // inside it.
                                sendMsgToCMessenger(3, "下载失败");
                            } finally {
                                isDownloading = false;
                            }
                        }
                    }.start();
                    break;

            }
        }

    };
    private Messenger mMessenger = new Messenger(mHandler);

    @Override
    public IBinder onBind(Intent intent) {
        // The binding intent must carry an APPUpdateConfig under "config"; the url and appName
        // copied here are what the worker thread later uses.
        appUpdateConfig = (APPUpdateConfig) intent.getSerializableExtra("config");
        url = appUpdateConfig.getUrl();
        appName = appUpdateConfig.getLocalName();
        return mMessenger.getBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        if (notificationUpdateTimer != null) {
            notificationUpdateTimer.cancel();
        }
        // Leaves the partial bytes on disk, which a later download in append mode can pick up
        // through the Range offset.
        continueDownload = false;
        return super.onUnbind(intent);
    }

    public void setNotify(long fileLength, long downedFileLength) {
        if (null != cMessenger) {
            // Integer percentage: 512,000 of 2,048,000 bytes gives 100 * 512,000 / 2,048,000 = 25.
            // The timer starts only after fileLength has been checked to be positive, so this
            // division has a nonzero divisor.
            sendMsgToCMessenger(1, 100 * downedFileLength / fileLength);
            // Completion is reported only on exact equality, while the tick cancels on fileLength
            // <= downedFileLength.
            if (fileLength == downedFileLength) {
                sendMsgToCMessenger(2, "下载完成");
            }
        }
    }


    private void downloadFile(String url) {
        try {
            String apkPath = appUpdateConfig.getSavePath();
            File apkDirFile = new File(apkPath);
            if (!apkDirFile.exists()) {
                boolean b = apkDirFile.mkdirs();
//初始化目录失败，提示并直接返回
                if (!b) {
                    sendMsgToCMessenger(3, "文件路径创建失败，请检查存储卡状态");
                    return;
                }
            } else {//如果已经存在该路径的下载目录，且不续传，就删除其中所有的apk
                File[] listFiles = apkDirFile.listFiles();
                for (File file : listFiles) {
                    String name = file.getName();
                    if (name.trim().endsWith(".apk")) {
                        if (!appUpdateConfig.isAppend()) {
                            file.delete();
                        }
                    }
                }
            }
            File file = ApkUtil.getApkFile(appUpdateConfig);
            if (appUpdateConfig.isAppend()) {
                if (!file.exists()) {
                    boolean b = file.createNewFile();
                    if (!b) {
                        sendMsgToCMessenger(3, "文件创建失败，请检查存储卡状态");
                        return;
                    }
                }
                // The existing file length becomes the resume offset sent in the Range header.
                downedFileLength = file.length();
            } else {
                boolean b = file.createNewFile();
                if (!b) {
                    sendMsgToCMessenger(3, "文件创建失败，请检查存储卡状态");
                    return;
                }
            }
            SharedPrefUtil.clearDownloadSPInfo(this);
            startDownloadTask(url, file.getAbsolutePath());
        } catch (IOException e) {
            sendMsgToCMessenger(3, "下载失败");
            if (notificationUpdateTimer != null) {
                notificationUpdateTimer.cancel();
            }
        }
    }


    private void startDownloadTask(String url, String appPath) {
        HttpURLConnection httpConnection = null;
        try {
            httpConnection = (HttpURLConnection) new URL(url).openConnection();
            httpConnection.setConnectTimeout(10 * 1000);
            httpConnection.setReadTimeout(10 * 1000);
            httpConnection.setRequestMethod("GET");
            //设置断点续传的起始位置
            httpConnection.setRequestProperty("Range", "bytes=" + downedFileLength + "-");
            // Resumes only when the config allows it and the server answers 206 Partial Content.
            // Any other answer means a full body, so the offset is reset and the file is opened
            // for overwrite. Example: 300,000 bytes on disk and a 206 with Content-Length 700,000
            // give fileLength 1,000,000.
            boolean append = appUpdateConfig.isAppend() && httpConnection.getResponseCode() == HttpURLConnection.HTTP_PARTIAL;
            if (!append) {
                downedFileLength = 0;
            }
            // getContentLength returns -1 when the length is unknown or too large for an int, and
            // that ends the download with the error below.
            fileLength = httpConnection.getContentLength();
            if (fileLength > 0) {
                fileLength += downedFileLength;
            } else {
                sendMsgToCMessenger(3, "下载出错 fileLength = " + fileLength + " >>> download" + downedFileLength);
                return;
            }
            try (InputStream inputStream = httpConnection.getInputStream();
                 OutputStream outputStream = new FileOutputStream(new File(appPath), append)) {
                // Progress reporting starts only once fileLength is known and both streams have
                // opened.
                notificationUpdateTimer.start();
                isDownloading = true;
                byte[] buffer = new byte[200 * 1024];
                int len;
                while ((len = inputStream.read(buffer)) != -1) {
                    // Returning here skips the flush and saveDownInfo, but try-with-resources
                    // still closes both streams and the finally block disconnects.
                    if (!continueDownload) {
                        return;
                    }
                    downedFileLength += len;
                    outputStream.write(buffer, 0, len);
                }
                outputStream.flush();
                //下载完成后,需要保存这个apk版本号
                saveDownInfo(appName);
                isDownloading = false;
            }
        } catch (IOException e) {
            sendMsgToCMessenger(3, "下载出错" + e.getMessage());
        } finally {
            if (null != httpConnection) {
                httpConnection.disconnect();
            }
        }
    }

    private void sendMsgToCMessenger(int what, Object obj) {
        // Code 3 marks an error, so the timer is stopped first and no progress message follows the
        // error.
        if (what == 3) {
            if (null != notificationUpdateTimer) {
                notificationUpdateTimer.cancel();
            }
        }
        try {
            Message msgToC = Message.obtain();
            msgToC.what = what;
            msgToC.obj = obj;
            if (null != cMessenger) {
                cMessenger.send(msgToC);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }


    private void saveDownInfo(String name) {
        SharedPreferences preferences = SharedPrefUtil.getDownloadSp(this);
        SharedPreferences.Editor edit = preferences.edit();
        // Drops the entry for the previously saved version, then marks the new file name as fully
        // downloaded; commit writes synchronously on the worker thread.
        edit.remove(APPNAME_PREFIX + SharedPrefUtil.getSavedVersion(this) + FILE_SUFFIX);
        edit.putBoolean(name, true);
        edit.commit();
    }

}
