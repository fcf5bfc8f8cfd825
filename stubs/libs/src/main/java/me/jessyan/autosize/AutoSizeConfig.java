// Stand-in for AndroidAutoSize (not served): written from this project's call sites.
package me.jessyan.autosize;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;

import me.jessyan.autosize.unit.UnitsManager;

/**
 * Screen adaptation settings. When the manifest gives the design size
 * ({@code design_width_in_dp} / {@code design_height_in_dp} meta-data), every created activity's
 * DisplayMetrics are scaled so that the design width (or height) fills the screen, for the units
 * the UnitsManager selects. Without that meta-data nothing is changed.
 */
public final class AutoSizeConfig {
    private static volatile AutoSizeConfig sInstance;
    private final UnitsManager mUnitsManager = new UnitsManager();
    private boolean mCustomFragment;
    private boolean mBaseOnWidth = true;
    private int mDesignWidthInDp;
    private int mDesignHeightInDp;
    private Application mApplication;

    private AutoSizeConfig() {
    }

    /** The single config; on first use it attaches to the running application. */
    public static AutoSizeConfig getInstance() {
        if (sInstance == null) {
            synchronized (AutoSizeConfig.class) {
                if (sInstance == null) {
                    sInstance = new AutoSizeConfig();
                    try {
                        Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                        if (app instanceof Application) sInstance.init((Application) app);
                    } catch (ReflectiveOperationException ignored) {
                        // not on a device: call init(Application) directly
                    }
                }
            }
        }
        return sInstance;
    }

    /** Reads the design size and starts adapting activities (once). */
    public AutoSizeConfig init(Application application) {
        if (mApplication != null || application == null) return this;
        mApplication = application;
        try {
            ApplicationInfo info = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                mDesignWidthInDp = info.metaData.getInt("design_width_in_dp", 0);
                mDesignHeightInDp = info.metaData.getInt("design_height_in_dp", 0);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
            // no meta-data: no adaptation
        }
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle state) { adapt(activity); }
            @Override public void onActivityStarted(Activity activity) { adapt(activity); }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });
        return this;
    }

    /** Scales the activity's and the application's DisplayMetrics to the design size. */
    private void adapt(Activity activity) {
        int design = mBaseOnWidth ? mDesignWidthInDp : mDesignHeightInDp;
        if (design <= 0) return;
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        int screen = mBaseOnWidth ? Math.min(system.widthPixels, system.heightPixels) : Math.max(system.widthPixels, system.heightPixels);
        float density = (float) screen / design;
        float scaledDensity = density * (system.scaledDensity / system.density);
        float xdpi = (float) screen / design;
        for (DisplayMetrics dm : new DisplayMetrics[]{activity.getResources().getDisplayMetrics(), mApplication.getResources().getDisplayMetrics()}) {
            if (mUnitsManager.isSupportDP()) {
                dm.density = density;
                dm.densityDpi = (int) (density * 160);
            }
            if (mUnitsManager.isSupportSP()) dm.scaledDensity = scaledDensity;
            switch (mUnitsManager.getSupportSubunits()) {
                case PT: dm.xdpi = xdpi * 72f; break;
                case IN: dm.xdpi = xdpi; break;
                case MM: dm.xdpi = xdpi * 25.4f; break;
                default: break;
            }
        }
    }

    public UnitsManager getUnitsManager() { return mUnitsManager; }

    public boolean isCustomFragment() { return mCustomFragment; }

    public AutoSizeConfig setCustomFragment(boolean customFragment) {
        mCustomFragment = customFragment;
        return this;
    }

    public boolean isBaseOnWidth() { return mBaseOnWidth; }

    public AutoSizeConfig setBaseOnWidth(boolean baseOnWidth) {
        mBaseOnWidth = baseOnWidth;
        return this;
    }

    public int getDesignWidthInDp() { return mDesignWidthInDp; }

    public int getDesignHeightInDp() { return mDesignHeightInDp; }
}
