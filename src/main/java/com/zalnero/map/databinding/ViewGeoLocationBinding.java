/*
 * Gives typed access to the view_geo_location layout, a FrameLayout root with one ImageView held
 * in geoLocationIcon. inflate builds the tree and calls bind. bind needs geo_location_icon and
 * throws NullPointerException naming it when it is absent.
 */
package com.zalnero.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalnero.map.R;

public final class ViewGeoLocationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView geoLocationIcon;

  private ViewGeoLocationBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView geoLocationIcon) {
    this.rootView = rootView;
    this.geoLocationIcon = geoLocationIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGeoLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGeoLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the FrameLayout root. With attachToParent
    // true, the root is added to parent just below.
    View root = inflater.inflate(R.layout.view_geo_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGeoLocationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.geo_location_icon;
      ImageView geoLocationIcon = rootView.findViewById(id);
      if (geoLocationIcon == null) {
        break missingId;
      }

      // The cast requires rootView to be a FrameLayout, the type getRoot returns. Any other root
      // fails with ClassCastException.
      return new ViewGeoLocationBinding((FrameLayout) rootView, geoLocationIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
