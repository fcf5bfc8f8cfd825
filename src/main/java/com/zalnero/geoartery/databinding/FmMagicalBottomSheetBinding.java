/*
 * Binds the fm_magical_bottom_sheet layout: a RelativeLayout root holding a back button, a
 * coordinator layout, a bottom-sheet LinearLayout and a touch-outside view. The inflate overloads
 * create the tree and pass it to bind, which checks four children by ID and treats the root itself
 * as the container. After bind returns, every field refers to a view inside that one tree, and the
 * fields never change for the life of the binding.
 */
package com.zalnero.geoartery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnero.geoartery.R;

/** View binding for R.layout.fm_magical_bottom_sheet */
public final class FmMagicalBottomSheetBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    public final ImageView btnBack;

    /** The root layout itself */
    public final RelativeLayout container;

    /** 协调布局容器 */
    public final CoordinatorLayout coordinator;

    /** 底部抽屉容器 */
    public final LinearLayout designBottomSheet;

    /**
     * Typed as plain View because bind takes it without a cast, so any view type under
     * touch_outside fits.
     */
    public final View touchOutside;

    private FmMagicalBottomSheetBinding(@NonNull RelativeLayout rootView,
        @NonNull ImageView btnBack,
        @NonNull RelativeLayout container,
        @NonNull CoordinatorLayout coordinator,
        @NonNull LinearLayout designBottomSheet,
        @NonNull View touchOutside) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.container = container;
        this.coordinator = coordinator;
        this.designBottomSheet = designBottomSheet;
        this.touchOutside = touchOutside;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FmMagicalBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is neither sized for nor attached to any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FmMagicalBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        final View root = inflater.inflate(R.layout.fm_magical_bottom_sheet, parent, false);
        // A true flag requires a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks btn_back first, then casts the root to container, then checks coordinator,
     * design_bottom_sheet and touch_outside. Container needs no lookup because it is the root, so
     * container and getRoot() return the same object. A missing ID raises a NullPointerException
     * naming the first absent one, and a root that is not a RelativeLayout throws
     * ClassCastException right after the btn_back check.
     */
    @NonNull
    public static FmMagicalBottomSheetBinding bind(@NonNull View rootView) {
        // btn_back
        final ImageView btnBack = (ImageView) ViewBindings.findChildViewById(rootView, R.id.btn_back);
        if (btnBack == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.btn_back)));
        }

        // root  container
        final RelativeLayout container = (RelativeLayout) rootView;

        // coordinator
        final CoordinatorLayout coordinator = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, R.id.coordinator);
        if (coordinator == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.coordinator)));
        }

        // design_bottom_sheet
        final LinearLayout designBottomSheet = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.design_bottom_sheet);
        if (designBottomSheet == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.design_bottom_sheet)));
        }

        // touch_outside
        final View touchOutside = ViewBindings.findChildViewById(rootView, R.id.touch_outside);
        if (touchOutside == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.touch_outside)));
        }

        // Casts rootView again for the root field; this is the same object already held as
        // container.
        return new FmMagicalBottomSheetBinding((RelativeLayout) rootView,
                btnBack, container, coordinator, designBottomSheet, touchOutside);
    }
}
