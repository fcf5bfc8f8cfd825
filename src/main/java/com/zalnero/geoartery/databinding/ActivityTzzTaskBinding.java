/*
 * Wraps the activity_tzz_task layout, whose root is a ConstraintLayout, in eleven typed fields.
 * Inflation goes through inflate, which funnels into bind. bind looks each ID up beneath the root
 * and constructs the binding only after all eleven are found; otherwise it throws a
 * NullPointerException naming the first absent ID. Several fields use types from outside the
 * platform (GeoLocationView, NoScrollViewPager and the Material TabLayout), so the layout's
 * elements must match those classes for the typed assignments in bind to succeed.
 */
package com.zalnero.geoartery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnero.geoartery.R;
import com.zalnero.map.view.GeoLocationView;
import com.zalnero.media.widget.NoScrollViewPager;
import com.google.android.material.tabs.TabLayout;

public final class ActivityTzzTaskBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed LinearLayout, so the element with ID cl_task_parent has to be a LinearLayout or a
   * subclass for bind to assign it.
   */
  @NonNull
  public final LinearLayout clTaskParent;

  @NonNull
  public final ImageView ivMenuFilter;

  @NonNull
  public final ImageView ivMenuMap;

  @NonNull
  public final ImageView ivTaskBack;

  @NonNull
  public final LinearLayout llTitleBar;

  @NonNull
  public final FrameLayout mapContainer;

  /**
   * GeoLocationView comes from com.zalnero.map.view. bind only locates it by ID and does not
   * configure it.
   */
  @NonNull
  public final GeoLocationView mapLocationView;

  @NonNull
  public final FrameLayout mapviewContainer;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvTaskProjectTitle;

  /**
   * NoScrollViewPager comes from com.zalnero.media.widget. Like every field here, it is final and
   * points at the instance found during bind.
   */
  @NonNull
  public final NoScrollViewPager viewPager;

  private ActivityTzzTaskBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout clTaskParent, @NonNull ImageView ivMenuFilter,
      @NonNull ImageView ivMenuMap, @NonNull ImageView ivTaskBack, @NonNull LinearLayout llTitleBar,
      @NonNull FrameLayout mapContainer, @NonNull GeoLocationView mapLocationView,
      @NonNull FrameLayout mapviewContainer, @NonNull TabLayout tabLayout,
      @NonNull TextView tvTaskProjectTitle, @NonNull NoScrollViewPager viewPager) {
    this.rootView = rootView;
    this.clTaskParent = clTaskParent;
    this.ivMenuFilter = ivMenuFilter;
    this.ivMenuMap = ivMenuMap;
    this.ivTaskBack = ivTaskBack;
    this.llTitleBar = llTitleBar;
    this.mapContainer = mapContainer;
    this.mapLocationView = mapLocationView;
    this.mapviewContainer = mapviewContainer;
    this.tabLayout = tabLayout;
    this.tvTaskProjectTitle = tvTaskProjectTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTzzTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the returned root sits outside any hierarchy
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTzzTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false even when attaching. Inflating with true would return parent,
    // and bind must receive the layout's own root to cast it to ConstraintLayout.
    View root = inflater.inflate(R.layout.activity_tzz_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTzzTaskBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // The labeled block gives one shared failure path: each null check breaks out to it and skips
    // the constructor call. Lookups go in field order, so if both map_container and viewPager were
    // missing, only map_container would be reported.
    missingId: {
      id = R.id.cl_task_parent;
      LinearLayout clTaskParent = ViewBindings.findChildViewById(rootView, id);
      if (clTaskParent == null) {
        break missingId;
      }

      id = R.id.iv_menu_filter;
      ImageView ivMenuFilter = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuFilter == null) {
        break missingId;
      }

      id = R.id.iv_menu_map;
      ImageView ivMenuMap = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuMap == null) {
        break missingId;
      }

      id = R.id.iv_task_back;
      ImageView ivTaskBack = ViewBindings.findChildViewById(rootView, id);
      if (ivTaskBack == null) {
        break missingId;
      }

      id = R.id.ll_title_bar;
      LinearLayout llTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (llTitleBar == null) {
        break missingId;
      }

      id = R.id.map_container;
      FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.map_location_view;
      GeoLocationView mapLocationView = ViewBindings.findChildViewById(rootView, id);
      if (mapLocationView == null) {
        break missingId;
      }

      id = R.id.mapview_container;
      FrameLayout mapviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapviewContainer == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_task_project_title;
      TextView tvTaskProjectTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskProjectTitle == null) {
        break missingId;
      }

      id = R.id.viewPager;
      NoScrollViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout. Any other root type fails here with
      // ClassCastException, even after all child lookups succeeded.
      return new ActivityTzzTaskBinding((ConstraintLayout) rootView, clTaskParent, ivMenuFilter,
          ivMenuMap, ivTaskBack, llTitleBar, mapContainer, mapLocationView, mapviewContainer,
          tabLayout, tvTaskProjectTitle, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
