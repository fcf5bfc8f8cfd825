/*
 * Binds the fm_tzz_tb_detail_bottom_sheet layout, giving typed access to three buttons under a
 * LinearLayout root. The inflate overloads create the tree and forward it to bind, which looks up
 * btn_delete, btn_finish and btn_upload in that order and throws on the first absent one. The
 * binding keeps no state beyond these final references.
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

/** View binding for R.layout.fm_tzz_tb_detail_bottom_sheet */
public final class FmTzzTbDetailBottomSheetBinding implements ViewBinding {
    /**
     * Returned by getRoot; the cast in bind means the layout's root must be a LinearLayout or a
     * ClassCastException is thrown.
     */
    @NonNull
    private final LinearLayout rootView;

    /** 删除按钮 */
    public final Button btnDelete;

    /** 结束按钮 */
    public final Button btnFinish;

    /** 上传按钮 */
    public final Button btnUpload;

    /**
     * All three view arguments are Buttons, so their order here must match the call in bind; a
     * swap would compile and bind the wrong button to each field.
     */
    private FmTzzTbDetailBottomSheetBinding(@NonNull LinearLayout rootView,
        @NonNull Button btnDelete,
        @NonNull Button btnFinish,
        @NonNull Button btnUpload) {
        this.rootView = rootView;
        this.btnDelete = btnDelete;
        this.btnFinish = btnFinish;
        this.btnUpload = btnUpload;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FmTzzTbDetailBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the caller must attach the returned root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FmTzzTbDetailBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent supplies layout params only; attaching happens below and needs a non-null parent
        // when the flag is true.
        final View root = inflater.inflate(R.layout.fm_tzz_tb_detail_bottom_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * A layout missing only btn_upload passes the first two checks and fails at the third, with
     * the message naming btn_upload.
     */
    @NonNull
    public static FmTzzTbDetailBottomSheetBinding bind(@NonNull View rootView) {
        // btn_delete  删除按钮
        final Button btnDelete = (Button) ViewBindings.findChildViewById(rootView, R.id.btn_delete);
        if (btnDelete == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.btn_delete)));
        }

        // btn_finish  结束按钮
        final Button btnFinish = (Button) ViewBindings.findChildViewById(rootView, R.id.btn_finish);
        if (btnFinish == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.btn_finish)));
        }

        // btn_upload  上传按钮
        final Button btnUpload = (Button) ViewBindings.findChildViewById(rootView, R.id.btn_upload);
        if (btnUpload == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.btn_upload)));
        }

        // The root cast runs after all three buttons are found, so a root of the wrong type is
        // reported only once the children are present.
        return new FmTzzTbDetailBottomSheetBinding((LinearLayout) rootView,
                btnDelete, btnFinish, btnUpload);
    }
}
