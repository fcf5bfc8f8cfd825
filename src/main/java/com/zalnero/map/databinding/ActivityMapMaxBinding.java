/*
 * Gives typed access to the activity_map_max layout: the root ConstraintLayout, one Button, the
 * compass, location and scale bar views, and the MapView. Either inflate the layout through
 * inflate, which ends by calling bind, or hand an already inflated root straight to bind. bind
 * looks up each child by ID once and throws if any is absent, so an instance only exists when all
 * five views were found.
 */
package com.zalnero.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalnero.android.framework.customviews.CompassView;
import com.zalnero.android.framework.customviews.LocationView;
import com.zalnero.android.framework.customviews.ScaleBarView;
import com.zalnero.android.map.MapView;
import com.zalnero.map.R;

public final class ActivityMapMaxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btn;

  @NonNull
  public final CompassView mapCompassView;

  @NonNull
  public final LocationView mapLocationView;

  @NonNull
  public final ScaleBarView mapScaleView;

  @NonNull
  public final MapView mapView;

  private ActivityMapMaxBinding(@NonNull ConstraintLayout rootView, @NonNull Button btn,
      @NonNull CompassView mapCompassView, @NonNull LocationView mapLocationView,
      @NonNull ScaleBarView mapScaleView, @NonNull MapView mapView) {
    this.rootView = rootView;
    this.btn = btn;
    this.mapCompassView = mapCompassView;
    this.mapLocationView = mapLocationView;
    this.mapScaleView = mapScaleView;
    this.mapView = mapView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMapMaxBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so nothing is attached and the XML root's layout_ attributes have no
    // parent to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapMaxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and attaches by hand below; the parent is still
    // passed so the XML root's layout params are built for that parent.
    View root = inflater.inflate(R.layout.activity_map_max, parent, false);
    // With attachToParent true the parent must be non-null despite its annotation, or addView
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapMaxBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its ID into id before the lookup, so a break leaves id holding the first ID
    // that found no view. Lookups run in the order shown, and the ones after a failure are
    // skipped.
    missingId: {
      id = R.id.btn;
      Button btn = rootView.findViewById(id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.map_compass_view;
      CompassView mapCompassView = rootView.findViewById(id);
      if (mapCompassView == null) {
        break missingId;
      }

      id = R.id.map_location_view;
      LocationView mapLocationView = rootView.findViewById(id);
      if (mapLocationView == null) {
        break missingId;
      }

      id = R.id.map_scale_view;
      ScaleBarView mapScaleView = rootView.findViewById(id);
      if (mapScaleView == null) {
        break missingId;
      }

      id = R.id.map_view;
      MapView mapView = rootView.findViewById(id);
      if (mapView == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new ActivityMapMaxBinding((ConstraintLayout) rootView, btn, mapCompassView,
          mapLocationView, mapScaleView, mapView);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its resource name,
    // so if only the compass lookup failed, the message names map_compass_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
