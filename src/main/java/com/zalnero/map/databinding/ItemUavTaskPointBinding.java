/*
 * Holds the views of the item_uav_task_point layout: a state ImageView and a name TextView under a
 * LinearLayout root. Callers either inflate a new tree or bind an existing one. Both paths reach
 * bind, which needs both ids and builds the binding only when each is found.
 */
package com.zalnero.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalnero.map.R;

public final class ItemUavTaskPointBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPointState;

  @NonNull
  public final TextView tvPointName;

  private ItemUavTaskPointBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivPointState, @NonNull TextView tvPointName) {
    this.rootView = rootView;
    this.ivPointState = ivPointState;
    this.tvPointName = tvPointName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUavTaskPointBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root is detached and the
    // caller must add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUavTaskPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_uav_task_point, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUavTaskPointBinding bind(@NonNull View rootView) {
    int id;
    // iv_point_state is looked up before tv_point_name. If both are absent, only iv_point_state is
    // reported, because the first break ends the search.
    missingId: {
      id = R.id.iv_point_state;
      ImageView ivPointState = rootView.findViewById(id);
      if (ivPointState == null) {
        break missingId;
      }

      id = R.id.tv_point_name;
      TextView tvPointName = rootView.findViewById(id);
      if (tvPointName == null) {
        break missingId;
      }

      return new ItemUavTaskPointBinding((LinearLayout) rootView, ivPointState, tvPointName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
