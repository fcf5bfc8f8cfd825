/*
 * Binds the activity_base_monitor layout: a LinearLayout root with one required RecyclerView.
 * inflate builds the tree, and bind either wraps both views or throws naming the missing id.
 */
package com.zalnero.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zalnero.business.R;

public final class ActivityBaseMonitorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvMonitor;

  private ActivityBaseMonitorBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvMonitor) {
    this.rootView = rootView;
    this.rvMonitor = rvMonitor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaseMonitorBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the root comes back detached, and the caller has to place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseMonitorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_base_monitor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseMonitorBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // With a single lookup, the labeled block has one exit, so any exception from bind's
    // missing-view path names rvMonitor.
    missingId: {
      id = R.id.rvMonitor;
      RecyclerView rvMonitor = rootView.findViewById(id);
      if (rvMonitor == null) {
        break missingId;
      }

      // The root must be a LinearLayout. A root of another class throws ClassCastException here,
      // after the RecyclerView has already been found.
      return new ActivityBaseMonitorBinding((LinearLayout) rootView, rvMonitor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
