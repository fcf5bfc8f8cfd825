/*
 * Wraps the item_analyze layout, whose LinearLayout root holds a CheckBox and a name TextView.
 * inflate builds the tree and hands it to bind, which checks the CheckBox before the TextView. It
 * returns a binding only if both are found, and otherwise throws a NullPointerException naming the
 * first missing id.
 */
package com.zalnero.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalnero.business.R;

public final class ItemAnalyzeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox ckItemAnalyze;

  @NonNull
  public final TextView tvItemAnalyzeName;

  private ItemAnalyzeBinding(@NonNull LinearLayout rootView, @NonNull CheckBox ckItemAnalyze,
      @NonNull TextView tvItemAnalyzeName) {
    this.rootView = rootView;
    this.ckItemAnalyze = ckItemAnalyze;
    this.tvItemAnalyzeName = tvItemAnalyzeName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAnalyzeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAnalyzeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_analyze, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAnalyzeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before each lookup so that, after a break, it identifies the missing view.
      // For example, if only tvItemAnalyzeName is absent, the CheckBox check passes and the
      // exception names tvItemAnalyzeName.
      id = R.id.ckItemAnalyze;
      CheckBox ckItemAnalyze = rootView.findViewById(id);
      if (ckItemAnalyze == null) {
        break missingId;
      }

      id = R.id.tvItemAnalyzeName;
      TextView tvItemAnalyzeName = rootView.findViewById(id);
      if (tvItemAnalyzeName == null) {
        break missingId;
      }

      // The cast relies on the layout root being a LinearLayout; a root of another type throws
      // ClassCastException even when both children were found.
      return new ItemAnalyzeBinding((LinearLayout) rootView, ckItemAnalyze, tvItemAnalyzeName);
    }
    // Runs only after a break. It maps the stored int id to its resource name so that the
    // exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
