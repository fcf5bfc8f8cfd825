/*
 * Resolves the eleven children of an inflated LinearLayout into final fields: a ConstraintLayout,
 * three FrameLayouts, two ImageViews, a nested LinearLayout, a GeoLocationView and three
 * TextViews. inflate builds the tree, optionally adds it to a parent and defers to bind. bind
 * looks the children up one by one in a fixed order and stops with a NullPointerException at the
 * first absent id. A returned binding therefore has every reference set, and getRoot yields the
 * outer LinearLayout.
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

/**
 * Binds activity_task: a LinearLayout root holding 11 views.
 */
public final class ActivityTaskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field is filled only by the private constructor, which bind calls after all
   * eleven lookups succeed, so none of them is null.
   */
  @NonNull
  public final ConstraintLayout clTaskParent;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageView ivMenuMap;

  @NonNull
  public final ImageView ivTaskBack;

  @NonNull
  public final LinearLayout llTitleBar;

  @NonNull
  public final FrameLayout mapContainer;

  /**
   * findChildViewById is generic, so bind casts its result to GeoLocationView on assignment. A
   * view of another class under this id throws ClassCastException there.
   */
  @NonNull
  public final GeoLocationView mapLocationView;

  @NonNull
  public final FrameLayout mapviewContainer;

  @NonNull
  public final TextView tvTabLocalTask;

  @NonNull
  public final TextView tvTabServerReceive;

  @NonNull
  public final TextView tvTaskProjectTitle;

  private ActivityTaskBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clTaskParent, @NonNull FrameLayout fragmentContainer,
      @NonNull ImageView ivMenuMap, @NonNull ImageView ivTaskBack, @NonNull LinearLayout llTitleBar,
      @NonNull FrameLayout mapContainer, @NonNull GeoLocationView mapLocationView,
      @NonNull FrameLayout mapviewContainer, @NonNull TextView tvTabLocalTask,
      @NonNull TextView tvTabServerReceive, @NonNull TextView tvTaskProjectTitle) {
    this.rootView = rootView;
    this.clTaskParent = clTaskParent;
    this.fragmentContainer = fragmentContainer;
    this.ivMenuMap = ivMenuMap;
    this.ivTaskBack = ivTaskBack;
    this.llTitleBar = llTitleBar;
    this.mapContainer = mapContainer;
    this.mapLocationView = mapLocationView;
    this.mapviewContainer = mapviewContainer;
    this.tvTabLocalTask = tvTabLocalTask;
    this.tvTabServerReceive = tvTabServerReceive;
    this.tvTaskProjectTitle = tvTaskProjectTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches on its own, and the parent only shapes layout params. addView
    // below does the attaching, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its id before searching, so a break leaves id on the first missing view and
    // skips the rest. If the first seven views resolve but mapviewContainer does not, the three
    // TextViews are never searched and the message names mapviewContainer's id.
    missingId: {
      id = R.id.clTaskParent;
      ConstraintLayout clTaskParent = ViewBindings.findChildViewById(rootView, id);
      if (clTaskParent == null) {
        break missingId;
      }

      // The resource ids fragment_container and ll_title_bar keep their underscores while their
      // fields are camel-case, so an error message shows the underscore form.
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.ivMenuMap;
      ImageView ivMenuMap = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuMap == null) {
        break missingId;
      }

      id = R.id.ivTaskBack;
      ImageView ivTaskBack = ViewBindings.findChildViewById(rootView, id);
      if (ivTaskBack == null) {
        break missingId;
      }

      id = R.id.ll_title_bar;
      LinearLayout llTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (llTitleBar == null) {
        break missingId;
      }

      id = R.id.mapContainer;
      FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.mapLocationView;
      GeoLocationView mapLocationView = ViewBindings.findChildViewById(rootView, id);
      if (mapLocationView == null) {
        break missingId;
      }

      id = R.id.mapviewContainer;
      FrameLayout mapviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapviewContainer == null) {
        break missingId;
      }

      id = R.id.tvTabLocalTask;
      TextView tvTabLocalTask = ViewBindings.findChildViewById(rootView, id);
      if (tvTabLocalTask == null) {
        break missingId;
      }

      id = R.id.tvTabServerReceive;
      TextView tvTabServerReceive = ViewBindings.findChildViewById(rootView, id);
      if (tvTabServerReceive == null) {
        break missingId;
      }

      id = R.id.tvTaskProjectTitle;
      TextView tvTaskProjectTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskProjectTitle == null) {
        break missingId;
      }

      // Even when all children are found, a root that is not a LinearLayout makes this cast throw
      // ClassCastException.
      return new ActivityTaskBinding((LinearLayout) rootView, clTaskParent, fragmentContainer,
          ivMenuMap, ivTaskBack, llTitleBar, mapContainer, mapLocationView, mapviewContainer,
          tvTabLocalTask, tvTabServerReceive, tvTaskProjectTitle);
    }
    // Reached only through a break. getResourceName turns the numeric id into a package:type/entry
    // string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
