/*
 * Binds the item_dialog_task_more_select layout and exposes its CheckBox, an inner LinearLayout
 * and a TextView. bind searches for the three in a fixed order and builds the object only when all
 * are present; the private constructor just stores the found views, so a binding cannot hold a
 * null field.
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
 * Binds item_dialog_task_more_select: a LinearLayout root holding 3 views.
 */
public final class ItemDialogTaskMoreSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cBSelect;

  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final TextView tvContent;

  private ItemDialogTaskMoreSelectBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cBSelect, @NonNull LinearLayout llItem, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.cBSelect = cBSelect;
    this.llItem = llItem;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogTaskMoreSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating detached, with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogTaskMoreSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_dialog_task_more_select, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogTaskMoreSelectBinding bind(@NonNull View rootView) {
    int id;
    // Order matters for the error: if both cBSelect and tvContent are missing, the block breaks at
    // cBSelect and only that id is named.
    missingId: {
      id = R.id.cBSelect;
      CheckBox cBSelect = ViewBindings.findChildViewById(rootView, id);
      if (cBSelect == null) {
        break missingId;
      }

      id = R.id.llItem;
      LinearLayout llItem = ViewBindings.findChildViewById(rootView, id);
      if (llItem == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      return new ItemDialogTaskMoreSelectBinding((LinearLayout) rootView, cBSelect, llItem,
          tvContent);
    }
    // id at this point is the last one assigned, which is the one whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
