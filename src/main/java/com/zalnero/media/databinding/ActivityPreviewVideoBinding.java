/*
 * Binds the activity_preview_video layout, whose ConstraintLayout root contains a Button, a
 * ConstraintLayout, an ImageView and a FullScreenVideoView. bind resolves those four children by
 * id in declaration order and constructs the binding only when all of them are present. inflate
 * creates the tree first and then defers to bind.
 */
package com.zalnero.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalnero.media.R;
import com.zalnero.media.camera.widget.FullScreenVideoView;

public final class ActivityPreviewVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final ConstraintLayout clMenu;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final FullScreenVideoView vvPreview;

  private ActivityPreviewVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnConfirm, @NonNull ConstraintLayout clMenu, @NonNull ImageView imgClose,
      @NonNull FullScreenVideoView vvPreview) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.clMenu = clMenu;
    this.imgClose = imgClose;
    this.vvPreview = vvPreview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreviewVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreviewVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand below, so the inflater always returns the inflated root
    // that bind casts to ConstraintLayout.
    View root = inflater.inflate(R.layout.activity_preview_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreviewVideoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The first null lookup exits this block. The ids are checked in the order btnConfirm, clMenu,
    // imgClose, vvPreview, so when two are missing only the earlier one is reported.
    missingId: {
      id = R.id.btnConfirm;
      Button btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.clMenu;
      ConstraintLayout clMenu = rootView.findViewById(id);
      if (clMenu == null) {
        break missingId;
      }

      id = R.id.imgClose;
      ImageView imgClose = rootView.findViewById(id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.vvPreview;
      FullScreenVideoView vvPreview = rootView.findViewById(id);
      if (vvPreview == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is another view type.
      return new ActivityPreviewVideoBinding((ConstraintLayout) rootView, btnConfirm, clMenu,
          imgClose, vvPreview);
    }
    // Only reached after a failed lookup, with id naming the view that broke out; a missing view
    // surfaces as a NullPointerException, never as a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
