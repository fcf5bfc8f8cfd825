/*
 * Shows centred toasts from any thread by posting the work to a main-looper Handler, with the
 * application context from BaseApplication. Null or empty messages return before anything is
 * posted. The text variants use a standard toast, and showImg inflates layout_toast_view with text
 * and an image as a custom view.
 */
package com.zalnero.base.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnero.base.BaseApplication;
import com.zalnero.base.R;

public class ToastUtils {

    /**
     * Bound to the main looper so that callers on background threads can still show toasts.
     */
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    /**
     * Short-duration text toast, the same as showShort.
     */
    public static void showToast(String message) {
        showToast(message, Toast.LENGTH_SHORT);
    }

    private static void showToast(String message, int duration) {
        // TextUtils.isEmpty is true for both null and "", so neither reaches the handler.
        if (TextUtils.isEmpty(message)) return;
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(BaseApplication.application, message, duration);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }

    private static void showToast(String message, int image, int duration) {
        if (TextUtils.isEmpty(message)) return;
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                LayoutInflater inflater = (LayoutInflater) BaseApplication.application.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // No parent, since the toast owns the view once setView is called.
                @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.layout_toast_view, null);
                TextView tv_content = view.findViewById(R.id.tv_content);
                tv_content.setText(message);
                ImageView mImageView = view.findViewById(R.id.iamge);
                // image must be a drawable resource id.
                mImageView.setImageResource(image);
                // The message given here is not shown once setView replaces the toast's content.
                Toast mToast = Toast.makeText(BaseApplication.application, message,
                        duration);
                mToast.setGravity(Gravity.CENTER, 0, 0);
                mToast.setView(view);
                mToast.show();
            }
        });
    }

    public static void showShort(final String message) {
        showToast(message, Toast.LENGTH_SHORT);
    }

    public static void showLong(final String message) {
        showToast(message, Toast.LENGTH_LONG);
    }

    /**
     * duration goes straight to Toast.makeText, so it should be Toast.LENGTH_SHORT or
     * Toast.LENGTH_LONG.
     */
    public static void showImg(final String message, final int image, int duration) {
        showToast(message, image, duration);
    }

}
