/*
 * Exposes an ImageView and a RecyclerView from an inflated LinearLayout. inflate builds and
 * optionally attaches the tree before calling bind. bind looks up both children by id and returns
 * a binding only if both are found; otherwise it throws a NullPointerException naming the missing
 * id.
 */
package com.zalnero.geoartery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnero.geoartery.R;

/**
 * Binds dialog_task_center: a LinearLayout root holding 2 views.
 */
public final class DialogTaskCenterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Never null, because the private constructor is called only after bind has resolved this view
   * and rvDialogTaskCenter.
   */
  @NonNull
  public final ImageView ivDialogTaskCenterClose;

  @NonNull
  public final RecyclerView rvDialogTaskCenter;

  private DialogTaskCenterBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivDialogTaskCenterClose, @NonNull RecyclerView rvDialogTaskCenter) {
    this.rootView = rootView;
    this.ivDialogTaskCenterClose = ivDialogTaskCenterClose;
    this.rvDialogTaskCenter = rvDialogTaskCenter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTaskCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTaskCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so root is always the inflated view. addView does the
    // attaching and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_task_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTaskCenterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ImageView is searched first. If it is absent, the RecyclerView is skipped and the
      // error reports ivDialogTaskCenterClose's id.
      id = R.id.ivDialogTaskCenterClose;
      ImageView ivDialogTaskCenterClose = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogTaskCenterClose == null) {
        break missingId;
      }

      id = R.id.rvDialogTaskCenter;
      RecyclerView rvDialogTaskCenter = ViewBindings.findChildViewById(rootView, id);
      if (rvDialogTaskCenter == null) {
        break missingId;
      }

      return new DialogTaskCenterBinding((LinearLayout) rootView, ivDialogTaskCenterClose,
          rvDialogTaskCenter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
