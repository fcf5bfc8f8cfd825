/*
 * Binds emtpy_view_tb_analyze without any child lookup. bind casts the root to LinearLayout and
 * stores that single view both as the root and as ivEmptyView. inflate builds the tree from the
 * layout, optionally adds it to a parent, and then calls bind.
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

public final class EmtpyViewTbAnalyzeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same view as rootView, since both fields come from one constructor argument
   * value.
   */
  @NonNull
  public final LinearLayout ivEmptyView;

  private EmtpyViewTbAnalyzeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout ivEmptyView) {
    this.rootView = rootView;
    this.ivEmptyView = ivEmptyView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmtpyViewTbAnalyzeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmtpyViewTbAnalyzeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.emtpy_view_tb_analyze, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmtpyViewTbAnalyzeBinding bind(@NonNull View rootView) {
    // A null root is rejected here with the message rootView, before any cast or construction.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout view = (LinearLayout) rootView;

    // The same LinearLayout is passed twice, so changes made through ivEmptyView affect the root
    // itself.
    return new EmtpyViewTbAnalyzeBinding(view, view);
  }
}
