/*
 * Holds the colour swatch and type label of the item_legend layout under a ConstraintLayout root.
 * inflate creates the tree and hands it to bind. bind finds the swatch first and then the label.
 * It throws a NullPointerException naming the first missing id, or wraps both views.
 */
package com.zalnero.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalnero.base.R;

public final class ItemLegendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View legendColor;

  @NonNull
  public final TextView legendType;

  private ItemLegendBinding(@NonNull ConstraintLayout rootView, @NonNull View legendColor,
      @NonNull TextView legendType) {
    this.rootView = rootView;
    this.legendColor = legendColor;
    this.legendType = legendType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLegendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLegendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so parent only supplies layout parameters; the addView below attaches and
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_legend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLegendBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported.
    int id;
    missingId: {
      id = R.id.legend_color;
      // Typed as plain View, so any view class with this id is accepted; only its presence is
      // checked.
      View legendColor = rootView.findViewById(id);
      if (legendColor == null) {
        break missingId;
      }

      id = R.id.legend_type;
      // Looked up after the swatch, so when both are absent the message names legend_color.
      TextView legendType = rootView.findViewById(id);
      if (legendType == null) {
        break missingId;
      }

      // A non-ConstraintLayout root throws ClassCastException at this cast.
      return new ItemLegendBinding((ConstraintLayout) rootView, legendColor, legendType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
