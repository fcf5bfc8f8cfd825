/*
 * Holds the selection icon and title of the item_linkage layout under a RelativeLayout root.
 * Either inflate overload builds the tree and passes it to bind. bind finds iv_select, then
 * tv_linkage_title. It throws a NullPointerException naming the first missing id, or wraps both
 * views together with the root.
 */
package com.zalnero.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalnero.base.R;

public final class ItemLinkageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final TextView tvLinkageTitle;

  private ItemLinkageBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivSelect,
      @NonNull TextView tvLinkageTitle) {
    this.rootView = rootView;
    this.ivSelect = ivSelect;
    this.tvLinkageTitle = tvLinkageTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLinkageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLinkageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets parent set the layout parameters; the addView below does
    // the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_linkage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLinkageBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported.
    int id;
    missingId: {
      id = R.id.iv_select;
      // Found first, so a layout missing both views reports iv_select.
      ImageView ivSelect = rootView.findViewById(id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.tv_linkage_title;
      // id is updated just before this lookup so the error path names this view if it is absent.
      TextView tvLinkageTitle = rootView.findViewById(id);
      if (tvLinkageTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ItemLinkageBinding((RelativeLayout) rootView, ivSelect, tvLinkageTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
