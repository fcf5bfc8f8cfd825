/*
 * Exposes a RecyclerView and a TextView from an inflated LinearLayout. inflate produces the tree,
 * optionally adds it to a parent and calls bind. bind resolves both children by id and throws a
 * NullPointerException naming the first one missing.
 */
package com.zalnero.geoartery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnero.geoartery.R;

/**
 * Binds dialog_task_operate: a LinearLayout root holding 2 views.
 */
public final class DialogTaskOperateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Set only by the private constructor once bind has found both this view and tvTaskOperateTitle,
   * so it is never null.
   */
  @NonNull
  public final RecyclerView rvTaskOperateData;

  @NonNull
  public final TextView tvTaskOperateTitle;

  private DialogTaskOperateBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvTaskOperateData, @NonNull TextView tvTaskOperateTitle) {
    this.rootView = rootView;
    this.rvTaskOperateData = rvTaskOperateData;
    this.tvTaskOperateTitle = tvTaskOperateTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTaskOperateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTaskOperateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Deferring attachment to addView keeps the returned view the inflated root. Passing true for
    // attachToParent with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_task_operate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTaskOperateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If rvTaskOperateData is missing, the break comes before tvTaskOperateTitle is searched, so
      // id and the message refer to the RecyclerView's id.
      id = R.id.rvTaskOperateData;
      RecyclerView rvTaskOperateData = ViewBindings.findChildViewById(rootView, id);
      if (rvTaskOperateData == null) {
        break missingId;
      }

      id = R.id.tvTaskOperateTitle;
      TextView tvTaskOperateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskOperateTitle == null) {
        break missingId;
      }

      return new DialogTaskOperateBinding((LinearLayout) rootView, rvTaskOperateData,
          tvTaskOperateTitle);
    }
    // getResourceName expands the id left by the break into its package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
