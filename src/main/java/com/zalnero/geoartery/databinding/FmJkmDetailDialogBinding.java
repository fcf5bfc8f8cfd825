/*
 * Maps the two views of the fm_jkm_detail_dialog layout, an ImageView under iv_close and a
 * RecyclerView under recycler_jkm_detail, beneath a LinearLayout root. inflate builds the tree and
 * passes it to bind, which returns a binding only when both IDs resolve.
 */
package com.zalnero.geoartery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnero.geoartery.R;

public final class FmJkmDetailDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  /**
   * Typed as the AndroidX RecyclerView. bind sets no adapter or layout manager, leaving that to
   * the caller.
   */
  @NonNull
  public final RecyclerView recyclerJkmDetail;

  private FmJkmDetailDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull RecyclerView recyclerJkmDetail) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.recyclerJkmDetail = recyclerJkmDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FmJkmDetailDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FmJkmDetailDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fm_jkm_detail_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FmJkmDetailDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // If iv_close is missing, the recycler lookup never runs and the exception names iv_close.
    // recycler_jkm_detail is reported only when iv_close was found.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.recycler_jkm_detail;
      RecyclerView recyclerJkmDetail = ViewBindings.findChildViewById(rootView, id);
      if (recyclerJkmDetail == null) {
        break missingId;
      }

      // Casting the root to LinearLayout means binding a view of any other type fails here.
      return new FmJkmDetailDialogBinding((LinearLayout) rootView, ivClose, recyclerJkmDetail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
