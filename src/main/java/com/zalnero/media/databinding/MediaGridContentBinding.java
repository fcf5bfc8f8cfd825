/*
 * Binds four views (a CheckView, an image with ID gif, a thumbnail image and a duration text) that
 * the media_grid_content layout places inside a caller-supplied parent. inflate attaches the
 * layout's children directly to that parent and then binds against it, so getRoot returns the
 * parent. bind accepts any view whose descendants carry those IDs and throws a
 * NullPointerException naming the first ID that is absent.
 */
package com.zalnero.media.databinding;

import androidx.viewbinding.ViewBinding;

import com.zalnero.media.R;

public final class MediaGridContentBinding implements ViewBinding {
  /**
   * Typed as a plain View because the root is whatever container the caller passed, not a view of
   * a known layout type.
   */
  @androidx.annotation.NonNull
  private final android.view.View rootView;

  @androidx.annotation.NonNull
  public final com.zalnero.media.album.widget.CheckView checkView;

  @androidx.annotation.NonNull
  public final android.widget.ImageView gif;

  @androidx.annotation.NonNull
  public final android.widget.ImageView mediaThumbnail;

  @androidx.annotation.NonNull
  public final android.widget.TextView videoDuration;

  private MediaGridContentBinding(@androidx.annotation.NonNull android.view.View rootView,
      @androidx.annotation.NonNull com.zalnero.media.album.widget.CheckView checkView,
      @androidx.annotation.NonNull android.widget.ImageView gif,
      @androidx.annotation.NonNull android.widget.ImageView mediaThumbnail,
      @androidx.annotation.NonNull android.widget.TextView videoDuration) {
    this.rootView = rootView;
    this.checkView = checkView;
    this.gif = gif;
    this.mediaThumbnail = mediaThumbnail;
    this.videoDuration = videoDuration;
  }

  @Override
  @androidx.annotation.NonNull
  public android.view.View getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static MediaGridContentBinding inflate(
      @androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.NonNull android.view.ViewGroup parent) {
    // The NonNull annotation is not enforced at run time, so a null parent is still rejected here
    // before inflate tries to attach to it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, which is why parent rather
    // than the return value is passed to bind.
    inflater.inflate(R.layout.media_grid_content, parent);
    return bind(parent);
  }

  @androidx.annotation.NonNull
  public static MediaGridContentBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
    // Look up each required view; the first missing one is reported by its resource name.
    int id;
    // A break from any lookup jumps past the constructor to the error path, with id left at the ID
    // that failed.
    missingId: {
      id = R.id.checkView;
      com.zalnero.media.album.widget.CheckView checkView = rootView.findViewById(id);
      if (checkView == null) {
        break missingId;
      }

      id = R.id.gif;
      android.widget.ImageView gif = rootView.findViewById(id);
      if (gif == null) {
        break missingId;
      }

      // The layout IDs use underscores while the fields use camel case, so renaming
      // media_thumbnail or video_duration in the layout must be matched in these lookups.
      id = R.id.media_thumbnail;
      android.widget.ImageView mediaThumbnail = rootView.findViewById(id);
      if (mediaThumbnail == null) {
        break missingId;
      }

      id = R.id.video_duration;
      android.widget.TextView videoDuration = rootView.findViewById(id);
      if (videoDuration == null) {
        break missingId;
      }

      return new MediaGridContentBinding(rootView, checkView, gif, mediaThumbnail, videoDuration);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
