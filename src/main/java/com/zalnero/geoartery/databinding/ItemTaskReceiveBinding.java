/*
 * Gives typed access to the views of the item_task_receive layout. Both inflate methods end in
 * bind, and a caller with a root that is already inflated can call bind directly. bind looks up
 * the 11 child views by id in a fixed order and hands them, with the root, to the private
 * constructor, so each public field is set once and is never null. If any lookup fails, no binding
 * is made and a NullPointerException names the first id that was not found.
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
 * Binds item_task_receive: a LinearLayout root holding 11 views.
 */
public final class ItemTaskReceiveBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind casts the passed root to LinearLayout, so a
   * root of any other view type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout allItem;

  @NonNull
  public final FrameLayout flTaskCheck;

  @NonNull
  public final ImageView imageLeft;

  @NonNull
  public final ImageView ivJkm;

  @NonNull
  public final CheckBox taskCk;

  @NonNull
  public final TextView taskLscdtb;

  @NonNull
  public final TextView taskRelation;

  @NonNull
  public final TextView taskReturn;

  @NonNull
  public final TextView taskType;

  @NonNull
  public final TextView tvFieldList;

  @NonNull
  public final TextView tvPosition;

  /**
   * Private, so bind is the only way to build a binding, and bind calls it only after every lookup
   * has succeeded.
   */
  private ItemTaskReceiveBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout allItem,
      @NonNull FrameLayout flTaskCheck, @NonNull ImageView imageLeft, @NonNull ImageView ivJkm,
      @NonNull CheckBox taskCk, @NonNull TextView taskLscdtb, @NonNull TextView taskRelation,
      @NonNull TextView taskReturn, @NonNull TextView taskType, @NonNull TextView tvFieldList,
      @NonNull TextView tvPosition) {
    this.rootView = rootView;
    this.allItem = allItem;
    this.flTaskCheck = flTaskCheck;
    this.imageLeft = imageLeft;
    this.ivJkm = ivJkm;
    this.taskCk = taskCk;
    this.taskLscdtb = taskLscdtb;
    this.taskRelation = taskRelation;
    this.taskReturn = taskReturn;
    this.taskType = taskType;
    this.tvFieldList = tvFieldList;
    this.tvPosition = tvPosition;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskReceiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskReceiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToRoot false, so parent only supplies layout params
    // and the returned View is the item root itself, which bind needs; attaching is done by hand
    // below. When attachToParent is true, parent must be non-null for addView to work.
    View root = inflater.inflate(R.layout.item_task_receive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskReceiveBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a failed lookup breaks out with id still holding that view's id, so the code
    // after the block knows which view was missing; success returns from inside the block and
    // never reaches the throw.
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

      id = R.id.imageLeft;
      ImageView imageLeft = ViewBindings.findChildViewById(rootView, id);
      if (imageLeft == null) {
        break missingId;
      }

      id = R.id.ivJkm;
      ImageView ivJkm = ViewBindings.findChildViewById(rootView, id);
      if (ivJkm == null) {
        break missingId;
      }

      id = R.id.taskCk;
      CheckBox taskCk = ViewBindings.findChildViewById(rootView, id);
      if (taskCk == null) {
        break missingId;
      }

      id = R.id.taskLscdtb;
      TextView taskLscdtb = ViewBindings.findChildViewById(rootView, id);
      if (taskLscdtb == null) {
        break missingId;
      }

      id = R.id.taskRelation;
      TextView taskRelation = ViewBindings.findChildViewById(rootView, id);
      if (taskRelation == null) {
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

      id = R.id.tvPosition;
      TextView tvPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvPosition == null) {
        break missingId;
      }

      // Reached only when all 11 lookups returned non-null; the arguments follow the constructor's
      // parameter order.
      return new ItemTaskReceiveBinding((LinearLayout) rootView, allItem, flTaskCheck, imageLeft,
          ivJkm, taskCk, taskLscdtb, taskRelation, taskReturn, taskType, tvFieldList, tvPosition);
    }
    // getResourceName turns the int id back into its full name, of the form package:id/entry, so a
    // missing tvFieldList yields a message ending in "id/tvFieldList".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
