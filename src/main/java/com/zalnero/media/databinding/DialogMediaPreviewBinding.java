/*
 * Exposes the six required children of the dialog_media_preview layout as typed fields: an
 * ImageView, two LinearLayouts, two TextViews and a ViewPager, all under a ConstraintLayout root.
 * Both inflate overloads end in bind, which checks each child by id and throws before construction
 * if one is missing, so callers can use every field without null checks. The fields are final and
 * keep pointing at the views that bind found.
 */
package com.zalnero.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.zalnero.media.R;

public final class DialogMediaPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDialogMediaPreviewBack;

  @NonNull
  public final LinearLayout llDialogMediaPreviewDelete;

  @NonNull
  public final LinearLayout llDialogMediaPreviewHead;

  @NonNull
  public final TextView tvDialogMediaPreviewPageNumber;

  @NonNull
  public final TextView tvDialogMediaPreviewTitle;

  @NonNull
  public final ViewPager vpDialogMediaPreview;

  /**
   * Only bind calls this, after every lookup has returned a view.
   */
  private DialogMediaPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDialogMediaPreviewBack,
      @NonNull LinearLayout llDialogMediaPreviewDelete,
      @NonNull LinearLayout llDialogMediaPreviewHead,
      @NonNull TextView tvDialogMediaPreviewPageNumber,
      @NonNull TextView tvDialogMediaPreviewTitle, @NonNull ViewPager vpDialogMediaPreview) {
    this.rootView = rootView;
    this.ivDialogMediaPreviewBack = ivDialogMediaPreviewBack;
    this.llDialogMediaPreviewDelete = llDialogMediaPreviewDelete;
    this.llDialogMediaPreviewHead = llDialogMediaPreviewHead;
    this.tvDialogMediaPreviewPageNumber = tvDialogMediaPreviewPageNumber;
    this.tvDialogMediaPreviewTitle = tvDialogMediaPreviewTitle;
    this.vpDialogMediaPreview = vpDialogMediaPreview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMediaPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a container; the root is not attached and gets no layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMediaPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false so the inflater returns the dialog's root view itself; the
    // flag is honoured by the addView call instead.
    View root = inflater.inflate(R.layout.dialog_media_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMediaPreviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Labelled block: every check breaks to the same error path, and id is reassigned before each
    // lookup so it always names the view that was last searched for.
    missingId: {
      id = R.id.ivDialogMediaPreviewBack;
      ImageView ivDialogMediaPreviewBack = rootView.findViewById(id);
      if (ivDialogMediaPreviewBack == null) {
        break missingId;
      }

      id = R.id.llDialogMediaPreviewDelete;
      LinearLayout llDialogMediaPreviewDelete = rootView.findViewById(id);
      if (llDialogMediaPreviewDelete == null) {
        break missingId;
      }

      id = R.id.llDialogMediaPreviewHead;
      LinearLayout llDialogMediaPreviewHead = rootView.findViewById(id);
      if (llDialogMediaPreviewHead == null) {
        break missingId;
      }

      id = R.id.tvDialogMediaPreviewPageNumber;
      TextView tvDialogMediaPreviewPageNumber = rootView.findViewById(id);
      if (tvDialogMediaPreviewPageNumber == null) {
        break missingId;
      }

      id = R.id.tvDialogMediaPreviewTitle;
      TextView tvDialogMediaPreviewTitle = rootView.findViewById(id);
      if (tvDialogMediaPreviewTitle == null) {
        break missingId;
      }

      id = R.id.vpDialogMediaPreview;
      ViewPager vpDialogMediaPreview = rootView.findViewById(id);
      if (vpDialogMediaPreview == null) {
        break missingId;
      }

      // The root cast assumes a ConstraintLayout top element; any other type fails here with
      // ClassCastException rather than the missing-view message.
      return new DialogMediaPreviewBinding((ConstraintLayout) rootView, ivDialogMediaPreviewBack,
          llDialogMediaPreviewDelete, llDialogMediaPreviewHead, tvDialogMediaPreviewPageNumber,
          tvDialogMediaPreviewTitle, vpDialogMediaPreview);
    }
    // Example: if vpDialogMediaPreview is absent, the first five lookups succeed, id is left at
    // R.id.vpDialogMediaPreview, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
