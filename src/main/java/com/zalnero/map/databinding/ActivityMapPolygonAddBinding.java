/*
 * Gives typed access to the activity_map_polygon_add layout: a LinearLayout, six Buttons and the
 * MapView under a ConstraintLayout root. inflate builds the view tree and passes it to bind, and
 * callers holding an inflated root can call bind themselves. bind fills all eight fields only when
 * every lookup succeeds; otherwise it throws, naming the first ID it could not find.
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

public final class ActivityMapPolygonAddBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout addLl;

  @NonNull
  public final Button close;

  @NonNull
  public final Button confirm;

  @NonNull
  public final Button last;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final Button next;

  @NonNull
  public final Button open;

  @NonNull
  public final Button reset;

  private ActivityMapPolygonAddBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout addLl, @NonNull Button close, @NonNull Button confirm,
      @NonNull Button last, @NonNull MapView mapView, @NonNull Button next, @NonNull Button open,
      @NonNull Button reset) {
    this.rootView = rootView;
    this.addLl = addLl;
    this.close = close;
    this.confirm = confirm;
    this.last = last;
    this.mapView = mapView;
    this.next = next;
    this.open = open;
    this.reset = reset;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the exact view bind received, typed as the ConstraintLayout it was cast to.
    return rootView;
  }

  @NonNull
  public static ActivityMapPolygonAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching; the caller decides later where the returned root
    // goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapPolygonAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at this point, so the view is added at most once, through the
    // explicit addView below.
    View root = inflater.inflate(R.layout.activity_map_polygon_add, parent, false);
    if (attachToParent) {
      // parent is only dereferenced on this branch, so a null parent is allowed when
      // attachToParent is false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapPolygonAddBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order: add_ll, close, confirm, last, map_view, next, open, reset. If
    // the first three succeed and last returns null, the break leaves id equal to R.id.last, and
    // next, open and reset are never looked up.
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

      id = R.id.last;
      Button last = rootView.findViewById(id);
      if (last == null) {
        break missingId;
      }

      id = R.id.map_view;
      MapView mapView = rootView.findViewById(id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.next;
      Button next = rootView.findViewById(id);
      if (next == null) {
        break missingId;
      }

      id = R.id.open;
      Button open = rootView.findViewById(id);
      if (open == null) {
        break missingId;
      }

      id = R.id.reset;
      Button reset = rootView.findViewById(id);
      if (reset == null) {
        break missingId;
      }

      // The root is cast rather than looked up by ID, so the layout's root element must be a
      // ConstraintLayout or this throws ClassCastException.
      return new ActivityMapPolygonAddBinding((ConstraintLayout) rootView, addLl, close, confirm,
          last, mapView, next, open, reset);
    }
    // Turns the failing ID into its resource name, so the NullPointerException text identifies the
    // view that was absent instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
