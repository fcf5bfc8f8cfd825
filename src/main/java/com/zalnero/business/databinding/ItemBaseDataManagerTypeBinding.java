/*
 * Inflates or wraps the item_base_data_manager_type row, whose root is exposed both through
 * getRoot and as itemAll. The row also has one TextViewX name view. The inflate overloads delegate
 * to bind. bind looks up the name view and either returns the holder or throws with that view's
 * resource name.
 */
package com.zalnero.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalnero.base.view.TextViewX;
import com.zalnero.business.R;

public final class ItemBaseDataManagerTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView. bind takes it from the root, not by an ID lookup.
   */
  @NonNull
  public final LinearLayout itemAll;

  @NonNull
  public final TextViewX tvName;

  private ItemBaseDataManagerTypeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemAll, @NonNull TextViewX tvName) {
    this.rootView = rootView;
    this.itemAll = itemAll;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBaseDataManagerTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBaseDataManagerTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes inflate return the row, which bind needs as its search root.
    View root = inflater.inflate(R.layout.item_base_data_manager_type, parent, false);
    if (attachToParent) {
      // The caller must supply a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBaseDataManagerTypeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // Casting the root first means a non-LinearLayout root throws ClassCastException before the
      // tvName check runs.
      LinearLayout itemAll = (LinearLayout) rootView;

      id = R.id.tvName;
      // The generic lookup is cast to TextViewX on assignment. A different view class under this
      // ID throws ClassCastException, not the missing-view error.
      TextViewX tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as itemAll, so both references reach one view.
      return new ItemBaseDataManagerTypeBinding((LinearLayout) rootView, itemAll, tvName);
    }
    // This point is reached only if tvName was null. id then holds the tvName ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
