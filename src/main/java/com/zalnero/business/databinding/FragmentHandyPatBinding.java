/*
 * Wraps the fragment_handy_pat layout, exposing thirteen child views of its ConstraintLayout root
 * as final public fields: a frame, an image, two linear layouts, a tab strip, five text views, two
 * plain views and a pager. inflate builds the tree and delegates to bind, which looks up every
 * child by id in a fixed order. If all are present, bind passes them to the private constructor;
 * if any is absent, it throws a NullPointerException naming the first missing id. Once built, a
 * binding never changes, because every field is final.
 */
package com.zalnero.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.zalnero.business.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentHandyPatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flHandyPat;

  @NonNull
  public final ImageView ivHandyPatDw;

  @NonNull
  public final LinearLayout llHandyPat;

  @NonNull
  public final LinearLayout llHandyPatSubmit;

  @NonNull
  public final TabLayout tabHandyPat;

  @NonNull
  public final TextView tvHandyPatNavigation;

  @NonNull
  public final TextView tvHandyPatRemark;

  @NonNull
  public final TextView tvHandyPatSave;

  @NonNull
  public final TextView tvHandyPatTableName;

  @NonNull
  public final TextView tvHandyPatTitle;

  /**
   * Typed as plain View, so only View methods are available on view and view1 without a cast.
   */
  @NonNull
  public final View view;

  @NonNull
  public final View view1;

  @NonNull
  public final ViewPager vpHandyPat;

  /**
   * The argument order must match the call at the end of bind exactly. Several parameters share a
   * type (five TextViews, two LinearLayouts, two Views), so swapping two of them would still
   * compile but would wire the wrong views.
   */
  private FragmentHandyPatBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flHandyPat, @NonNull ImageView ivHandyPatDw,
      @NonNull LinearLayout llHandyPat, @NonNull LinearLayout llHandyPatSubmit,
      @NonNull TabLayout tabHandyPat, @NonNull TextView tvHandyPatNavigation,
      @NonNull TextView tvHandyPatRemark, @NonNull TextView tvHandyPatSave,
      @NonNull TextView tvHandyPatTableName, @NonNull TextView tvHandyPatTitle, @NonNull View view,
      @NonNull View view1, @NonNull ViewPager vpHandyPat) {
    this.rootView = rootView;
    this.flHandyPat = flHandyPat;
    this.ivHandyPatDw = ivHandyPatDw;
    this.llHandyPat = llHandyPat;
    this.llHandyPatSubmit = llHandyPatSubmit;
    this.tabHandyPat = tabHandyPat;
    this.tvHandyPatNavigation = tvHandyPatNavigation;
    this.tvHandyPatRemark = tvHandyPatRemark;
    this.tvHandyPatSave = tvHandyPatSave;
    this.tvHandyPatTableName = tvHandyPatTableName;
    this.tvHandyPatTitle = tvHandyPatTitle;
    this.view = view;
    this.view1 = view1;
    this.vpHandyPat = vpHandyPat;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHandyPatBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHandyPatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached. The parent is used only for layout params, and
    // attaching is left to the explicit addView below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_handy_pat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHandyPatBinding bind(@NonNull View rootView) {
    int id;
    // The checks run from flHandyPat through vpHandyPat. id is reassigned before each search, so
    // after a break it identifies the view that failed. For example, if only tvHandyPatSave is
    // absent, the first seven lookups succeed, the eighth breaks, and the exception names
    // tvHandyPatSave.
    missingId: {
      id = R.id.flHandyPat;
      FrameLayout flHandyPat = rootView.findViewById(id);
      if (flHandyPat == null) {
        break missingId;
      }

      id = R.id.ivHandyPatDw;
      ImageView ivHandyPatDw = rootView.findViewById(id);
      if (ivHandyPatDw == null) {
        break missingId;
      }

      id = R.id.llHandyPat;
      LinearLayout llHandyPat = rootView.findViewById(id);
      if (llHandyPat == null) {
        break missingId;
      }

      id = R.id.llHandyPatSubmit;
      LinearLayout llHandyPatSubmit = rootView.findViewById(id);
      if (llHandyPatSubmit == null) {
        break missingId;
      }

      id = R.id.tabHandyPat;
      TabLayout tabHandyPat = rootView.findViewById(id);
      if (tabHandyPat == null) {
        break missingId;
      }

      id = R.id.tvHandyPatNavigation;
      TextView tvHandyPatNavigation = rootView.findViewById(id);
      if (tvHandyPatNavigation == null) {
        break missingId;
      }

      id = R.id.tvHandyPatRemark;
      TextView tvHandyPatRemark = rootView.findViewById(id);
      if (tvHandyPatRemark == null) {
        break missingId;
      }

      id = R.id.tvHandyPatSave;
      TextView tvHandyPatSave = rootView.findViewById(id);
      if (tvHandyPatSave == null) {
        break missingId;
      }

      id = R.id.tvHandyPatTableName;
      TextView tvHandyPatTableName = rootView.findViewById(id);
      if (tvHandyPatTableName == null) {
        break missingId;
      }

      id = R.id.tvHandyPatTitle;
      TextView tvHandyPatTitle = rootView.findViewById(id);
      if (tvHandyPatTitle == null) {
        break missingId;
      }

      // The ids named view and view1 map to fields of the same names, and each is required like
      // the other children.
      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = rootView.findViewById(id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.vpHandyPat;
      ViewPager vpHandyPat = rootView.findViewById(id);
      if (vpHandyPat == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after every
      // child lookup has already succeeded.
      return new FragmentHandyPatBinding((ConstraintLayout) rootView, flHandyPat, ivHandyPatDw,
          llHandyPat, llHandyPatSubmit, tabHandyPat, tvHandyPatNavigation, tvHandyPatRemark,
          tvHandyPatSave, tvHandyPatTableName, tvHandyPatTitle, view, view1, vpHandyPat);
    }
    // Reached only through a break. It converts the numeric id into its resource name so that the
    // message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
