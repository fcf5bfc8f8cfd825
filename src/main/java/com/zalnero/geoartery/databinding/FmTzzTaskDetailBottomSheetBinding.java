/*
 * Binds the fm_tzz_task_detail_bottom_sheet layout, exposing its two buttons under a LinearLayout
 * root. Inflating hands the new tree to bind, which resolves btn_create and then btn_finish and
 * throws if either is missing; the binding only holds those references and adds no behaviour of
 * its own.
 */
package com.zalnero.geoartery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnero.geoartery.R;

/** View binding for R.layout.fm_tzz_task_detail_bottom_sheet */
public final class FmTzzTaskDetailBottomSheetBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind casts the root to LinearLayout, so any other root type is rejected
     * with a ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    public final Button btnCreate;

    /** 结束按钮 */
    public final Button btnFinish;

    private FmTzzTaskDetailBottomSheetBinding(@NonNull LinearLayout rootView,
        @NonNull Button btnCreate,
        @NonNull Button btnFinish) {
        this.rootView = rootView;
        this.btnCreate = btnCreate;
        this.btnFinish = btnFinish;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FmTzzTaskDetailBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached and without a parent's layout params; the caller must add the root to
        // a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FmTzzTaskDetailBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; attachment is done separately and needs a
        // non-null parent when the flag is true.
        final View root = inflater.inflate(R.layout.fm_tzz_task_detail_bottom_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * If both IDs are absent, only btn_create is reported, because the first failed check throws
     * before the second runs.
     */
    @NonNull
    public static FmTzzTaskDetailBottomSheetBinding bind(@NonNull View rootView) {
        // btn_create
        final Button btnCreate = (Button) ViewBindings.findChildViewById(rootView, R.id.btn_create);
        if (btnCreate == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.btn_create)));
        }

        // btn_finish  结束按钮
        final Button btnFinish = (Button) ViewBindings.findChildViewById(rootView, R.id.btn_finish);
        if (btnFinish == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.btn_finish)));
        }

        return new FmTzzTaskDetailBottomSheetBinding((LinearLayout) rootView,
                btnCreate, btnFinish);
    }
}
