/*
 * Binds a list-item layout whose FrameLayout root holds two close views (an ImageView and a
 * VectorMasterView), a play image, a MaskProgressView and two text views. Either inflate overload
 * creates the root detached, optionally adds it to parent, and passes it to bind. bind finds each
 * of the six children by ID and constructs the binding only if all are present. Callers then reach
 * each item's views through the public fields instead of searching per use.
 */
package com.zalnero.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalnero.base.view.TextViewX;
import com.zalnero.media.R;
import com.zalnero.media.widget.MaskProgressView;
import com.sdsmdg.harjot.vectormaster.VectorMasterView;

public final class ListItemImageBinding implements ViewBinding {
  /**
   * Kept as a FrameLayout so getRoot returns the concrete type; bind's cast is what guarantees it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ImageView imgPlay;

  @NonNull
  public final MaskProgressView mpvImage;

  @NonNull
  public final TextViewX tvCreator;

  @NonNull
  public final TextView tvSource;

  @NonNull
  public final VectorMasterView vmvClose;

  private ListItemImageBinding(@NonNull FrameLayout rootView, @NonNull ImageView imgClose,
      @NonNull ImageView imgPlay, @NonNull MaskProgressView mpvImage,
      @NonNull TextViewX tvCreator, @NonNull TextView tvSource,
      @NonNull VectorMasterView vmvClose) {
    this.rootView = rootView;
    this.imgClose = imgClose;
    this.imgPlay = imgPlay;
    this.mpvImage = mpvImage;
    this.tvCreator = tvCreator;
    this.tvSource = tvSource;
    this.vmvClose = vmvClose;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemImageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root receives no layout parameters from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_image, parent, false);
    // With attachToParent true the parent must be non-null, since addView is invoked on it without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemImageBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its resource name.
    int id;
    // Each lookup below sets id before searching, so when a break leaves this block, id still
    // names the child that could not be found.
    missingId: {
      id = R.id.imgClose;
      ImageView imgClose = rootView.findViewById(id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.imgPlay;
      ImageView imgPlay = rootView.findViewById(id);
      if (imgPlay == null) {
        break missingId;
      }

      id = R.id.mpvImage;
      MaskProgressView mpvImage = rootView.findViewById(id);
      if (mpvImage == null) {
        break missingId;
      }

      id = R.id.tvCreator;
      // Assigning the result to TextViewX means a view of another type under this ID makes bind
      // throw ClassCastException rather than the missing-view error.
      TextViewX tvCreator = rootView.findViewById(id);
      if (tvCreator == null) {
        break missingId;
      }

      id = R.id.tvSource;
      TextView tvSource = rootView.findViewById(id);
      if (tvSource == null) {
        break missingId;
      }

      id = R.id.vmvClose;
      VectorMasterView vmvClose = rootView.findViewById(id);
      if (vmvClose == null) {
        break missingId;
      }

      // Throws ClassCastException when rootView is not a FrameLayout, which happens only after all
      // six children were found.
      return new ListItemImageBinding((FrameLayout) rootView, imgClose, imgPlay, mpvImage,
          tvCreator, tvSource, vmvClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
