/*
 * Maps fragment_base_task_handle_photo's RecyclerView, PhotoView and two TextViews onto final
 * typed fields. inflate builds the layout and hands the root to bind; bind fetches the four
 * children by id and either returns an instance holding all of them or throws, naming the first id
 * it could not find.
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
 * Binds fragment_base_task_handle_photo: a LinearLayout root holding 4 views.
 */
public final class FragmentBaseTaskHandlePhotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final PhotoView rvTaskHandlePhotoInfo;

  @NonNull
  public final TextView tvMediaNumber;

  @NonNull
  public final TextView tvUnMediaType;

  private FragmentBaseTaskHandlePhotoBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recycler, @NonNull PhotoView rvTaskHandlePhotoInfo,
      @NonNull TextView tvMediaNumber, @NonNull TextView tvUnMediaType) {
    this.rootView = rootView;
    this.recycler = recycler;
    this.rvTaskHandlePhotoInfo = rvTaskHandlePhotoInfo;
    this.tvMediaNumber = tvMediaNumber;
    this.tvUnMediaType = tvUnMediaType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBaseTaskHandlePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBaseTaskHandlePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout root as the return value so bind gets the right view, while
    // parent, if given, still shapes its layout params; attachToParent true needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.fragment_base_task_handle_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBaseTaskHandlePhotoBinding bind(@NonNull View rootView) {
    int id;
    // Checks run recycler, rvTaskHandlePhotoInfo, tvMediaNumber, tvUnMediaType; a null at any step
    // breaks out with id still set to that step's id, so later views are not searched.
    missingId: {
      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.rvTaskHandlePhotoInfo;
      PhotoView rvTaskHandlePhotoInfo = ViewBindings.findChildViewById(rootView, id);
      if (rvTaskHandlePhotoInfo == null) {
        break missingId;
      }

      id = R.id.tvMediaNumber;
      TextView tvMediaNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvMediaNumber == null) {
        break missingId;
      }

      id = R.id.tvUnMediaType;
      TextView tvUnMediaType = ViewBindings.findChildViewById(rootView, id);
      if (tvUnMediaType == null) {
        break missingId;
      }

      return new FragmentBaseTaskHandlePhotoBinding((LinearLayout) rootView, recycler,
          rvTaskHandlePhotoInfo, tvMediaNumber, tvUnMediaType);
    }
    // The resource name of the failed id goes into a NullPointerException message, so a layout
    // edit that drops or renames one of these ids surfaces at bind time rather than as a null
    // field later.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
