/*
 * Wraps the view_coord_collect layout: a ConstraintLayout root holding a close icon, a copy
 * button, a title and two TextViews named popX and popY. Both inflate overloads end in bind. bind
 * looks up the five child ids in turn and builds the binding only when all exist, so each public
 * field is non-null once an instance is returned.
 */
package com.zalnero.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalnero.map.R;

public final class ViewCoordCollectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView popClose;

  @NonNull
  public final Button popCopyBtn;

  @NonNull
  public final TextView popTitle;

  @NonNull
  public final TextView popX;

  @NonNull
  public final TextView popY;

  private ViewCoordCollectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView popClose, @NonNull Button popCopyBtn, @NonNull TextView popTitle,
      @NonNull TextView popX, @NonNull TextView popY) {
    this.rootView = rootView;
    this.popClose = popClose;
    this.popCopyBtn = popCopyBtn;
    this.popTitle = popTitle;
    this.popX = popX;
    this.popY = popY;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCoordCollectBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the returned root detached; the caller adds getRoot() to a container when needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCoordCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets parent's LayoutParams type apply to the
    // root, while bind still gets the new view and not parent.
    View root = inflater.inflate(R.layout.view_coord_collect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCoordCollectBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in the order pop_close, pop_copy_btn, pop_title, pop_x, pop_y. A missing pop_x,
    // for example, breaks after three successful lookups, with id holding pop_x.
    missingId: {
      id = R.id.pop_close;
      ImageView popClose = rootView.findViewById(id);
      if (popClose == null) {
        break missingId;
      }

      id = R.id.pop_copy_btn;
      Button popCopyBtn = rootView.findViewById(id);
      if (popCopyBtn == null) {
        break missingId;
      }

      id = R.id.pop_title;
      TextView popTitle = rootView.findViewById(id);
      if (popTitle == null) {
        break missingId;
      }

      id = R.id.pop_x;
      TextView popX = rootView.findViewById(id);
      if (popX == null) {
        break missingId;
      }

      id = R.id.pop_y;
      TextView popY = rootView.findViewById(id);
      if (popY == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout. A tree with a different root type throws
      // ClassCastException here, even after all lookups succeed.
      return new ViewCoordCollectBinding((ConstraintLayout) rootView, popClose, popCopyBtn,
          popTitle, popX, popY);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
