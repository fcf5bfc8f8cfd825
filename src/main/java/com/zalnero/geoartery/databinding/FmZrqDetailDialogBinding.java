/*
 * Binds the fm_zrq_detail_dialog layout, exposing a RecyclerView and a TextView under a
 * LinearLayout root. Inflation forwards the new tree to bind, which resolves both children by ID,
 * throwing if either is absent, and then wraps them in a binding whose fields never change. The
 * binding sets neither an adapter nor a layout manager on the RecyclerView; it only hands out the
 * reference.
 */
package com.zalnero.geoartery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnero.geoartery.R;

/** View binding for R.layout.fm_zrq_detail_dialog */
public final class FmZrqDetailDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Held as RecyclerView, so bind's cast fails if the view under recycler_zrq_detail is some
     * other type.
     */
    public final RecyclerView recyclerZrqDetail;

    public final TextView tvZrqFw;

    private FmZrqDetailDialogBinding(@NonNull LinearLayout rootView,
        @NonNull RecyclerView recyclerZrqDetail,
        @NonNull TextView tvZrqFw) {
        this.rootView = rootView;
        this.recyclerZrqDetail = recyclerZrqDetail;
        this.tvZrqFw = tvZrqFw;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FmZrqDetailDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is neither attached nor given container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FmZrqDetailDialogBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent is used only to build layout params; the root is added to it below only on
        // request, which needs a non-null parent.
        final View root = inflater.inflate(R.layout.fm_zrq_detail_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * recycler_zrq_detail is checked before tv_zrq_fw, so if both are missing the exception names
     * recycler_zrq_detail.
     */
    @NonNull
    public static FmZrqDetailDialogBinding bind(@NonNull View rootView) {
        // recycler_zrq_detail
        final RecyclerView recyclerZrqDetail = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.recycler_zrq_detail);
        if (recyclerZrqDetail == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.recycler_zrq_detail)));
        }

        // tv_zrq_fw
        final TextView tvZrqFw = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_zrq_fw);
        if (tvZrqFw == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tv_zrq_fw)));
        }

        // The LinearLayout cast is the last check; a root of another type throws here after both
        // children have been found.
        return new FmZrqDetailDialogBinding((LinearLayout) rootView,
                recyclerZrqDetail, tvZrqFw);
    }
}
