/*
 * Holds the RecyclerView of the popwin_menu layout with its LinearLayout root. Either inflate
 * overload creates the tree and hands it to bind. bind finds rvPopupMenu by id and wraps it, or
 * throws a NullPointerException naming the missing id by its resource name.
 */
package com.zalnero.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zalnero.base.R;

public final class PopwinMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvPopupMenu;

  private PopwinMenuBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvPopupMenu) {
    this.rootView = rootView;
    this.rvPopupMenu = rvPopupMenu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopwinMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopwinMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so parent only supplies layout parameters; attaching is left to the
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.popwin_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopwinMenuBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported.
    int id;
    missingId: {
      id = R.id.rvPopupMenu;
      // Assigned straight to RecyclerView, so a view with this id of another class throws
      // ClassCastException instead of the missing-view error.
      RecyclerView rvPopupMenu = rootView.findViewById(id);
      if (rvPopupMenu == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after the lookup
      // has succeeded.
      return new PopwinMenuBinding((LinearLayout) rootView, rvPopupMenu);
    }
    // With a single lookup, id here can only be R.id.rvPopupMenu.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
