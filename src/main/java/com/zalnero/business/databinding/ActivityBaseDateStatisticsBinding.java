/*
 * Inflates activity_base_date_statistics and binds a PercentProgressBar, an MPAndroidChart
 * PieChart and four RecyclerViews beneath a NestedScrollView root. inflate builds the view tree
 * and defers to bind, so creation has a single checking path. bind finds the six ids in a fixed
 * order and either wraps them with the root in a new binding, or throws a NullPointerException
 * naming the first id it could not find. Fields are final and set once in the private constructor,
 * so a binding always refers to the views present when it was made.
 */
package com.zalnero.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zalnero.base.view.PercentProgressBar;
import com.zalnero.business.R;
import com.github.mikephil.charting.charts.PieChart;

/**
 * 数据统计
 */
public final class ActivityBaseDateStatisticsBinding implements ViewBinding {
    /**
     * Typed NestedScrollView from AndroidX, so the layout root must be that class or a subclass; a
     * plain ScrollView root fails the cast in bind.
     */
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final PercentProgressBar pbDataStatisticsProgress;

    @NonNull
    public final PieChart pcDataStatisticsPieChart;

    /**
     * Four RecyclerView fields with separate ids; if a layout gave two of them the same id, both
     * fields would point at one view, since findViewById returns the first match.
     */
    @NonNull
    public final RecyclerView rvDataStatisticsArea;

    @NonNull
    public final RecyclerView rvDataStatisticsNumber;

    @NonNull
    public final RecyclerView rvDataStatisticsType;

    @NonNull
    public final RecyclerView rvDataStatisticsTypeNumber;

    private ActivityBaseDateStatisticsBinding(@NonNull NestedScrollView rootView,
                                              @NonNull PercentProgressBar pbDataStatisticsProgress,
                                              @NonNull PieChart pcDataStatisticsPieChart,
                                              @NonNull RecyclerView rvDataStatisticsArea,
                                              @NonNull RecyclerView rvDataStatisticsNumber,
                                              @NonNull RecyclerView rvDataStatisticsType,
                                              @NonNull RecyclerView rvDataStatisticsTypeNumber) {
        this.rootView = rootView;
        this.pbDataStatisticsProgress = pbDataStatisticsProgress;
        this.pcDataStatisticsPieChart = pcDataStatisticsPieChart;
        this.rvDataStatisticsArea = rvDataStatisticsArea;
        this.rvDataStatisticsNumber = rvDataStatisticsNumber;
        this.rvDataStatisticsType = rvDataStatisticsType;
        this.rvDataStatisticsTypeNumber = rvDataStatisticsTypeNumber;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBaseDateStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBaseDateStatisticsBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // A non-null parent only provides layout params here; adding to it happens below, and only
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_base_date_statistics, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBaseDateStatisticsBinding bind(@NonNull View rootView) {
        // Written before each lookup so its value at a break names the missing view: if only
        // rvDataStatisticsType is absent, id holds R.id.rvDataStatisticsType when the block is
        // left.
        int id;
        missingId:
        {
            id = R.id.pbDataStatisticsProgress;
            // The cast requires the PercentProgressBar class, or a subclass, at this id.
            PercentProgressBar pbDataStatisticsProgress = (PercentProgressBar) rootView.findViewById(id);
            if (pbDataStatisticsProgress == null) {
                break missingId;
            }

            id = R.id.pcDataStatisticsPieChart;
            PieChart pcDataStatisticsPieChart = (PieChart) rootView.findViewById(id);
            if (pcDataStatisticsPieChart == null) {
                break missingId;
            }

            id = R.id.rvDataStatisticsArea;
            RecyclerView rvDataStatisticsArea = (RecyclerView) rootView.findViewById(id);
            if (rvDataStatisticsArea == null) {
                break missingId;
            }

            id = R.id.rvDataStatisticsNumber;
            RecyclerView rvDataStatisticsNumber = (RecyclerView) rootView.findViewById(id);
            if (rvDataStatisticsNumber == null) {
                break missingId;
            }

            id = R.id.rvDataStatisticsType;
            RecyclerView rvDataStatisticsType = (RecyclerView) rootView.findViewById(id);
            if (rvDataStatisticsType == null) {
                break missingId;
            }

            id = R.id.rvDataStatisticsTypeNumber;
            RecyclerView rvDataStatisticsTypeNumber = (RecyclerView) rootView.findViewById(id);
            if (rvDataStatisticsTypeNumber == null) {
                break missingId;
            }

            return new ActivityBaseDateStatisticsBinding((NestedScrollView) rootView,
                    pbDataStatisticsProgress, pcDataStatisticsPieChart, rvDataStatisticsArea,
                    rvDataStatisticsNumber, rvDataStatisticsType, rvDataStatisticsTypeNumber);
        }
        // Reached only through a break; resolves id to package:id/entry form for the exception
        // text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
