/*
 * Binds the main tab view, a FrameLayout root containing one RecyclerView found by ID, so callers
 * can reach the list without calling findViewById. bind throws an error naming the ID if the
 * RecyclerView is missing.
 */
package com.zalnero.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zalnero.business.R;

public final class ViewMainTabBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView mainTabRecyclerview;

  private ViewMainTabBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView mainTabRecyclerview) {
    this.rootView = rootView;
    this.mainTabRecyclerview = mainTabRecyclerview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMainTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent gives layout params during inflation; the root joins it through addView only when
   * attachToParent is true, which requires a non-null parent.
   */
  @NonNull
  public static ViewMainTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_main_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMainTabBinding bind(@NonNull View rootView) {
    // Set before the lookup so the error message can name the ID if the RecyclerView is missing.
    int id;
    missingId: {
      id = R.id.main_tab_recyclerview;
      RecyclerView mainTabRecyclerview = rootView.findViewById(id);
      if (mainTabRecyclerview == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after the RecyclerView is found, so a missing list is
      // reported before a wrong root type.
      return new ViewMainTabBinding((FrameLayout) rootView, mainTabRecyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
