/*
 * Wraps the statistics summary item, a ConstraintLayout root holding one TextView, in a typed
 * holder. bind resolves that TextView by ID, or throws an error naming the ID if it is missing.
 */
package com.zalnero.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalnero.business.R;

public final class ItemStatisticsSummaryViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvItemStatisticsSummary;

  private ItemStatisticsSummaryViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvItemStatisticsSummary) {
    this.rootView = rootView;
    this.tvItemStatisticsSummary = tvItemStatisticsSummary;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStatisticsSummaryViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used only for layout params; the root is added to it through addView, and only when
   * attachToParent is true, so parent must be non-null then.
   */
  @NonNull
  public static ItemStatisticsSummaryViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_statistics_summary_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStatisticsSummaryViewBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so the error message can name it after a break.
    int id;
    missingId: {
      id = R.id.tvItemStatisticsSummary;
      TextView tvItemStatisticsSummary = rootView.findViewById(id);
      if (tvItemStatisticsSummary == null) {
        break missingId;
      }

      // The root is cast only after the lookup succeeds, so a missing TextView is reported before
      // a wrong root type.
      return new ItemStatisticsSummaryViewBinding((ConstraintLayout) rootView,
          tvItemStatisticsSummary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
