package com.zalnero.business.page.beginpage.splash;

import com.zalnero.base.base.BaseBusinessConfig;

/**
 * What the app supplies to the splash page. Java, so that the permission array may be null or
 * not for both the page and the app.
 */
public abstract class BaseSplashConfig implements BaseBusinessConfig {
    public abstract boolean onIsCheckHardware();

    public abstract String setBottomText();

    public abstract String setTitleText();

    public abstract int setSplashCenterResourceId();

    public abstract int setSplashBackgroundResourceId();

    /** Permissions to request; null or empty requests the page's default set. */
    public abstract String[] setRequestPermissionArray();

    public abstract void onPermissionAgreement();

    public abstract void onPermissionRefuse(String errorMsg);

    public void onPermissionRefuse() {
        onPermissionRefuse(null);
    }

    public abstract void onCountDownOver();
}
