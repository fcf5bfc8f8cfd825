/*
 * Wraps the fragment_dialog_element_show layout, holding its ConstraintLayout root together with a
 * TabLayout and a ViewPager that are found by id. Callers either use inflate, which builds the
 * view tree and passes it to bind, or call bind directly on a tree that is already inflated. In
 * both cases bind checks that both child views exist before an instance is created, so the public
 * fields are never null.
 */
package com.zalnero.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.zalnero.business.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentDialogElementShowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout tabElementDialogType;

  @NonNull
  public final ViewPager vpElementDialogType;

  /**
   * Private, so every instance comes from bind, which passes only views it has already checked for
   * null.
   */
  private FragmentDialogElementShowBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout tabElementDialogType, @NonNull ViewPager vpElementDialogType) {
    this.rootView = rootView;
    this.tabElementDialogType = tabElementDialogType;
    this.vpElementDialogType = vpElementDialogType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogElementShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogElementShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params that match the parent, while the false
    // flag stops it from attaching. Attaching is done by hand on the next line. When
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_dialog_element_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogElementShowBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id holding the first view that
    // was not found. The tab is checked before the pager, so the error names the tab if both are
    // missing.
    missingId: {
      id = R.id.tabElementDialogType;
      TabLayout tabElementDialogType = rootView.findViewById(id);
      if (tabElementDialogType == null) {
        break missingId;
      }

      id = R.id.vpElementDialogType;
      ViewPager vpElementDialogType = rootView.findViewById(id);
      if (vpElementDialogType == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new FragmentDialogElementShowBinding((ConstraintLayout) rootView, tabElementDialogType,
          vpElementDialogType);
    }
    // getResourceName turns the int id into a package:type/entry string. For example, a missing
    // pager gives a name ending in id/vpElementDialogType, which is placed in the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
