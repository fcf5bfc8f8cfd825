/*
 * Binds the item_my_task_local layout, a LinearLayout root with thirteen required child views: two
 * layouts, two ImageViews, a CheckBox and eight TextViews. inflate builds the tree and calls bind,
 * and bind can also wrap a tree built elsewhere. bind looks the children up one at a time in field
 * order, and the first one missing ends the search with a NullPointerException, so a returned
 * binding has all thirteen fields set.
 */
package com.zalnero.geoartery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnero.geoartery.R;

/**
 * Binds item_my_task_local: a LinearLayout root holding 13 views.
 */
public final class ItemMyTaskLocalBinding implements ViewBinding {
  /**
   * The root itself; it is not among the thirteen lookups, since bind searches only the views
   * beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A LinearLayout found beneath the root, distinct from rootView.
   */
  @NonNull
  public final LinearLayout allItem;

  @NonNull
  public final FrameLayout flTaskCheck;

  @NonNull
  public final ImageView ivJkm;

  @NonNull
  public final ImageView ivTaskImg;

  @NonNull
  public final CheckBox taskCk;

  @NonNull
  public final TextView taskEdit;

  @NonNull
  public final TextView taskReturn;

  @NonNull
  public final TextView taskType;

  @NonNull
  public final TextView tvFieldList;

  @NonNull
  public final TextView tvLscdtb;

  @NonNull
  public final TextView tvMyTaskRelation;

  @NonNull
  public final TextView tvPosition;

  @NonNull
  public final TextView tvReportError;

  /**
   * Private; only bind calls it, after every one of the thirteen lookups has returned a view. Its
   * parameters follow the same order as the lookups in bind.
   */
  private ItemMyTaskLocalBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout allItem,
      @NonNull FrameLayout flTaskCheck, @NonNull ImageView ivJkm, @NonNull ImageView ivTaskImg,
      @NonNull CheckBox taskCk, @NonNull TextView taskEdit, @NonNull TextView taskReturn,
      @NonNull TextView taskType, @NonNull TextView tvFieldList, @NonNull TextView tvLscdtb,
      @NonNull TextView tvMyTaskRelation, @NonNull TextView tvPosition,
      @NonNull TextView tvReportError) {
    this.rootView = rootView;
    this.allItem = allItem;
    this.flTaskCheck = flTaskCheck;
    this.ivJkm = ivJkm;
    this.ivTaskImg = ivTaskImg;
    this.taskCk = taskCk;
    this.taskEdit = taskEdit;
    this.taskReturn = taskReturn;
    this.taskType = taskType;
    this.tvFieldList = tvFieldList;
    this.tvLscdtb = tvLscdtb;
    this.tvMyTaskRelation = tvMyTaskRelation;
    this.tvPosition = tvPosition;
    this.tvReportError = tvReportError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyTaskLocalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller adds the returned root to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyTaskLocalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_my_task_local, parent, false);
    // A null parent with attachToParent true throws here, at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyTaskLocalBinding bind(@NonNull View rootView) {
    int id;
    // Each of the thirteen steps repeats the same shape: set id, look up, break on null. Example:
    // if only tvReportError is absent, the first twelve lookups succeed, the thirteenth breaks
    // with id equal to R.id.tvReportError, and that name appears in the exception.
    missingId: {
      id = R.id.allItem;
      LinearLayout allItem = ViewBindings.findChildViewById(rootView, id);
      if (allItem == null) {
        break missingId;
      }

      id = R.id.flTaskCheck;
      FrameLayout flTaskCheck = ViewBindings.findChildViewById(rootView, id);
      if (flTaskCheck == null) {
        break missingId;
      }

      id = R.id.ivJkm;
      ImageView ivJkm = ViewBindings.findChildViewById(rootView, id);
      if (ivJkm == null) {
        break missingId;
      }

      id = R.id.ivTaskImg;
      ImageView ivTaskImg = ViewBindings.findChildViewById(rootView, id);
      if (ivTaskImg == null) {
        break missingId;
      }

      id = R.id.taskCk;
      CheckBox taskCk = ViewBindings.findChildViewById(rootView, id);
      if (taskCk == null) {
        break missingId;
      }

      id = R.id.taskEdit;
      TextView taskEdit = ViewBindings.findChildViewById(rootView, id);
      if (taskEdit == null) {
        break missingId;
      }

      id = R.id.taskReturn;
      TextView taskReturn = ViewBindings.findChildViewById(rootView, id);
      if (taskReturn == null) {
        break missingId;
      }

      id = R.id.taskType;
      TextView taskType = ViewBindings.findChildViewById(rootView, id);
      if (taskType == null) {
        break missingId;
      }

      id = R.id.tvFieldList;
      TextView tvFieldList = ViewBindings.findChildViewById(rootView, id);
      if (tvFieldList == null) {
        break missingId;
      }

      id = R.id.tvLscdtb;
      TextView tvLscdtb = ViewBindings.findChildViewById(rootView, id);
      if (tvLscdtb == null) {
        break missingId;
      }

      id = R.id.tvMyTaskRelation;
      TextView tvMyTaskRelation = ViewBindings.findChildViewById(rootView, id);
      if (tvMyTaskRelation == null) {
        break missingId;
      }

      id = R.id.tvPosition;
      TextView tvPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvPosition == null) {
        break missingId;
      }

      id = R.id.tvReportError;
      TextView tvReportError = ViewBindings.findChildViewById(rootView, id);
      if (tvReportError == null) {
        break missingId;
      }

      // Argument order must match the constructor; the eight TextView parameters share one type,
      // so a swap would still compile but bind the wrong views.
      return new ItemMyTaskLocalBinding((LinearLayout) rootView, allItem, flTaskCheck, ivJkm,
          ivTaskImg, taskCk, taskEdit, taskReturn, taskType, tvFieldList, tvLscdtb,
          tvMyTaskRelation, tvPosition, tvReportError);
    }
    // Converts the failing id into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
