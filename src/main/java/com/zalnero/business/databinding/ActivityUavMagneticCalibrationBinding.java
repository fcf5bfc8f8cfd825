/*
 * Binds the activity_uav_magnetic_calibration layout, a LinearLayout root with four required
 * children: a Button, an ImageView, a TextView and the LinearLayout llUavMagneticTps. inflate
 * builds the tree and passes its root to bind. bind checks the IDs in field order and constructs
 * the binding only when all four are found. The first absent one ends binding with a
 * NullPointerException that carries its resource name. Callers reach the views through the public
 * final fields and the top view through getRoot.
 */
package com.zalnero.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalnero.business.R;

public final class ActivityUavMagneticCalibrationBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnUavMagneticCorrectionStart;

    @NonNull
    public final ImageView ivUavMagneticCorrectionStep;

    @NonNull
    public final LinearLayout llUavMagneticTps;

    @NonNull
    public final TextView tvUavMagneticCorrectionStep;

    /**
     * Private; bind is the only caller and passes views it has already checked, so no field of an
     * instance is null.
     */
    private ActivityUavMagneticCalibrationBinding(@NonNull LinearLayout rootView,
            @NonNull Button btnUavMagneticCorrectionStart,
            @NonNull ImageView ivUavMagneticCorrectionStep,
            @NonNull LinearLayout llUavMagneticTps,
            @NonNull TextView tvUavMagneticCorrectionStep) {
        this.rootView = rootView;
        this.btnUavMagneticCorrectionStart = btnUavMagneticCorrectionStart;
        this.ivUavMagneticCorrectionStep = ivUavMagneticCorrectionStep;
        this.llUavMagneticTps = llUavMagneticTps;
        this.tvUavMagneticCorrectionStep = tvUavMagneticCorrectionStep;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityUavMagneticCalibrationBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityUavMagneticCalibrationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps root as the layout's LinearLayout, which bind casts. When attachToParent is
        // true, the addView call needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_uav_magnetic_calibration, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityUavMagneticCalibrationBinding bind(@NonNull View rootView) {
        int id;
        // Checks stop at the first null. Example: if the image is absent, the button check passes
        // and id is left at R.id.ivUavMagneticCorrectionStep. The message names that ID even if
        // the text view is missing too.
        missingId: {
            id = R.id.btnUavMagneticCorrectionStart;
            Button btnUavMagneticCorrectionStart = (Button) rootView.findViewById(id);
            if (btnUavMagneticCorrectionStart == null) {
                break missingId;
            }

            id = R.id.ivUavMagneticCorrectionStep;
            // A view with this ID that is not an ImageView throws ClassCastException here rather
            // than taking the missing-ID path.
            ImageView ivUavMagneticCorrectionStep = (ImageView) rootView.findViewById(id);
            if (ivUavMagneticCorrectionStep == null) {
                break missingId;
            }

            id = R.id.llUavMagneticTps;
            LinearLayout llUavMagneticTps = (LinearLayout) rootView.findViewById(id);
            if (llUavMagneticTps == null) {
                break missingId;
            }

            id = R.id.tvUavMagneticCorrectionStep;
            TextView tvUavMagneticCorrectionStep = (TextView) rootView.findViewById(id);
            if (tvUavMagneticCorrectionStep == null) {
                break missingId;
            }

            return new ActivityUavMagneticCalibrationBinding((LinearLayout) rootView,
                    btnUavMagneticCorrectionStart, ivUavMagneticCorrectionStep, llUavMagneticTps,
                    tvUavMagneticCorrectionStep);
        }
        // getResourceName turns the numeric ID into its package:id/name form so the message
        // identifies the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
