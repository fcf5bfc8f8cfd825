/*
 * Binds the fragment_main_map layout: a CoordinatorLayout root with three required children, a
 * FrameLayout, a LinearLayout and a Button. Field names come from the snake_case IDs, so
 * R.id.bt_Fm becomes btFm and R.id.tv_skip becomes tvSkip. inflate hands the tree to bind, which
 * checks the IDs in order and throws on the first one absent.
 */
package com.zalnero.geoartery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnero.geoartery.R;

public final class FragmentMainMapBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout btFm;

  @NonNull
  public final LinearLayout contentBottomSheet;

  /**
   * Declared as Button despite the tv prefix. bind assigns the R.id.tv_skip lookup to a Button, so
   * that view must be a Button or a subclass, or the assignment throws ClassCastException.
   */
  @NonNull
  public final Button tvSkip;

  private FragmentMainMapBinding(@NonNull CoordinatorLayout rootView, @NonNull FrameLayout btFm,
      @NonNull LinearLayout contentBottomSheet, @NonNull Button tvSkip) {
    this.rootView = rootView;
    this.btFm = btFm;
    this.contentBottomSheet = contentBottomSheet;
    this.tvSkip = tvSkip;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_main_map, parent, false);
    // A true flag with a null parent fails at addView, which is why the one-argument inflate
    // always passes false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainMapBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bt_Fm;
      FrameLayout btFm = ViewBindings.findChildViewById(rootView, id);
      if (btFm == null) {
        break missingId;
      }

      id = R.id.content_bottom_sheet;
      LinearLayout contentBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (contentBottomSheet == null) {
        break missingId;
      }

      id = R.id.tv_skip;
      Button tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      return new FragmentMainMapBinding((CoordinatorLayout) rootView, btFm, contentBottomSheet,
          tvSkip);
    }
    // For example, if content_bottom_sheet is absent, id still holds R.id.content_bottom_sheet
    // from the step before the break, and the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
