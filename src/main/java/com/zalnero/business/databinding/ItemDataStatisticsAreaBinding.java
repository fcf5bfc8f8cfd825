/*
 * Binds the area-statistics item, whose root is a CardView, to a PieChart, a LinearLayout, a
 * RoundBackChange and two TextViews. inflate creates the layout and passes the root to bind. bind
 * checks the five IDs in order and either builds the binding through the private constructor or
 * throws, naming the first missing ID.
 */
package com.zalnero.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.zalnero.base.view.RoundBackChange;
import com.zalnero.business.R;
import com.github.mikephil.charting.charts.PieChart;

public final class ItemDataStatisticsAreaBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The field is named RoundProgress, while bind looks it up under the ID Round_Progress, so a
   * search for one name will not find the other.
   */
  @NonNull
  public final PieChart RoundProgress;

  @NonNull
  public final LinearLayout llArea;

  @NonNull
  public final RoundBackChange rcAreaRoundBg;

  @NonNull
  public final TextView tvAreaName;

  @NonNull
  public final TextView tvAreaText;

  private ItemDataStatisticsAreaBinding(@NonNull CardView rootView,
      @NonNull PieChart RoundProgress, @NonNull LinearLayout llArea,
      @NonNull RoundBackChange rcAreaRoundBg, @NonNull TextView tvAreaName,
      @NonNull TextView tvAreaText) {
    this.rootView = rootView;
    this.RoundProgress = RoundProgress;
    this.llArea = llArea;
    this.rcAreaRoundBg = rcAreaRoundBg;
    this.tvAreaName = tvAreaName;
    this.tvAreaText = tvAreaText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDataStatisticsAreaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDataStatisticsAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater, so the returned root is always the card itself,
    // not the parent.
    View root = inflater.inflate(R.layout.item_data_statistics_area, parent, false);
    // parent must be non-null when this is true, since addView on null throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDataStatisticsAreaBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is missing.
    int id;
    // If Round_Progress is present but llArea is not, id still holds llArea's ID at the break, and
    // that is the name in the exception.
    missingId: {
      id = R.id.Round_Progress;
      PieChart RoundProgress = rootView.findViewById(id);
      if (RoundProgress == null) {
        break missingId;
      }

      id = R.id.llArea;
      LinearLayout llArea = rootView.findViewById(id);
      if (llArea == null) {
        break missingId;
      }

      id = R.id.rcAreaRoundBg;
      RoundBackChange rcAreaRoundBg = rootView.findViewById(id);
      if (rcAreaRoundBg == null) {
        break missingId;
      }

      id = R.id.tvAreaName;
      TextView tvAreaName = rootView.findViewById(id);
      if (tvAreaName == null) {
        break missingId;
      }

      id = R.id.tvAreaText;
      TextView tvAreaText = rootView.findViewById(id);
      if (tvAreaText == null) {
        break missingId;
      }

      // Casting to CardView matches getRoot's return type; a root of any other type throws
      // ClassCastException.
      return new ItemDataStatisticsAreaBinding((CardView) rootView, RoundProgress, llArea,
          rcAreaRoundBg, tvAreaName, tvAreaText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
