/*
 * Binds the views of the fragment_uav_mission layout. inflate builds the tree from the resource
 * and hands its root to bind, which finds six child views by ID and builds the object through the
 * private constructor. The root is a LinearLayout and is stored twice, as the private root and as
 * the public uavContainer field. A missing child ID makes bind throw with that ID's resource name.
 */
package com.zalnero.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zalnero.map.R;

/**
 * 无人机任务
 */
public final class FragmentUavMissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivUavMissionBack;

  @NonNull
  public final ImageView ivUavMissionClose;

  @NonNull
  public final ImageView ivUavMissionNext;

  @NonNull
  public final RecyclerView rvUavMissionTask;

  @NonNull
  public final TextView tvUavMissionState;

  @NonNull
  public final TextView tvUavMissionTitle;

  @NonNull
  public final LinearLayout uavContainer;

  private FragmentUavMissionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivUavMissionBack, @NonNull ImageView ivUavMissionClose,
      @NonNull ImageView ivUavMissionNext, @NonNull RecyclerView rvUavMissionTask,
      @NonNull TextView tvUavMissionState, @NonNull TextView tvUavMissionTitle,
      @NonNull LinearLayout uavContainer) {
    this.rootView = rootView;
    this.ivUavMissionBack = ivUavMissionBack;
    this.ivUavMissionClose = ivUavMissionClose;
    this.ivUavMissionNext = ivUavMissionNext;
    this.rvUavMissionTask = rvUavMissionTask;
    this.tvUavMissionState = tvUavMissionState;
    this.tvUavMissionTitle = tvUavMissionTitle;
    this.uavContainer = uavContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUavMissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUavMissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout's root, then adds it to parent
    // only on request; attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_uav_mission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUavMissionBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out here and leaves id set to the view that was missing, which the
    // code after the block reports; when several are absent, the first in lookup order is the one
    // named.
    missingId: {
      id = R.id.ivUavMissionBack;
      ImageView ivUavMissionBack = rootView.findViewById(id);
      if (ivUavMissionBack == null) {
        break missingId;
      }

      id = R.id.ivUavMissionClose;
      ImageView ivUavMissionClose = rootView.findViewById(id);
      if (ivUavMissionClose == null) {
        break missingId;
      }

      id = R.id.ivUavMissionNext;
      ImageView ivUavMissionNext = rootView.findViewById(id);
      if (ivUavMissionNext == null) {
        break missingId;
      }

      id = R.id.rvUavMissionTask;
      RecyclerView rvUavMissionTask = rootView.findViewById(id);
      if (rvUavMissionTask == null) {
        break missingId;
      }

      id = R.id.tvUavMissionState;
      TextView tvUavMissionState = rootView.findViewById(id);
      if (tvUavMissionState == null) {
        break missingId;
      }

      id = R.id.tvUavMissionTitle;
      TextView tvUavMissionTitle = rootView.findViewById(id);
      if (tvUavMissionTitle == null) {
        break missingId;
      }

      // uavContainer is not looked up: it is the root view itself, so it cannot be missing and is
      // the same object getRoot returns, and changes made through either reference affect the one
      // view.
      LinearLayout uavContainer = (LinearLayout) rootView;

      // Both casts need a LinearLayout root; any other root type throws ClassCastException.
      return new FragmentUavMissionBinding((LinearLayout) rootView, ivUavMissionBack, ivUavMissionClose,
          ivUavMissionNext, rvUavMissionTask, tvUavMissionState, tvUavMissionTitle, uavContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
