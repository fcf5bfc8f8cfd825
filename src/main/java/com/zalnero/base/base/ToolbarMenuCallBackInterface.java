package com.zalnero.base.base;

import android.view.View;

/**
 * Clicks on the two right-hand title bar menus (BaseActivity.updateTitleBar). Java, so that the
 * view parameter stays a platform type: callers pass a nullable TextView, implementers take View.
 */
public interface ToolbarMenuCallBackInterface {
    void rightMenu1ClickCallBack(View view);

    void rightMenu2ClickCallBack(View view);
}
