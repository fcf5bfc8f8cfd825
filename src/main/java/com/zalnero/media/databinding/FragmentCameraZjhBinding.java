/*
 * Binds the fragment_camera_zjh layout, whose root is itself a CameraLayout; there are no child
 * lookups, and the only public field is that root view.
 */
package com.zalnero.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalnero.media.R;
import com.zalnero.media.camera.CameraLayout;

public final class FragmentCameraZjhBinding implements ViewBinding {
  @NonNull
  private final CameraLayout rootView;

  @NonNull
  public final CameraLayout cameraLayout;

  private FragmentCameraZjhBinding(@NonNull CameraLayout rootView,
      @NonNull CameraLayout cameraLayout) {
    this.rootView = rootView;
    this.cameraLayout = cameraLayout;
  }

  @Override
  @NonNull
  public CameraLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCameraZjhBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCameraZjhBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the CameraLayout root, not parent, reaches bind.
    View root = inflater.inflate(R.layout.fragment_camera_zjh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCameraZjhBinding bind(@NonNull View rootView) {
    // With no child lookups there is no missing-id path, so a null root is the one failure checked
    // explicitly.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // cameraLayout and rootView are the same object; a root of any other type fails this cast with
    // ClassCastException.
    CameraLayout cameraLayout = (CameraLayout) rootView;
    return new FragmentCameraZjhBinding((CameraLayout) rootView, cameraLayout);
  }
}
