/*
 * Inflates the item_map_tool layout and keeps typed references to its icon and name views. Both
 * inflate overloads end in bind, which looks up each required child by id and passes them to the
 * private constructor, so an instance only exists once both views were found under the
 * LinearLayout root.
 */
package com.zalnero.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalnero.map.R;

public final class ItemMapToolBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView toolIcon;

  @NonNull
  public final TextView toolName;

  private ItemMapToolBinding(@NonNull LinearLayout rootView, @NonNull ImageView toolIcon,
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
  public static ItemMapToolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMapToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the new root rather than parent, while
    // parent still shapes the LayoutParams. The addView below does the attaching. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_map_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMapToolBinding bind(@NonNull View rootView) {
    int id;
    // Ids are checked in field order, and a break leaves id holding the first one not found. For
    // example, with tool_icon present but tool_name absent, the message names tool_name.
    missingId: {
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

      return new ItemMapToolBinding((LinearLayout) rootView, toolIcon, toolName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
