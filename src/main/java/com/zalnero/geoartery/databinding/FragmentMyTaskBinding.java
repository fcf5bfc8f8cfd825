/*
 * Exposes fragment_my_task's ImageView, SearchViewX, TabLayout and ViewPager as typed final
 * fields. bind resolves the four ids beneath the root one after another and returns a complete
 * binding, or throws a NullPointerException carrying the resource name of the first id that is
 * absent.
 */
package com.zalnero.geoartery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
 * Binds fragment_my_task: a LinearLayout root holding 4 views.
 */
public final class FragmentMyTaskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView searchFilter;

  @NonNull
  public final SearchViewX searchView;

  @NonNull
  public final TabLayout tableLayout;

  @NonNull
  public final ViewPager viewPager;

  private FragmentMyTaskBinding(@NonNull LinearLayout rootView, @NonNull ImageView searchFilter,
      @NonNull SearchViewX searchView, @NonNull TabLayout tableLayout,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.searchFilter = searchFilter;
    this.searchView = searchView;
    this.tableLayout = tableLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the root is returned detached and its layout_ attributes are not
    // applied against any container, leaving the caller to add it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // LayoutInflater returns parent instead of the inflated root when attaching, so attachment is
    // done separately with addView to keep root as the value bind receives.
    View root = inflater.inflate(R.layout.fragment_my_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyTaskBinding bind(@NonNull View rootView) {
    int id;
    // Ordered searchFilter, searchView, tableLayout, viewPager; id tracks the current step so the
    // exception below reports whichever of these is missing first.
    missingId: {
      id = R.id.searchFilter;
      ImageView searchFilter = ViewBindings.findChildViewById(rootView, id);
      if (searchFilter == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchViewX searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.tableLayout;
      TabLayout tableLayout = ViewBindings.findChildViewById(rootView, id);
      if (tableLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The LinearLayout cast happens after all four views are found, so a wrong root type
      // surfaces as ClassCastException, not as the missing-view error.
      return new FragmentMyTaskBinding((LinearLayout) rootView, searchFilter, searchView,
          tableLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
