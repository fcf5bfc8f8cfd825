/*
 * Inflates activity_base_attributes_indicate and holds an ExpandableListView and a TextView under
 * a LinearLayout root. bind looks up the two ids and throws a NullPointerException naming the
 * first missing one. The inflate overloads build the layout and hand its root to bind.
 */
package com.zalnero.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalnero.business.R;

/**
 * 属性表显示
 */
public final class ActivityBaseAttributesIndicateBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ExpandableListView exListview;

    @NonNull
    public final TextView tvApply;

    private ActivityBaseAttributesIndicateBinding(@NonNull LinearLayout rootView,
                                                  @NonNull ExpandableListView exListview,
                                                  @NonNull TextView tvApply) {
        this.rootView = rootView;
        this.exListview = exListview;
        this.tvApply = tvApply;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBaseAttributesIndicateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBaseAttributesIndicateBinding inflate(@NonNull LayoutInflater inflater,
                                                                @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_base_attributes_indicate, parent, false);
        // When true, parent must be non-null, or addView throws NullPointerException before bind
        // runs.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBaseAttributesIndicateBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // These ids use underscores, ex_listview and tv_apply, while the fields are
            // camel-cased, so the error message shows the underscore form.
            id = R.id.ex_listview;
            ExpandableListView exListview = (ExpandableListView) rootView.findViewById(id);
            if (exListview == null) {
                break missingId;
            }

            id = R.id.tv_apply;
            TextView tvApply = (TextView) rootView.findViewById(id);
            if (tvApply == null) {
                break missingId;
            }

            // Cast to LinearLayout; a root of any other type throws ClassCastException even after
            // both lookups have passed.
            return new ActivityBaseAttributesIndicateBinding((LinearLayout) rootView, exListview,
                    tvApply);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
