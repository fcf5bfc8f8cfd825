/*
 * Connects fragment_task_association's RecyclerView rvTaskAssociation to a final field alongside
 * the LinearLayout root. Either inflate overload ends in bind, which throws a NullPointerException
 * naming the id when that RecyclerView is absent, so a returned binding always carries both views.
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
 * Binds fragment_task_association: a LinearLayout root holding 1 views.
 */
public final class FragmentTaskAssociationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvTaskAssociation;

  private FragmentTaskAssociationBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvTaskAssociation) {
    this.rootView = rootView;
    this.rvTaskAssociation = rvTaskAssociation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTaskAssociationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTaskAssociationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the new root for bind; the addView below
    // attaches it when asked, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_task_association, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTaskAssociationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rvTaskAssociation;
      RecyclerView rvTaskAssociation = ViewBindings.findChildViewById(rootView, id);
      if (rvTaskAssociation == null) {
        break missingId;
      }

      // The cast runs only after the lookup succeeds; a root that is not a LinearLayout throws
      // ClassCastException instead of the missing-view error.
      return new FragmentTaskAssociationBinding((LinearLayout) rootView, rvTaskAssociation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
