/*
 * Binds dialog_uav_new_create_mission, whose root is a RelativeLayout, to two edit fields, a
 * linear layout and three text views. inflate builds the tree and hands the root to bind. bind
 * checks each of the six ids in turn and builds the object only when all of them resolve;
 * otherwise it throws, naming the first missing one.
 */
package com.zalnero.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalnero.business.R;

public final class DialogUavNewCreateMissionBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout, so getRoot returns that type and bind's cast depends on the layout
   * root being one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etRemarks;

  @NonNull
  public final EditText etTitle;

  @NonNull
  public final LinearLayout llContent;

  /**
   * Although the field is named llSubmit, its view is looked up and stored as a TextView, so the
   * widget under ll_submit must be a TextView or a subclass.
   */
  @NonNull
  public final TextView llSubmit;

  @NonNull
  public final TextView tvTap;

  @NonNull
  public final TextView tvTime;

  private DialogUavNewCreateMissionBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText etRemarks, @NonNull EditText etTitle, @NonNull LinearLayout llContent,
      @NonNull TextView llSubmit, @NonNull TextView tvTap, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.etRemarks = etRemarks;
    this.etTitle = etTitle;
    this.llContent = llContent;
    this.llSubmit = llSubmit;
    this.tvTap = tvTap;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUavNewCreateMissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUavNewCreateMissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters; attaching happens afterwards, and only when
    // the flag is set.
    View root = inflater.inflate(R.layout.dialog_uav_new_create_mission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUavNewCreateMissionBinding bind(@NonNull View rootView) {
    int id;
    // A null result from any lookup leaves the block with id set to that lookup's resource,
    // skipping the remaining lookups.
    missingId: {
      id = R.id.etRemarks;
      EditText etRemarks = rootView.findViewById(id);
      if (etRemarks == null) {
        break missingId;
      }

      id = R.id.etTitle;
      EditText etTitle = rootView.findViewById(id);
      if (etTitle == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_submit;
      TextView llSubmit = rootView.findViewById(id);
      if (llSubmit == null) {
        break missingId;
      }

      id = R.id.tvTap;
      TextView tvTap = rootView.findViewById(id);
      if (tvTap == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only after all six views were found. A root that is not a RelativeLayout throws
      // ClassCastException here.
      return new DialogUavNewCreateMissionBinding((RelativeLayout) rootView, etRemarks, etTitle,
          llContent, llSubmit, tvTap, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
