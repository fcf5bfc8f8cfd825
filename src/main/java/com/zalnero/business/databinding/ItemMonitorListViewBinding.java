/*
 * Binds the monitor list item layout: a LinearLayout root with two ImageViews and three TextViews,
 * each resolved once by ID. The inflate overloads inflate the layout and pass it to bind. bind
 * builds the holder only when every child is present; otherwise it throws an error naming the
 * first ID that was missing. The fields are final, so callers can keep the binding for as long as
 * the view lives.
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
import androidx.viewbinding.ViewBinding;

import com.zalnero.business.R;

public final class ItemMonitorListViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivItemMonitorListDw;

  @NonNull
  public final ImageView ivItemMonitorListIcon;

  @NonNull
  public final TextView tbItemMonitorListXzq;

  @NonNull
  public final TextView tvItemMonitorListCode;

  @NonNull
  public final TextView tvItemMonitorListName;

  private ItemMonitorListViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivItemMonitorListDw, @NonNull ImageView ivItemMonitorListIcon,
      @NonNull TextView tbItemMonitorListXzq, @NonNull TextView tvItemMonitorListCode,
      @NonNull TextView tvItemMonitorListName) {
    this.rootView = rootView;
    this.ivItemMonitorListDw = ivItemMonitorListDw;
    this.ivItemMonitorListIcon = ivItemMonitorListIcon;
    this.tbItemMonitorListXzq = tbItemMonitorListXzq;
    this.tvItemMonitorListCode = tvItemMonitorListCode;
    this.tvItemMonitorListName = tvItemMonitorListName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMonitorListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params during inflation; the view joins it through addView, and
   * only when attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static ItemMonitorListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_monitor_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMonitorListViewBinding bind(@NonNull View rootView) {
    // Updated before every findViewById call, so after a break it identifies the lookup that
    // returned null.
    int id;
    missingId: {
      // Lookups run in field order, so when several views are missing, only the first of these
      // five is reported.
      id = R.id.ivItemMonitorListDw;
      ImageView ivItemMonitorListDw = rootView.findViewById(id);
      if (ivItemMonitorListDw == null) {
        break missingId;
      }

      id = R.id.ivItemMonitorListIcon;
      ImageView ivItemMonitorListIcon = rootView.findViewById(id);
      if (ivItemMonitorListIcon == null) {
        break missingId;
      }

      id = R.id.tbItemMonitorListXzq;
      TextView tbItemMonitorListXzq = rootView.findViewById(id);
      if (tbItemMonitorListXzq == null) {
        break missingId;
      }

      id = R.id.tvItemMonitorListCode;
      TextView tvItemMonitorListCode = rootView.findViewById(id);
      if (tvItemMonitorListCode == null) {
        break missingId;
      }

      id = R.id.tvItemMonitorListName;
      TextView tvItemMonitorListName = rootView.findViewById(id);
      if (tvItemMonitorListName == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all lookups have succeeded, so a missing
      // child is reported before a wrong root type.
      return new ItemMonitorListViewBinding((LinearLayout) rootView, ivItemMonitorListDw,
          ivItemMonitorListIcon, tbItemMonitorListXzq, tvItemMonitorListCode, tvItemMonitorListName);
    }
    // Example: if ivItemMonitorListIcon is absent, id was last set to R.id.ivItemMonitorListIcon
    // and its full resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
