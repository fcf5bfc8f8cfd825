/*
 * Binds fragment_peoject_select, whose one required child is the RecyclerView fcsRecycler, to a
 * typed field beside its LinearLayout root. inflate creates the tree, and bind looks the
 * RecyclerView up below the root, returning a binding or throwing with the id's resource name.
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
 * Binds fragment_peoject_select: a LinearLayout root holding 1 views.
 */
public final class FragmentPeojectSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView fcsRecycler;

  private FragmentPeojectSelectBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView fcsRecycler) {
    this.rootView = rootView;
    this.fcsRecycler = fcsRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPeojectSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPeojectSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root rather than parent; attaching
    // with attachToParent true then relies on a non-null parent.
    View root = inflater.inflate(R.layout.fragment_peoject_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPeojectSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, any failure reports fcsRecycler; the search skips rootView itself,
      // so the id must sit on a descendant.
      id = R.id.fcsRecycler;
      RecyclerView fcsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (fcsRecycler == null) {
        break missingId;
      }

      return new FragmentPeojectSelectBinding((LinearLayout) rootView, fcsRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
