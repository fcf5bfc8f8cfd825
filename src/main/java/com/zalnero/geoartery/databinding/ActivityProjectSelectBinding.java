/*
 * Gives typed access to a TabLayout and a ViewPager inside an inflated LinearLayout. Both inflate
 * overloads create the view tree and hand it to bind. bind resolves each child by id, then either
 * builds the binding or throws an exception naming the first id it could not find. getRoot returns
 * the LinearLayout that callers attach or set as content.
 */
package com.zalnero.geoartery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.zalnero.geoartery.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds activity_project_select: a LinearLayout root holding 2 views.
 */
public final class ActivityProjectSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Assigned only through the private constructor, which bind reaches after both lookups succeed,
   * so neither this field nor viewPager is ever null.
   */
  @NonNull
  public final TabLayout tabProjectSelect;

  @NonNull
  public final ViewPager viewPager;

  private ActivityProjectSelectBinding(@NonNull LinearLayout rootView,
      @NonNull TabLayout tabProjectSelect, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.tabProjectSelect = tabProjectSelect;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProjectSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProjectSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params, because attaching is left to addView
    // below. Passing true for attachToParent with a null parent throws a NullPointerException
    // there.
    View root = inflater.inflate(R.layout.activity_project_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProjectSelectBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so a break leaves it on the lookup that failed. With the tab
    // strip present but the pager absent, the message names the pager's id.
    missingId: {
      id = R.id.tabProjectSelect;
      TabLayout tabProjectSelect = ViewBindings.findChildViewById(rootView, id);
      if (tabProjectSelect == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityProjectSelectBinding((LinearLayout) rootView, tabProjectSelect, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
