/*
 * Gives typed access to the eight views of the activity_base_user_feed_back layout under a
 * ConstraintLayout root: two EditTexts, a submit Button, two TextViews and three LinearLayouts.
 * inflate builds the tree and passes its root to bind. bind checks each ID in field order and
 * builds the binding only when all are present. Otherwise it throws a NullPointerException naming
 * the first missing ID.
 */
package com.zalnero.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalnero.business.R;

public final class ActivityBaseUserFeedBackBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnFeedBackSubmit;

    @NonNull
    public final EditText etFeedBackContent;

    @NonNull
    public final EditText etFeedBackTitle;

    /**
     * The field name drops the underscore in its resource ID, feed_TitleTextLimit, so search the
     * layout for that spelling rather than for the field name.
     */
    @NonNull
    public final TextView feedTitleTextLimit;

    @NonNull
    public final LinearLayout llFeedBackContent;

    @NonNull
    public final LinearLayout llFeedBackSubmit;

    @NonNull
    public final LinearLayout llFeedBackTitle;

    @NonNull
    public final TextView tvFeedBackTextLimit;

    /**
     * Only bind calls this, after every argument has been checked non-null.
     */
    private ActivityBaseUserFeedBackBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button btnFeedBackSubmit, @NonNull EditText etFeedBackContent,
            @NonNull EditText etFeedBackTitle, @NonNull TextView feedTitleTextLimit,
            @NonNull LinearLayout llFeedBackContent, @NonNull LinearLayout llFeedBackSubmit,
            @NonNull LinearLayout llFeedBackTitle, @NonNull TextView tvFeedBackTextLimit) {
        this.rootView = rootView;
        this.btnFeedBackSubmit = btnFeedBackSubmit;
        this.etFeedBackContent = etFeedBackContent;
        this.etFeedBackTitle = etFeedBackTitle;
        this.feedTitleTextLimit = feedTitleTextLimit;
        this.llFeedBackContent = llFeedBackContent;
        this.llFeedBackSubmit = llFeedBackSubmit;
        this.llFeedBackTitle = llFeedBackTitle;
        this.tvFeedBackTextLimit = tvFeedBackTextLimit;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBaseUserFeedBackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBaseUserFeedBackBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that root is the layout's own ConstraintLayout, which bind
        // needs. Passing parent still lets the inflater create layout params. With attachToParent
        // true, parent must be non-null for the addView call.
        View root = inflater.inflate(R.layout.activity_base_user_feed_back, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBaseUserFeedBackBinding bind(@NonNull View rootView) {
        int id;
        // On a null lookup the break skips the return and leaves id at the failed ID. Example: if
        // etFeedBackTitle is missing, id holds R.id.etFeedBackTitle and the message names it.
        missingId: {
            id = R.id.btnFeedBackSubmit;
            Button btnFeedBackSubmit = (Button) rootView.findViewById(id);
            if (btnFeedBackSubmit == null) {
                break missingId;
            }

            id = R.id.etFeedBackContent;
            EditText etFeedBackContent = (EditText) rootView.findViewById(id);
            if (etFeedBackContent == null) {
                break missingId;
            }

            id = R.id.etFeedBackTitle;
            EditText etFeedBackTitle = (EditText) rootView.findViewById(id);
            if (etFeedBackTitle == null) {
                break missingId;
            }

            // A view with this ID that is not a TextView throws ClassCastException here rather
            // than reaching the missing-ID report.
            id = R.id.feed_TitleTextLimit;
            TextView feedTitleTextLimit = (TextView) rootView.findViewById(id);
            if (feedTitleTextLimit == null) {
                break missingId;
            }

            id = R.id.llFeedBackContent;
            LinearLayout llFeedBackContent = (LinearLayout) rootView.findViewById(id);
            if (llFeedBackContent == null) {
                break missingId;
            }

            id = R.id.llFeedBackSubmit;
            LinearLayout llFeedBackSubmit = (LinearLayout) rootView.findViewById(id);
            if (llFeedBackSubmit == null) {
                break missingId;
            }

            id = R.id.llFeedBackTitle;
            LinearLayout llFeedBackTitle = (LinearLayout) rootView.findViewById(id);
            if (llFeedBackTitle == null) {
                break missingId;
            }

            id = R.id.tvFeedBackTextLimit;
            TextView tvFeedBackTextLimit = (TextView) rootView.findViewById(id);
            if (tvFeedBackTextLimit == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout; any other type throws ClassCastException here,
            // after the child checks have passed.
            return new ActivityBaseUserFeedBackBinding((ConstraintLayout) rootView, btnFeedBackSubmit,
                    etFeedBackContent, etFeedBackTitle, feedTitleTextLimit, llFeedBackContent,
                    llFeedBackSubmit, llFeedBackTitle, tvFeedBackTextLimit);
        }
        // Resolves the numeric ID to its resource name for the message; only the first missing
        // view is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
