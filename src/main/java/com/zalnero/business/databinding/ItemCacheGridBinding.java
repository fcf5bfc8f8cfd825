/*
 * Binds the cache grid item's checkbox, three TextViews and one plain View to typed fields.
 * inflate builds the layout and passes the root to bind. bind looks up the five IDs in order and
 * builds the binding only when none is missing; otherwise it throws with the missing view's
 * resource name.
 */
package com.zalnero.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalnero.business.R;

public final class ItemCacheGridBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cBSelect;

  @NonNull
  public final TextView tvExplain;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRecord;

  /**
   * Typed as a plain View, so bind accepts any view type under this ID.
   */
  @NonNull
  public final View vColor;

  private ItemCacheGridBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox cBSelect,
      @NonNull TextView tvExplain, @NonNull TextView tvName, @NonNull TextView tvRecord,
      @NonNull View vColor) {
    this.rootView = rootView;
    this.cBSelect = cBSelect;
    this.tvExplain = tvExplain;
    this.tvName = tvName;
    this.tvRecord = tvRecord;
    this.vColor = vColor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCacheGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCacheGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached even when attaching is wanted, so bind gets the item root; the parent,
    // if given, only supplies its layout params.
    View root = inflater.inflate(R.layout.item_cache_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCacheGridBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is missing.
    int id;
    // The order cBSelect, tvExplain, tvName, tvRecord, vColor decides which ID the message names
    // when several are absent. With tvName and vColor both missing, tvName is reported.
    missingId: {
      id = R.id.cBSelect;
      CheckBox cBSelect = rootView.findViewById(id);
      if (cBSelect == null) {
        break missingId;
      }

      id = R.id.tvExplain;
      TextView tvExplain = rootView.findViewById(id);
      if (tvExplain == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvRecord;
      TextView tvRecord = rootView.findViewById(id);
      if (tvRecord == null) {
        break missingId;
      }

      id = R.id.vColor;
      View vColor = rootView.findViewById(id);
      if (vColor == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, so binding a root of another type throws
      // ClassCastException.
      return new ItemCacheGridBinding((ConstraintLayout) rootView, cBSelect, tvExplain, tvName,
          tvRecord, vColor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
