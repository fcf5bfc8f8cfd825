/*
 * Gives typed access to the twenty views of the fragment_base_map layout, many of them custom view
 * types such as MapView, MapMenuView and ScaleBarView. inflate builds the tree and passes its root
 * to bind, which finds each view by ID in a fixed order and hands all of them, with the
 * ConstraintLayout root, to the private constructor. The resulting object holds only final
 * references, so callers reach every widget through its fields without searching the tree. If any
 * one view is missing, bind throws and no binding is produced.
 */
package com.zalnero.map.databinding;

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

import com.zalnero.android.framework.customviews.ScaleBarView;
import com.zalnero.map.R;
import com.zalnero.map.view.GeoCompassView;
import com.zalnero.map.view.GeoLocationView;
import com.zalnero.map.view.MapCoordCollectView;
import com.zalnero.map.view.MapGeometryEditToolView;
import com.zalnero.map.view.MapMenuView;
import com.zalnero.map.view.MapView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentBaseMapBinding implements ViewBinding {
  /**
   * Kept private, so callers reach the root only through getRoot, typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as CircleImageView from the de.hdodenhof library, so the layout must use that class for
   * this ID or bind fails with ClassCastException.
   */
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

  @NonNull
  public final MapView mapView;

  @NonNull
  public final MapCoordCollectView mcvMapCoordCollect;

  @NonNull
  public final MapGeometryEditToolView mevMapEditTool;

  /**
   * mmvMapEditMenu and mvMapMenu share the MapMenuView type but are filled from separate IDs, so
   * each field refers to whichever view carries its own ID.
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
   * Called only from bind, once every lookup has returned a view. Arguments must keep this
   * parameter order, since several share a type (three FrameLayouts, two ImageViews, two
   * MapMenuViews, three TextViews), and a swap would compile but bind the wrong views.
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

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBaseMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root's own layout_ attributes are not resolved against a container
    // and the caller must attach getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBaseMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; parent, when given, only supplies layout params, and
    // attachToParent true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_base_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind works on the root whether attached or not, because findViewById searches the root and
    // its descendants.
    return bind(root);
  }

  @NonNull
  public static FragmentBaseMapBinding bind(@NonNull View rootView) {
    // Any missing view breaks out so its resource name can be reported.
    int id;
    // findViewById is generic, so each assignment casts to the declared type, and a view with the
    // right ID but a different class throws ClassCastException rather than being reported as
    // missing. A break leaves id at the first absent ID: with glvMapLocation absent, the six views
    // before it are found and only R.id.glvMapLocation is named.
    missingId: {
      id = R.id.civMapUserPhoto;
      CircleImageView civMapUserPhoto = rootView.findViewById(id);
      if (civMapUserPhoto == null) {
        break missingId;
      }

      id = R.id.clMapBottom;
      CoordinatorLayout clMapBottom = rootView.findViewById(id);
      if (clMapBottom == null) {
        break missingId;
      }

      id = R.id.clMapComponentParent;
      ConstraintLayout clMapComponentParent = rootView.findViewById(id);
      if (clMapComponentParent == null) {
        break missingId;
      }

      id = R.id.flMapBmCustomContainer;
      FrameLayout flMapBmCustomContainer = rootView.findViewById(id);
      if (flMapBmCustomContainer == null) {
        break missingId;
      }

      id = R.id.flMapUavMissionFrame;
      FrameLayout flMapUavMissionFrame = rootView.findViewById(id);
      if (flMapUavMissionFrame == null) {
        break missingId;
      }

      id = R.id.flMpaBt;
      FrameLayout flMpaBt = rootView.findViewById(id);
      if (flMpaBt == null) {
        break missingId;
      }

      id = R.id.glvMapLocation;
      GeoLocationView glvMapLocation = rootView.findViewById(id);
      if (glvMapLocation == null) {
        break missingId;
      }

      id = R.id.gpvMapCompass;
      GeoCompassView gpvMapCompass = rootView.findViewById(id);
      if (gpvMapCompass == null) {
        break missingId;
      }

      id = R.id.ivMapStateBack;
      ImageView ivMapStateBack = rootView.findViewById(id);
      if (ivMapStateBack == null) {
        break missingId;
      }

      id = R.id.ivMapUav;
      ImageView ivMapUav = rootView.findViewById(id);
      if (ivMapUav == null) {
        break missingId;
      }

      id = R.id.llMapContentBottomSheet;
      LinearLayout llMapContentBottomSheet = rootView.findViewById(id);
      if (llMapContentBottomSheet == null) {
        break missingId;
      }

      // This ID is snake_case while its neighbours are camelCase, yet it fills the field mapView.
      id = R.id.map_view;
      MapView mapView = rootView.findViewById(id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.mcvMapCoordCollect;
      MapCoordCollectView mcvMapCoordCollect = rootView.findViewById(id);
      if (mcvMapCoordCollect == null) {
        break missingId;
      }

      id = R.id.mevMapEditTool;
      MapGeometryEditToolView mevMapEditTool = rootView.findViewById(id);
      if (mevMapEditTool == null) {
        break missingId;
      }

      id = R.id.mmvMapEditMenu;
      MapMenuView mmvMapEditMenu = rootView.findViewById(id);
      if (mmvMapEditMenu == null) {
        break missingId;
      }

      id = R.id.mvMapMenu;
      MapMenuView mvMapMenu = rootView.findViewById(id);
      if (mvMapMenu == null) {
        break missingId;
      }

      id = R.id.sbMapScale;
      ScaleBarView sbMapScale = rootView.findViewById(id);
      if (sbMapScale == null) {
        break missingId;
      }

      id = R.id.tvMapCloseNav;
      TextView tvMapCloseNav = rootView.findViewById(id);
      if (tvMapCloseNav == null) {
        break missingId;
      }

      id = R.id.tvMapGpsState;
      TextView tvMapGpsState = rootView.findViewById(id);
      if (tvMapGpsState == null) {
        break missingId;
      }

      id = R.id.tvMapMessageNumber;
      TextView tvMapMessageNumber = rootView.findViewById(id);
      if (tvMapMessageNumber == null) {
        break missingId;
      }

      // Reached only after all twenty lookups succeed; the root must itself be a ConstraintLayout
      // for the cast.
      return new FragmentBaseMapBinding((ConstraintLayout) rootView, civMapUserPhoto, clMapBottom,
          clMapComponentParent, flMapBmCustomContainer, flMapUavMissionFrame, flMpaBt,
          glvMapLocation, gpvMapCompass, ivMapStateBack, ivMapUav, llMapContentBottomSheet, mapView,
          mcvMapCoordCollect, mevMapEditTool, mmvMapEditMenu, mvMapMenu, sbMapScale, tvMapCloseNav,
          tvMapGpsState, tvMapMessageNumber);
    }
    // Only reached through a break, so id is always an ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
