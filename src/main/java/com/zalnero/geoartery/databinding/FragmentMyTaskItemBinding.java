/*
 * Holds typed references to the views of fragment_my_task_item: a CheckBox, an ImageView, two
 * LinearLayouts, a RecyclerView, a SwipeRefreshLayout and four TextViews. Construction goes
 * through inflate and bind: inflate turns the layout resource into a view tree, and bind looks up
 * each id under its root and only then calls the private constructor, so an instance exists only
 * when every view was found.
 */
package com.zalnero.geoartery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnero.geoartery.R;

/**
 * Binds fragment_my_task_item: a LinearLayout root holding 10 views.
 */
public final class FragmentMyTaskItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbAll;

  @NonNull
  public final ImageView ivBackTop;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llSelectAll;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvCreate;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvReport;

  @NonNull
  public final TextView tvReturn;

  /**
   * Parameter order matches the call in bind, which passes views in alphabetical id order; two
   * LinearLayouts and four TextViews sit side by side here, so swapping same-typed arguments would
   * compile but bind the wrong views.
   */
  private FragmentMyTaskItemBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbAll,
      @NonNull ImageView ivBackTop, @NonNull LinearLayout llBottom,
      @NonNull LinearLayout llSelectAll, @NonNull RecyclerView recycler,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull TextView tvCreate,
      @NonNull TextView tvNumber, @NonNull TextView tvReport, @NonNull TextView tvReturn) {
    this.rootView = rootView;
    this.cbAll = cbAll;
    this.ivBackTop = ivBackTop;
    this.llBottom = llBottom;
    this.llSelectAll = llSelectAll;
    this.recycler = recycler;
    this.refreshLayout = refreshLayout;
    this.tvCreate = tvCreate;
    this.tvNumber = tvNumber;
    this.tvReport = tvReport;
    this.tvReturn = tvReturn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyTaskItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyTaskItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot true would return parent rather than the layout root, so the
    // view is created detached and added by hand; attachToParent true therefore needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_my_task_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyTaskItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives one shared failure path: every null check breaks to it with id
    // naming the view just searched, so with both tvReport and tvReturn absent the message names
    // tvReport, which is checked first.
    missingId: {
      id = R.id.cbAll;
      CheckBox cbAll = ViewBindings.findChildViewById(rootView, id);
      if (cbAll == null) {
        break missingId;
      }

      id = R.id.ivBackTop;
      ImageView ivBackTop = ViewBindings.findChildViewById(rootView, id);
      if (ivBackTop == null) {
        break missingId;
      }

      id = R.id.llBottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.llSelectAll;
      LinearLayout llSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (llSelectAll == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tvCreate;
      TextView tvCreate = ViewBindings.findChildViewById(rootView, id);
      if (tvCreate == null) {
        break missingId;
      }

      id = R.id.tvNumber;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tvReport;
      TextView tvReport = ViewBindings.findChildViewById(rootView, id);
      if (tvReport == null) {
        break missingId;
      }

      id = R.id.tvReturn;
      TextView tvReturn = ViewBindings.findChildViewById(rootView, id);
      if (tvReturn == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only once all ten lookups pass; a different root type
      // would throw ClassCastException here.
      return new FragmentMyTaskItemBinding((LinearLayout) rootView, cbAll, ivBackTop, llBottom,
          llSelectAll, recycler, refreshLayout, tvCreate, tvNumber, tvReport, tvReturn);
    }
    // getResourceName renders the id as package:id/entry text for the message; it throws
    // Resources.NotFoundException instead if the id is not in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
