/*
 * Holds the five child views of the item_group_layer_manage layout, among them a RecyclerView,
 * together with its ConstraintLayout root. The two inflate methods build the tree from the
 * resource and pass its root to bind. bind resolves each view by ID and hands them to the private
 * constructor. A missing ID aborts bind with a NullPointerException naming it, so no instance
 * exists with a null field.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zalnero.map.R;

public final class ItemGroupLayerManageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgLayerGroupSetting;

  @NonNull
  public final ImageView imgLayerGroupVisible;

  @NonNull
  public final LinearLayout llLayerGroup;

  @NonNull
  public final RecyclerView rvLayerView;

  @NonNull
  public final TextView tvLayerGroupName;

  private ItemGroupLayerManageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgLayerGroupSetting, @NonNull ImageView imgLayerGroupVisible,
      @NonNull LinearLayout llLayerGroup, @NonNull RecyclerView rvLayerView,
      @NonNull TextView tvLayerGroupName) {
    this.rootView = rootView;
    this.imgLayerGroupSetting = imgLayerGroupSetting;
    this.imgLayerGroupVisible = imgLayerGroupVisible;
    this.llLayerGroup = llLayerGroup;
    this.rvLayerView = rvLayerView;
    this.tvLayerGroupName = tvLayerGroupName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupLayerManageBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root's layout width and height from the file are not turned into
    // layout parameters until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupLayerManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation so that the returned view stays the item root,
    // which bind needs; passing attachToParent true with a null parent throws NullPointerException
    // at addView.
    View root = inflater.inflate(R.layout.item_group_layer_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupLayerManageBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so a break from this block leaves it naming the first
    // view that was not found, and the remaining IDs are not checked.
    missingId: {
      id = R.id.imgLayerGroupSetting;
      ImageView imgLayerGroupSetting = rootView.findViewById(id);
      if (imgLayerGroupSetting == null) {
        break missingId;
      }

      id = R.id.imgLayerGroupVisible;
      ImageView imgLayerGroupVisible = rootView.findViewById(id);
      if (imgLayerGroupVisible == null) {
        break missingId;
      }

      id = R.id.llLayerGroup;
      LinearLayout llLayerGroup = rootView.findViewById(id);
      if (llLayerGroup == null) {
        break missingId;
      }

      id = R.id.rvLayerView;
      RecyclerView rvLayerView = rootView.findViewById(id);
      if (rvLayerView == null) {
        break missingId;
      }

      id = R.id.tvLayerGroupName;
      TextView tvLayerGroupName = rootView.findViewById(id);
      if (tvLayerGroupName == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast needs a ConstraintLayout root or it
      // throws ClassCastException.
      return new ItemGroupLayerManageBinding((ConstraintLayout) rootView, imgLayerGroupSetting,
          imgLayerGroupVisible, llLayerGroup, rvLayerView, tvLayerGroupName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
