/*
 * Holds the image and text of the layout_toast_view layout under a LinearLayout root. inflate
 * builds the tree and passes it to bind. bind finds iamge and then tv_content by id. It throws a
 * NullPointerException naming the first missing one, or wraps both with the root.
 */
package com.zalnero.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalnero.base.R;

public final class LayoutToastViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iamge;

  @NonNull
  public final TextView tvContent;

  private LayoutToastViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView iamge,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.iamge = iamge;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutToastViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutToastViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so parent only provides layout parameters; the addView below attaches when
    // the flag is true and fails on a null parent.
    View root = inflater.inflate(R.layout.layout_toast_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutToastViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported.
    int id;
    missingId: {
      // The field and the resource id share the spelling iamge, so changing either needs the
      // matching change in the layout.
      id = R.id.iamge;
      ImageView iamge = rootView.findViewById(id);
      if (iamge == null) {
        break missingId;
      }

      id = R.id.tv_content;
      // Checked second, so if the image is also missing only iamge is reported.
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new LayoutToastViewBinding((LinearLayout) rootView, iamge, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
