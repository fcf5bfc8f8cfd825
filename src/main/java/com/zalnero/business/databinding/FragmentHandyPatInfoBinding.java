/*
 * Wraps the fragment_handy_pat_info layout, pairing its LinearLayout root with a single
 * RecyclerView. inflate creates the view tree and hands it to bind, which requires that
 * RecyclerView to be present. If it is absent, bind throws instead of returning a binding.
 */
package com.zalnero.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zalnero.business.R;

public final class FragmentHandyPatInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvHandyPatInfo;

  private FragmentHandyPatInfoBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvHandyPatInfo) {
    this.rootView = rootView;
    this.rvHandyPatInfo = rvHandyPatInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHandyPatInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHandyPatInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then adds the root to parent only when requested. parent
    // therefore cannot be null if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_handy_pat_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHandyPatInfoBinding bind(@NonNull View rootView) {
    int id;
    // Only one required child exists, so id stays R.id.rvHandyPatInfo whenever the block is left
    // by break.
    missingId: {
      id = R.id.rvHandyPatInfo;
      RecyclerView rvHandyPatInfo = rootView.findViewById(id);
      if (rvHandyPatInfo == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a layout whose root has another type would throw
      // ClassCastException here.
      return new FragmentHandyPatInfoBinding((LinearLayout) rootView, rvHandyPatInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
