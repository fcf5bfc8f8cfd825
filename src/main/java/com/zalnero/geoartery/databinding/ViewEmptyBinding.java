/*
 * Binds the view_empty layout: a LinearLayout root with a nested LinearLayout and two TextViews,
 * all required. inflate builds the tree and passes it to bind, which checks ll_loading, tv_loading
 * and tv_title in that order. It throws naming the first one absent.
 */
package com.zalnero.geoartery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnero.geoartery.R;

public final class ViewEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by R.id.ll_loading among the root's descendants rather than taken from the root, so it
   * is a different object from getRoot().
   */
  @NonNull
  public final LinearLayout llLoading;

  @NonNull
  public final TextView tvLoading;

  @NonNull
  public final TextView tvTitle;

  private ViewEmptyBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llLoading,
      @NonNull TextView tvLoading, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llLoading = llLoading;
    this.tvLoading = tvLoading;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEmptyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_loading;
      LinearLayout llLoading = ViewBindings.findChildViewById(rootView, id);
      if (llLoading == null) {
        break missingId;
      }

      id = R.id.tv_loading;
      TextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      // Like the other lookups, a view with this ID that is not a TextView causes
      // ClassCastException at this assignment, not the missing-ID error.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ViewEmptyBinding((LinearLayout) rootView, llLoading, tvLoading, tvTitle);
    }
    // Runs only after a break, when id holds the last ID tried. For example, it is R.id.tv_loading
    // when ll_loading was found but tv_loading was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
