/*
 * Gives typed access to the views of the activity_plot_manage layout: a select-all CheckBox, start
 * and end time rows with their TextViews, the rvProject RecyclerView, and the all, delete and
 * export TextViews. A binding comes only from bind, which the inflate overloads call after
 * inflating; bind checks every required child and either returns a binding with all nine views or
 * throws naming the first one it could not find. Callers keep the instance and read its final
 * fields; getRoot returns the view to set as content.
 */
package com.zalnero.geoartery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnero.geoartery.R;

/**
 * Binds activity_plot_manage: a LinearLayout root holding 9 views.
 */
public final class ActivityPlotManageBinding implements ViewBinding {
  /**
   * The inflated root itself, exposed only through getRoot; the public fields below are its
   * descendants.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbPlotManageSelectAll;

  @NonNull
  public final LinearLayout llDataManagerEndTime;

  @NonNull
  public final LinearLayout llDataManagerStartTime;

  @NonNull
  public final RecyclerView rvProject;

  @NonNull
  public final TextView tvDataManagerEndTime;

  @NonNull
  public final TextView tvDataManagerStartTime;

  @NonNull
  public final TextView tvPlotManageAll;

  @NonNull
  public final TextView tvPlotManageDelete;

  @NonNull
  public final TextView tvPlotManageExport;

  /**
   * Private, so every instance passes through bind's checks and all ten references are non-null
   * from the start.
   */
  private ActivityPlotManageBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbPlotManageSelectAll, @NonNull LinearLayout llDataManagerEndTime,
      @NonNull LinearLayout llDataManagerStartTime, @NonNull RecyclerView rvProject,
      @NonNull TextView tvDataManagerEndTime, @NonNull TextView tvDataManagerStartTime,
      @NonNull TextView tvPlotManageAll, @NonNull TextView tvPlotManageDelete,
      @NonNull TextView tvPlotManageExport) {
    this.rootView = rootView;
    this.cbPlotManageSelectAll = cbPlotManageSelectAll;
    this.llDataManagerEndTime = llDataManagerEndTime;
    this.llDataManagerStartTime = llDataManagerStartTime;
    this.rvProject = rvProject;
    this.tvDataManagerEndTime = tvDataManagerEndTime;
    this.tvDataManagerStartTime = tvDataManagerStartTime;
    this.tvPlotManageAll = tvPlotManageAll;
    this.tvPlotManageDelete = tvPlotManageDelete;
    this.tvPlotManageExport = tvPlotManageExport;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlotManageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means any layout params declared on the root element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlotManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false here keeps inflate returning the layout's own root rather than the
    // parent, so bind receives the LinearLayout. Attaching is done by hand just below, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_plot_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlotManageBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first miss. If both tvPlotManageAll and
    // tvPlotManageExport are absent, only tvPlotManageAll is reported, because id last held
    // R.id.tvPlotManageAll when the block was left.
    missingId: {
      id = R.id.cbPlotManageSelectAll;
      // findChildViewById searches beneath rootView and returns null when no view has the id,
      // which is what each null check below relies on.
      CheckBox cbPlotManageSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (cbPlotManageSelectAll == null) {
        break missingId;
      }

      id = R.id.llDataManagerEndTime;
      LinearLayout llDataManagerEndTime = ViewBindings.findChildViewById(rootView, id);
      if (llDataManagerEndTime == null) {
        break missingId;
      }

      id = R.id.llDataManagerStartTime;
      LinearLayout llDataManagerStartTime = ViewBindings.findChildViewById(rootView, id);
      if (llDataManagerStartTime == null) {
        break missingId;
      }

      id = R.id.rvProject;
      // The RecyclerView is found here but has no adapter or layout manager; the screen using this
      // binding must supply them.
      RecyclerView rvProject = ViewBindings.findChildViewById(rootView, id);
      if (rvProject == null) {
        break missingId;
      }

      id = R.id.tvDataManagerEndTime;
      TextView tvDataManagerEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDataManagerEndTime == null) {
        break missingId;
      }

      id = R.id.tvDataManagerStartTime;
      TextView tvDataManagerStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDataManagerStartTime == null) {
        break missingId;
      }

      id = R.id.tvPlotManageAll;
      TextView tvPlotManageAll = ViewBindings.findChildViewById(rootView, id);
      if (tvPlotManageAll == null) {
        break missingId;
      }

      id = R.id.tvPlotManageDelete;
      TextView tvPlotManageDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvPlotManageDelete == null) {
        break missingId;
      }

      id = R.id.tvPlotManageExport;
      TextView tvPlotManageExport = ViewBindings.findChildViewById(rootView, id);
      if (tvPlotManageExport == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed. The cast requires the root of
      // activity_plot_manage to be a LinearLayout, otherwise ClassCastException is raised.
      return new ActivityPlotManageBinding((LinearLayout) rootView, cbPlotManageSelectAll,
          llDataManagerEndTime, llDataManagerStartTime, rvProject, tvDataManagerEndTime,
          tvDataManagerStartTime, tvPlotManageAll, tvPlotManageDelete, tvPlotManageExport);
    }
    // Converts the id of the first missing view into its resource name for the message; a
    // NullPointerException is thrown rather than returning a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
