/*
 * Wraps the dialog_task_progress layout so callers reach its close icon, progress bar and text
 * views through typed fields instead of repeated lookups. Either inflate overload builds the view
 * tree and passes its root to bind. bind resolves each required child by id and builds the binding
 * only once every lookup has succeeded.
 */
package com.zalnero.geoartery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnero.geoartery.R;

/**
 * Binds dialog_task_progress: a LinearLayout root holding 6 views.
 */
public final class DialogTaskProgressBinding implements ViewBinding {
  /**
   * Holds the same view that bind received, cast to LinearLayout, so bind throws
   * ClassCastException if the layout's root is some other type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The private constructor sets each public view field once, and only bind calls it after all
   * lookups are non-null, so none of these fields is ever null.
   */
  @NonNull
  public final ImageView ivProgressDialogClose;

  @NonNull
  public final ProgressBar pbDownloadProgressDialog;

  @NonNull
  public final TextView tvContentProgressDialog;

  @NonNull
  public final TextView tvErrorContentProgressDialog;

  @NonNull
  public final TextView tvPercentProgressDialog;

  @NonNull
  public final TextView tvTitleProgressDialog;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked every
   * argument.
   */
  private DialogTaskProgressBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivProgressDialogClose, @NonNull ProgressBar pbDownloadProgressDialog,
      @NonNull TextView tvContentProgressDialog, @NonNull TextView tvErrorContentProgressDialog,
      @NonNull TextView tvPercentProgressDialog, @NonNull TextView tvTitleProgressDialog) {
    this.rootView = rootView;
    this.ivProgressDialogClose = ivProgressDialogClose;
    this.pbDownloadProgressDialog = pbDownloadProgressDialog;
    this.tvContentProgressDialog = tvContentProgressDialog;
    this.tvErrorContentProgressDialog = tvErrorContentProgressDialog;
    this.tvPercentProgressDialog = tvPercentProgressDialog;
    this.tvTitleProgressDialog = tvTitleProgressDialog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTaskProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater does not resolve the root's layout attributes against a
    // container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTaskProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build matching layout params, while false stops it from
    // attaching; attachment is left to the explicit step below.
    View root = inflater.inflate(R.layout.dialog_task_progress, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, or this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTaskProgressBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break leaves id naming the first missing
    // view and skips the remaining checks. If the close icon and progress bar exist but
    // tvContentProgressDialog does not, id ends as R.id.tvContentProgressDialog.
    missingId: {
      id = R.id.ivProgressDialogClose;
      // findChildViewById searches rootView's descendants and returns null when none has this id.
      ImageView ivProgressDialogClose = ViewBindings.findChildViewById(rootView, id);
      if (ivProgressDialogClose == null) {
        break missingId;
      }

      id = R.id.pbDownloadProgressDialog;
      ProgressBar pbDownloadProgressDialog = ViewBindings.findChildViewById(rootView, id);
      if (pbDownloadProgressDialog == null) {
        break missingId;
      }

      id = R.id.tvContentProgressDialog;
      TextView tvContentProgressDialog = ViewBindings.findChildViewById(rootView, id);
      if (tvContentProgressDialog == null) {
        break missingId;
      }

      id = R.id.tvErrorContentProgressDialog;
      TextView tvErrorContentProgressDialog = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorContentProgressDialog == null) {
        break missingId;
      }

      id = R.id.tvPercentProgressDialog;
      TextView tvPercentProgressDialog = ViewBindings.findChildViewById(rootView, id);
      if (tvPercentProgressDialog == null) {
        break missingId;
      }

      id = R.id.tvTitleProgressDialog;
      TextView tvTitleProgressDialog = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleProgressDialog == null) {
        break missingId;
      }

      return new DialogTaskProgressBinding((LinearLayout) rootView, ivProgressDialogClose,
          pbDownloadProgressDialog, tvContentProgressDialog, tvErrorContentProgressDialog,
          tvPercentProgressDialog, tvTitleProgressDialog);
    }
    // Reached only through a break; getResourceName turns the numeric id into a readable
    // package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails at bind time rather than returning a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
