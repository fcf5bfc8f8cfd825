/*
 * Inflates or wraps the item_base_handy_pat_info_title row and binds an indicator image plus name
 * and number text views. The inflate overloads produce the root and pass it to bind. bind finds
 * the three children in order and returns a holder, or throws naming the first ID that was not
 * found.
 */
package com.zalnero.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalnero.business.R;

public final class ItemBaseHandyPatInfoTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each field is non-null once construction succeeds, because bind throws before calling the
   * constructor if any lookup returns null.
   */
  @NonNull
  public final ImageView ivHandyPatIndicator;

  @NonNull
  public final TextView tvHandyPatName;

  @NonNull
  public final TextView tvHandyPatNumber;

  private ItemBaseHandyPatInfoTitleBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivHandyPatIndicator, @NonNull TextView tvHandyPatName,
      @NonNull TextView tvHandyPatNumber) {
    this.rootView = rootView;
    this.ivHandyPatIndicator = ivHandyPatIndicator;
    this.tvHandyPatName = tvHandyPatName;
    this.tvHandyPatNumber = tvHandyPatNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBaseHandyPatInfoTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBaseHandyPatInfoTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view as the row root that bind needs.
    View root = inflater.inflate(R.layout.item_base_handy_pat_info_title, parent, false);
    if (attachToParent) {
      // The caller must supply a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBaseHandyPatInfoTitleBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // The lookups run as indicator, then name, then number. This order decides which ID appears
      // in the error when several are absent.
      id = R.id.ivHandyPatIndicator;
      ImageView ivHandyPatIndicator = rootView.findViewById(id);
      if (ivHandyPatIndicator == null) {
        break missingId;
      }

      id = R.id.tvHandyPatName;
      TextView tvHandyPatName = rootView.findViewById(id);
      if (tvHandyPatName == null) {
        break missingId;
      }

      id = R.id.tvHandyPatNumber;
      TextView tvHandyPatNumber = rootView.findViewById(id);
      if (tvHandyPatNumber == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here. A different root type throws
      // ClassCastException even though all three children were found.
      return new ItemBaseHandyPatInfoTitleBinding((LinearLayout) rootView, ivHandyPatIndicator,
          tvHandyPatName, tvHandyPatNumber);
    }
    // The resource name of the failing ID is added to a fixed message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
