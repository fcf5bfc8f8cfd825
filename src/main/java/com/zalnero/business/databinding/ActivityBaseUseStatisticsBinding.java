/*
 * Holds typed references to the views of the activity_base_use_statistics layout under a
 * ConstraintLayout root. Either inflate overload builds the view tree and passes its root to bind.
 * bind looks up the sixteen child views by ID in a fixed order and only then calls the private
 * constructor, so an instance always has every field set. A missing view stops binding with a
 * NullPointerException that names the absent ID. Callers reach each view through the public final
 * fields and the top view through getRoot.
 */
package com.zalnero.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zalnero.business.R;
import com.github.mikephil.charting.charts.LineChart;

/**
 * All fields are final and set once by the constructor, so a binding points at the same view
 * objects for its whole life and holds no other state.
 */
public final class ActivityBaseUseStatisticsBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot. bind casts the passed root to ConstraintLayout, so
     * a layout whose top element is another type fails with ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout UseEndTime;

    /**
     * Declared as plain View, so bind applies no cast and accepts any view type carrying this ID.
     */
    @NonNull
    public final View UseView;

    @NonNull
    public final Button btnUseStatisticsQuery;

    /**
     * Chart class from the MPAndroidChart library; the layout must put this ID on a LineChart or
     * the cast in bind throws.
     */
    @NonNull
    public final LineChart lcUseStatistics;

    @NonNull
    public final LinearLayout llUseStatisticsStartTime;

    @NonNull
    public final LinearLayout llUseStatisticsTime;

    @NonNull
    public final LinearLayout llUseStatisticsTopView;

    @NonNull
    public final RadioButton rbUseStatisticsLastMonthDay;

    @NonNull
    public final RadioButton rbUseStatisticsNextDay;

    @NonNull
    public final RadioButton rbUseStatisticsWeekDay;

    @NonNull
    public final RadioGroup rgUseStatisticsCondition;

    @NonNull
    public final RecyclerView rvUseStatistics;

    @NonNull
    public final RecyclerView rvUseStatisticsSummary;

    @NonNull
    public final TextView tvUseStatisticsEndTime;

    @NonNull
    public final TextView tvUseStatisticsStartTime;

    @NonNull
    public final TextView tvUseStatisticsSummaryTps;

    /**
     * Private, so bind is the only way to get an instance, and bind calls it only after every
     * lookup has returned non-null.
     */
    private ActivityBaseUseStatisticsBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout UseEndTime, @NonNull View UseView,
            @NonNull Button btnUseStatisticsQuery, @NonNull LineChart lcUseStatistics,
            @NonNull LinearLayout llUseStatisticsStartTime,
            @NonNull LinearLayout llUseStatisticsTime,
            @NonNull LinearLayout llUseStatisticsTopView,
            @NonNull RadioButton rbUseStatisticsLastMonthDay,
            @NonNull RadioButton rbUseStatisticsNextDay,
            @NonNull RadioButton rbUseStatisticsWeekDay,
            @NonNull RadioGroup rgUseStatisticsCondition, @NonNull RecyclerView rvUseStatistics,
            @NonNull RecyclerView rvUseStatisticsSummary, @NonNull TextView tvUseStatisticsEndTime,
            @NonNull TextView tvUseStatisticsStartTime,
            @NonNull TextView tvUseStatisticsSummaryTps) {
        this.rootView = rootView;
        this.UseEndTime = UseEndTime;
        this.UseView = UseView;
        this.btnUseStatisticsQuery = btnUseStatisticsQuery;
        this.lcUseStatistics = lcUseStatistics;
        this.llUseStatisticsStartTime = llUseStatisticsStartTime;
        this.llUseStatisticsTime = llUseStatisticsTime;
        this.llUseStatisticsTopView = llUseStatisticsTopView;
        this.rbUseStatisticsLastMonthDay = rbUseStatisticsLastMonthDay;
        this.rbUseStatisticsNextDay = rbUseStatisticsNextDay;
        this.rbUseStatisticsWeekDay = rbUseStatisticsWeekDay;
        this.rgUseStatisticsCondition = rgUseStatisticsCondition;
        this.rvUseStatistics = rvUseStatistics;
        this.rvUseStatisticsSummary = rvUseStatisticsSummary;
        this.tvUseStatisticsEndTime = tvUseStatisticsEndTime;
        this.tvUseStatisticsStartTime = tvUseStatisticsStartTime;
        this.tvUseStatisticsSummaryTps = tvUseStatisticsSummaryTps;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Same as the three-argument form with no parent and no attaching: the root gets no parent
     * layout params and is not added anywhere.
     */
    @NonNull
    public static ActivityBaseUseStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, since the view is added through
     * parent.addView.
     */
    @NonNull
    public static ActivityBaseUseStatisticsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false even when attaching. With true, inflate would return the
        // parent, and bind would then search the wrong root. Passing parent still lets the
        // inflater build layout params from it, and the addView below does the attaching.
        View root = inflater.inflate(R.layout.activity_base_use_statistics, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBaseUseStatisticsBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that after a break it still holds the ID whose
        // lookup failed.
        int id;
        // Each step sets id, looks the view up and breaks out on null; reaching the return means
        // all sixteen were found. Example: if llUseStatisticsTime is absent, the first five checks
        // pass, id is left at R.id.llUseStatisticsTime, and the code after the block reports it.
        missingId: {
            id = R.id.UseEndTime;
            // If a view with this ID exists but is not a LinearLayout, the cast throws
            // ClassCastException instead of taking the missing-ID path.
            LinearLayout UseEndTime = (LinearLayout) rootView.findViewById(id);
            if (UseEndTime == null) {
                break missingId;
            }

            id = R.id.UseView;
            View UseView = rootView.findViewById(id);
            if (UseView == null) {
                break missingId;
            }

            id = R.id.btnUseStatisticsQuery;
            Button btnUseStatisticsQuery = (Button) rootView.findViewById(id);
            if (btnUseStatisticsQuery == null) {
                break missingId;
            }

            id = R.id.lcUseStatistics;
            LineChart lcUseStatistics = (LineChart) rootView.findViewById(id);
            if (lcUseStatistics == null) {
                break missingId;
            }

            id = R.id.llUseStatisticsStartTime;
            LinearLayout llUseStatisticsStartTime = (LinearLayout) rootView.findViewById(id);
            if (llUseStatisticsStartTime == null) {
                break missingId;
            }

            id = R.id.llUseStatisticsTime;
            LinearLayout llUseStatisticsTime = (LinearLayout) rootView.findViewById(id);
            if (llUseStatisticsTime == null) {
                break missingId;
            }

            id = R.id.llUseStatisticsTopView;
            LinearLayout llUseStatisticsTopView = (LinearLayout) rootView.findViewById(id);
            if (llUseStatisticsTopView == null) {
                break missingId;
            }

            id = R.id.rbUseStatisticsLastMonthDay;
            RadioButton rbUseStatisticsLastMonthDay = (RadioButton) rootView.findViewById(id);
            if (rbUseStatisticsLastMonthDay == null) {
                break missingId;
            }

            id = R.id.rbUseStatisticsNextDay;
            RadioButton rbUseStatisticsNextDay = (RadioButton) rootView.findViewById(id);
            if (rbUseStatisticsNextDay == null) {
                break missingId;
            }

            id = R.id.rbUseStatisticsWeekDay;
            RadioButton rbUseStatisticsWeekDay = (RadioButton) rootView.findViewById(id);
            if (rbUseStatisticsWeekDay == null) {
                break missingId;
            }

            id = R.id.rgUseStatisticsCondition;
            RadioGroup rgUseStatisticsCondition = (RadioGroup) rootView.findViewById(id);
            if (rgUseStatisticsCondition == null) {
                break missingId;
            }

            id = R.id.rvUseStatistics;
            RecyclerView rvUseStatistics = (RecyclerView) rootView.findViewById(id);
            if (rvUseStatistics == null) {
                break missingId;
            }

            id = R.id.rvUseStatisticsSummary;
            RecyclerView rvUseStatisticsSummary = (RecyclerView) rootView.findViewById(id);
            if (rvUseStatisticsSummary == null) {
                break missingId;
            }

            id = R.id.tvUseStatisticsEndTime;
            TextView tvUseStatisticsEndTime = (TextView) rootView.findViewById(id);
            if (tvUseStatisticsEndTime == null) {
                break missingId;
            }

            id = R.id.tvUseStatisticsStartTime;
            TextView tvUseStatisticsStartTime = (TextView) rootView.findViewById(id);
            if (tvUseStatisticsStartTime == null) {
                break missingId;
            }

            id = R.id.tvUseStatisticsSummaryTps;
            TextView tvUseStatisticsSummaryTps = (TextView) rootView.findViewById(id);
            if (tvUseStatisticsSummaryTps == null) {
                break missingId;
            }

            // The root cast happens only here, so a wrong root type surfaces after all child
            // lookups have succeeded.
            return new ActivityBaseUseStatisticsBinding((ConstraintLayout) rootView, UseEndTime,
                    UseView, btnUseStatisticsQuery, lcUseStatistics, llUseStatisticsStartTime,
                    llUseStatisticsTime, llUseStatisticsTopView, rbUseStatisticsLastMonthDay,
                    rbUseStatisticsNextDay, rbUseStatisticsWeekDay, rgUseStatisticsCondition,
                    rvUseStatistics, rvUseStatisticsSummary, tvUseStatisticsEndTime,
                    tvUseStatisticsStartTime, tvUseStatisticsSummaryTps);
        }
        // Turns the numeric ID into its resource name, in package:id/name form, so the message
        // says which view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        // Only the first missing view in lookup order is reported, even if several are absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
