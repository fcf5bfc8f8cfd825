/*
 * Binds a layout with a ConstraintLayout root holding three images (close, photo and preview-play)
 * and two text views. Either inflate overload creates the root without attaching it, adds it to
 * parent only when asked, and hands it to bind. bind checks all five IDs in a fixed order before
 * building the binding, and the first one missing ends it with a NullPointerException. Each
 * binding stays tied to the one tree it was built from, so a different root needs its own bind
 * call.
 */
package com.zalnero.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalnero.base.view.TextViewX;
import com.zalnero.media.R;

public final class PhotoViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPhotoViewClose;

  @NonNull
  public final ImageView ivPhotoViewPhoto;

  @NonNull
  public final ImageView ivPhotoViewPreviewPlay;

  /**
   * Declared as TextViewX, so the view under this ID must be a TextViewX; any other type makes
   * bind throw ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final TextViewX tvPhotoViewPhotographerName;

  @NonNull
  public final TextView tvPhotoViewType;

  private PhotoViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivPhotoViewClose, @NonNull ImageView ivPhotoViewPhoto,
      @NonNull ImageView ivPhotoViewPreviewPlay,
      @NonNull TextViewX tvPhotoViewPhotographerName, @NonNull TextView tvPhotoViewType) {
    this.rootView = rootView;
    this.ivPhotoViewClose = ivPhotoViewClose;
    this.ivPhotoViewPhoto = ivPhotoViewPhoto;
    this.ivPhotoViewPreviewPlay = ivPhotoViewPreviewPlay;
    this.tvPhotoViewPhotographerName = tvPhotoViewPhotographerName;
    this.tvPhotoViewType = tvPhotoViewType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoViewBinding inflate(@NonNull LayoutInflater inflater) {
    // The result has no parent and no layout parameters from one; the caller attaches getRoot()
    // where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate from attaching while still letting a non-null parent provide
    // layout parameters, and it returns the layout's own root for bind.
    View root = inflater.inflate(R.layout.photo_view, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoViewBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its resource name.
    int id;
    // Lookups run in declaration order and any failure breaks out with id naming the missing view,
    // so only the first absent ID is ever reported.
    missingId: {
      id = R.id.ivPhotoViewClose;
      ImageView ivPhotoViewClose = rootView.findViewById(id);
      if (ivPhotoViewClose == null) {
        break missingId;
      }

      id = R.id.ivPhotoViewPhoto;
      ImageView ivPhotoViewPhoto = rootView.findViewById(id);
      if (ivPhotoViewPhoto == null) {
        break missingId;
      }

      id = R.id.ivPhotoViewPreviewPlay;
      ImageView ivPhotoViewPreviewPlay = rootView.findViewById(id);
      if (ivPhotoViewPreviewPlay == null) {
        break missingId;
      }

      id = R.id.tvPhotoViewPhotographerName;
      TextViewX tvPhotoViewPhotographerName = rootView.findViewById(id);
      if (tvPhotoViewPhotographerName == null) {
        break missingId;
      }

      id = R.id.tvPhotoViewType;
      TextView tvPhotoViewType = rootView.findViewById(id);
      if (tvPhotoViewType == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a ConstraintLayout and fails with
      // ClassCastException otherwise, even when every child was found.
      return new PhotoViewBinding((ConstraintLayout) rootView, ivPhotoViewClose, ivPhotoViewPhoto,
          ivPhotoViewPreviewPlay, tvPhotoViewPhotographerName, tvPhotoViewType);
    }
    // getResourceName converts the numeric ID into its full resource name so the exception text
    // points to the layout entry that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
