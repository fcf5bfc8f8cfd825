/*
 * Binds the views of one layout whose root is a ConstraintLayout holding two CircularProgress
 * buttons, a click-or-long button, four guidelines, two images, a RelativeLayout and a text view.
 * Both inflate overloads create the root without attaching it, add it to parent only when asked,
 * and hand it to bind. bind looks up all eleven children by ID in a fixed order and builds the
 * binding only when every one is found. Because each view is kept in a final field, a binding
 * stays tied to the single tree it was built from.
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

public final class LayoutSoundrecordingOperateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircularProgress btnCancel;

  @NonNull
  public final ClickOrLongButton btnClickOrLong;

  @NonNull
  public final CircularProgress btnConfirm;

  /**
   * The guidelines are looked up like any other child, so a layout missing one of the four fails
   * bind even though guidelines only position their siblings.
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
  public final ImageView ivRecord;

  @NonNull
  public final ImageView ivRing;

  @NonNull
  public final RelativeLayout rlSoundRecording;

  @NonNull
  public final TextView tvTip;

  private LayoutSoundrecordingOperateBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircularProgress btnCancel, @NonNull ClickOrLongButton btnClickOrLong,
      @NonNull CircularProgress btnConfirm, @NonNull Guideline guideline12,
      @NonNull Guideline guideline28, @NonNull Guideline guideline72, @NonNull Guideline guideline88,
      @NonNull ImageView ivRecord, @NonNull ImageView ivRing,
      @NonNull RelativeLayout rlSoundRecording, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnClickOrLong = btnClickOrLong;
    this.btnConfirm = btnConfirm;
    this.guideline12 = guideline12;
    this.guideline28 = guideline28;
    this.guideline72 = guideline72;
    this.guideline88 = guideline88;
    this.ivRecord = ivRecord;
    this.ivRing = ivRing;
    this.rlSoundRecording = rlSoundRecording;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSoundrecordingOperateBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the returned root is detached; the caller must add getRoot() to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSoundrecordingOperateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false still lets a non-null parent supply layout parameters for the root,
    // while returning the layout's own root rather than parent, which is what bind needs to search
    // and cast.
    View root = inflater.inflate(R.layout.layout_soundrecording_operate, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSoundrecordingOperateBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its resource name.
    int id;
    // A break from any lookup skips the constructor call and falls through to the error below with
    // id set to the view that was not found.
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

      id = R.id.ivRecord;
      ImageView ivRecord = rootView.findViewById(id);
      if (ivRecord == null) {
        break missingId;
      }

      id = R.id.ivRing;
      ImageView ivRing = rootView.findViewById(id);
      if (ivRing == null) {
        break missingId;
      }

      id = R.id.rlSoundRecording;
      RelativeLayout rlSoundRecording = rootView.findViewById(id);
      if (rlSoundRecording == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a ConstraintLayout; binding some other view
      // with matching children would throw ClassCastException here, after every lookup had already
      // succeeded.
      return new LayoutSoundrecordingOperateBinding((ConstraintLayout) rootView, btnCancel,
          btnClickOrLong, btnConfirm, guideline12, guideline28, guideline72, guideline88, ivRecord,
          ivRing, rlSoundRecording, tvTip);
    }
    // getResourceName turns the numeric ID into its full resource name, so the exception text
    // names the missing view rather than an opaque integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
