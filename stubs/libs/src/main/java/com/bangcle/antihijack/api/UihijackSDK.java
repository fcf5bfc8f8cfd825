// Stand-in for the Bangcle anti-hijack SDK (not served): written from this project's call sites.
// A no-op stand-in: the commercial SDK is not available, so no hijack detection takes place.
package com.bangcle.antihijack.api;

import android.app.Activity;

/** Anti-hijack entry point; this stand-in asks for nothing and detects nothing. */
public final class UihijackSDK {
    private UihijackSDK() {
    }

    /** No-op in this stand-in. */
    public static void requestPermission(Activity activity) {
    }
}
