/*
 * Wraps the root of the empty_data layout, a FrameLayout with no child views referenced, so it can
 * be inflated and passed around through the same ViewBinding interface as the richer layouts.
 */
package com.zalnero.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalnero.base.R;

public final class EmptyDataBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private EmptyDataBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and attaches by hand only when asked, so attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.empty_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyDataBinding bind(@NonNull View rootView) {
    // Checked by hand despite the annotation, so a null argument fails with the message "rootView"
    // before the cast runs.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // With no children to find, the only remaining requirement is the root type: anything other
    // than a FrameLayout throws ClassCastException.
    return new EmptyDataBinding((FrameLayout) rootView);
  }
}
