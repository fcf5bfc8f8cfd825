/*
 * Binds the statistics category item: a ConstraintLayout root with one ImageView and three
 * TextViews, each looked up once by ID. Both inflate overloads pass the inflated tree to bind.
 * bind returns a complete holder, or throws an error naming the first ID it could not find, so no
 * field is ever left null.
 */
package com.zalnero.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalnero.business.R;

public final class ItemStatisticsCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivItemStatisticsCategoryImg;

  @NonNull
  public final TextView tvItemStatisticsCategoryData;

  @NonNull
  public final TextView tvItemStatisticsCategoryName;

  @NonNull
  public final TextView tvItemStatisticsCategoryRatio;

  private ItemStatisticsCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivItemStatisticsCategoryImg,
      @NonNull TextView tvItemStatisticsCategoryData,
      @NonNull TextView tvItemStatisticsCategoryName,
      @NonNull TextView tvItemStatisticsCategoryRatio) {
    this.rootView = rootView;
    this.ivItemStatisticsCategoryImg = ivItemStatisticsCategoryImg;
    this.tvItemStatisticsCategoryData = tvItemStatisticsCategoryData;
    this.tvItemStatisticsCategoryName = tvItemStatisticsCategoryName;
    this.tvItemStatisticsCategoryRatio = tvItemStatisticsCategoryRatio;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStatisticsCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated unattached with parent only for layout params; addView then attaches it
   * when attachToParent is true, which requires parent to be non-null.
   */
  @NonNull
  public static ItemStatisticsCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_statistics_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStatisticsCategoryBinding bind(@NonNull View rootView) {
    // Set before each lookup so the code after the labeled block knows which ID failed.
    int id;
    // Each failed lookup breaks out here, skipping the constructor call and reaching the throw.
    missingId: {
      // findViewById searches the root and all its descendants, and the first null result ends the
      // search.
      id = R.id.ivItemStatisticsCategoryImg;
      ImageView ivItemStatisticsCategoryImg = rootView.findViewById(id);
      if (ivItemStatisticsCategoryImg == null) {
        break missingId;
      }

      id = R.id.tvItemStatisticsCategoryData;
      TextView tvItemStatisticsCategoryData = rootView.findViewById(id);
      if (tvItemStatisticsCategoryData == null) {
        break missingId;
      }

      id = R.id.tvItemStatisticsCategoryName;
      TextView tvItemStatisticsCategoryName = rootView.findViewById(id);
      if (tvItemStatisticsCategoryName == null) {
        break missingId;
      }

      id = R.id.tvItemStatisticsCategoryRatio;
      TextView tvItemStatisticsCategoryRatio = rootView.findViewById(id);
      if (tvItemStatisticsCategoryRatio == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all four children are found, so a missing child
      // is reported ahead of a wrong root type.
      return new ItemStatisticsCategoryBinding((ConstraintLayout) rootView,
          ivItemStatisticsCategoryImg, tvItemStatisticsCategoryData, tvItemStatisticsCategoryName,
          tvItemStatisticsCategoryRatio);
    }
    // Example: if tvItemStatisticsCategoryRatio is the only absent view, the first three lookups
    // pass and the message names R.id.tvItemStatisticsCategoryRatio.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
