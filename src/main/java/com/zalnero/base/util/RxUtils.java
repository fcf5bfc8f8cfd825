/*
 * Helpers that keep repeated clicks from reaching handlers. isDoubleClick checks time against one
 * static timestamp that every caller shares. The clicks overloads subscribe to RxBinding click
 * streams with throttleFirst, so only the first click in each window reaches the listener.
 */
package com.zalnero.base.util;

import android.view.View;

import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class RxUtils {
    public static double lastClickTime;
    /**
     * dTime is in milliseconds. The timestamp is updated even when the call returns true, so calls
     * at 0, 300 and 700 ms with dTime 500 return false, true and true. The very first call
     * compares with 0 and returns false.
     */
    public static synchronized boolean isDoubleClick(double dTime) {
        double time = System.currentTimeMillis();
        boolean isTrue = (time - lastClickTime) < dTime;
        lastClickTime = time;
        return isTrue;
    }

    /**
     * Fixed one-second window for a single view.
     */
    public static void clicks(final View view ,final OnRxViewClickListener onRxViewClickListener){
        RxView.clicks(view)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (onRxViewClickListener == null){
                            return;
                        }
                        onRxViewClickListener.onClick(view);
                    }
                });
    }

    /**
     * Window length is in seconds. A null array returns at once, while a null listener still
     * subscribes and then drops every click.
     */
    public static void clicks(final OnRxViewClickListener onRxViewClickListener ,int duration, final View... views){
        if (views == null){
            return;
        }
        for (int i=0;i<views.length;i++){
            final View view = views[i];
            RxView.clicks(view)
                    .throttleFirst(duration, TimeUnit.SECONDS)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if (onRxViewClickListener == null){
                                return;
                            }
                            onRxViewClickListener.onClick(view);
                        }
                    });
        }
    }

    /**
     * Same as the seconds overload with a one-second window.
     */
    public static void clicks(final OnRxViewClickListener onRxViewClickListener ,final View... views){
        clicks(onRxViewClickListener,1,views);
    }

    /**
     * Here the window is in milliseconds; this overload is picked by a leading long instead of an
     * int after the listener.
     */
    public static void clicks(long intervalTime,final OnRxViewClickListener onRxViewClickListener ,final View... views){
        if (views == null){
            return;
        }
        for (int i=0;i<views.length;i++){
            final View view = views[i];
            RxView.clicks(view)
                    .throttleFirst(intervalTime,TimeUnit.MILLISECONDS)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if (onRxViewClickListener == null){
                                return;
                            }
                            onRxViewClickListener.onClick(view);
                        }
                    });
        }
    }

    public interface OnRxViewClickListener{
        void onClick(View view);
    }
}
