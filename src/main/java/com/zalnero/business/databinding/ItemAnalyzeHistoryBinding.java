/*
 * Inflates the item_analyze_history layout, or wraps an already inflated one, and keeps typed
 * references to its time and title text views. Both inflate overloads end in bind. bind looks up
 * each required view by ID under the given root. It either builds the holder or throws, naming the
 * first ID it could not find.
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

public final class ItemAnalyzeHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvItemAnalyzeHistoryTime;

  @NonNull
  public final TextView tvItemAnalyzeHistoryTitle;

  private ItemAnalyzeHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvItemAnalyzeHistoryTime, @NonNull TextView tvItemAnalyzeHistoryTitle) {
    this.rootView = rootView;
    this.tvItemAnalyzeHistoryTime = tvItemAnalyzeHistoryTime;
    this.tvItemAnalyzeHistoryTitle = tvItemAnalyzeHistoryTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAnalyzeHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAnalyzeHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so the inflater can use the parent's layout
    // params but still returns the item's own root. Passing true would make inflate return the
    // parent, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.item_analyze_history, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and then parent must be non-null. The
      // one-argument overload passes null and false, so it skips this branch.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAnalyzeHistoryBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.tvItemAnalyzeHistoryTime;
      TextView tvItemAnalyzeHistoryTime = rootView.findViewById(id);
      if (tvItemAnalyzeHistoryTime == null) {
        break missingId;
      }

      id = R.id.tvItemAnalyzeHistoryTitle;
      TextView tvItemAnalyzeHistoryTitle = rootView.findViewById(id);
      if (tvItemAnalyzeHistoryTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout. Any other root type throws
      // ClassCastException here, after both lookups have succeeded.
      return new ItemAnalyzeHistoryBinding((LinearLayout) rootView, tvItemAnalyzeHistoryTime,
          tvItemAnalyzeHistoryTitle);
    }
    // id still holds the lookup that just failed, so the message names that view. If both views
    // are absent, it reports the time view, because that lookup runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
