/*
 * Gives typed, direct access to the views of the fragment_preview_item_zjh layout: a FrameLayout
 * root plus eleven child views, among them text labels, a zoomable ImageViewTouch, a LinearLayout,
 * a play button and a VideoView. Both inflate overloads end in bind, which looks each view up by
 * id once and hands the results to the private constructor, so every reference is resolved before
 * an instance exists. Callers then read the public final fields instead of calling findViewById
 * themselves, and a layout lacking any of these ids fails in bind with an exception naming that
 * id.
 */
package com.zalnero.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalnero.media.R;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

import xyz.doikki.videoplayer.player.VideoView;

public final class FragmentPreviewItemZjhBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView creator;

  @NonNull
  public final TextView creatorTime;

  @NonNull
  public final ImageViewTouch imageView;

  @NonNull
  public final LinearLayout llTap;

  @NonNull
  public final TextView tvCqj;

  @NonNull
  public final TextView tvFwj;

  @NonNull
  public final TextView tvFyj;

  @NonNull
  public final TextView tvJd;

  @NonNull
  public final TextView tvWd;

  @NonNull
  public final ImageView videoPlayButton;

  @NonNull
  public final VideoView videoView;

  /**
   * Private so that instances come only from bind, which has already null-checked every argument
   * against the layout; the fields are final and never reassigned.
   */
  private FragmentPreviewItemZjhBinding(@NonNull FrameLayout rootView, @NonNull TextView creator,
      @NonNull TextView creatorTime, @NonNull ImageViewTouch imageView,
      @NonNull LinearLayout llTap, @NonNull TextView tvCqj, @NonNull TextView tvFwj,
      @NonNull TextView tvFyj, @NonNull TextView tvJd, @NonNull TextView tvWd,
      @NonNull ImageView videoPlayButton, @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.creator = creator;
    this.creatorTime = creatorTime;
    this.imageView = imageView;
    this.llTap = llTap;
    this.tvCqj = tvCqj;
    this.tvFwj = tvFwj;
    this.tvFyj = tvFyj;
    this.tvJd = tvJd;
    this.tvWd = tvWd;
    this.videoPlayButton = videoPlayButton;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPreviewItemZjhBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPreviewItemZjhBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attachToRoot
    // is always false here, so the inflater returns the layout's own root and bind receives it
    // rather than the parent.
    View root = inflater.inflate(R.layout.fragment_preview_item_zjh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPreviewItemZjhBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so leaving this block early leaves id
    // holding the first view that was not found, and the views after it are not searched.
    missingId: {
      id = R.id.creator;
      TextView creator = rootView.findViewById(id);
      if (creator == null) {
        break missingId;
      }

      id = R.id.creatorTime;
      TextView creatorTime = rootView.findViewById(id);
      if (creatorTime == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageViewTouch imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.ll_tap;
      LinearLayout llTap = rootView.findViewById(id);
      if (llTap == null) {
        break missingId;
      }

      id = R.id.tv_cqj;
      TextView tvCqj = rootView.findViewById(id);
      if (tvCqj == null) {
        break missingId;
      }

      id = R.id.tv_fwj;
      TextView tvFwj = rootView.findViewById(id);
      if (tvFwj == null) {
        break missingId;
      }

      id = R.id.tv_fyj;
      TextView tvFyj = rootView.findViewById(id);
      if (tvFyj == null) {
        break missingId;
      }

      id = R.id.tv_jd;
      TextView tvJd = rootView.findViewById(id);
      if (tvJd == null) {
        break missingId;
      }

      id = R.id.tv_wd;
      TextView tvWd = rootView.findViewById(id);
      if (tvWd == null) {
        break missingId;
      }

      id = R.id.video_play_button;
      ImageView videoPlayButton = rootView.findViewById(id);
      if (videoPlayButton == null) {
        break missingId;
      }

      id = R.id.videoView;
      VideoView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; any other root type throws
      // ClassCastException here.
      return new FragmentPreviewItemZjhBinding((FrameLayout) rootView, creator, creatorTime,
          imageView, llTap, tvCqj, tvFwj, tvFyj, tvJd, tvWd, videoPlayButton, videoView);
    }
    // getResourceName turns the numeric id back into its package:type/entry name, so the message
    // reads like com.zalnero.media:id/tv_jd rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
