/*
 * Turns the fragment_tzz_my layout into an object holding its SearchViewX, TabLayout and ViewPager
 * children as typed fields. Both inflate overloads end in bind, which finds each child by id and
 * calls the private constructor only after all three are found, so no field of a returned object
 * is null.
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
import com.zalnero.geoartery.page.task.taskreceived.SearchViewX;

/**
 * Binds fragment_tzz_my: a LinearLayout root holding 3 views.
 */
public final class FragmentTzzMyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SearchViewX searchViewX;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  private FragmentTzzMyBinding(@NonNull LinearLayout rootView, @NonNull SearchViewX searchViewX,
      @NonNull TabLayout tabLayout, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.searchViewX = searchViewX;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTzzMyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTzzMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params to the new root here; attaching is done below by hand,
    // so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_tzz_my, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTzzMyBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so a null result can break out with id naming the missing view;
    // if tabLayout is absent, id stays R.id.tabLayout and viewPager is not searched.
    missingId: {
      id = R.id.searchViewX;
      SearchViewX searchViewX = ViewBindings.findChildViewById(rootView, id);
      if (searchViewX == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentTzzMyBinding((LinearLayout) rootView, searchViewX, tabLayout, viewPager);
    }
    // getResourceName maps the int id back to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
