/*
 * Holds references to the four child views of the item_layout_group_dialog layout, including a
 * seek bar and a plain View, under a LinearLayout root. inflate creates the tree and passes its
 * root to bind. bind looks up each view by ID in a fixed order and calls the private constructor
 * only after every lookup has returned a view. The first missing ID ends the lookup with an
 * exception naming it.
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
import com.warkiz.widget.IndicatorSeekBar;

public final class ItemLayoutGroupDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llItemLayerGroupDialog;

  @NonNull
  public final IndicatorSeekBar sbItemLayerGroupDialogAlpha;

  @NonNull
  public final TextView tvItemLayerGroupDialogLayerName;

  /**
   * Declared as plain View, so whatever view type sits under this ID is accepted.
   */
  @NonNull
  public final View vItemLayerGroupDialogLine;

  private ItemLayoutGroupDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llItemLayerGroupDialog,
      @NonNull IndicatorSeekBar sbItemLayerGroupDialogAlpha,
      @NonNull TextView tvItemLayerGroupDialogLayerName,
      @NonNull View vItemLayerGroupDialogLine) {
    this.rootView = rootView;
    this.llItemLayerGroupDialog = llItemLayerGroupDialog;
    this.sbItemLayerGroupDialogAlpha = sbItemLayerGroupDialogAlpha;
    this.tvItemLayerGroupDialogLayerName = tvItemLayerGroupDialogLayerName;
    this.vItemLayerGroupDialogLine = vItemLayerGroupDialogLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLayoutGroupDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLayoutGroupDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the root, not parent, comes back for bind; attachToParent
    // true needs a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_layout_group_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLayoutGroupDialogBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break means a lookup returned null; id then holds that lookup's ID for
    // the message below.
    missingId: {
      id = R.id.llItemLayerGroupDialog;
      LinearLayout llItemLayerGroupDialog = rootView.findViewById(id);
      if (llItemLayerGroupDialog == null) {
        break missingId;
      }

      id = R.id.sbItemLayerGroupDialogAlpha;
      IndicatorSeekBar sbItemLayerGroupDialogAlpha = rootView.findViewById(id);
      if (sbItemLayerGroupDialogAlpha == null) {
        break missingId;
      }

      id = R.id.tvItemLayerGroupDialogLayerName;
      TextView tvItemLayerGroupDialogLayerName = rootView.findViewById(id);
      if (tvItemLayerGroupDialogLayerName == null) {
        break missingId;
      }

      id = R.id.vItemLayerGroupDialogLine;
      View vItemLayerGroupDialogLine = rootView.findViewById(id);
      if (vItemLayerGroupDialogLine == null) {
        break missingId;
      }

      // The root itself is cast to LinearLayout, so a layout whose root is another type fails here
      // with ClassCastException.
      return new ItemLayoutGroupDialogBinding((LinearLayout) rootView, llItemLayerGroupDialog,
          sbItemLayerGroupDialogAlpha, tvItemLayerGroupDialogLayerName, vItemLayerGroupDialogLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
