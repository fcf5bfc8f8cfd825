/*
 * Inflates or wraps the item_base_data_manager_list row and binds four child views: an indicator
 * image, name and number text views, and a plain View. Control runs from either inflate overload
 * into bind. bind resolves the children in a fixed order and constructs the holder only when all
 * four are found. A missing child stops bind at that point and raises an exception naming its ID.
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

public final class ItemBaseDataManagerListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDataManagerListIndicator;

  @NonNull
  public final TextView tvDataManagerListName;

  @NonNull
  public final TextView tvDataManagerListNumber;

  /**
   * Typed as plain View, so any widget with this ID satisfies the lookup. Callers get only the
   * View API on it.
   */
  @NonNull
  public final View vItemDataManager;

  private ItemBaseDataManagerListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivDataManagerListIndicator, @NonNull TextView tvDataManagerListName,
      @NonNull TextView tvDataManagerListNumber, @NonNull View vItemDataManager) {
    this.rootView = rootView;
    this.ivDataManagerListIndicator = ivDataManagerListIndicator;
    this.tvDataManagerListName = tvDataManagerListName;
    this.tvDataManagerListNumber = tvDataManagerListNumber;
    this.vItemDataManager = vItemDataManager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBaseDataManagerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBaseDataManagerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so inflate returns the row itself. Attaching, when requested,
    // happens separately below.
    View root = inflater.inflate(R.layout.item_base_data_manager_list, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBaseDataManagerListBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // The order here is indicator, name, number, then the plain view. It decides which ID is
      // reported when more than one is absent.
      id = R.id.ivDataManagerListIndicator;
      ImageView ivDataManagerListIndicator = rootView.findViewById(id);
      if (ivDataManagerListIndicator == null) {
        break missingId;
      }

      id = R.id.tvDataManagerListName;
      TextView tvDataManagerListName = rootView.findViewById(id);
      if (tvDataManagerListName == null) {
        break missingId;
      }

      id = R.id.tvDataManagerListNumber;
      TextView tvDataManagerListNumber = rootView.findViewById(id);
      if (tvDataManagerListNumber == null) {
        break missingId;
      }

      // This lookup can fail only by returning null. It cannot fail on type, because the target
      // type is View.
      id = R.id.vItemDataManager;
      View vItemDataManager = rootView.findViewById(id);
      if (vItemDataManager == null) {
        break missingId;
      }

      // The root is cast here, after all four lookups succeed. A root of another type throws
      // ClassCastException at this point.
      return new ItemBaseDataManagerListBinding((LinearLayout) rootView,
          ivDataManagerListIndicator, tvDataManagerListName, tvDataManagerListNumber,
          vItemDataManager);
    }
    // getResourceName turns the numeric ID into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
