/*
 * Inflates or wraps the item_base_data_manager_list_child row and binds seven views. These are a
 * checkbox, a start image, a nested LinearLayout, a TextViewX remark, time and title text views,
 * and a plain View. Either inflate overload produces the root and hands it to bind. bind resolves
 * each ID in a fixed order and builds the holder only after every lookup succeeds. Otherwise it
 * throws a NullPointerException carrying the name of the first ID that returned null.
 */
package com.zalnero.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalnero.base.view.TextViewX;
import com.zalnero.business.R;

public final class ItemBaseDataManagerListChildBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbDataManagerListTimeSelect;

  @NonNull
  public final ImageView ivDataManagerListStart;

  /**
   * Unlike the container fields in some sibling rows, this one is a nested child found by ID, not
   * the root itself.
   */
  @NonNull
  public final LinearLayout llItemDataManagerChildren;

  /**
   * findViewById is generic, so its result is cast to TextViewX on assignment. A view of another
   * class under this ID throws ClassCastException in bind instead of reporting a missing view.
   */
  @NonNull
  public final TextViewX tvDataManagerListRemark;

  @NonNull
  public final TextView tvDataManagerListTime;

  @NonNull
  public final TextView tvDataManagerListTitleName;

  @NonNull
  public final View vItemDataManagerChildren;

  private ItemBaseDataManagerListChildBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbDataManagerListTimeSelect, @NonNull ImageView ivDataManagerListStart,
      @NonNull LinearLayout llItemDataManagerChildren, @NonNull TextViewX tvDataManagerListRemark,
      @NonNull TextView tvDataManagerListTime, @NonNull TextView tvDataManagerListTitleName,
      @NonNull View vItemDataManagerChildren) {
    this.rootView = rootView;
    this.cbDataManagerListTimeSelect = cbDataManagerListTimeSelect;
    this.ivDataManagerListStart = ivDataManagerListStart;
    this.llItemDataManagerChildren = llItemDataManagerChildren;
    this.tvDataManagerListRemark = tvDataManagerListRemark;
    this.tvDataManagerListTime = tvDataManagerListTime;
    this.tvDataManagerListTitleName = tvDataManagerListTitleName;
    this.vItemDataManagerChildren = vItemDataManagerChildren;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBaseDataManagerListChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBaseDataManagerListChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated unattached so that bind gets the row root. When attachToParent is true,
    // the row is added right after.
    View root = inflater.inflate(R.layout.item_base_data_manager_list_child, parent, false);
    if (attachToParent) {
      // The caller must supply a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBaseDataManagerListChildBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // Seven lookups run in the order checkbox, start image, children layout, remark, time, title
      // name, plain view. For example, if both the remark and the time views are absent, the error
      // names the remark ID, because the block exits at the first null.
      id = R.id.cbDataManagerListTimeSelect;
      CheckBox cbDataManagerListTimeSelect = rootView.findViewById(id);
      if (cbDataManagerListTimeSelect == null) {
        break missingId;
      }

      id = R.id.ivDataManagerListStart;
      ImageView ivDataManagerListStart = rootView.findViewById(id);
      if (ivDataManagerListStart == null) {
        break missingId;
      }

      id = R.id.llItemDataManagerChildren;
      // This is resolved by ID under the root, so it is a descendant and not the row root.
      LinearLayout llItemDataManagerChildren = rootView.findViewById(id);
      if (llItemDataManagerChildren == null) {
        break missingId;
      }

      id = R.id.tvDataManagerListRemark;
      TextViewX tvDataManagerListRemark = rootView.findViewById(id);
      if (tvDataManagerListRemark == null) {
        break missingId;
      }

      id = R.id.tvDataManagerListTime;
      TextView tvDataManagerListTime = rootView.findViewById(id);
      if (tvDataManagerListTime == null) {
        break missingId;
      }

      id = R.id.tvDataManagerListTitleName;
      TextView tvDataManagerListTitleName = rootView.findViewById(id);
      if (tvDataManagerListTitleName == null) {
        break missingId;
      }

      id = R.id.vItemDataManagerChildren;
      // The plain View target accepts any widget type with this ID. Only a missing ID ends the
      // block.
      View vItemDataManagerChildren = rootView.findViewById(id);
      if (vItemDataManagerChildren == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here. This cast is separate from the lookups, so a wrong
      // root type surfaces only after all seven lookups succeed.
      return new ItemBaseDataManagerListChildBinding((LinearLayout) rootView,
          cbDataManagerListTimeSelect, ivDataManagerListStart, llItemDataManagerChildren,
          tvDataManagerListRemark, tvDataManagerListTime, tvDataManagerListTitleName,
          vItemDataManagerChildren);
    }
    // id holds the ID of the lookup that failed, because each step assigns id before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
