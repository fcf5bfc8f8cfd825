/*
 * Binds dialog_uav_mission, whose root is a LinearLayout, to nine typed child views: radio
 * controls, two image views, three linear layouts and one plain view. inflate creates the tree
 * from that layout and passes the root to bind. bind resolves each id in a fixed order and builds
 * the object only when all nine are present; the first id that is absent is reported in a
 * NullPointerException.
 */
package com.zalnero.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalnero.business.R;

public final class DialogUavMissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * isFalse, isProved and isTrue are each looked up separately. bind checks only that each id
   * exists somewhere under the root, not that the buttons sit inside the group.
   */
  @NonNull
  public final RadioButton isFalse;

  @NonNull
  public final RadioGroup isProved;

  @NonNull
  public final RadioButton isTrue;

  @NonNull
  public final ImageView ivLocalPatrol;

  @NonNull
  public final ImageView ivRangePatrol;

  @NonNull
  public final LinearLayout llLocalPatrol;

  @NonNull
  public final LinearLayout llNewTask;

  @NonNull
  public final LinearLayout llRangePatrol;

  /**
   * Held as a plain View, so whatever widget type carries this id is accepted without a cast.
   */
  @NonNull
  public final View vUav;

  private DialogUavMissionBinding(@NonNull LinearLayout rootView, @NonNull RadioButton isFalse,
      @NonNull RadioGroup isProved, @NonNull RadioButton isTrue, @NonNull ImageView ivLocalPatrol,
      @NonNull ImageView ivRangePatrol, @NonNull LinearLayout llLocalPatrol,
      @NonNull LinearLayout llNewTask, @NonNull LinearLayout llRangePatrol, @NonNull View vUav) {
    this.rootView = rootView;
    this.isFalse = isFalse;
    this.isProved = isProved;
    this.isTrue = isTrue;
    this.ivLocalPatrol = ivLocalPatrol;
    this.ivRangePatrol = ivRangePatrol;
    this.llLocalPatrol = llLocalPatrol;
    this.llNewTask = llNewTask;
    this.llRangePatrol = llRangePatrol;
    this.vUav = vUav;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUavMissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUavMissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; the root is added to it below only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_uav_mission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUavMissionBinding bind(@NonNull View rootView) {
    int id;
    // The order of these lookups decides which id is reported: the block is left at the first
    // null, with id still holding that id.
    missingId: {
      id = R.id.isFalse;
      RadioButton isFalse = rootView.findViewById(id);
      if (isFalse == null) {
        break missingId;
      }

      id = R.id.isProved;
      RadioGroup isProved = rootView.findViewById(id);
      if (isProved == null) {
        break missingId;
      }

      id = R.id.isTrue;
      RadioButton isTrue = rootView.findViewById(id);
      if (isTrue == null) {
        break missingId;
      }

      id = R.id.iv_local_patrol;
      ImageView ivLocalPatrol = rootView.findViewById(id);
      if (ivLocalPatrol == null) {
        break missingId;
      }

      id = R.id.iv_range_patrol;
      ImageView ivRangePatrol = rootView.findViewById(id);
      if (ivRangePatrol == null) {
        break missingId;
      }

      id = R.id.ll_local_patrol;
      LinearLayout llLocalPatrol = rootView.findViewById(id);
      if (llLocalPatrol == null) {
        break missingId;
      }

      id = R.id.ll_new_task;
      LinearLayout llNewTask = rootView.findViewById(id);
      if (llNewTask == null) {
        break missingId;
      }

      id = R.id.ll_range_patrol;
      LinearLayout llRangePatrol = rootView.findViewById(id);
      if (llRangePatrol == null) {
        break missingId;
      }

      id = R.id.vUav;
      View vUav = rootView.findViewById(id);
      if (vUav == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; the nine children have already
      // been checked as non-null at this point.
      return new DialogUavMissionBinding((LinearLayout) rootView, isFalse, isProved, isTrue,
          ivLocalPatrol, ivRangePatrol, llLocalPatrol, llNewTask, llRangePatrol, vUav);
    }
    // Reached only through a break, so id is always the resource that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
