/*
 * Holds the four child views of the item_child_layer_manager layout together with its
 * ConstraintLayout root. inflate creates the view tree without attaching it and passes the root to
 * bind. bind finds each view by ID in a fixed order, then either builds the object through the
 * private constructor or throws, naming the first ID it could not find.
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
import androidx.viewbinding.ViewBinding;

import com.zalnero.map.R;

public final class ItemChildLayerManagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgLayerSetting;

  @NonNull
  public final ImageView imgLayerVisible;

  @NonNull
  public final LinearLayout llRightMenu;

  @NonNull
  public final TextView tvLayerName;

  private ItemChildLayerManagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgLayerSetting, @NonNull ImageView imgLayerVisible,
      @NonNull LinearLayout llRightMenu, @NonNull TextView tvLayerName) {
    this.rootView = rootView;
    this.imgLayerSetting = imgLayerSetting;
    this.imgLayerVisible = imgLayerVisible;
    this.llRightMenu = llRightMenu;
    this.tvLayerName = tvLayerName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChildLayerManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChildLayerManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the result is the row's root; a given parent only lends
    // layout parameters until addView is called for attachToParent.
    View root = inflater.inflate(R.layout.item_child_layer_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChildLayerManagerBinding bind(@NonNull View rootView) {
    int id;
    // On the first null lookup the break skips to the throw below, with id still holding the
    // failing ID; later IDs are not checked.
    missingId: {
      id = R.id.imgLayerSetting;
      ImageView imgLayerSetting = rootView.findViewById(id);
      if (imgLayerSetting == null) {
        break missingId;
      }

      id = R.id.imgLayerVisible;
      ImageView imgLayerVisible = rootView.findViewById(id);
      if (imgLayerVisible == null) {
        break missingId;
      }

      id = R.id.llRightMenu;
      LinearLayout llRightMenu = rootView.findViewById(id);
      if (llRightMenu == null) {
        break missingId;
      }

      id = R.id.tvLayerName;
      TextView tvLayerName = rootView.findViewById(id);
      if (tvLayerName == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException.
      return new ItemChildLayerManagerBinding((ConstraintLayout) rootView, imgLayerSetting,
          imgLayerVisible, llRightMenu, tvLayerName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
