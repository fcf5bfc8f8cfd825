/*
 * Gives typed access to the activity_map_polygon_marge layout: a LinearLayout, three Buttons and
 * the MapView inside a ConstraintLayout root. inflate inflates and then calls bind, and bind also
 * works on a root inflated elsewhere. bind finds each child by ID once and throws on the first
 * that is absent, so an instance exists only when all five views are present.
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

public final class ActivityMapPolygonMargeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout addLl;

  @NonNull
  public final Button close;

  @NonNull
  public final Button confirm;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final Button open;

  private ActivityMapPolygonMargeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout addLl, @NonNull Button close, @NonNull Button confirm,
      @NonNull MapView mapView, @NonNull Button open) {
    this.rootView = rootView;
    this.addLl = addLl;
    this.close = close;
    this.confirm = confirm;
    this.mapView = mapView;
    this.open = open;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMapPolygonMargeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapPolygonMargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, with the optional parent supplying layout params, then attaches
    // explicitly if asked.
    View root = inflater.inflate(R.layout.activity_map_polygon_marge, parent, false);
    if (attachToParent) {
      // parent must be non-null on this path or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapPolygonMargeBinding bind(@NonNull View rootView) {
    int id;
    // A null result breaks out with id still set to that lookup's ID. For example, finding add_ll,
    // close and confirm but not map_view leaves id at R.id.map_view, and open is never looked up.
    missingId: {
      id = R.id.add_ll;
      LinearLayout addLl = rootView.findViewById(id);
      if (addLl == null) {
        break missingId;
      }

      id = R.id.close;
      Button close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.confirm;
      Button confirm = rootView.findViewById(id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.map_view;
      MapView mapView = rootView.findViewById(id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.open;
      Button open = rootView.findViewById(id);
      if (open == null) {
        break missingId;
      }

      // Depends on the layout's root element being a ConstraintLayout; otherwise the cast throws.
      return new ActivityMapPolygonMargeBinding((ConstraintLayout) rootView, addLl, close, confirm,
          mapView, open);
    }
    // The name of the failing ID goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
