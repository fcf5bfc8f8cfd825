/*
 * Wraps the activity_base_user_feed_back_details layout, whose root is a LinearLayout holding one
 * RecyclerView. inflate creates the tree, and bind confirms the list exists before constructing
 * the binding, so rvFeedbackDetails is never null on an instance. A missing list raises a
 * NullPointerException naming its ID.
 */
package com.zalnero.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zalnero.business.R;

public final class ActivityBaseUserFeedBackDetailsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView rvFeedbackDetails;

    private ActivityBaseUserFeedBackDetailsBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView rvFeedbackDetails) {
        this.rootView = rootView;
        this.rvFeedbackDetails = rvFeedbackDetails;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBaseUserFeedBackDetailsBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBaseUserFeedBackDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned root is the layout's LinearLayout, not the parent.
        // Attaching happens on the next line, and it needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_base_user_feed_back_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBaseUserFeedBackDetailsBinding bind(@NonNull View rootView) {
        int id;
        // With a single lookup, the error path after the block can only ever report
        // R.id.rvFeedbackDetails.
        missingId: {
            id = R.id.rvFeedbackDetails;
            RecyclerView rvFeedbackDetails = (RecyclerView) rootView.findViewById(id);
            if (rvFeedbackDetails == null) {
                break missingId;
            }

            // The root cast to LinearLayout throws ClassCastException if the layout's top element
            // is another type.
            return new ActivityBaseUserFeedBackDetailsBinding((LinearLayout) rootView,
                    rvFeedbackDetails);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
