/*
 * Exposes the views of the layout_layer_group_dialog layout: reset and save buttons, a close icon,
 * a RecyclerView and a title text, all under a LinearLayout root. inflate produces the view tree
 * and passes it to bind. bind needs every one of the five ids and stores the found views in final
 * fields through the private constructor. getRoot returns that same root.
 */
package com.zalnero.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zalnero.map.R;

public final class LayoutLayerGroupDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnReset;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final ImageView imgLayerGroupDialogClose;

  @NonNull
  public final RecyclerView rvLayerGroupDialog;

  @NonNull
  public final TextView tvLayerGroupDialogTitle;

  private LayoutLayerGroupDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnReset,
      @NonNull Button btnSave, @NonNull ImageView imgLayerGroupDialogClose,
      @NonNull RecyclerView rvLayerGroupDialog, @NonNull TextView tvLayerGroupDialogTitle) {
    this.rootView = rootView;
    this.btnReset = btnReset;
    this.btnSave = btnSave;
    this.imgLayerGroupDialogClose = imgLayerGroupDialogClose;
    this.rvLayerGroupDialog = rvLayerGroupDialog;
    this.tvLayerGroupDialogTitle = tvLayerGroupDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLayerGroupDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false). The result has no parent, and its root's
    // layout_ attributes are not applied as LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLayerGroupDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching by hand rather than through the inflater keeps the inflated root as the value
    // passed to bind. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_layer_group_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLayerGroupDialogBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in the order btnReset, btnSave, imgLayerGroupDialogClose, rvLayerGroupDialog,
    // tvLayerGroupDialogTitle. id is set again before each lookup, so the throw below names the
    // view that was not found.
    missingId: {
      id = R.id.btnReset;
      Button btnReset = rootView.findViewById(id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.btnSave;
      Button btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.imgLayerGroupDialogClose;
      ImageView imgLayerGroupDialogClose = rootView.findViewById(id);
      if (imgLayerGroupDialogClose == null) {
        break missingId;
      }

      id = R.id.rvLayerGroupDialog;
      RecyclerView rvLayerGroupDialog = rootView.findViewById(id);
      if (rvLayerGroupDialog == null) {
        break missingId;
      }

      id = R.id.tvLayerGroupDialogTitle;
      TextView tvLayerGroupDialogTitle = rootView.findViewById(id);
      if (tvLayerGroupDialogTitle == null) {
        break missingId;
      }

      return new LayoutLayerGroupDialogBinding((LinearLayout) rootView, btnReset, btnSave,
          imgLayerGroupDialogClose, rvLayerGroupDialog, tvLayerGroupDialogTitle);
    }
    // getResourceName turns the int id into text such as package:id/btnSave, which is appended to
    // the fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
