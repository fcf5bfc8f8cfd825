/*
 * Holds the one RecyclerView of the fragment_legend layout together with its ConstraintLayout
 * root. inflate creates the tree and hands its root to bind. bind looks up rvLegendFragment under
 * that root and either wraps it or throws a NullPointerException carrying the resource name of the
 * missing id.
 */
package com.zalnero.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zalnero.base.R;

public final class FragmentLegendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvLegendFragment;

  private FragmentLegendBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvLegendFragment) {
    this.rootView = rootView;
    this.rvLegendFragment = rvLegendFragment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLegendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLegendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so parent only supplies layout parameters; attaching happens below and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_legend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLegendBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported.
    int id;
    missingId: {
      id = R.id.rvLegendFragment;
      RecyclerView rvLegendFragment = rootView.findViewById(id);
      if (rvLegendFragment == null) {
        break missingId;
      }

      // The cast is checked only now, so a wrong root type throws ClassCastException after the
      // child lookup has already succeeded.
      return new FragmentLegendBinding((ConstraintLayout) rootView, rvLegendFragment);
    }
    // With a single lookup, id can only be R.id.rvLegendFragment at this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
