/*
 * Binds layout_mask_progress. inflate builds the tree, and bind finds the AutoLineFeedLayout
 * alfMedia and then the LinearLayout llContent under a ConstraintLayout root, throwing with the
 * resource name of whichever is absent first.
 */
package com.zalnero.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalnero.media.R;
import com.zalnero.media.widget.AutoLineFeedLayout;

public final class LayoutMaskProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AutoLineFeedLayout alfMedia;

  @NonNull
  public final LinearLayout llContent;

  private LayoutMaskProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull AutoLineFeedLayout alfMedia, @NonNull LinearLayout llContent) {
    this.rootView = rootView;
    this.alfMedia = alfMedia;
    this.llContent = llContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMaskProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMaskProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters. Attachment happens below, so the inflated root,
    // not the parent, reaches bind.
    View root = inflater.inflate(R.layout.layout_mask_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMaskProgressBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the id of the first missing one is reported.
    int id;
    // If alfMedia is missing, the break happens with id equal to R.id.alfMedia, and llContent is
    // never searched.
    missingId: {
      id = R.id.alfMedia;
      AutoLineFeedLayout alfMedia = rootView.findViewById(id);
      if (alfMedia == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout unchecked, so a root of another type throws
      // ClassCastException here, after both lookups have passed.
      return new LayoutMaskProgressBinding((ConstraintLayout) rootView, alfMedia, llContent);
    }
    // The id left by the failed lookup is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
