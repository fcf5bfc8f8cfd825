/*
 * Binds the item_dialog_attrs_cut layout, exposing an inner LinearLayout and a TextView found
 * below the root. Callers either inflate a new copy or pass an inflated one to bind; both paths
 * check every required child before any object is built, and a missing one ends in a
 * NullPointerException.
 */
package com.zalnero.geoartery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnero.geoartery.R;

/**
 * Binds item_dialog_attrs_cut: a LinearLayout root holding 2 views.
 */
public final class ItemDialogAttrsCutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by id among the root's descendants, so it is a separate view from rootView even though
   * both are LinearLayouts.
   */
  @NonNull
  public final LinearLayout llItemDialogAttrsCut;

  @NonNull
  public final TextView tvItemDialogAttrsCutName;

  private ItemDialogAttrsCutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llItemDialogAttrsCut, @NonNull TextView tvItemDialogAttrsCutName) {
    this.rootView = rootView;
    this.llItemDialogAttrsCut = llItemDialogAttrsCut;
    this.tvItemDialogAttrsCutName = tvItemDialogAttrsCutName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogAttrsCutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogAttrsCutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_dialog_attrs_cut, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogAttrsCutBinding bind(@NonNull View rootView) {
    int id;
    // If llItemDialogAttrsCut is missing, the break happens with id equal to
    // R.id.llItemDialogAttrsCut and the TextView lookup is skipped, so only the first missing view
    // is ever reported.
    missingId: {
      id = R.id.llItemDialogAttrsCut;
      LinearLayout llItemDialogAttrsCut = ViewBindings.findChildViewById(rootView, id);
      if (llItemDialogAttrsCut == null) {
        break missingId;
      }

      id = R.id.tvItemDialogAttrsCutName;
      TextView tvItemDialogAttrsCutName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemDialogAttrsCutName == null) {
        break missingId;
      }

      return new ItemDialogAttrsCutBinding((LinearLayout) rootView, llItemDialogAttrsCut,
          tvItemDialogAttrsCutName);
    }
    // The labelled-break pattern lets one throw site serve every lookup in the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
