/*
 * Wraps an inflated fm_zxrw_task_tb tree so callers reach its RecyclerView, PhotoView and
 * photo-count TextView through typed fields rather than repeated findViewById calls. Both inflate
 * overloads end in bind, which resolves every child once and either returns a fully populated
 * instance or throws, so a caller holding an instance never sees a null field.
 */
package com.zalnero.geoartery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnero.geoartery.R;
import com.zalnero.media.photo.PhotoView;

/**
 * Binds fm_zxrw_task_tb: a LinearLayout root holding 3 views.
 */
public final class FmZxrwTaskTbBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final PhotoView rvTaskHandlePhotoInfo;

  @NonNull
  public final TextView tvPhotoCount;

  private FmZxrwTaskTbBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerview,
      @NonNull PhotoView rvTaskHandlePhotoInfo, @NonNull TextView tvPhotoCount) {
    this.rootView = rootView;
    this.recyclerview = recyclerview;
    this.rvTaskHandlePhotoInfo = rvTaskHandlePhotoInfo;
    this.tvPhotoCount = tvPhotoCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FmZxrwTaskTbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FmZxrwTaskTbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, because inflating with true would
    // return parent rather than the new root and bind would then search the wrong tree; parent
    // still supplies layout params, and must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fm_zxrw_task_tb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FmZxrwTaskTbBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search so that a break leaves it holding the first view not found,
    // checked in field order; findChildViewById looks only below rootView, never at rootView
    // itself.
    missingId: {
      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.rvTaskHandlePhotoInfo;
      PhotoView rvTaskHandlePhotoInfo = ViewBindings.findChildViewById(rootView, id);
      if (rvTaskHandlePhotoInfo == null) {
        break missingId;
      }

      id = R.id.tvPhotoCount;
      TextView tvPhotoCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoCount == null) {
        break missingId;
      }

      return new FmZxrwTaskTbBinding((LinearLayout) rootView, recyclerview, rvTaskHandlePhotoInfo,
          tvPhotoCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
