// Stand-in for the Bangcle anti-hijack SDK (commercial, not served): written from this project's
// call sites. It is a no-op: no hijack detection takes place.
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
