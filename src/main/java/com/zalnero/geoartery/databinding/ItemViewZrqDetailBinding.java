/*
 * Gives typed access to the three text views of the item_view_zrq_detail layout, with a
 * LinearLayout root. inflate creates the layout, optionally adds it to a parent, and passes it to
 * bind. bind finds tvTzName, tvTzPhone and tvTzRole by id and builds the binding only when all
 * three exist; the first one that is absent ends the lookup with a NullPointerException.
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
 * Binds item_view_zrq_detail: a LinearLayout root holding 3 views.
 */
public final class ItemViewZrqDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTzName;

  @NonNull
  public final TextView tvTzPhone;

  @NonNull
  public final TextView tvTzRole;

  private ItemViewZrqDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTzName,
      @NonNull TextView tvTzPhone, @NonNull TextView tvTzRole) {
    this.rootView = rootView;
    this.tvTzName = tvTzName;
    this.tvTzPhone = tvTzPhone;
    this.tvTzRole = tvTzRole;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewZrqDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewZrqDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_view_zrq_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewZrqDetailBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order and stop at the first absence, so if both tvTzPhone and
    // tvTzRole are missing, only tvTzPhone is reported.
    missingId: {
      id = R.id.tvTzName;
      TextView tvTzName = ViewBindings.findChildViewById(rootView, id);
      if (tvTzName == null) {
        break missingId;
      }

      id = R.id.tvTzPhone;
      TextView tvTzPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvTzPhone == null) {
        break missingId;
      }

      id = R.id.tvTzRole;
      TextView tvTzRole = ViewBindings.findChildViewById(rootView, id);
      if (tvTzRole == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; a root of another type fails here with
      // a ClassCastException rather than with the missing-view message.
      return new ItemViewZrqDetailBinding((LinearLayout) rootView, tvTzName, tvTzPhone, tvTzRole);
    }
    // Turns the int id left by the break into a readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
