/*
 * Binds item_horizontal_image_zjh, a FrameLayout holding two ImageViews, imgCancel and imgPhoto,
 * to final fields. inflate always reaches bind, which looks up both ids and throws naming the
 * first one absent, so every instance carries two non-null views.
 */
package com.zalnero.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalnero.media.R;

public final class ItemHorizontalImageZjhBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgCancel;

  @NonNull
  public final ImageView imgPhoto;

  private ItemHorizontalImageZjhBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imgCancel, @NonNull ImageView imgPhoto) {
    this.rootView = rootView;
    this.imgCancel = imgCancel;
    this.imgPhoto = imgPhoto;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHorizontalImageZjhBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHorizontalImageZjhBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_horizontal_image_zjh, parent, false);
    // Attachment is done here rather than by the inflater so the returned root stays the
    // FrameLayout that bind casts.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHorizontalImageZjhBinding bind(@NonNull View rootView) {
    int id;
    // If imgCancel is missing the block exits before imgPhoto is looked up, and the message names
    // imgCancel.
    missingId: {
      id = R.id.imgCancel;
      ImageView imgCancel = rootView.findViewById(id);
      if (imgCancel == null) {
        break missingId;
      }

      id = R.id.imgPhoto;
      ImageView imgPhoto = rootView.findViewById(id);
      if (imgPhoto == null) {
        break missingId;
      }

      // Casting to FrameLayout ties this class to the layout's root type; a different root fails
      // with ClassCastException.
      return new ItemHorizontalImageZjhBinding((FrameLayout) rootView, imgCancel, imgPhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
