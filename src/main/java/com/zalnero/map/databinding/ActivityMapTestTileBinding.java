/*
 * Gives typed access to the activity_map_test_tile layout, which exposes only its ConstraintLayout
 * root and a MapView. inflate inflates the layout and then calls bind; bind looks up the MapView
 * and throws if it is absent, so the mapView field is never null.
 */
package com.zalnero.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalnero.android.map.MapView;
import com.zalnero.map.R;

public final class ActivityMapTestTileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MapView mapView;

  private ActivityMapTestTileBinding(@NonNull ConstraintLayout rootView,
      @NonNull MapView mapView) {
    this.rootView = rootView;
    this.mapView = mapView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMapTestTileBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapTestTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never done by inflate itself; it happens below only when attachToParent is
    // true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_map_test_tile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapTestTileBinding bind(@NonNull View rootView) {
    int id;
    // Only one lookup, so a break here always means map_view was not found.
    missingId: {
      id = R.id.map_view;
      MapView mapView = rootView.findViewById(id);
      if (mapView == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root element, or ClassCastException is thrown.
      return new ActivityMapTestTileBinding((ConstraintLayout) rootView, mapView);
    }
    // Converts R.id.map_view into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
