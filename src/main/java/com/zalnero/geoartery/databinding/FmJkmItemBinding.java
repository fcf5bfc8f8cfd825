/*
 * Holds typed references to the image view and two text views of the fm_jkm_item layout so callers
 * avoid repeated ID lookups. Either inflate overload builds the view tree and hands it to bind,
 * which resolves each required child by ID and throws if one is absent; bind can also wrap a view
 * inflated elsewhere. The fields are set once, and getRoot returns the RelativeLayout they live
 * under.
 */
package com.zalnero.geoartery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnero.geoartery.R;

/** View binding for R.layout.fm_jkm_item */
public final class FmJkmItemBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind casts the root to RelativeLayout, so a root of another type fails
     * there with a ClassCastException.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivJkm;

    @NonNull
    public final TextView tvCount;

    @NonNull
    public final TextView tvTitle;

    private FmJkmItemBinding(@NonNull RelativeLayout rootView,
        @NonNull ImageView ivJkm,
        @NonNull TextView tvCount,
        @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivJkm = ivJkm;
        this.tvCount = tvCount;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FmJkmItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and stays
        // detached until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FmJkmItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater build layout params for that parent without
        // attaching the root; attaching happens just below, only on request. A true flag with a
        // null parent fails at addView.
        final View root = inflater.inflate(R.layout.fm_jkm_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FmJkmItemBinding bind(@NonNull View rootView) {
        // iv_jkm
        final ImageView ivJkm = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_jkm);
        // Lookups run in field order, so when several IDs are absent the exception names the
        // first, e.g. iv_jkm before tv_count.
        if (ivJkm == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.iv_jkm)));
        }

        // tv_count
        final TextView tvCount = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_count);
        if (tvCount == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tv_count)));
        }

        // tv_title
        final TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_title);
        if (tvTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tv_title)));
        }

        return new FmJkmItemBinding((RelativeLayout) rootView,
                ivJkm, tvCount, tvTitle);
    }
}
