/*
 * Exposes the TabLayout and ViewPager of the fragment_dialog_legend layout together with its
 * ConstraintLayout root. inflate creates the tree and delegates to bind. bind looks up the tab
 * layout first and then the pager, and reports the first id it cannot find by name in a
 * NullPointerException. When both are found, they are wrapped with the root cast to
 * ConstraintLayout.
 */
package com.zalnero.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.zalnero.base.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentDialogLegendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout tabLegendDialogType;

  @NonNull
  public final ViewPager vpLegendDialogType;

  private FragmentDialogLegendBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout tabLegendDialogType, @NonNull ViewPager vpLegendDialogType) {
    this.rootView = rootView;
    this.tabLegendDialogType = tabLegendDialogType;
    this.vpLegendDialogType = vpLegendDialogType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogLegendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogLegendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so parent only supplies layout parameters; the addView below
    // attaches when requested and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_dialog_legend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogLegendBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported.
    int id;
    // Each failed lookup breaks out of this labeled block to the shared error path after it, with
    // id still set to the lookup that failed.
    missingId: {
      id = R.id.tabLegendDialogType;
      TabLayout tabLegendDialogType = rootView.findViewById(id);
      if (tabLegendDialogType == null) {
        break missingId;
      }

      // Checked after the tab layout, so when both views are missing only tabLegendDialogType
      // appears in the message.
      id = R.id.vpLegendDialogType;
      ViewPager vpLegendDialogType = rootView.findViewById(id);
      if (vpLegendDialogType == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here rather than the
      // missing-view error.
      return new FragmentDialogLegendBinding((ConstraintLayout) rootView, tabLegendDialogType,
          vpLegendDialogType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
