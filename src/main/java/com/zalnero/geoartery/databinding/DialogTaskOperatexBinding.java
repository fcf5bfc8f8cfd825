/*
 * Holds an ImageView, a RecyclerView and a TextView found in an inflated LinearLayout. Both
 * inflate overloads end in bind, which resolves the three children by id in order. A complete
 * binding is returned when all three exist; otherwise a NullPointerException names the first
 * missing id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnero.geoartery.R;

/**
 * Binds dialog_task_operatex: a LinearLayout root holding 3 views.
 */
public final class DialogTaskOperatexBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Never null once constructed, because the private constructor runs only after bind has found
   * all three children.
   */
  @NonNull
  public final ImageView ivTaskOperateXClose;

  @NonNull
  public final RecyclerView rvTaskOperateXData;

  @NonNull
  public final TextView tvTaskOperateXTitle;

  private DialogTaskOperatexBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivTaskOperateXClose, @NonNull RecyclerView rvTaskOperateXData,
      @NonNull TextView tvTaskOperateXTitle) {
    this.rootView = rootView;
    this.ivTaskOperateXClose = ivTaskOperateXClose;
    this.rvTaskOperateXData = rvTaskOperateXData;
    this.tvTaskOperateXTitle = tvTaskOperateXTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTaskOperatexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTaskOperatexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is asked not to attach, so root stays the new view. addView then attaches it,
    // and fails with a NullPointerException if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_task_operatex, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTaskOperatexBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // ivTaskOperateXClose is searched first. With it present but rvTaskOperateXData absent, id
      // ends on the RecyclerView's id and the TextView is not looked up.
      id = R.id.ivTaskOperateXClose;
      ImageView ivTaskOperateXClose = ViewBindings.findChildViewById(rootView, id);
      if (ivTaskOperateXClose == null) {
        break missingId;
      }

      id = R.id.rvTaskOperateXData;
      RecyclerView rvTaskOperateXData = ViewBindings.findChildViewById(rootView, id);
      if (rvTaskOperateXData == null) {
        break missingId;
      }

      id = R.id.tvTaskOperateXTitle;
      TextView tvTaskOperateXTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskOperateXTitle == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a LinearLayout.
      return new DialogTaskOperatexBinding((LinearLayout) rootView, ivTaskOperateXClose,
          rvTaskOperateXData, tvTaskOperateXTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
