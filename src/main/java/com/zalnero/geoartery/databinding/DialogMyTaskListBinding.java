/*
 * Provides a RecyclerView and two TextViews from an inflated LinearLayout as final fields. inflate
 * builds and optionally attaches the tree, then bind finds the three children by id in a set
 * order. It either returns a complete binding or throws a NullPointerException naming the first
 * missing id.
 */
package com.zalnero.geoartery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnero.geoartery.R;

/**
 * Binds dialog_my_task_list: a LinearLayout root holding 3 views.
 */
public final class DialogMyTaskListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Lookups search only this root's descendants, so the same id name used in another layout never
   * resolves to a view outside this tree.
   */
  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvExplain;

  @NonNull
  public final TextView tvTitle;

  private DialogMyTaskListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvList,
      @NonNull TextView tvExplain, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rvList = rvList;
    this.tvExplain = tvExplain;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMyTaskListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMyTaskListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent with attachToParent true fails at addView. With false, the parent only affects
    // layout params.
    View root = inflater.inflate(R.layout.dialog_my_task_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMyTaskListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before each search. For example, with rvList and tvExplain found but tvTitle
      // missing, the break leaves id on tvTitle's id.
      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tvExplain;
      TextView tvExplain = ViewBindings.findChildViewById(rootView, id);
      if (tvExplain == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogMyTaskListBinding((LinearLayout) rootView, rvList, tvExplain, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
