/*
 * Binds the settings child item: a ConstraintLayout root, also exposed as childrenItem, plus a
 * CheckBox and a TextView found by ID. Both inflate overloads feed bind. bind resolves the two
 * children in order, or throws an error naming the first ID it could not find.
 */
package com.zalnero.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalnero.business.R;

public final class SettingChildrenItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found through R.id.cb_isSelect, so the field name and the layout ID are spelled differently.
   */
  @NonNull
  public final CheckBox cbIsSelect;

  @NonNull
  public final ConstraintLayout childrenItem;

  @NonNull
  public final TextView tvAttributes;

  private SettingChildrenItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbIsSelect, @NonNull ConstraintLayout childrenItem,
      @NonNull TextView tvAttributes) {
    this.rootView = rootView;
    this.cbIsSelect = cbIsSelect;
    this.childrenItem = childrenItem;
    this.tvAttributes = tvAttributes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingChildrenItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params during inflation; when attachToParent is true the root is
   * then added with addView, so parent cannot be null in that case.
   */
  @NonNull
  public static SettingChildrenItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.setting_children_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingChildrenItemBinding bind(@NonNull View rootView) {
    // Records the ID of each lookup in progress, so the error after the block can name it.
    int id;
    missingId: {
      id = R.id.cb_isSelect;
      CheckBox cbIsSelect = rootView.findViewById(id);
      if (cbIsSelect == null) {
        break missingId;
      }

      // Placed between the two lookups: a missing checkbox is reported first, and a root of the
      // wrong type then fails here before tv_attributes is checked.
      ConstraintLayout childrenItem = (ConstraintLayout) rootView;

      id = R.id.tv_attributes;
      TextView tvAttributes = rootView.findViewById(id);
      if (tvAttributes == null) {
        break missingId;
      }

      return new SettingChildrenItemBinding((ConstraintLayout) rootView, cbIsSelect, childrenItem,
          tvAttributes);
    }
    // Example: with cb_isSelect present but tv_attributes absent, id holds R.id.tv_attributes and
    // the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
