/*
 * Holds the one RecyclerView of the fragment_recyclerview layout and its ConstraintLayout root.
 * Either inflate overload builds the tree and passes it to bind. bind finds rvElementItem by id
 * and wraps it, or turns the missing id into its resource name and throws a NullPointerException.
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

public final class FragmentRecyclerviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvElementItem;

  private FragmentRecyclerviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvElementItem) {
    this.rootView = rootView;
    this.rvElementItem = rvElementItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecyclerviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets parent supply layout parameters without adding the view;
    // the explicit addView below then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_recyclerview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecyclerviewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported.
    int id;
    missingId: {
      // The lookup searches the whole tree under rootView, so the list may sit at any depth in the
      // layout.
      id = R.id.rvElementItem;
      RecyclerView rvElementItem = rootView.findViewById(id);
      if (rvElementItem == null) {
        break missingId;
      }

      // A root of any type other than ConstraintLayout fails here with ClassCastException.
      return new FragmentRecyclerviewBinding((ConstraintLayout) rootView, rvElementItem);
    }
    // Reached only when the single lookup above returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
