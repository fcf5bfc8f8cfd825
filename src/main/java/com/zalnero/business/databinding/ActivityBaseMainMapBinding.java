/*
 * Binds the activity_base_main_map layout, whose RelativeLayout root is exposed both through
 * getRoot and as the mapRl field. The other five fields are children that bind resolves by id,
 * including the DragView and MainTabView classes. inflate builds the tree, attaches it only on
 * request, and passes it to bind, which throws naming the first id it cannot find.
 */
package com.zalnero.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalnero.base.view.DragView;
import com.zalnero.business.R;
import com.zalnero.business.view.MainTabView;

public final class ActivityBaseMainMapBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DragView dragView;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final LinearLayout mapLi;

  /**
   * Not looked up by id: bind assigns the root view itself, so mapRl and getRoot() are always the
   * same object.
   */
  @NonNull
  public final RelativeLayout mapRl;

  @NonNull
  public final MainTabView tabView;

  @NonNull
  public final FrameLayout uavFloat;

  private ActivityBaseMainMapBinding(@NonNull RelativeLayout rootView, @NonNull DragView dragView,
      @NonNull FrameLayout mapContainer, @NonNull LinearLayout mapLi,
      @NonNull RelativeLayout mapRl, @NonNull MainTabView tabView,
      @NonNull FrameLayout uavFloat) {
    this.rootView = rootView;
    this.dragView = dragView;
    this.mapContainer = mapContainer;
    this.mapLi = mapLi;
    this.mapRl = mapRl;
    this.tabView = tabView;
    this.uavFloat = uavFloat;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaseMainMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseMainMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_base_main_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseMainMapBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.dragView;
      DragView dragView = rootView.findViewById(id);
      if (dragView == null) {
        break missingId;
      }

      // Field names differ from ids here: mapContainer comes from map_container, tabView from
      // tab_view and uavFloat from uav_Float. Renaming an id in the layout means changing the R
      // reference, not the field.
      id = R.id.map_container;
      FrameLayout mapContainer = rootView.findViewById(id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.mapLi;
      LinearLayout mapLi = rootView.findViewById(id);
      if (mapLi == null) {
        break missingId;
      }

      // The cast runs before the tab_view and uav_Float checks, so a root that is not a
      // RelativeLayout throws ClassCastException here, even if later views are also missing. No id
      // is checked for this view.
      RelativeLayout mapRl = (RelativeLayout) rootView;

      id = R.id.tab_view;
      MainTabView tabView = rootView.findViewById(id);
      if (tabView == null) {
        break missingId;
      }

      id = R.id.uav_Float;
      FrameLayout uavFloat = rootView.findViewById(id);
      if (uavFloat == null) {
        break missingId;
      }

      // The same root is passed twice, once as rootView and once as mapRl.
      return new ActivityBaseMainMapBinding((RelativeLayout) rootView, dragView, mapContainer,
          mapLi, mapRl, tabView, uavFloat);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
