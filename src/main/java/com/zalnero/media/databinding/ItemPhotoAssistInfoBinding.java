/*
 * Binds item_photo_assist_info, a LinearLayout root with one TextView, tvItemPhotoAssistInfoData.
 * Both inflate paths end in bind, which finds that TextView or throws an exception naming its id.
 */
package com.zalnero.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalnero.media.R;

public final class ItemPhotoAssistInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvItemPhotoAssistInfoData;

  private ItemPhotoAssistInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvItemPhotoAssistInfoData) {
    this.rootView = rootView;
    this.tvItemPhotoAssistInfoData = tvItemPhotoAssistInfoData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhotoAssistInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated with no container layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhotoAssistInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_photo_assist_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhotoAssistInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With only one lookup, a break always leaves id set to the id of tvItemPhotoAssistInfoData.
      id = R.id.tvItemPhotoAssistInfoData;
      TextView tvItemPhotoAssistInfoData = rootView.findViewById(id);
      if (tvItemPhotoAssistInfoData == null) {
        break missingId;
      }

      // Casting assumes the root of the layout is a LinearLayout, matching the type getRoot
      // returns.
      return new ItemPhotoAssistInfoBinding((LinearLayout) rootView, tvItemPhotoAssistInfoData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
