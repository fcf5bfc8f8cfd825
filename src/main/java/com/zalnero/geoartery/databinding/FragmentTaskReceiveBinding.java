/*
 * Collects fragment_task_receive's eight views (a CheckBox, two ImageViews, two RecyclerViews, a
 * SwipeRefreshLayout, a SearchViewX and a TextView) into final typed fields. inflate produces the
 * view tree from the layout resource, and bind walks the ids in a fixed order, building the
 * binding only when all eight resolve and otherwise throwing with the first missing id's resource
 * name.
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
import com.zalnero.geoartery.page.task.taskreceived.SearchViewX;

/**
 * Binds fragment_task_receive: a LinearLayout root holding 8 views.
 */
public final class FragmentTaskReceiveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbAll;

  @NonNull
  public final ImageView ivBackTop;

  @NonNull
  public final RecyclerView recyclerviewTaskReceive;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvTaskReceiveFilter;

  @NonNull
  public final ImageView searchFilter;

  @NonNull
  public final SearchViewX searchViewX;

  @NonNull
  public final TextView tvReceive;

  /**
   * Two RecyclerView parameters and two ImageView parameters share types, so an argument swap in
   * bind would compile yet bind each field to the other's view; keep this order aligned with the
   * call in bind.
   */
  private FragmentTaskReceiveBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbAll,
      @NonNull ImageView ivBackTop, @NonNull RecyclerView recyclerviewTaskReceive,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull RecyclerView rvTaskReceiveFilter,
      @NonNull ImageView searchFilter, @NonNull SearchViewX searchViewX,
      @NonNull TextView tvReceive) {
    this.rootView = rootView;
    this.cbAll = cbAll;
    this.ivBackTop = ivBackTop;
    this.recyclerviewTaskReceive = recyclerviewTaskReceive;
    this.refreshLayout = refreshLayout;
    this.rvTaskReceiveFilter = rvTaskReceiveFilter;
    this.searchFilter = searchFilter;
    this.searchViewX = searchViewX;
    this.tvReceive = tvReceive;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTaskReceiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTaskReceiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot true would return parent, not the layout root, so the view is
    // created detached and added by hand; attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_task_receive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTaskReceiveBinding bind(@NonNull View rootView) {
    int id;
    // Order is cbAll, ivBackTop, recyclerviewTaskReceive, refreshLayout, rvTaskReceiveFilter,
    // searchFilter, searchViewX, tvReceive; id holds the step being checked, so if refreshLayout
    // and tvReceive are both absent the error names refreshLayout.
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

      id = R.id.recyclerviewTaskReceive;
      RecyclerView recyclerviewTaskReceive = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewTaskReceive == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rvTaskReceiveFilter;
      RecyclerView rvTaskReceiveFilter = ViewBindings.findChildViewById(rootView, id);
      if (rvTaskReceiveFilter == null) {
        break missingId;
      }

      id = R.id.searchFilter;
      ImageView searchFilter = ViewBindings.findChildViewById(rootView, id);
      if (searchFilter == null) {
        break missingId;
      }

      id = R.id.searchViewX;
      SearchViewX searchViewX = ViewBindings.findChildViewById(rootView, id);
      if (searchViewX == null) {
        break missingId;
      }

      id = R.id.tvReceive;
      TextView tvReceive = ViewBindings.findChildViewById(rootView, id);
      if (tvReceive == null) {
        break missingId;
      }

      // All eight lookups have passed by this point; the cast to LinearLayout throws
      // ClassCastException for a layout whose root has another type.
      return new FragmentTaskReceiveBinding((LinearLayout) rootView, cbAll, ivBackTop,
          recyclerviewTaskReceive, refreshLayout, rvTaskReceiveFilter, searchFilter, searchViewX,
          tvReceive);
    }
    // The numeric id is converted to its package:id/entry name for the message; getResourceName
    // throws Resources.NotFoundException if it cannot resolve the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
