/*
 * Binds layout_photovideo_operate, whose ConstraintLayout root holds two CircularProgress buttons,
 * a ClickOrLongButton, four Guidelines, two ImageViews, a RelativeLayout and two TextViews. The
 * inflate overloads create the tree and delegate to bind. bind looks up the twelve views in field
 * order and either builds the binding or throws, naming the first id it could not find. A binding
 * exists only with every field non-null and fixed.
 */
package com.zalnero.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.zalnero.media.R;
import com.zalnero.media.widget.clickorlongbutton.ClickOrLongButton;
import com.zhongjh.circularprogressview.CircularProgress;

public final class LayoutPhotovideoOperateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircularProgress btnCancel;

  @NonNull
  public final ClickOrLongButton btnClickOrLong;

  @NonNull
  public final CircularProgress btnConfirm;

  /**
   * Guidelines are bound like any other view, so a layout lacking one of these four ids fails
   * binding even though a Guideline draws nothing.
   */
  @NonNull
  public final Guideline guideline12;

  @NonNull
  public final Guideline guideline28;

  @NonNull
  public final Guideline guideline72;

  @NonNull
  public final Guideline guideline88;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivRing;

  @NonNull
  public final RelativeLayout rlEdit;

  @NonNull
  public final TextView tvSectionRecord;

  @NonNull
  public final TextView tvTip;

  /**
   * Called only from bind, once every view is known to be present. Each field is assigned exactly
   * once.
   */
  private LayoutPhotovideoOperateBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircularProgress btnCancel, @NonNull ClickOrLongButton btnClickOrLong,
      @NonNull CircularProgress btnConfirm, @NonNull Guideline guideline12,
      @NonNull Guideline guideline28, @NonNull Guideline guideline72,
      @NonNull Guideline guideline88, @NonNull ImageView ivEdit, @NonNull ImageView ivRing,
      @NonNull RelativeLayout rlEdit, @NonNull TextView tvSectionRecord, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnClickOrLong = btnClickOrLong;
    this.btnConfirm = btnConfirm;
    this.guideline12 = guideline12;
    this.guideline28 = guideline28;
    this.guideline72 = guideline72;
    this.guideline88 = guideline88;
    this.ivEdit = ivEdit;
    this.ivRing = ivRing;
    this.rlEdit = rlEdit;
    this.tvSectionRecord = tvSectionRecord;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout attributes have no container to resolve against, and the
   * view comes back unattached.
   */
  @NonNull
  public static LayoutPhotovideoOperateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPhotovideoOperateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root proper layout parameters while
    // keeping the inflated root, not the parent, as the return value.
    View root = inflater.inflate(R.layout.layout_photovideo_operate, parent, false);
    // Adding the view by hand needs a non-null parent. A null parent with attachToParent true
    // throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPhotovideoOperateBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the id of the first missing one is reported.
    int id;
    // Lookups run from btnCancel to tvTip. If btnConfirm is the first absent, id is
    // R.id.btnConfirm at the break, and the guideline, image and text lookups after it are
    // skipped.
    missingId: {
      id = R.id.btnCancel;
      CircularProgress btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnClickOrLong;
      ClickOrLongButton btnClickOrLong = rootView.findViewById(id);
      if (btnClickOrLong == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      CircularProgress btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.guideline12;
      Guideline guideline12 = rootView.findViewById(id);
      if (guideline12 == null) {
        break missingId;
      }

      id = R.id.guideline28;
      Guideline guideline28 = rootView.findViewById(id);
      if (guideline28 == null) {
        break missingId;
      }

      id = R.id.guideline72;
      Guideline guideline72 = rootView.findViewById(id);
      if (guideline72 == null) {
        break missingId;
      }

      id = R.id.guideline88;
      Guideline guideline88 = rootView.findViewById(id);
      if (guideline88 == null) {
        break missingId;
      }

      // The id is iv_edit while the field is ivEdit. Every other id in this method matches its
      // field name.
      id = R.id.iv_edit;
      ImageView ivEdit = rootView.findViewById(id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.ivRing;
      ImageView ivRing = rootView.findViewById(id);
      if (ivRing == null) {
        break missingId;
      }

      id = R.id.rlEdit;
      RelativeLayout rlEdit = rootView.findViewById(id);
      if (rlEdit == null) {
        break missingId;
      }

      id = R.id.tvSectionRecord;
      TextView tvSectionRecord = rootView.findViewById(id);
      if (tvSectionRecord == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      // Reached only when all twelve views were found. The unchecked cast requires the layout's
      // root to be a ConstraintLayout, or ClassCastException is thrown.
      return new LayoutPhotovideoOperateBinding((ConstraintLayout) rootView, btnCancel,
          btnClickOrLong, btnConfirm, guideline12, guideline28, guideline72, guideline88, ivEdit,
          ivRing, rlEdit, tvSectionRecord, tvTip);
    }
    // The name comes from the id of the lookup that broke out, so the message reports one view,
    // even when several are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
