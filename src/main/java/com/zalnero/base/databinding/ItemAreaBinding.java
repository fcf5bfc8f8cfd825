/*
 * Holds the check-mark image and label of the item_area layout under a RelativeLayout root.
 * inflate builds the tree and delegates to bind. bind looks up the image first and then the text.
 * If either is missing, it throws a NullPointerException naming that id; otherwise it wraps both
 * with the root cast to RelativeLayout.
 */
package com.zalnero.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalnero.base.R;

public final class ItemAreaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageViewCheckMark;

  @NonNull
  public final TextView textView;

  private ItemAreaBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageViewCheckMark,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.imageViewCheckMark = imageViewCheckMark;
    this.textView = textView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAreaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters at this step; attaching is done by the addView
    // below, which needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.item_area, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAreaBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported.
    int id;
    // Each failed lookup breaks to the code after this block, which builds the error from whatever
    // id was assigned last.
    missingId: {
      id = R.id.imageViewCheckMark;
      ImageView imageViewCheckMark = rootView.findViewById(id);
      if (imageViewCheckMark == null) {
        break missingId;
      }

      // Assigned before the lookup so that, if the text view is missing, the error names textView
      // and not the image checked earlier.
      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here.
      return new ItemAreaBinding((RelativeLayout) rootView, imageViewCheckMark, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
