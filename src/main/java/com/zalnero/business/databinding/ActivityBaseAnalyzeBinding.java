/*
 * Inflates activity_base_analyze and gathers one ImageView, three RecyclerViews and one TextView
 * under a LinearLayout root. Callers get an instance from either inflate overload, or from bind on
 * a tree that is already inflated. All paths run the same five id lookups, so a returned binding
 * has no null field. A layout lacking any of the ids throws a NullPointerException with that id's
 * name instead of returning.
 */
package com.zalnero.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zalnero.business.R;

/**
 * 分析
 */
public final class ActivityBaseAnalyzeBinding implements ViewBinding {
    /**
     * Kept private and handed out through getRoot, as the ViewBinding interface requires.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivAnalyzeHistoryDelete;

    @NonNull
    public final RecyclerView rvAnalysisOperationType;

    @NonNull
    public final RecyclerView rvAnalyzeHistory;

    @NonNull
    public final RecyclerView rvAnalyzeLayer;

    @NonNull
    public final TextView tvAnalyzeHistoryClean;

    private ActivityBaseAnalyzeBinding(@NonNull LinearLayout rootView,
                                       @NonNull ImageView ivAnalyzeHistoryDelete,
                                       @NonNull RecyclerView rvAnalysisOperationType,
                                       @NonNull RecyclerView rvAnalyzeHistory,
                                       @NonNull RecyclerView rvAnalyzeLayer,
                                       @NonNull TextView tvAnalyzeHistoryClean) {
        this.rootView = rootView;
        this.ivAnalyzeHistoryDelete = ivAnalyzeHistoryDelete;
        this.rvAnalysisOperationType = rvAnalysisOperationType;
        this.rvAnalyzeHistory = rvAnalyzeHistory;
        this.rvAnalyzeLayer = rvAnalyzeLayer;
        this.tvAnalyzeHistoryClean = tvAnalyzeHistoryClean;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBaseAnalyzeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBaseAnalyzeBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false and adding afterwards means the returned view is the layout
        // root, not the parent; the cast in bind depends on that.
        View root = inflater.inflate(R.layout.activity_base_analyze, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBaseAnalyzeBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The order of these checks decides which id is reported: ivAnalyzeHistoryDelete is
            // checked first and tvAnalyzeHistoryClean last.
            id = R.id.ivAnalyzeHistoryDelete;
            ImageView ivAnalyzeHistoryDelete = (ImageView) rootView.findViewById(id);
            if (ivAnalyzeHistoryDelete == null) {
                break missingId;
            }

            // A view with this id that is not a RecyclerView throws ClassCastException here rather
            // than the NullPointerException below.
            id = R.id.rvAnalysisOperationType;
            RecyclerView rvAnalysisOperationType = (RecyclerView) rootView.findViewById(id);
            if (rvAnalysisOperationType == null) {
                break missingId;
            }

            id = R.id.rvAnalyzeHistory;
            RecyclerView rvAnalyzeHistory = (RecyclerView) rootView.findViewById(id);
            if (rvAnalyzeHistory == null) {
                break missingId;
            }

            id = R.id.rvAnalyzeLayer;
            RecyclerView rvAnalyzeLayer = (RecyclerView) rootView.findViewById(id);
            if (rvAnalyzeLayer == null) {
                break missingId;
            }

            id = R.id.tvAnalyzeHistoryClean;
            TextView tvAnalyzeHistoryClean = (TextView) rootView.findViewById(id);
            if (tvAnalyzeHistoryClean == null) {
                break missingId;
            }

            // All five views were found; the root itself is never looked up by id, only cast to
            // LinearLayout.
            return new ActivityBaseAnalyzeBinding((LinearLayout) rootView, ivAnalyzeHistoryDelete,
                    rvAnalysisOperationType, rvAnalyzeHistory, rvAnalyzeLayer,
                    tvAnalyzeHistoryClean);
        }
        // Uses rootView's resources to resolve the id that made the block break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
