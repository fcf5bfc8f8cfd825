/*
 * Builds the local APK path from the config's save directory and local name, which is the same
 * path DownloadService writes to. It then launches the system installer through an intent built by
 * utilcode's IntentUtils, started from the given context.
 */
package com.zalnero.base.download.util;

import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.IntentUtils;
import com.zalnero.base.download.APPUpdateConfig;

import java.io.File;

public class ApkUtil {

    public static File getApkFile(APPUpdateConfig config) {
        return new File(config.getSavePath() + File.separator + config.getLocalName());
    }

    public static void openInstallerUI(Context context, File downloadApk) {
        Intent installIntent = getInstallIntent(context, downloadApk);
        context.startActivity(installIntent);
    }

    public static Intent getInstallIntent(Context context, File downloadApk) {
        return IntentUtils.getInstallAppIntent(downloadApk);
    }
}
