/*
 * Holds typed references to the twenty child views of the fragment_base_map layout, so callers
 * need no findViewById calls or casts. A caller either inflates the layout through one of the two
 * inflate overloads, which both end in bind, or passes an already-inflated root to bind directly.
 * bind looks up each child ID in a fixed order and throws an exception naming the first ID it
 * cannot find, so a returned instance has every field non-null. All fields are final and set once
 * in the private constructor.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnero.android.framework.customviews.ScaleBarView;
import com.zalnero.geoartery.R;
import com.zalnero.map.view.GeoCompassView;
import com.zalnero.map.view.GeoLocationView;
import com.zalnero.map.view.MapCoordCollectView;
import com.zalnero.map.view.MapGeometryEditToolView;
import com.zalnero.map.view.MapMenuView;
import com.zalnero.map.view.MapView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentBaseMapBinding implements ViewBinding {
  /**
   * The layout's top-level view, returned by getRoot. bind casts whatever root it is given to
   * ConstraintLayout only after every lookup succeeds, so a root of another class fails with
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView civMapUserPhoto;

  @NonNull
  public final CoordinatorLayout clMapBottom;

  @NonNull
  public final ConstraintLayout clMapComponentParent;

  @NonNull
  public final FrameLayout flMapBmCustomContainer;

  @NonNull
  public final FrameLayout flMapUavMissionFrame;

  @NonNull
  public final FrameLayout flMpaBt;

  @NonNull
  public final GeoLocationView glvMapLocation;

  @NonNull
  public final GeoCompassView gpvMapCompass;

  @NonNull
  public final ImageView ivMapStateBack;

  @NonNull
  public final ImageView ivMapUav;

  @NonNull
  public final LinearLayout llMapContentBottomSheet;

  /**
   * Unlike the other fields, its name does not match its resource ID: bind finds it under
   * R.id.map_view.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final MapCoordCollectView mcvMapCoordCollect;

  @NonNull
  public final MapGeometryEditToolView mevMapEditTool;

  /**
   * Shares its type with mvMapMenu, and only the resource ID used in bind tells the two apart, so
   * swapping those IDs would swap which view each field holds.
   */
  @NonNull
  public final MapMenuView mmvMapEditMenu;

  @NonNull
  public final MapMenuView mvMapMenu;

  @NonNull
  public final ScaleBarView sbMapScale;

  @NonNull
  public final TextView tvMapCloseNav;

  @NonNull
  public final TextView tvMapGpsState;

  @NonNull
  public final TextView tvMapMessageNumber;

  /**
   * Private, so instances come only from bind, which has already found every view before any field
   * is set.
   */
  private FragmentBaseMapBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView civMapUserPhoto, @NonNull CoordinatorLayout clMapBottom,
      @NonNull ConstraintLayout clMapComponentParent,
      @NonNull FrameLayout flMapBmCustomContainer, @NonNull FrameLayout flMapUavMissionFrame,
      @NonNull FrameLayout flMpaBt, @NonNull GeoLocationView glvMapLocation,
      @NonNull GeoCompassView gpvMapCompass, @NonNull ImageView ivMapStateBack,
      @NonNull ImageView ivMapUav, @NonNull LinearLayout llMapContentBottomSheet,
      @NonNull MapView mapView, @NonNull MapCoordCollectView mcvMapCoordCollect,
      @NonNull MapGeometryEditToolView mevMapEditTool, @NonNull MapMenuView mmvMapEditMenu,
      @NonNull MapMenuView mvMapMenu, @NonNull ScaleBarView sbMapScale,
      @NonNull TextView tvMapCloseNav, @NonNull TextView tvMapGpsState,
      @NonNull TextView tvMapMessageNumber) {
    this.rootView = rootView;
    this.civMapUserPhoto = civMapUserPhoto;
    this.clMapBottom = clMapBottom;
    this.clMapComponentParent = clMapComponentParent;
    this.flMapBmCustomContainer = flMapBmCustomContainer;
    this.flMapUavMissionFrame = flMapUavMissionFrame;
    this.flMpaBt = flMpaBt;
    this.glvMapLocation = glvMapLocation;
    this.gpvMapCompass = gpvMapCompass;
    this.ivMapStateBack = ivMapStateBack;
    this.ivMapUav = ivMapUav;
    this.llMapContentBottomSheet = llMapContentBottomSheet;
    this.mapView = mapView;
    this.mcvMapCoordCollect = mcvMapCoordCollect;
    this.mevMapEditTool = mevMapEditTool;
    this.mmvMapEditMenu = mmvMapEditMenu;
    this.mvMapMenu = mvMapMenu;
    this.sbMapScale = sbMapScale;
    this.tvMapCloseNav = tvMapCloseNav;
    this.tvMapGpsState = tvMapGpsState;
    this.tvMapMessageNumber = tvMapMessageNumber;
  }

  /**
   * Returns the exact view that was passed to bind, already narrowed to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBaseMapBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no ViewGroup from which to build layout parameters, so the
    // root's layout_width and layout_height attributes are not turned into parent params. Use the
    // three-argument form when the view will go into a known container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBaseMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching layout parameters.
    // attachToRoot is always false, so the inflater returns the layout root rather than the
    // parent, and bind searches the right tree. Attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_base_map, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBaseMapBinding bind(@NonNull View rootView) {
    // Set before each lookup, so when the labeled block is left early it still holds the ID of the
    // view that was missing.
    int id;
    // Lookups stop at the first null, so a layout missing several views reports only the first.
    // For example, if clMapBottom and sbMapScale are both absent, the message names clMapBottom.
    missingId: {
      id = R.id.civMapUserPhoto;
      // findChildViewById searches below the root, and its generic result is cast to the declared
      // type at this assignment. A view with this ID but of another class therefore throws
      // ClassCastException instead of returning null.
      CircleImageView civMapUserPhoto = ViewBindings.findChildViewById(rootView, id);
      if (civMapUserPhoto == null) {
        break missingId;
      }

      id = R.id.clMapBottom;
      CoordinatorLayout clMapBottom = ViewBindings.findChildViewById(rootView, id);
      if (clMapBottom == null) {
        break missingId;
      }

      id = R.id.clMapComponentParent;
      ConstraintLayout clMapComponentParent = ViewBindings.findChildViewById(rootView, id);
      if (clMapComponentParent == null) {
        break missingId;
      }

      id = R.id.flMapBmCustomContainer;
      FrameLayout flMapBmCustomContainer = ViewBindings.findChildViewById(rootView, id);
      if (flMapBmCustomContainer == null) {
        break missingId;
      }

      id = R.id.flMapUavMissionFrame;
      FrameLayout flMapUavMissionFrame = ViewBindings.findChildViewById(rootView, id);
      if (flMapUavMissionFrame == null) {
        break missingId;
      }

      id = R.id.flMpaBt;
      FrameLayout flMpaBt = ViewBindings.findChildViewById(rootView, id);
      if (flMpaBt == null) {
        break missingId;
      }

      id = R.id.glvMapLocation;
      GeoLocationView glvMapLocation = ViewBindings.findChildViewById(rootView, id);
      if (glvMapLocation == null) {
        break missingId;
      }

      id = R.id.gpvMapCompass;
      GeoCompassView gpvMapCompass = ViewBindings.findChildViewById(rootView, id);
      if (gpvMapCompass == null) {
        break missingId;
      }

      id = R.id.ivMapStateBack;
      ImageView ivMapStateBack = ViewBindings.findChildViewById(rootView, id);
      if (ivMapStateBack == null) {
        break missingId;
      }

      id = R.id.ivMapUav;
      ImageView ivMapUav = ViewBindings.findChildViewById(rootView, id);
      if (ivMapUav == null) {
        break missingId;
      }

      id = R.id.llMapContentBottomSheet;
      LinearLayout llMapContentBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (llMapContentBottomSheet == null) {
        break missingId;
      }

      id = R.id.map_view;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.mcvMapCoordCollect;
      MapCoordCollectView mcvMapCoordCollect = ViewBindings.findChildViewById(rootView, id);
      if (mcvMapCoordCollect == null) {
        break missingId;
      }

      id = R.id.mevMapEditTool;
      MapGeometryEditToolView mevMapEditTool = ViewBindings.findChildViewById(rootView, id);
      if (mevMapEditTool == null) {
        break missingId;
      }

      id = R.id.mmvMapEditMenu;
      MapMenuView mmvMapEditMenu = ViewBindings.findChildViewById(rootView, id);
      if (mmvMapEditMenu == null) {
        break missingId;
      }

      id = R.id.mvMapMenu;
      MapMenuView mvMapMenu = ViewBindings.findChildViewById(rootView, id);
      if (mvMapMenu == null) {
        break missingId;
      }

      id = R.id.sbMapScale;
      ScaleBarView sbMapScale = ViewBindings.findChildViewById(rootView, id);
      if (sbMapScale == null) {
        break missingId;
      }

      id = R.id.tvMapCloseNav;
      TextView tvMapCloseNav = ViewBindings.findChildViewById(rootView, id);
      if (tvMapCloseNav == null) {
        break missingId;
      }

      id = R.id.tvMapGpsState;
      TextView tvMapGpsState = ViewBindings.findChildViewById(rootView, id);
      if (tvMapGpsState == null) {
        break missingId;
      }

      id = R.id.tvMapMessageNumber;
      TextView tvMapMessageNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvMapMessageNumber == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned non-null views.
      return new FragmentBaseMapBinding((ConstraintLayout) rootView, civMapUserPhoto, clMapBottom,
          clMapComponentParent, flMapBmCustomContainer, flMapUavMissionFrame, flMpaBt, glvMapLocation,
          gpvMapCompass, ivMapStateBack, ivMapUav, llMapContentBottomSheet, mapView,
          mcvMapCoordCollect, mevMapEditTool, mmvMapEditMenu, mvMapMenu, sbMapScale, tvMapCloseNav,
          tvMapGpsState, tvMapMessageNumber);
    }
    // Turns the numeric ID into its full package-qualified resource name, for example one ending
    // in id/tvMapGpsState, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException even though nothing null was dereferenced. Code
    // that catches failures from bind should expect this type and message prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
