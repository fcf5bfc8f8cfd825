/*
 * Binds the item_view_jkm_detail layout, whose LinearLayout root is also exposed as the public
 * field llRoot beside two required TextViews. bind uses the root itself as llRoot without any
 * lookup, then searches only for the two text views. It throws with the missing ID's name if
 * either is absent.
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

public final class ItemViewJkmDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final TextView tvJkmName;

  @NonNull
  public final TextView tvJkmValue;

  private ItemViewJkmDetailBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llRoot,
      @NonNull TextView tvJkmName, @NonNull TextView tvJkmValue) {
    this.rootView = rootView;
    this.llRoot = llRoot;
    this.tvJkmName = tvJkmName;
    this.tvJkmValue = tvJkmValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewJkmDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewJkmDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_view_jkm_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewJkmDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast rather than looked up, because findChildViewById searches only below the
      // view it starts from. A root that is not a LinearLayout fails here with ClassCastException
      // before any ID check.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.tv_jkm_name;
      TextView tvJkmName = ViewBindings.findChildViewById(rootView, id);
      if (tvJkmName == null) {
        break missingId;
      }

      id = R.id.tv_jkm_value;
      TextView tvJkmValue = ViewBindings.findChildViewById(rootView, id);
      if (tvJkmValue == null) {
        break missingId;
      }

      // The same object fills both rootView and llRoot, so getRoot() and llRoot return the
      // identical view.
      return new ItemViewJkmDetailBinding(llRoot, llRoot, tvJkmName, tvJkmValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
