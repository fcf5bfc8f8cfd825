/*
 * Binds the thirteen views of the activity_base_message layout under a ConstraintLayout root,
 * among them a TabLayout, a ViewPager, two RecyclerViews and three children typed only as View.
 * inflate builds the tree and hands it to bind. bind resolves each id in field order and returns a
 * fully populated binding, or throws a NullPointerException naming the first absent id. Every
 * field is final and non-null once construction succeeds.
 */
package com.zalnero.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.zalnero.business.R;
import com.google.android.material.tabs.TabLayout;

public final class ActivityBaseMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBaseMessageBack;

  @NonNull
  public final ImageView ivBaseMessageClean;

  @NonNull
  public final LinearLayout llBaseMessage1;

  @NonNull
  public final LinearLayout llBaseMessage2;

  @NonNull
  public final LinearLayout llBaseMessageDropDown;

  @NonNull
  public final RecyclerView rvMessageFilterDraw;

  @NonNull
  public final RecyclerView rvMessageNewFilterDraw;

  @NonNull
  public final TabLayout tblMessage;

  @NonNull
  public final TextView tvBaseMessageDropDownCondition;

  /**
   * Declared as plain View, so a view of any class under this id satisfies the lookup and no cast
   * can fail. Callers get only View methods unless they cast.
   */
  @NonNull
  public final View tvStatusBar;

  /**
   * vBaseMessage1 and vBaseMessage2 are likewise plain View, with separate ids that are each
   * checked on their own.
   */
  @NonNull
  public final View vBaseMessage1;

  @NonNull
  public final View vBaseMessage2;

  @NonNull
  public final ViewPager vpMessage;

  /**
   * Only bind calls this, after every lookup has succeeded, so no argument reaches it as null.
   */
  private ActivityBaseMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBaseMessageBack, @NonNull ImageView ivBaseMessageClean,
      @NonNull LinearLayout llBaseMessage1, @NonNull LinearLayout llBaseMessage2,
      @NonNull LinearLayout llBaseMessageDropDown, @NonNull RecyclerView rvMessageFilterDraw,
      @NonNull RecyclerView rvMessageNewFilterDraw, @NonNull TabLayout tblMessage,
      @NonNull TextView tvBaseMessageDropDownCondition, @NonNull View tvStatusBar,
      @NonNull View vBaseMessage1, @NonNull View vBaseMessage2, @NonNull ViewPager vpMessage) {
    this.rootView = rootView;
    this.ivBaseMessageBack = ivBaseMessageBack;
    this.ivBaseMessageClean = ivBaseMessageClean;
    this.llBaseMessage1 = llBaseMessage1;
    this.llBaseMessage2 = llBaseMessage2;
    this.llBaseMessageDropDown = llBaseMessageDropDown;
    this.rvMessageFilterDraw = rvMessageFilterDraw;
    this.rvMessageNewFilterDraw = rvMessageNewFilterDraw;
    this.tblMessage = tblMessage;
    this.tvBaseMessageDropDownCondition = tvBaseMessageDropDownCondition;
    this.tvStatusBar = tvStatusBar;
    this.vBaseMessage1 = vBaseMessage1;
    this.vBaseMessage2 = vBaseMessage2;
    this.vpMessage = vpMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaseMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. When attachToParent is true, the root is added to parent
    // right after, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_base_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseMessageBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // Checks run in field order. For a layout missing both rvMessageNewFilterDraw and vpMessage,
    // the seventh check breaks out first and the message reports rvMessageNewFilterDraw.
    missingId: {
      id = R.id.ivBaseMessageBack;
      ImageView ivBaseMessageBack = rootView.findViewById(id);
      if (ivBaseMessageBack == null) {
        break missingId;
      }

      id = R.id.ivBaseMessageClean;
      ImageView ivBaseMessageClean = rootView.findViewById(id);
      if (ivBaseMessageClean == null) {
        break missingId;
      }

      id = R.id.llBaseMessage1;
      LinearLayout llBaseMessage1 = rootView.findViewById(id);
      if (llBaseMessage1 == null) {
        break missingId;
      }

      id = R.id.llBaseMessage2;
      LinearLayout llBaseMessage2 = rootView.findViewById(id);
      if (llBaseMessage2 == null) {
        break missingId;
      }

      id = R.id.llBaseMessageDropDown;
      LinearLayout llBaseMessageDropDown = rootView.findViewById(id);
      if (llBaseMessageDropDown == null) {
        break missingId;
      }

      // The two RecyclerViews use distinct ids, so a layout that has only one of them fails at
      // whichever is missing.
      id = R.id.rvMessageFilterDraw;
      RecyclerView rvMessageFilterDraw = rootView.findViewById(id);
      if (rvMessageFilterDraw == null) {
        break missingId;
      }

      id = R.id.rvMessageNewFilterDraw;
      RecyclerView rvMessageNewFilterDraw = rootView.findViewById(id);
      if (rvMessageNewFilterDraw == null) {
        break missingId;
      }

      id = R.id.tblMessage;
      // The TabLayout and the ViewPager are bound independently, and nothing here links them, so
      // any pairing is left to the caller.
      TabLayout tblMessage = rootView.findViewById(id);
      if (tblMessage == null) {
        break missingId;
      }

      id = R.id.tvBaseMessageDropDownCondition;
      TextView tvBaseMessageDropDownCondition = rootView.findViewById(id);
      if (tvBaseMessageDropDownCondition == null) {
        break missingId;
      }

      id = R.id.tvStatusBar;
      View tvStatusBar = rootView.findViewById(id);
      if (tvStatusBar == null) {
        break missingId;
      }

      id = R.id.vBaseMessage1;
      View vBaseMessage1 = rootView.findViewById(id);
      if (vBaseMessage1 == null) {
        break missingId;
      }

      id = R.id.vBaseMessage2;
      View vBaseMessage2 = rootView.findViewById(id);
      if (vBaseMessage2 == null) {
        break missingId;
      }

      id = R.id.vpMessage;
      ViewPager vpMessage = rootView.findViewById(id);
      if (vpMessage == null) {
        break missingId;
      }

      // The arguments must mirror the constructor's order. tvStatusBar, vBaseMessage1 and
      // vBaseMessage2 are all View, and the LinearLayouts and RecyclerViews also share types, so a
      // swap would compile yet bind the wrong views.
      return new ActivityBaseMessageBinding((ConstraintLayout) rootView, ivBaseMessageBack,
          ivBaseMessageClean, llBaseMessage1, llBaseMessage2, llBaseMessageDropDown,
          rvMessageFilterDraw, rvMessageNewFilterDraw, tblMessage, tvBaseMessageDropDownCondition,
          tvStatusBar, vBaseMessage1, vBaseMessage2, vpMessage);
    }
    // getResourceName gives the package-qualified entry name, so if the last lookup fails, the
    // message ends in id/vpMessage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
