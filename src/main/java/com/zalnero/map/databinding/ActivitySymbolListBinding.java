/*
 * Gives typed access to the activity_symbol_list layout: a ConstraintLayout root holding a single
 * RecyclerView. inflate inflates the layout and then calls bind; bind looks up the RecyclerView by
 * ID and throws if it is absent, so the recyclerview field is never null on a constructed
 * instance.
 */
package com.zalnero.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zalnero.map.R;

public final class ActivitySymbolListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerview;

  private ActivitySymbolListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerview) {
    this.rootView = rootView;
    this.recyclerview = recyclerview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySymbolListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySymbolListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and attaches below only on request, in which case parent must be
    // non-null.
    View root = inflater.inflate(R.layout.activity_symbol_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySymbolListBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, reaching the break always means the recyclerview ID found no view.
    missingId: {
      id = R.id.recyclerview;
      RecyclerView recyclerview = rootView.findViewById(id);
      if (recyclerview == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root element; any other root type makes this cast throw.
      return new ActivitySymbolListBinding((ConstraintLayout) rootView, recyclerview);
    }
    // The failing ID's resource name is put into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
