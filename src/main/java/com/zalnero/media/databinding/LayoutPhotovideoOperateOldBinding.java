/*
 * Binds layout_photovideo_operate_old with the same twelve view types, ids, field names and lookup
 * order as LayoutPhotovideoOperateBinding. Only the layout resource that inflate loads and the
 * class returned differ, so code written against either reads the same fields. bind searches the
 * given root for each view in turn, throws naming the first id absent, and otherwise builds the
 * instance through the private constructor.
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

/**
 * Fields are public and final, set once by the constructor, and each holds a view found under the
 * root.
 */
public final class LayoutPhotovideoOperateOldBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircularProgress btnCancel;

  @NonNull
  public final ClickOrLongButton btnClickOrLong;

  @NonNull
  public final CircularProgress btnConfirm;

  /**
   * Each of these four Guidelines must be present in the old layout too. Binding fails on a
   * missing one like on any visible view.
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
   * Reached only through bind after all twelve lookups succeed, so no field is ever null.
   */
  private LayoutPhotovideoOperateOldBinding(@NonNull ConstraintLayout rootView,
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
   * No parent is given, so the root gets no container-derived layout parameters and stays detached
   * until the caller adds it.
   */
  @NonNull
  public static LayoutPhotovideoOperateOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPhotovideoOperateOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates layout_photovideo_operate_old, not layout_photovideo_operate. This resource is the
    // only place the two binding classes diverge.
    View root = inflater.inflate(R.layout.layout_photovideo_operate_old, parent, false);
    // Manual attachment keeps the return value the root view for bind. When attachToParent is
    // true, a null parent fails here with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPhotovideoOperateOldBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the id of the first missing one is reported.
    int id;
    // A break leaves id equal to the view just searched for. For example, if guideline28 is
    // absent, the throw reports R.id.guideline28, and ivEdit onward are not searched.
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

      // Like the other layout, this one uses the id iv_edit for the ivEdit field.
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

      // The root must be a ConstraintLayout. The cast is unchecked and throws ClassCastException
      // otherwise.
      return new LayoutPhotovideoOperateOldBinding((ConstraintLayout) rootView, btnCancel,
          btnClickOrLong, btnConfirm, guideline12, guideline28, guideline72, guideline88, ivEdit,
          ivRing, rlEdit, tvSectionRecord, tvTip);
    }
    // The missing view's numeric id becomes its package:type/entry resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
