/*
 * Binds fragment_task_reference_media's PhotoView mplImageList and TextView tvAlert to final
 * fields next to the LinearLayout root. inflate builds the tree, and bind resolves both ids
 * beneath the root, returning a binding only when both exist and otherwise throwing a
 * NullPointerException with the first missing id's name.
 */
package com.zalnero.geoartery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnero.geoartery.R;
import com.zalnero.media.photo.PhotoView;

/**
 * Binds fragment_task_reference_media: a LinearLayout root holding 2 views.
 */
public final class FragmentTaskReferenceMediaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PhotoView mplImageList;

  @NonNull
  public final TextView tvAlert;

  private FragmentTaskReferenceMediaBinding(@NonNull LinearLayout rootView,
      @NonNull PhotoView mplImageList, @NonNull TextView tvAlert) {
    this.rootView = rootView;
    this.mplImageList = mplImageList;
    this.tvAlert = tvAlert;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTaskReferenceMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTaskReferenceMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The new view is inflated unattached so this call returns the layout root itself; attaching
    // via addView afterwards keeps bind working on that root and needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_task_reference_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTaskReferenceMediaBinding bind(@NonNull View rootView) {
    int id;
    // mplImageList is checked before tvAlert, so if both are absent the message names
    // mplImageList.
    missingId: {
      id = R.id.mplImageList;
      PhotoView mplImageList = ViewBindings.findChildViewById(rootView, id);
      if (mplImageList == null) {
        break missingId;
      }

      id = R.id.tvAlert;
      TextView tvAlert = ViewBindings.findChildViewById(rootView, id);
      if (tvAlert == null) {
        break missingId;
      }

      return new FragmentTaskReferenceMediaBinding((LinearLayout) rootView, mplImageList, tvAlert);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
