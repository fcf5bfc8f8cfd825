/*
 * Gives typed access to the activity_map_polygon_cut layout: a LinearLayout, three Buttons and the
 * MapView inside a ConstraintLayout root. Callers get an instance either from inflate, which
 * inflates and then binds, or by calling bind on an existing root. bind resolves every child by ID
 * once and throws on the first that is absent, so all five fields are non-null once construction
 * succeeds.
 */
package com.zalnero.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalnero.android.map.MapView;
import com.zalnero.map.R;

public final class ActivityMapPolygonCutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout addLl;

  @NonNull
  public final Button addline;

  @NonNull
  public final Button clear;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final Button preview;

  private ActivityMapPolygonCutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout addLl, @NonNull Button addline, @NonNull Button clear,
      @NonNull MapView mapView, @NonNull Button preview) {
    this.rootView = rootView;
    this.addLl = addLl;
    this.addline = addline;
    this.clear = clear;
    this.mapView = mapView;
    this.preview = preview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMapPolygonCutBinding inflate(@NonNull LayoutInflater inflater) {
    // Single-argument form delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapPolygonCutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false here and done manually below; the parent, when given, still shapes the
    // root's layout params.
    View root = inflater.inflate(R.layout.activity_map_polygon_cut, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapPolygonCutBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID currently being tried, so after a break it names the failing view.
    // For example, if add_ll and addline are found but clear is not, id is R.id.clear.
    missingId: {
      id = R.id.add_ll;
      LinearLayout addLl = rootView.findViewById(id);
      if (addLl == null) {
        break missingId;
      }

      id = R.id.addline;
      Button addline = rootView.findViewById(id);
      if (addline == null) {
        break missingId;
      }

      id = R.id.clear;
      Button clear = rootView.findViewById(id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.map_view;
      MapView mapView = rootView.findViewById(id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.preview;
      Button preview = rootView.findViewById(id);
      if (preview == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; a different root element makes this cast throw.
      return new ActivityMapPolygonCutBinding((ConstraintLayout) rootView, addLl, addline, clear,
          mapView, preview);
    }
    // The resource name of the first absent view becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
