/*
 * Binds the number-statistics item, rooted in a LinearLayout, to its three TextViews. inflate
 * builds the layout and passes the root to bind, which finds each ID in turn and either returns
 * the binding or throws for the first one that is absent.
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

public final class ItemDataStatisticsNumberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvNumberColor;

  @NonNull
  public final TextView tvNumberName;

  @NonNull
  public final TextView tvNumberText;

  /**
   * Reached only from bind once all three views are found, so no field is null.
   */
  private ItemDataStatisticsNumberBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvNumberColor, @NonNull TextView tvNumberName,
      @NonNull TextView tvNumberText) {
    this.rootView = rootView;
    this.tvNumberColor = tvNumberColor;
    this.tvNumberName = tvNumberName;
    this.tvNumberText = tvNumberText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDataStatisticsNumberBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDataStatisticsNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachment off, so the result is the item root that bind expects.
    View root = inflater.inflate(R.layout.item_data_statistics_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDataStatisticsNumberBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is missing.
    int id;
    // Searches tvNumberColor, then tvNumberName, then tvNumberText; a root missing the last two
    // reports tvNumberName only.
    missingId: {
      id = R.id.tvNumberColor;
      TextView tvNumberColor = rootView.findViewById(id);
      if (tvNumberColor == null) {
        break missingId;
      }

      id = R.id.tvNumberName;
      TextView tvNumberName = rootView.findViewById(id);
      if (tvNumberName == null) {
        break missingId;
      }

      id = R.id.tvNumberText;
      TextView tvNumberText = rootView.findViewById(id);
      if (tvNumberText == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException.
      return new ItemDataStatisticsNumberBinding((LinearLayout) rootView, tvNumberColor,
          tvNumberName, tvNumberText);
    }
    // Runs only after a break, turning the ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
