/*
 * Holds typed references to the TabLayout and NoScrollViewPager of the activity_main_zjh layout.
 * Callers get an instance either from inflate, which builds the layout and then hands its root to
 * bind, or from bind on a view that is already inflated. bind resolves each child by id and fails
 * fast if any is absent, so every public field is non-null once construction succeeds.
 */
package com.zalnero.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalnero.media.R;
import com.zalnero.media.widget.NoScrollViewPager;
import com.google.android.material.tabs.TabLayout;

public final class ActivityMainZjhBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TabLayout tableLayout;

  @NonNull
  public final NoScrollViewPager viewPager;

  private ActivityMainZjhBinding(@NonNull RelativeLayout rootView,
      @NonNull TabLayout tableLayout, @NonNull NoScrollViewPager viewPager) {
    this.rootView = rootView;
    this.tableLayout = tableLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainZjhBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainZjhBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout's own root, which bind needs; when a
    // parent is given it still supplies layout params, and attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_main_zjh, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainZjhBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.tableLayout;
      TabLayout tableLayout = rootView.findViewById(id);
      if (tableLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      NoScrollViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityMainZjhBinding((RelativeLayout) rootView, tableLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
