// Stand-in for RxPermissions 0.10 (androidx, not served): written from this project's call sites.
package com.tbruyelle.rxpermissions2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Asks for runtime permissions through a headless fragment when the returned Observable is
 * subscribed. Permissions already granted are answered at once, the others after the user's
 * answer. Subscribe on the main thread.
 */
public class RxPermissions {
    private static final String TAG = RxPermissions.class.getName();
    private final FragmentManager mFragmentManager;
    private RxPermissionsFragment mFragment;

    public RxPermissions(FragmentActivity activity) {
        mFragmentManager = activity.getSupportFragmentManager();
    }

    public RxPermissions(Fragment fragment) {
        mFragmentManager = fragment.getChildFragmentManager();
    }

    private RxPermissionsFragment fragment() {
        if (mFragment == null) {
            Fragment found = mFragmentManager.findFragmentByTag(TAG);
            if (found == null) {
                found = new RxPermissionsFragment();
                mFragmentManager.beginTransaction().add(found, TAG).commitNow();
            }
            mFragment = (RxPermissionsFragment) found;
        }
        return mFragment;
    }

    /** Emits true once, when all permissions are granted, else false. */
    public Observable<Boolean> request(String... permissions) {
        return requestEachCombined(permissions).map(p -> p.granted);
    }

    /** Emits one Permission combining all results. */
    public Observable<Permission> requestEachCombined(String... permissions) {
        return requestEach(permissions).buffer(Math.max(1, permissions.length))
                .filter(list -> !list.isEmpty()).map(Permission::new);
    }

    private Observable<Permission> requestEach(String... permissions) {
        return Observable.defer(() -> {
            RxPermissionsFragment fragment = fragment();
            List<Observable<Permission>> results = new ArrayList<>();
            List<String> toAsk = new ArrayList<>();
            for (String permission : permissions) {
                if (fragment.isGranted(permission)) {
                    results.add(Observable.just(new Permission(permission, true, false)));
                    continue;
                }
                PublishSubject<Permission> subject = fragment.getSubject(permission);
                if (subject == null) {
                    subject = PublishSubject.create();
                    fragment.setSubject(permission, subject);
                    toAsk.add(permission);
                }
                results.add(subject);
            }
            if (!toAsk.isEmpty()) fragment.request(toAsk.toArray(new String[0]));
            return Observable.concat(results);
        });
    }
}
