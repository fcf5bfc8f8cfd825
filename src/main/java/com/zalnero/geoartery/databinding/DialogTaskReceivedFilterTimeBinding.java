/*
 * Binds dialog_task_received_filter_time, whose eight views are two clear icons, two nested
 * LinearLayouts and four text views. The inflate overloads create the tree and call bind. bind
 * checks the ids one by one and either constructs the binding or throws for the first absent id.
 */
package com.zalnero.geoartery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnero.geoartery.R;

/**
 * Binds dialog_task_received_filter_time: a LinearLayout root holding 8 views.
 */
public final class DialogTaskReceivedFilterTimeBinding implements ViewBinding {
  /**
   * Cast from the view given to bind; a root of another type throws ClassCastException in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivEndTimeClear;

  @NonNull
  public final ImageView ivStartTimeClear;

  /**
   * Typed as LinearLayout, so bind throws ClassCastException if the view with this id is a
   * different type.
   */
  @NonNull
  public final LinearLayout llEndTime;

  @NonNull
  public final LinearLayout llStartTime;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvSubmit;

  private DialogTaskReceivedFilterTimeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivEndTimeClear, @NonNull ImageView ivStartTimeClear,
      @NonNull LinearLayout llEndTime, @NonNull LinearLayout llStartTime,
      @NonNull TextView tvCancel, @NonNull TextView tvEndTime, @NonNull TextView tvStartTime,
      @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.ivEndTimeClear = ivEndTimeClear;
    this.ivStartTimeClear = ivStartTimeClear;
    this.llEndTime = llEndTime;
    this.llStartTime = llStartTime;
    this.tvCancel = tvCancel;
    this.tvEndTime = tvEndTime;
    this.tvStartTime = tvStartTime;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTaskReceivedFilterTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so nothing is attached and the root's layout attributes are not resolved against
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTaskReceivedFilterTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only; false means the inflater never attaches the view
    // itself.
    View root = inflater.inflate(R.layout.dialog_task_received_filter_time, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTaskReceivedFilterTimeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow field order, and id is updated before each one. If everything up to tvCancel
    // is present but tvEndTime is missing, the break leaves id equal to R.id.tvEndTime.
    missingId: {
      id = R.id.ivEndTimeClear;
      ImageView ivEndTimeClear = ViewBindings.findChildViewById(rootView, id);
      if (ivEndTimeClear == null) {
        break missingId;
      }

      id = R.id.ivStartTimeClear;
      ImageView ivStartTimeClear = ViewBindings.findChildViewById(rootView, id);
      if (ivStartTimeClear == null) {
        break missingId;
      }

      id = R.id.llEndTime;
      LinearLayout llEndTime = ViewBindings.findChildViewById(rootView, id);
      if (llEndTime == null) {
        break missingId;
      }

      id = R.id.llStartTime;
      LinearLayout llStartTime = ViewBindings.findChildViewById(rootView, id);
      if (llStartTime == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvEndTime;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tvStartTime;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      // Because findChildViewById only searches below rootView, this id resolves to this layout's
      // own view even if other layouts reuse the same id name.
      id = R.id.tvSubmit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      // Each of the eight lookups returned non-null before this point.
      return new DialogTaskReceivedFilterTimeBinding((LinearLayout) rootView, ivEndTimeClear,
          ivStartTimeClear, llEndTime, llStartTime, tvCancel, tvEndTime, tvStartTime, tvSubmit);
    }
    // Turns the id left by the break into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
