/*
 * Shrinks an activity's content view when the soft keyboard opens and restores it when the
 * keyboard closes. assistActivity must run after setContentView, since the constructor reads the
 * first child of android.R.id.content. A global-layout listener on that child decides once whether
 * a navigation bar is showing. On every layout pass it compares the visible frame's bottom with
 * the last value seen, and when that changes it sets the child's height and requests layout.
 */
package com.zalnero.base.manager;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;

/**
 * 解决软键盘顶button键盘问题.
 */
public class AndroidBug5497Workaround {

    // To use this class, simply invoke assistActivity() on an Activity that already has its content view set.

    //判断是否第一次进来
    private boolean isFirst = true;
    //判断是否显示了navigationBar
    private boolean isShowNavBar = false;
    //navigationBar高度
    private final int navBarHeight = BarUtils.getNavBarHeight();

    private View mChildOfContent;
    /**
     * Starts at 0, so the first layout pass always applies a height.
     */
    private int usableHeightPrevious;
    private FrameLayout.LayoutParams frameLayoutParams;

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                //第一次运行，判断是否显示了NavigationBar
                if (isFirst) {
                    isFirst = false;
                    Rect rect = new Rect();
                    mChildOfContent.getGlobalVisibleRect(rect);

                    // A visible bottom above the full screen height is read as a navigation bar
                    // taking the remaining rows.
                    if (rect.bottom < ScreenUtils.getScreenHeight()) {
                        isShowNavBar = true;
                    } else {
                        isShowNavBar = false;
                    }
                }

                //判断是否有软键盘
                possiblyResizeChildOfContent();
            }
        });

        // Read here, before any layout pass can run the listener, which writes to these params.
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        // Acting only on a change stops the layout this triggers from looping. Example: root 2000
        // and visible bottom 1200 give a difference of 800, which is more than 500, so the height
        // becomes 1200.
        if (usableHeightNow != usableHeightPrevious) {

            //获取最根层View的高度：NavigationBar显示时，这里为显示之后，NavigationBar高度加上除去StatusBar的整个屏幕高度；
            //没有显示时，这里显示除去StatusBar的整个屏幕高度
            int heightView = mChildOfContent.getRootView().getHeight();
            //获取键盘的高度：显示时是键盘高度，隐藏时为0
            int heightDiff = heightView - usableHeightNow;

            //大于1/4，说明显示了键盘，要被键盘挡住一部分了
            if (heightDiff > heightView / 4) {
                //mChildOfContent重新调整高度为：整个可显示区域高度减去键盘高度。此mChildOfContent
                //的高度为显示区域的整个高度，这样到了Activity中请求布局就会重新请求了布局了
                frameLayoutParams.height = heightView - heightDiff;

            } else {
                //说明没有显示键盘，这里调整高度有两种情况：
                //1> 包含NavigationBar，那么高度应该为heightView - navBarHeight
                //2> 不包含NavigationBar，那么高度应该为heightView
                frameLayoutParams.height = heightView - (isShowNavBar ? navBarHeight : 0);
            }
            mChildOfContent.requestLayout();
            // Stored after requestLayout, so the next pass with the same visible frame does
            // nothing.
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // Uses the bottom edge instead of the height so that the status bar area counts, which
        // keeps the value comparable with the root view's height.
        return r.bottom;
    }

}
