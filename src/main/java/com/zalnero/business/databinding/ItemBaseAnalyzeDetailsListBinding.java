/*
 * Inflates or wraps the item_base_analyze_details_list row and exposes its area, color and name
 * text views, plus the root under a second name. The inflate overloads pass the new root to bind.
 * bind checks that each child ID is present and returns a holder, or throws with the first missing
 * ID. Callers hold the returned instance and write to its public fields; nothing else is kept
 * between calls.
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

public final class ItemBaseAnalyzeDetailsListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView, not a separate child view. bind takes it from the root
   * itself, so a layout change to this view affects getRoot too.
   */
  @NonNull
  public final LinearLayout baseAnalyzeDetailsListLl;

  @NonNull
  public final TextView tvAnalyzeDetailsListArea;

  @NonNull
  public final TextView tvAnalyzeDetailsListColor;

  @NonNull
  public final TextView tvAnalyzeDetailsListName;

  private ItemBaseAnalyzeDetailsListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout baseAnalyzeDetailsListLl,
      @NonNull TextView tvAnalyzeDetailsListArea, @NonNull TextView tvAnalyzeDetailsListColor,
      @NonNull TextView tvAnalyzeDetailsListName) {
    this.rootView = rootView;
    this.baseAnalyzeDetailsListLl = baseAnalyzeDetailsListLl;
    this.tvAnalyzeDetailsListArea = tvAnalyzeDetailsListArea;
    this.tvAnalyzeDetailsListColor = tvAnalyzeDetailsListColor;
    this.tvAnalyzeDetailsListName = tvAnalyzeDetailsListName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBaseAnalyzeDetailsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBaseAnalyzeDetailsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so that bind always receives the row's root rather than the
    // parent.
    View root = inflater.inflate(R.layout.item_base_analyze_details_list, parent, false);
    if (attachToParent) {
      // The caller must supply a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBaseAnalyzeDetailsListBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException instead of the missing-view message.
      LinearLayout baseAnalyzeDetailsListLl = (LinearLayout) rootView;

      // The three lookups run in the order area, color, name. The first null result jumps past the
      // return to the throw.
      id = R.id.tvAnalyzeDetailsListArea;
      TextView tvAnalyzeDetailsListArea = rootView.findViewById(id);
      if (tvAnalyzeDetailsListArea == null) {
        break missingId;
      }

      id = R.id.tvAnalyzeDetailsListColor;
      TextView tvAnalyzeDetailsListColor = rootView.findViewById(id);
      if (tvAnalyzeDetailsListColor == null) {
        break missingId;
      }

      id = R.id.tvAnalyzeDetailsListName;
      TextView tvAnalyzeDetailsListName = rootView.findViewById(id);
      if (tvAnalyzeDetailsListName == null) {
        break missingId;
      }

      return new ItemBaseAnalyzeDetailsListBinding((LinearLayout) rootView, baseAnalyzeDetailsListLl,
          tvAnalyzeDetailsListArea, tvAnalyzeDetailsListColor, tvAnalyzeDetailsListName);
    }
    // The resource name of the last ID tried becomes part of the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
