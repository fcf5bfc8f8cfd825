/*
 * Binds the activity_uav_gesture layout: a LinearLayout root and one child, vUavGestureCenterLine.
 * inflate creates the views, and bind checks that the child exists before building the binding. If
 * the child is absent, bind throws a NullPointerException naming its ID.
 */
package com.zalnero.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalnero.business.R;

public final class ActivityUavGestureBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Declared as plain View, so bind applies no cast and accepts any view type carrying this ID.
     */
    @NonNull
    public final View vUavGestureCenterLine;

    private ActivityUavGestureBinding(@NonNull LinearLayout rootView,
            @NonNull View vUavGestureCenterLine) {
        this.rootView = rootView;
        this.vUavGestureCenterLine = vUavGestureCenterLine;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityUavGestureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityUavGestureBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps root as the LinearLayout itself. Attaching is then done by hand
        // and needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_uav_gesture, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityUavGestureBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.vUavGestureCenterLine;
            View vUavGestureCenterLine = rootView.findViewById(id);
            if (vUavGestureCenterLine == null) {
                break missingId;
            }

            // The root cast is the only cast in bind; a root that is not a LinearLayout throws
            // ClassCastException.
            return new ActivityUavGestureBinding((LinearLayout) rootView, vUavGestureCenterLine);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
