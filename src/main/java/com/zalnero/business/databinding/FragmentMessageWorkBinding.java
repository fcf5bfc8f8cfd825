/*
 * Wraps the fragment_message_work layout, pairing its ConstraintLayout root with a single
 * RecyclerView. inflate builds the view tree and delegates to bind. bind checks that the
 * RecyclerView exists before calling the private constructor, and throws otherwise.
 */
package com.zalnero.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zalnero.business.R;

public final class FragmentMessageWorkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvMessageWork;

  private FragmentMessageWorkBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvMessageWork) {
    this.rootView = rootView;
    this.rvMessageWork = rvMessageWork;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessageWorkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessageWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the parent only for layout params during inflation; attaching is a separate step and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_message_work, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessageWorkBinding bind(@NonNull View rootView) {
    int id;
    // Only rvMessageWork is required, so this is the only id that can appear in the failure
    // message.
    missingId: {
      id = R.id.rvMessageWork;
      RecyclerView rvMessageWork = rootView.findViewById(id);
      if (rvMessageWork == null) {
        break missingId;
      }

      return new FragmentMessageWorkBinding((ConstraintLayout) rootView, rvMessageWork);
    }
    // Reached only when the lookup returns null. The resource name, ending in id/rvMessageWork, is
    // added to the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
