// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.utils;

import android.content.Context;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ResourceUtils {
    /** Copies asset name into directory dir (a missing asset copies nothing). */
    public static boolean copyFileFromAssets(Context context, String name, String dir) {
        File out = new File(dir, name);
        try (InputStream in = context.getAssets().open(name); OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) os.write(buf, 0, n);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
