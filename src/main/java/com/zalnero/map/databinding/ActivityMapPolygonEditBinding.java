/*
 * Gives typed access to the activity_map_polygon_edit layout: a LinearLayout, five Buttons and the
 * MapView under a ConstraintLayout root. inflate inflates the layout and then hands the root to
 * bind, and bind can also be called directly on a view that was already inflated. bind looks up
 * each child once in a fixed order and throws on the first that is absent, so a constructed
 * instance always has all seven child fields set.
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

public final class ActivityMapPolygonEditBinding implements ViewBinding {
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

  private ActivityMapPolygonEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout addLl, @NonNull Button close, @NonNull Button confirm,
      @NonNull Button last, @NonNull MapView mapView, @NonNull Button next, @NonNull Button open) {
    this.rootView = rootView;
    this.addLl = addLl;
    this.close = close;
    this.confirm = confirm;
    this.last = last;
    this.mapView = mapView;
    this.next = next;
    this.open = open;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root passed to bind, already cast to ConstraintLayout there.
    return rootView;
  }

  @NonNull
  public static ActivityMapPolygonEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: null parent, no attaching, so the caller must add the returned root to
    // a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapPolygonEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; attaching is done once, below, only on request.
    View root = inflater.inflate(R.layout.activity_map_polygon_edit, parent, false);
    if (attachToParent) {
      // Precondition: a non-null parent whenever attachToParent is true, otherwise addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapPolygonEditBinding bind(@NonNull View rootView) {
    int id;
    // Seven lookups in order: add_ll, close, confirm, last, map_view, next, open. id is updated
    // before each one, so a null result breaks out with id set to that step's ID; for example, a
    // layout without a next button leaves id at R.id.next and skips the open lookup.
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

      // The root is cast, not checked; if the layout's root element is not a ConstraintLayout this
      // throws ClassCastException.
      return new ActivityMapPolygonEditBinding((ConstraintLayout) rootView, addLl, close, confirm,
          last, mapView, next, open);
    }
    // Only reachable after a failed lookup; the resource name lets the exception say which of the
    // seven views is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
