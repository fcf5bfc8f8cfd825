/*
 * Binds emtpy_view, a layout with no child ids to look up. bind only casts the given root to
 * LinearLayout and uses that same view for both root and ivEmptyView. inflate creates the tree
 * from the layout and passes it to bind.
 */
package com.zalnero.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalnero.business.R;

public final class EmtpyViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Always the same object as rootView, because bind passes the root for both constructor
   * arguments.
   */
  @NonNull
  public final LinearLayout ivEmptyView;

  private EmtpyViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout ivEmptyView) {
    this.rootView = rootView;
    this.ivEmptyView = ivEmptyView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmtpyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmtpyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.emtpy_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmtpyViewBinding bind(@NonNull View rootView) {
    // An explicit check for a null root, done before the cast, so a null argument fails with the
    // message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException here.
    LinearLayout view = (LinearLayout) rootView;

    return new EmtpyViewBinding(view, view);
  }
}
