/*
 * Binds the item_project_select layout, exposing a CheckBox and a TextView under a LinearLayout
 * root. bind requires both children and builds the object only when both are found.
 */
package com.zalnero.geoartery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnero.geoartery.R;

/**
 * Binds item_project_select: a LinearLayout root holding 2 views.
 */
public final class ItemProjectSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cBSelect;

  @NonNull
  public final TextView tvContent;

  /**
   * Reached only from bind, with both views already checked for null.
   */
  private ItemProjectSelectBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cBSelect,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.cBSelect = cBSelect;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProjectSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProjectSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root layout params; attaching it is left to the addView step.
    View root = inflater.inflate(R.layout.item_project_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProjectSelectBinding bind(@NonNull View rootView) {
    int id;
    // cBSelect is checked first, so if both views are missing the exception names cBSelect and
    // tvContent is not searched.
    missingId: {
      id = R.id.cBSelect;
      CheckBox cBSelect = ViewBindings.findChildViewById(rootView, id);
      if (cBSelect == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast.
      return new ItemProjectSelectBinding((LinearLayout) rootView, cBSelect, tvContent);
    }
    // id still holds the value set just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
