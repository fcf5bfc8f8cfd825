/*
 * Binds the task photo item: a LinearLayout root, exposed both as rootView and as itemAll, plus
 * one TextView found by ID. The inflate overloads pass the inflated view to bind. bind builds the
 * holder, or throws an error naming the missing ID.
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

public final class ItemTaskHandlePhotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not looked up; bind sets it to the root view, so it is the same object getRoot returns.
   */
  @NonNull
  public final LinearLayout itemAll;

  @NonNull
  public final TextView tvPhotoType;

  private ItemTaskHandlePhotoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemAll, @NonNull TextView tvPhotoType) {
    this.rootView = rootView;
    this.itemAll = itemAll;
    this.tvPhotoType = tvPhotoType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskHandlePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated unattached, and addView attaches it afterwards when attachToParent is
   * true, which needs a non-null parent.
   */
  @NonNull
  public static ItemTaskHandlePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_task_handle_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskHandlePhotoBinding bind(@NonNull View rootView) {
    // This cast runs before the lookup, so a root of another type throws ClassCastException before
    // tvPhotoType is checked.
    LinearLayout itemAll = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.tvPhotoType;
      TextView tvPhotoType = rootView.findViewById(id);
      if (tvPhotoType == null) {
        break missingId;
      }

      return new ItemTaskHandlePhotoBinding((LinearLayout) rootView, itemAll, tvPhotoType);
    }
    // Example: without R.id.tvPhotoType in the layout, id still holds that value and its resource
    // name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
