/*
 * Holds references to the views of item_dialog_media_preview: a PinchImageView, a play ImageView,
 * a LinearLayout, a RecyclerView and a VideoView under a FrameLayout root. The two inflate
 * overloads and bind form one path, inflate to bind to the private constructor, so an instance
 * exists only once all five views were found. The image and video views sit under the same root,
 * and the visibility of each is not touched here; the caller decides what shows.
 */
package com.zalnero.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zalnero.media.R;
import com.zalnero.media.photo.PinchImageView;

import xyz.doikki.videoplayer.player.VideoView;

public final class ItemDialogMediaPreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PinchImageView ivItemDialogMediaPreview;

  @NonNull
  public final ImageView ivItemDialogMediaPreviewPlay;

  @NonNull
  public final LinearLayout llItemDialogMediaPreview;

  @NonNull
  public final RecyclerView rvItemDialogMediaPreviewInfo;

  @NonNull
  public final VideoView vvItemDialogMediaPreview;

  /**
   * Receives views already checked for null by bind; nothing here validates them again.
   */
  private ItemDialogMediaPreviewBinding(@NonNull FrameLayout rootView,
      @NonNull PinchImageView ivItemDialogMediaPreview,
      @NonNull ImageView ivItemDialogMediaPreviewPlay,
      @NonNull LinearLayout llItemDialogMediaPreview,
      @NonNull RecyclerView rvItemDialogMediaPreviewInfo,
      @NonNull VideoView vvItemDialogMediaPreview) {
    this.rootView = rootView;
    this.ivItemDialogMediaPreview = ivItemDialogMediaPreview;
    this.ivItemDialogMediaPreviewPlay = ivItemDialogMediaPreviewPlay;
    this.llItemDialogMediaPreview = llItemDialogMediaPreview;
    this.rvItemDialogMediaPreviewInfo = rvItemDialogMediaPreviewInfo;
    this.vvItemDialogMediaPreview = vvItemDialogMediaPreview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogMediaPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root carries no layout params from a container until
    // something adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogMediaPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // the parent while still returning the root itself, not the parent.
    View root = inflater.inflate(R.layout.item_dialog_media_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogMediaPreviewBinding bind(@NonNull View rootView) {
    int id;
    // Stops at the first id not found under rootView; id keeps that value for the message below,
    // and later views are never looked up.
    missingId: {
      id = R.id.ivItemDialogMediaPreview;
      PinchImageView ivItemDialogMediaPreview = rootView.findViewById(id);
      if (ivItemDialogMediaPreview == null) {
        break missingId;
      }

      id = R.id.ivItemDialogMediaPreviewPlay;
      ImageView ivItemDialogMediaPreviewPlay = rootView.findViewById(id);
      if (ivItemDialogMediaPreviewPlay == null) {
        break missingId;
      }

      id = R.id.llItemDialogMediaPreview;
      LinearLayout llItemDialogMediaPreview = rootView.findViewById(id);
      if (llItemDialogMediaPreview == null) {
        break missingId;
      }

      id = R.id.rvItemDialogMediaPreviewInfo;
      RecyclerView rvItemDialogMediaPreviewInfo = rootView.findViewById(id);
      if (rvItemDialogMediaPreviewInfo == null) {
        break missingId;
      }

      id = R.id.vvItemDialogMediaPreview;
      VideoView vvItemDialogMediaPreview = rootView.findViewById(id);
      if (vvItemDialogMediaPreview == null) {
        break missingId;
      }

      return new ItemDialogMediaPreviewBinding((FrameLayout) rootView, ivItemDialogMediaPreview,
          ivItemDialogMediaPreviewPlay, llItemDialogMediaPreview, rvItemDialogMediaPreviewInfo,
          vvItemDialogMediaPreview);
    }
    // Converts the failing id to its resource name so the NullPointerException message identifies
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
