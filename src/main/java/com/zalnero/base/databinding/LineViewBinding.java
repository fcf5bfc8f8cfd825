/*
 * Holds the nine child views of the line_view layout under a LinearLayout root: two dividers, an
 * edit field, left and right icons, an inner LinearLayout, a SwitchButton and two text views.
 * inflate creates the tree and hands its root to bind. bind looks up every child in a fixed order
 * and stops at the first missing one, throwing a NullPointerException with its resource name. When
 * all nine are found, they are passed to the private constructor in that same order.
 */
package com.zalnero.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalnero.base.R;
import com.suke.widget.SwitchButton;

public final class LineViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final EditText editContent;

  @NonNull
  public final ImageView ivLeftIcon;

  @NonNull
  public final ImageView ivRightIcon;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final SwitchButton switchButton;

  @NonNull
  public final TextView tvRightText;

  @NonNull
  public final TextView tvTextContent;

  private LineViewBinding(@NonNull LinearLayout rootView, @NonNull View dividerBottom,
      @NonNull View dividerTop, @NonNull EditText editContent, @NonNull ImageView ivLeftIcon,
      @NonNull ImageView ivRightIcon, @NonNull LinearLayout llRoot,
      @NonNull SwitchButton switchButton, @NonNull TextView tvRightText,
      @NonNull TextView tvTextContent) {
    this.rootView = rootView;
    this.dividerBottom = dividerBottom;
    this.dividerTop = dividerTop;
    this.editContent = editContent;
    this.ivLeftIcon = ivLeftIcon;
    this.ivRightIcon = ivRightIcon;
    this.llRoot = llRoot;
    this.switchButton = switchButton;
    this.tvRightText = tvRightText;
    this.tvTextContent = tvTextContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LineViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LineViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; the addView below attaches when requested
    // and requires a non-null parent.
    View root = inflater.inflate(R.layout.line_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LineViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported.
    int id;
    // Every lookup in this block assigns id inside the findViewById call, so id always holds the
    // id of the lookup that just ran when a break reaches the error path.
    missingId: {
      // The dividers are typed as plain View, so only their presence is checked, not their class.
      View dividerBottom = rootView.findViewById(id = R.id.divider_bottom);
      if (dividerBottom == null) {
        break missingId;
      }

      View dividerTop = rootView.findViewById(id = R.id.divider_top);
      if (dividerTop == null) {
        break missingId;
      }

      // Assigned straight to EditText, so a view with this id of another class throws
      // ClassCastException rather than the missing-view error.
      EditText editContent = rootView.findViewById(id = R.id.edit_content);
      if (editContent == null) {
        break missingId;
      }

      ImageView ivLeftIcon = rootView.findViewById(id = R.id.iv_left_icon);
      if (ivLeftIcon == null) {
        break missingId;
      }

      ImageView ivRightIcon = rootView.findViewById(id = R.id.iv_right_icon);
      if (ivRightIcon == null) {
        break missingId;
      }

      // llRoot is found by id like any child, so it is a separate reference from the rootView
      // passed in and returned by getRoot().
      LinearLayout llRoot = rootView.findViewById(id = R.id.ll_root);
      if (llRoot == null) {
        break missingId;
      }

      // The result is assigned to SwitchButton, so the layout must place that widget class under
      // this id.
      SwitchButton switchButton = rootView.findViewById(id = R.id.switch_button);
      if (switchButton == null) {
        break missingId;
      }

      TextView tvRightText = rootView.findViewById(id = R.id.tv_right_text);
      if (tvRightText == null) {
        break missingId;
      }

      // Checked last of the nine, so it is reported only when all earlier views were found.
      TextView tvTextContent = rootView.findViewById(id = R.id.tv_text_content);
      if (tvTextContent == null) {
        break missingId;
      }

      // Argument order must match the constructor parameters one for one, since several share a
      // type; for example, swapping dividerBottom and dividerTop would compile but bind the wrong
      // views.
      return new LineViewBinding((LinearLayout) rootView, dividerBottom, dividerTop, editContent, ivLeftIcon, ivRightIcon, llRoot, switchButton, tvRightText, tvTextContent);
    }
    // For a layout missing both iv_left_icon and tv_right_text, id here is R.id.iv_left_icon,
    // because lookups stop at the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
