/*
 * Inflates the activity_base_about_me layout and binds ten child views by id, wrapping them with
 * the ScrollView root in one immutable object. Both inflate overloads end in bind, and only bind
 * calls the private constructor, so every instance has passed the same lookups. A layout missing
 * any of the ids fails at creation with a NullPointerException naming that id, not later at first
 * use. Callers read the public final fields instead of calling findViewById themselves.
 */
package com.zalnero.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalnero.business.R;

/**
 * 关于
 */
public final class ActivityBaseAboutMeBinding implements ViewBinding {
    /**
     * Root of the inflated tree, cast to ScrollView in bind and exposed only through getRoot.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final ImageView ivAboutImgDownload;

    @NonNull
    public final ImageView ivAboutImgQQun;

    @NonNull
    public final ImageView ivAppIcon;

    @NonNull
    public final LinearLayout llAboutImgDownload;

    @NonNull
    public final LinearLayout llAboutImgQQun;

    @NonNull
    public final TextView tvAboutExplanation;

    @NonNull
    public final TextView tvAboutTechnicalSupportUnit;

    @NonNull
    public final TextView tvAppName;

    @NonNull
    public final TextView tvAppVersion;

    @NonNull
    public final TextView tvUpCheck;

    /**
     * Private, so bind is the only way in, and bind passes only views it has already checked for
     * null.
     */
    private ActivityBaseAboutMeBinding(@NonNull ScrollView rootView,
                                       @NonNull ImageView ivAboutImgDownload, @NonNull ImageView ivAboutImgQQun,
                                       @NonNull ImageView ivAppIcon, @NonNull LinearLayout llAboutImgDownload,
                                       @NonNull LinearLayout llAboutImgQQun,
                                       @NonNull TextView tvAboutExplanation,
                                       @NonNull TextView tvAboutTechnicalSupportUnit,
                                       @NonNull TextView tvAppName, @NonNull TextView tvAppVersion,
                                       @NonNull TextView tvUpCheck) {
        this.rootView = rootView;
        this.ivAboutImgDownload = ivAboutImgDownload;
        this.ivAboutImgQQun = ivAboutImgQQun;
        this.ivAppIcon = ivAppIcon;
        this.llAboutImgDownload = llAboutImgDownload;
        this.llAboutImgQQun = llAboutImgQQun;
        this.tvAboutExplanation = tvAboutExplanation;
        this.tvAboutTechnicalSupportUnit = tvAboutTechnicalSupportUnit;
        this.tvAppName = tvAppName;
        this.tvAppVersion = tvAppVersion;
        this.tvUpCheck = tvUpCheck;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and no attach, so no layout params are created for the root and addView
     * is never reached.
     */
    @NonNull
    public static ActivityBaseAboutMeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBaseAboutMeBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach false, so the returned view is the layout root itself, which
        // bind needs for its cast; the parent only supplies layout params. Attaching is done by
        // hand afterwards, and passing true with a null parent throws from addView.
        View root = inflater.inflate(R.layout.activity_base_about_me, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBaseAboutMeBinding bind(@NonNull View rootView) {
        // Holds the id currently being looked up, so after a break out of the labeled block it
        // still names the view that was not found.
        int id;
        missingId:
        {
            // Lookups run in this order and stop at the first miss: if tvAppName and tvUpCheck
            // were both absent, only tvAppName is reported. findViewById searches rootView and its
            // descendants and returns the first view carrying the id.
            id = R.id.ivAboutImgDownload;
            ImageView ivAboutImgDownload = (ImageView) rootView.findViewById(id);
            if (ivAboutImgDownload == null) {
                break missingId;
            }

            id = R.id.ivAboutImgQQun;
            ImageView ivAboutImgQQun = (ImageView) rootView.findViewById(id);
            if (ivAboutImgQQun == null) {
                break missingId;
            }

            id = R.id.ivAppIcon;
            ImageView ivAppIcon = (ImageView) rootView.findViewById(id);
            if (ivAppIcon == null) {
                break missingId;
            }

            id = R.id.llAboutImgDownload;
            LinearLayout llAboutImgDownload = (LinearLayout) rootView.findViewById(id);
            if (llAboutImgDownload == null) {
                break missingId;
            }

            id = R.id.llAboutImgQQun;
            LinearLayout llAboutImgQQun = (LinearLayout) rootView.findViewById(id);
            if (llAboutImgQQun == null) {
                break missingId;
            }

            id = R.id.tvAboutExplanation;
            TextView tvAboutExplanation = (TextView) rootView.findViewById(id);
            if (tvAboutExplanation == null) {
                break missingId;
            }

            id = R.id.tvAboutTechnicalSupportUnit;
            TextView tvAboutTechnicalSupportUnit = (TextView) rootView.findViewById(id);
            if (tvAboutTechnicalSupportUnit == null) {
                break missingId;
            }

            id = R.id.tvAppName;
            TextView tvAppName = (TextView) rootView.findViewById(id);
            if (tvAppName == null) {
                break missingId;
            }

            id = R.id.tvAppVersion;
            TextView tvAppVersion = (TextView) rootView.findViewById(id);
            if (tvAppVersion == null) {
                break missingId;
            }

            id = R.id.tvUpCheck;
            TextView tvUpCheck = (TextView) rootView.findViewById(id);
            if (tvUpCheck == null) {
                break missingId;
            }

            // Reached only when all ten lookups succeeded; the cast throws ClassCastException if
            // the layout root is not a ScrollView.
            return new ActivityBaseAboutMeBinding((ScrollView) rootView, ivAboutImgDownload,
                    ivAboutImgQQun, ivAppIcon, llAboutImgDownload, llAboutImgQQun, tvAboutExplanation,
                    tvAboutTechnicalSupportUnit, tvAppName, tvAppVersion, tvUpCheck);
        }
        // Resolves the numeric id to its full name, package:id/entry, so a missing tvAppName gives
        // "Missing required view with ID: <package>:id/tvAppName".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
