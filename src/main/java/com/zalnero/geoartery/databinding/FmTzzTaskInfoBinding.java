/*
 * Binds the fm_tzz_task_info layout: a LinearLayout root with two image views, two RelativeLayout
 * rows and eight text views. Callers inflate through either overload or pass an existing tree to
 * bind, which resolves all twelve children in alphabetical ID order (img_, rl_, tv_) and builds
 * the binding only when each is present. The fields are set once in the private constructor, so a
 * binding always reflects the tree it was built from; a new tree needs a new bind call.
 */
package com.zalnero.geoartery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnero.geoartery.R;

/** View binding for R.layout.fm_tzz_task_info */
public final class FmTzzTaskInfoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    public final ImageView imgJuli;

    public final ImageView imgXunchaTime;

    /**
     * Typed as RelativeLayout, so bind's cast throws ClassCastException if the view under
     * rl_xuncha_distance is changed to another type in the layout.
     */
    public final RelativeLayout rlXunchaDistance;

    public final RelativeLayout rlXunchaTime;

    public final TextView tvDate;

    public final TextView tvDistance;

    public final TextView tvJuliTitle;

    public final TextView tvRule;

    /**
     * The tv_title ID also appears in FmJkmItemBinding; each bind searches under its own root
     * view, so the shared ID does not mix up the two layouts.
     */
    public final TextView tvTitle;

    public final TextView tvXunchaDate;

    public final TextView tvXunchaTime;

    public final TextView tvXunchaTitle;

    /**
     * Private, so instances come only from bind, after every argument has been found. The argument
     * order must match the call in bind: eight arguments share the TextView type, so swapping two
     * would still compile but wire the wrong views.
     */
    private FmTzzTaskInfoBinding(@NonNull LinearLayout rootView,
        @NonNull ImageView imgJuli,
        @NonNull ImageView imgXunchaTime,
        @NonNull RelativeLayout rlXunchaDistance,
        @NonNull RelativeLayout rlXunchaTime,
        @NonNull TextView tvDate,
        @NonNull TextView tvDistance,
        @NonNull TextView tvJuliTitle,
        @NonNull TextView tvRule,
        @NonNull TextView tvTitle,
        @NonNull TextView tvXunchaDate,
        @NonNull TextView tvXunchaTime,
        @NonNull TextView tvXunchaTitle) {
        this.rootView = rootView;
        this.imgJuli = imgJuli;
        this.imgXunchaTime = imgXunchaTime;
        this.rlXunchaDistance = rlXunchaDistance;
        this.rlXunchaTime = rlXunchaTime;
        this.tvDate = tvDate;
        this.tvDistance = tvDistance;
        this.tvJuliTitle = tvJuliTitle;
        this.tvRule = tvRule;
        this.tvTitle = tvTitle;
        this.tvXunchaDate = tvXunchaDate;
        this.tvXunchaTime = tvXunchaTime;
        this.tvXunchaTitle = tvXunchaTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FmTzzTaskInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, leaving the root detached and without container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FmTzzTaskInfoBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent is used only for layout params; the root is attached below only when requested,
        // which needs a non-null parent.
        final View root = inflater.inflate(R.layout.fm_tzz_task_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each of the twelve checks throws a NullPointerException carrying its ID's resource name. For
     * example, a layout lacking tv_rule but holding the seven IDs before it fails at the tv_rule
     * check, and the four IDs after it are never examined.
     */
    @NonNull
    public static FmTzzTaskInfoBinding bind(@NonNull View rootView) {
        // img_juli
        final ImageView imgJuli = (ImageView) ViewBindings.findChildViewById(rootView, R.id.img_juli);
        if (imgJuli == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.img_juli)));
        }

        // img_xuncha_time
        final ImageView imgXunchaTime = (ImageView) ViewBindings.findChildViewById(rootView, R.id.img_xuncha_time);
        if (imgXunchaTime == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.img_xuncha_time)));
        }

        // rl_xuncha_distance
        final RelativeLayout rlXunchaDistance = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.rl_xuncha_distance);
        if (rlXunchaDistance == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.rl_xuncha_distance)));
        }

        // rl_xuncha_time
        final RelativeLayout rlXunchaTime = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.rl_xuncha_time);
        if (rlXunchaTime == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.rl_xuncha_time)));
        }

        // tv_date
        final TextView tvDate = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_date);
        if (tvDate == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tv_date)));
        }

        // tv_distance
        final TextView tvDistance = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_distance);
        if (tvDistance == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tv_distance)));
        }

        // tv_juli_title
        final TextView tvJuliTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_juli_title);
        if (tvJuliTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tv_juli_title)));
        }

        // tv_rule
        final TextView tvRule = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_rule);
        if (tvRule == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tv_rule)));
        }

        // tv_title
        final TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_title);
        if (tvTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tv_title)));
        }

        // tv_xuncha_date
        final TextView tvXunchaDate = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_xuncha_date);
        if (tvXunchaDate == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tv_xuncha_date)));
        }

        // tv_xuncha_time
        final TextView tvXunchaTime = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_xuncha_time);
        if (tvXunchaTime == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tv_xuncha_time)));
        }

        // tv_xuncha_title
        final TextView tvXunchaTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_xuncha_title);
        if (tvXunchaTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tv_xuncha_title)));
        }

        // The root cast comes last, so a wrongly typed root is detected only after all twelve
        // children have been found.
        return new FmTzzTaskInfoBinding((LinearLayout) rootView,
                imgJuli, imgXunchaTime, rlXunchaDistance, rlXunchaTime, tvDate,
                tvDistance, tvJuliTitle, tvRule, tvTitle, tvXunchaDate,
                tvXunchaTime, tvXunchaTitle);
    }
}
