/*
 * Holds the single CheckBox of the item_element_show layout with its ConstraintLayout root.
 * inflate builds the tree and passes it to bind. bind finds ckType by id and wraps it, or throws a
 * NullPointerException with the missing id's resource name.
 */
package com.zalnero.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalnero.base.R;

public final class ItemElementShowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox ckType;

  private ItemElementShowBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox ckType) {
    this.rootView = rootView;
    this.ckType = ckType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemElementShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemElementShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so parent only shapes the layout parameters; the manual addView below
    // attaches when asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_element_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemElementShowBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported.
    int id;
    missingId: {
      id = R.id.ckType;
      // The result is assigned straight to CheckBox, so a view with this id of another type throws
      // ClassCastException instead of the missing-view error.
      CheckBox ckType = rootView.findViewById(id);
      if (ckType == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new ItemElementShowBinding((ConstraintLayout) rootView, ckType);
    }
    // Only ckType can be missing here, since it is the only lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
