/*
 * Binds the settings group item: a ConstraintLayout root with one ImageView and one TextView, each
 * resolved once by ID. The inflate overloads create the view and pass it to bind. bind returns a
 * full holder, or throws an error naming the first missing ID.
 */
package com.zalnero.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalnero.business.R;

public final class SettingGroupItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivIndicator;

  @NonNull
  public final TextView tvLayerName;

  private SettingGroupItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivIndicator, @NonNull TextView tvLayerName) {
    this.rootView = rootView;
    this.ivIndicator = ivIndicator;
    this.tvLayerName = tvLayerName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, then adds the root through addView only when attachToParent is
   * true; parent must be non-null for that path.
   */
  @NonNull
  public static SettingGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.setting_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingGroupItemBinding bind(@NonNull View rootView) {
    // Holds the ID being resolved, so a break leaves behind the one that failed.
    int id;
    missingId: {
      // R.id.iv_indicator is checked first, so if both views are missing, only it is named in the
      // error.
      id = R.id.iv_indicator;
      ImageView ivIndicator = rootView.findViewById(id);
      if (ivIndicator == null) {
        break missingId;
      }

      id = R.id.tv_layer_name;
      TextView tvLayerName = rootView.findViewById(id);
      if (tvLayerName == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only once both lookups succeed.
      return new SettingGroupItemBinding((ConstraintLayout) rootView, ivIndicator, tvLayerName);
    }
    // Example: if tv_layer_name is absent, id holds R.id.tv_layer_name and its full resource name
    // ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
