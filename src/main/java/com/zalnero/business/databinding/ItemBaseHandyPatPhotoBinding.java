/*
 * Inflates or wraps the item_base_handy_pat_photo row, exposing its root as itemAll along with one
 * photo-type text view. Both inflate overloads delegate to bind. bind confirms the text view
 * exists and returns the holder, or throws with its resource name.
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

public final class ItemBaseHandyPatPhotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView. It is obtained from the root itself rather than by ID.
   */
  @NonNull
  public final LinearLayout itemAll;

  @NonNull
  public final TextView tvHandyPatPhotoItemPhotoType;

  private ItemBaseHandyPatPhotoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemAll, @NonNull TextView tvHandyPatPhotoItemPhotoType) {
    this.rootView = rootView;
    this.itemAll = itemAll;
    this.tvHandyPatPhotoItemPhotoType = tvHandyPatPhotoItemPhotoType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBaseHandyPatPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBaseHandyPatPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated unattached so that bind receives the row and not the parent.
    View root = inflater.inflate(R.layout.item_base_handy_pat_photo, parent, false);
    if (attachToParent) {
      // The caller must supply a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBaseHandyPatPhotoBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // The root is cast before the lookup, so a root that is not a LinearLayout fails with
      // ClassCastException first.
      LinearLayout itemAll = (LinearLayout) rootView;

      id = R.id.tvHandyPatPhotoItemPhotoType;
      TextView tvHandyPatPhotoItemPhotoType = rootView.findViewById(id);
      if (tvHandyPatPhotoItemPhotoType == null) {
        break missingId;
      }

      // The root is passed as both rootView and itemAll.
      return new ItemBaseHandyPatPhotoBinding((LinearLayout) rootView, itemAll,
          tvHandyPatPhotoItemPhotoType);
    }
    // This is reached only when the photo-type view is missing, so id names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
