/*
 * Binds the fragment_media_selection_zjh layout, a FrameLayout root with one required
 * RecyclerView. The root is exposed twice: as rootView through getRoot and as the public flMain
 * field.
 */
package com.zalnero.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zalnero.media.R;

public final class FragmentMediaSelectionZjhBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flMain;

  @NonNull
  public final RecyclerView recyclerview;

  private FragmentMediaSelectionZjhBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flMain, @NonNull RecyclerView recyclerview) {
    this.rootView = rootView;
    this.flMain = flMain;
    this.recyclerview = recyclerview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMediaSelectionZjhBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMediaSelectionZjhBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so bind receives the FrameLayout root; with attachToParent true, parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_media_selection_zjh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMediaSelectionZjhBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Only recyclerview is looked up, so a thrown exception can only name that id; flMain needs no
    // check because it is the root view.
    missingId: {
      // A root that is not a FrameLayout fails this cast with ClassCastException before the
      // recyclerview lookup runs.
      FrameLayout flMain = (FrameLayout) rootView;

      id = R.id.recyclerview;
      RecyclerView recyclerview = rootView.findViewById(id);
      if (recyclerview == null) {
        break missingId;
      }

      return new FragmentMediaSelectionZjhBinding((FrameLayout) rootView, flMain, recyclerview);
    }
    // Reached only when recyclerview is null, with id still R.id.recyclerview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
