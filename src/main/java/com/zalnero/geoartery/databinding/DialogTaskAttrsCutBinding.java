/*
 * Collects four children of an inflated LinearLayout as non-null final fields: a CheckBox, an
 * ImageView, a RecyclerView and a TextView. inflate creates the tree, optionally attaches it, and
 * hands it to bind. bind resolves the children in declaration order and throws a
 * NullPointerException naming the first id it cannot find. A returned binding therefore always has
 * all four set.
 */
package com.zalnero.geoartery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnero.geoartery.R;

/**
 * Binds dialog_task_attrs_cut: a LinearLayout root holding 4 views.
 */
public final class DialogTaskAttrsCutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Populated only via the private constructor, after bind has found this view and the other
   * three.
   */
  @NonNull
  public final CheckBox cbDialogAttrsCut;

  @NonNull
  public final ImageView ivDialogAttrsCutClose;

  @NonNull
  public final RecyclerView rvDialogAttrsCut;

  @NonNull
  public final TextView tvDialogAttrsCutSure;

  private DialogTaskAttrsCutBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbDialogAttrsCut, @NonNull ImageView ivDialogAttrsCutClose,
      @NonNull RecyclerView rvDialogAttrsCut, @NonNull TextView tvDialogAttrsCutSure) {
    this.rootView = rootView;
    this.cbDialogAttrsCut = cbDialogAttrsCut;
    this.ivDialogAttrsCutClose = ivDialogAttrsCutClose;
    this.rvDialogAttrsCut = rvDialogAttrsCut;
    this.tvDialogAttrsCutSure = tvDialogAttrsCutSure;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTaskAttrsCutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTaskAttrsCutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the returned view. When attachToParent is true,
    // addView attaches it and the parent must not be null.
    View root = inflater.inflate(R.layout.dialog_task_attrs_cut, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTaskAttrsCutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each of the four lookups first stores its id. A break after, say, the RecyclerView search
      // leaves id on rvDialogAttrsCut's id and skips tvDialogAttrsCutSure.
      id = R.id.cbDialogAttrsCut;
      CheckBox cbDialogAttrsCut = ViewBindings.findChildViewById(rootView, id);
      if (cbDialogAttrsCut == null) {
        break missingId;
      }

      id = R.id.ivDialogAttrsCutClose;
      ImageView ivDialogAttrsCutClose = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogAttrsCutClose == null) {
        break missingId;
      }

      id = R.id.rvDialogAttrsCut;
      RecyclerView rvDialogAttrsCut = ViewBindings.findChildViewById(rootView, id);
      if (rvDialogAttrsCut == null) {
        break missingId;
      }

      id = R.id.tvDialogAttrsCutSure;
      TextView tvDialogAttrsCutSure = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogAttrsCutSure == null) {
        break missingId;
      }

      // ClassCastException results if the root is not a LinearLayout, even when all four children
      // exist.
      return new DialogTaskAttrsCutBinding((LinearLayout) rootView, cbDialogAttrsCut,
          ivDialogAttrsCutClose, rvDialogAttrsCut, tvDialogAttrsCutSure);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
