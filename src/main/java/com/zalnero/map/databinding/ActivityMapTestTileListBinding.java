/*
 * Gives typed access to the activity_map_test_tile_list layout: a LinearLayout root holding nine
 * TextViews. inflate inflates the layout and passes it to bind, and bind can also take a root
 * inflated elsewhere. bind checks the nine IDs one after another and throws on the first that has
 * no view, so every field of a constructed instance is set.
 */
package com.zalnero.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalnero.map.R;

/**
 * Unlike the other map layouts here, the root is a LinearLayout, so getRoot and the cast in bind
 * use that type.
 */
public final class ActivityMapTestTileListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView add;

  @NonNull
  public final TextView arcgis;

  @NonNull
  public final TextView cut;

  @NonNull
  public final TextView edit;

  @NonNull
  public final TextView marge;

  @NonNull
  public final TextView max;

  @NonNull
  public final TextView offlineTile;

  @NonNull
  public final TextView pwd;

  @NonNull
  public final TextView tdt;

  private ActivityMapTestTileListBinding(@NonNull LinearLayout rootView, @NonNull TextView add,
      @NonNull TextView arcgis, @NonNull TextView cut, @NonNull TextView edit,
      @NonNull TextView marge, @NonNull TextView max, @NonNull TextView offlineTile,
      @NonNull TextView pwd, @NonNull TextView tdt) {
    this.rootView = rootView;
    this.add = add;
    this.arcgis = arcgis;
    this.cut = cut;
    this.edit = edit;
    this.marge = marge;
    this.max = max;
    this.offlineTile = offlineTile;
    this.pwd = pwd;
    this.tdt = tdt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root given to bind, typed as LinearLayout.
    return rootView;
  }

  @NonNull
  public static ActivityMapTestTileListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapTestTileListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; the optional parent only shapes the root's layout params,
    // and the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_map_test_tile_list, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapTestTileListBinding bind(@NonNull View rootView) {
    int id;
    // Nine lookups in order: add, arcgis, cut, edit, marge, max, offline_tile, pwd, tdt. id is set
    // before each one, so a break leaves it on the failing ID; for example, with the first six
    // found and offline_tile absent, id is R.id.offline_tile and the pwd and tdt lookups never
    // run.
    missingId: {
      id = R.id.add;
      TextView add = rootView.findViewById(id);
      if (add == null) {
        break missingId;
      }

      id = R.id.arcgis;
      TextView arcgis = rootView.findViewById(id);
      if (arcgis == null) {
        break missingId;
      }

      id = R.id.cut;
      TextView cut = rootView.findViewById(id);
      if (cut == null) {
        break missingId;
      }

      id = R.id.edit;
      TextView edit = rootView.findViewById(id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.marge;
      TextView marge = rootView.findViewById(id);
      if (marge == null) {
        break missingId;
      }

      id = R.id.max;
      TextView max = rootView.findViewById(id);
      if (max == null) {
        break missingId;
      }

      id = R.id.offline_tile;
      TextView offlineTile = rootView.findViewById(id);
      if (offlineTile == null) {
        break missingId;
      }

      id = R.id.pwd;
      TextView pwd = rootView.findViewById(id);
      if (pwd == null) {
        break missingId;
      }

      id = R.id.tdt;
      TextView tdt = rootView.findViewById(id);
      if (tdt == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout; a ConstraintLayout or
      // any other root would throw here.
      return new ActivityMapTestTileListBinding((LinearLayout) rootView, add, arcgis, cut, edit,
          marge, max, offlineTile, pwd, tdt);
    }
    // Turns the failing numeric ID into its resource name, so the exception names one of the nine
    // views.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
