/*
 * Maps fragment_task_historical_overlap onto a LinearLayout root and its RecyclerView
 * rvTaskHistoricalOverlap. A caller inflates through inflate or passes an existing tree to bind;
 * bind searches for the RecyclerView beneath the root and returns the binding only if it is found,
 * otherwise throwing with the id's resource name.
 */
package com.zalnero.geoartery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnero.geoartery.R;

/**
 * Binds fragment_task_historical_overlap: a LinearLayout root holding 1 views.
 */
public final class FragmentTaskHistoricalOverlapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvTaskHistoricalOverlap;

  private FragmentTaskHistoricalOverlapBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvTaskHistoricalOverlap) {
    this.rootView = rootView;
    this.rvTaskHistoricalOverlap = rvTaskHistoricalOverlap;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTaskHistoricalOverlapBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the XML root's layout_ attributes go unresolved, and the view is left
    // detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTaskHistoricalOverlapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_task_historical_overlap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTaskHistoricalOverlapBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is assigned before the search so the failure path below can name it; the search covers
      // descendants of rootView, not rootView.
      id = R.id.rvTaskHistoricalOverlap;
      RecyclerView rvTaskHistoricalOverlap = ViewBindings.findChildViewById(rootView, id);
      if (rvTaskHistoricalOverlap == null) {
        break missingId;
      }

      return new FragmentTaskHistoricalOverlapBinding((LinearLayout) rootView,
          rvTaskHistoricalOverlap);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
