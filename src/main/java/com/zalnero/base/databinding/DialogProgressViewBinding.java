/*
 * Holds typed references to the views of the dialog_progress_view layout so callers can reach them
 * without repeated lookups. The inflate overloads build the view tree and pass its root to bind.
 * bind finds each required child by id and wraps them, or throws a NullPointerException naming the
 * first id it could not find. loadingBar is not looked up at all: it is the root itself, cast to
 * LinearLayout.
 */
package com.zalnero.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalnero.base.R;

public final class DialogProgressViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgProgressImage;

  @NonNull
  public final LinearLayout loadingBar;

  @NonNull
  public final TextView tvLoadingMsg;

  private DialogProgressViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgProgressImage, @NonNull LinearLayout loadingBar,
      @NonNull TextView tvLoadingMsg) {
    this.rootView = rootView;
    this.imgProgressImage = imgProgressImage;
    this.loadingBar = loadingBar;
    this.tvLoadingMsg = tvLoadingMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProgressViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree with no parent, so the root gets no layout parameters from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProgressViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so the inflater can use parent to build
    // layout parameters without adding the view. Attaching is done separately below, so a true
    // flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_progress_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The same checks run whether the tree was just inflated here or handed to bind directly.
    return bind(root);
  }

  @NonNull
  public static DialogProgressViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported.
    int id;
    missingId: {
      id = R.id.img_progress_image;
      ImageView imgProgressImage = rootView.findViewById(id);
      if (imgProgressImage == null) {
        break missingId;
      }

      // This is the same object as rootView and getRoot(), so it needs no null check.
      LinearLayout loadingBar = (LinearLayout) rootView;

      id = R.id.tv_loading_msg;
      TextView tvLoadingMsg = rootView.findViewById(id);
      if (tvLoadingMsg == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here instead of the
      // missing-view error.
      return new DialogProgressViewBinding((LinearLayout) rootView, imgProgressImage, loadingBar,
          tvLoadingMsg);
    }
    // getResourceName turns the int id into its full resource name, for example
    // package:id/tv_loading_msg, so the message shows a readable name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
