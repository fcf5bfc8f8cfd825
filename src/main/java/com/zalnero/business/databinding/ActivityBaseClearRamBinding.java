/*
 * Inflates activity_base_clear_ram and binds an MPAndroidChart PieChart, a RecyclerView, a Button
 * and a TextView under a ConstraintLayout root. Both inflate overloads pass the layout root to
 * bind. bind checks the four ids in order and either returns the binding or throws a
 * NullPointerException naming the first missing id.
 */
package com.zalnero.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zalnero.business.R;
import com.github.mikephil.charting.charts.PieChart;

/**
 * 内存清理
 */
public final class ActivityBaseClearRamBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final PieChart pcClear;

    @NonNull
    public final RecyclerView rvClear;

    /**
     * Typed Button despite the tv prefix; the view with id tvClear must be a Button or a subclass,
     * or the cast in bind throws.
     */
    @NonNull
    public final Button tvClear;

    @NonNull
    public final TextView tvDetails;

    private ActivityBaseClearRamBinding(@NonNull ConstraintLayout rootView, @NonNull PieChart pcClear,
                                        @NonNull RecyclerView rvClear, @NonNull Button tvClear, @NonNull TextView tvDetails) {
        this.rootView = rootView;
        this.pcClear = pcClear;
        this.rvClear = rvClear;
        this.tvClear = tvClear;
        this.tvDetails = tvDetails;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBaseClearRamBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBaseClearRamBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating detached keeps the returned view equal to the layout root, so bind can cast it
        // to ConstraintLayout.
        View root = inflater.inflate(R.layout.activity_base_clear_ram, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBaseClearRamBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // PieChart comes from the MPAndroidChart library; the layout must declare that class
            // or a subclass under pcClear.
            id = R.id.pcClear;
            PieChart pcClear = (PieChart) rootView.findViewById(id);
            if (pcClear == null) {
                break missingId;
            }

            id = R.id.rvClear;
            RecyclerView rvClear = (RecyclerView) rootView.findViewById(id);
            if (rvClear == null) {
                break missingId;
            }

            id = R.id.tvClear;
            Button tvClear = (Button) rootView.findViewById(id);
            if (tvClear == null) {
                break missingId;
            }

            id = R.id.tvDetails;
            TextView tvDetails = (TextView) rootView.findViewById(id);
            if (tvDetails == null) {
                break missingId;
            }

            // Success path, reached only after all four lookups returned non-null.
            return new ActivityBaseClearRamBinding((ConstraintLayout) rootView, pcClear, rvClear,
                    tvClear, tvDetails);
        }
        // The NullPointerException here signals a layout that does not match the binding, not a
        // null argument.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
