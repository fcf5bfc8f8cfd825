/*
 * Binds the percent-statistics item, rooted in a LinearLayout, to three TextViews. inflate creates
 * the layout and calls bind on its root. bind resolves the three IDs in order and returns the
 * binding only when all are present; otherwise it throws a NullPointerException naming the first
 * missing one.
 */
package com.zalnero.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalnero.business.R;

public final class ItemDataStatisticsPercentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvPercentColor;

  @NonNull
  public final TextView tvPercentName;

  @NonNull
  public final TextView tvPercentText;

  /**
   * Private, so only bind calls it, after every lookup has succeeded; it copies the references
   * without checks.
   */
  private ItemDataStatisticsPercentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvPercentColor, @NonNull TextView tvPercentName,
      @NonNull TextView tvPercentText) {
    this.rootView = rootView;
    this.tvPercentColor = tvPercentColor;
    this.tvPercentName = tvPercentName;
    this.tvPercentText = tvPercentText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDataStatisticsPercentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDataStatisticsPercentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, and a non-null parent only provides layout params.
    // attachToParent is handled by the addView below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_data_statistics_percent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDataStatisticsPercentBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is missing.
    int id;
    // The message names the first absent view in the order tvPercentColor, tvPercentName,
    // tvPercentText.
    missingId: {
      id = R.id.tvPercentColor;
      TextView tvPercentColor = rootView.findViewById(id);
      if (tvPercentColor == null) {
        break missingId;
      }

      id = R.id.tvPercentName;
      TextView tvPercentName = rootView.findViewById(id);
      if (tvPercentName == null) {
        break missingId;
      }

      id = R.id.tvPercentText;
      TextView tvPercentText = rootView.findViewById(id);
      if (tvPercentText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ItemDataStatisticsPercentBinding((LinearLayout) rootView, tvPercentColor,
          tvPercentName, tvPercentText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
