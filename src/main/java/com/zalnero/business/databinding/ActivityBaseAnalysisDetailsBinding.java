/*
 * Inflates activity_base_analysis_details and collects a FrameLayout, an ImageView, a
 * RecyclerView, a Material TabLayout and a TextView beneath a LinearLayout root. inflate always
 * ends in bind, and bind resolves the five ids in declaration order. It returns a binding only
 * when every one is found; otherwise it throws a NullPointerException carrying the resource name
 * of the first missing id. The fields are final references taken once, so views swapped into the
 * tree later are not reflected in them.
 */
package com.zalnero.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zalnero.business.R;
import com.google.android.material.tabs.TabLayout;

/**
 * 分析详情
 */
public final class ActivityBaseAnalysisDetailsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout flAnalysisDetailsMapviewContainer;

    @NonNull
    public final ImageView ivAnalysisDetailsPic;

    @NonNull
    public final RecyclerView rvAnalysisDetails;

    @NonNull
    public final TabLayout tabAnalysisDetails;

    @NonNull
    public final TextView tvAnalysisDetailsTotalArea;

    private ActivityBaseAnalysisDetailsBinding(@NonNull LinearLayout rootView,
                                               @NonNull FrameLayout flAnalysisDetailsMapviewContainer,
                                               @NonNull ImageView ivAnalysisDetailsPic,
                                               @NonNull RecyclerView rvAnalysisDetails,
                                               @NonNull TabLayout tabAnalysisDetails,
                                               @NonNull TextView tvAnalysisDetailsTotalArea) {
        this.rootView = rootView;
        this.flAnalysisDetailsMapviewContainer = flAnalysisDetailsMapviewContainer;
        this.ivAnalysisDetailsPic = ivAnalysisDetailsPic;
        this.rvAnalysisDetails = rvAnalysisDetails;
        this.tabAnalysisDetails = tabAnalysisDetails;
        this.tvAnalysisDetailsTotalArea = tvAnalysisDetailsTotalArea;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBaseAnalysisDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience overload: null parent and no attach, so this path never reaches addView.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBaseAnalysisDetailsBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_base_analysis_details, parent, false);
        // A true attachToParent needs a non-null parent; the view is added only after inflation,
        // so bind still receives the layout root rather than the parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBaseAnalysisDetailsBinding bind(@NonNull View rootView) {
        // The label and its breaks give one exit for every failed lookup, and at that exit id
        // still holds the id that failed.
        int id;
        missingId:
        {
            id = R.id.flAnalysisDetailsMapviewContainer;
            FrameLayout flAnalysisDetailsMapviewContainer = (FrameLayout) rootView.findViewById(id);
            if (flAnalysisDetailsMapviewContainer == null) {
                break missingId;
            }

            id = R.id.ivAnalysisDetailsPic;
            ImageView ivAnalysisDetailsPic = (ImageView) rootView.findViewById(id);
            if (ivAnalysisDetailsPic == null) {
                break missingId;
            }

            id = R.id.rvAnalysisDetails;
            RecyclerView rvAnalysisDetails = (RecyclerView) rootView.findViewById(id);
            if (rvAnalysisDetails == null) {
                break missingId;
            }

            id = R.id.tabAnalysisDetails;
            // The cast needs the view at this id to be the Material Components TabLayout or a
            // subclass; any other tab widget throws ClassCastException.
            TabLayout tabAnalysisDetails = (TabLayout) rootView.findViewById(id);
            if (tabAnalysisDetails == null) {
                break missingId;
            }

            id = R.id.tvAnalysisDetailsTotalArea;
            TextView tvAnalysisDetailsTotalArea = (TextView) rootView.findViewById(id);
            if (tvAnalysisDetailsTotalArea == null) {
                break missingId;
            }

            return new ActivityBaseAnalysisDetailsBinding((LinearLayout) rootView,
                    flAnalysisDetailsMapviewContainer, ivAnalysisDetailsPic, rvAnalysisDetails,
                    tabAnalysisDetails, tvAnalysisDetailsTotalArea);
        }
        // getResourceName throws Resources.NotFoundException for an id these resources do not
        // know, but every id here comes from the same R class as the layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
