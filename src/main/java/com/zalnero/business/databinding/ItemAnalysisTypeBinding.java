/*
 * Wraps the item_analysis_type layout, whose LinearLayout root holds an icon ImageView and a name
 * TextView. inflate builds the tree and delegates to bind, which looks up the icon first and then
 * the name. A binding is created only when both are present.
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

public final class ItemAnalysisTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView toolIcon;

  @NonNull
  public final TextView toolName;

  private ItemAnalysisTypeBinding(@NonNull LinearLayout rootView, @NonNull ImageView toolIcon,
      @NonNull TextView toolName) {
    this.rootView = rootView;
    this.toolIcon = toolIcon;
    this.toolName = toolName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAnalysisTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAnalysisTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_analysis_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAnalysisTypeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The resource ids use underscores (tool_icon, tool_name), while the fields use camel case
      // (toolIcon, toolName). id is stored before each search, so a break reports the view that
      // failed.
      id = R.id.tool_icon;
      ImageView toolIcon = rootView.findViewById(id);
      if (toolIcon == null) {
        break missingId;
      }

      id = R.id.tool_name;
      TextView toolName = rootView.findViewById(id);
      if (toolName == null) {
        break missingId;
      }

      // Both children have passed their null checks at this point. The root must still be a
      // LinearLayout, or the cast throws ClassCastException.
      return new ItemAnalysisTypeBinding((LinearLayout) rootView, toolIcon, toolName);
    }
    // If tool_icon and tool_name are both missing, the icon is checked first, so id still holds
    // tool_icon and the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
