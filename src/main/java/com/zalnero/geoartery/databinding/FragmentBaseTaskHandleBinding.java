/*
 * Gives typed access to the views of fragment_base_task_handle: a TabLayout, a ViewPager, a
 * LinearLayout, an ImageView and several TextViews. Callers get an instance from inflate, which
 * builds the tree from the layout resource and passes its root to bind, or they call bind directly
 * on a tree inflated elsewhere. bind performs every lookup up front, so a returned binding has all
 * its final fields set, and they keep pointing at the same views for its lifetime.
 */
package com.zalnero.geoartery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.zalnero.geoartery.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds fragment_base_task_handle: a LinearLayout root holding 12 views.
 */
public final class FragmentBaseTaskHandleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llSubmit;

  @NonNull
  public final TextView tableName;

  @NonNull
  public final TextView taskHandleAnalyze;

  @NonNull
  public final ImageView taskHandleDw;

  @NonNull
  public final TextView taskHandleNavigation;

  @NonNull
  public final TextView taskHandleRemark;

  @NonNull
  public final TabLayout taskHandleTab;

  @NonNull
  public final TextView taskHandleTitle;

  @NonNull
  public final TextView tvMoreActions;

  @NonNull
  public final TextView tvReport;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private, so instances come only from bind after all twelve lookups have succeeded; adding a
   * view to the layout binding means adding a parameter here, a field above and a lookup in bind.
   */
  private FragmentBaseTaskHandleBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llSubmit, @NonNull TextView tableName,
      @NonNull TextView taskHandleAnalyze, @NonNull ImageView taskHandleDw,
      @NonNull TextView taskHandleNavigation, @NonNull TextView taskHandleRemark,
      @NonNull TabLayout taskHandleTab, @NonNull TextView taskHandleTitle,
      @NonNull TextView tvMoreActions, @NonNull TextView tvReport, @NonNull TextView tvSave,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.llSubmit = llSubmit;
    this.tableName = tableName;
    this.taskHandleAnalyze = taskHandleAnalyze;
    this.taskHandleDw = taskHandleDw;
    this.taskHandleNavigation = taskHandleNavigation;
    this.taskHandleRemark = taskHandleRemark;
    this.taskHandleTab = taskHandleTab;
    this.taskHandleTitle = taskHandleTitle;
    this.tvMoreActions = tvMoreActions;
    this.tvReport = tvReport;
    this.tvSave = tvSave;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBaseTaskHandleBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes are not resolved against any container, so
    // use the three-argument form when the view's future ViewGroup is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBaseTaskHandleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached even when attachToParent is true, since attaching here would make
    // inflate return parent instead of the layout root; the explicit addView then attaches it,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_base_task_handle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBaseTaskHandleBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and id is updated before each, so when several views are absent
    // the error names the first in this sequence, starting at llSubmit and ending at viewPager.
    missingId: {
      id = R.id.llSubmit;
      LinearLayout llSubmit = ViewBindings.findChildViewById(rootView, id);
      if (llSubmit == null) {
        break missingId;
      }

      id = R.id.tableName;
      TextView tableName = ViewBindings.findChildViewById(rootView, id);
      if (tableName == null) {
        break missingId;
      }

      id = R.id.taskHandleAnalyze;
      TextView taskHandleAnalyze = ViewBindings.findChildViewById(rootView, id);
      if (taskHandleAnalyze == null) {
        break missingId;
      }

      id = R.id.taskHandleDw;
      ImageView taskHandleDw = ViewBindings.findChildViewById(rootView, id);
      if (taskHandleDw == null) {
        break missingId;
      }

      id = R.id.taskHandleNavigation;
      TextView taskHandleNavigation = ViewBindings.findChildViewById(rootView, id);
      if (taskHandleNavigation == null) {
        break missingId;
      }

      id = R.id.taskHandleRemark;
      TextView taskHandleRemark = ViewBindings.findChildViewById(rootView, id);
      if (taskHandleRemark == null) {
        break missingId;
      }

      id = R.id.taskHandleTab;
      TabLayout taskHandleTab = ViewBindings.findChildViewById(rootView, id);
      if (taskHandleTab == null) {
        break missingId;
      }

      id = R.id.taskHandleTitle;
      TextView taskHandleTitle = ViewBindings.findChildViewById(rootView, id);
      if (taskHandleTitle == null) {
        break missingId;
      }

      id = R.id.tvMoreActions;
      TextView tvMoreActions = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreActions == null) {
        break missingId;
      }

      id = R.id.tvReport;
      TextView tvReport = ViewBindings.findChildViewById(rootView, id);
      if (tvReport == null) {
        break missingId;
      }

      id = R.id.tvSave;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when no lookup broke out; the cast fails with ClassCastException if the
      // layout root is not a LinearLayout.
      return new FragmentBaseTaskHandleBinding((LinearLayout) rootView, llSubmit, tableName,
          taskHandleAnalyze, taskHandleDw, taskHandleNavigation, taskHandleRemark, taskHandleTab,
          taskHandleTitle, tvMoreActions, tvReport, tvSave, viewPager);
    }
    // getResourceName turns the int id left by the failed lookup into a readable name of the form
    // package:id/entry, e.g. one ending in id/tvReport when tvReport is the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
