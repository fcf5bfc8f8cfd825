/*
 * Binds the item_map_tool_left layout and exposes its icon, inner LinearLayout, TextViewX
 * explanation, name text and a plain View as final fields. inflate builds the view tree and hands
 * it to bind. bind resolves the five ids one after another and constructs the binding only when
 * all are found; otherwise it throws before any object exists.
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

import com.zalnero.base.view.TextViewX;
import com.zalnero.map.R;

public final class ItemMapToolLeftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMapToolItemIcon;

  @NonNull
  public final LinearLayout llMapToolItem;

  @NonNull
  public final TextViewX tvMapToolItemExplanation;

  @NonNull
  public final TextView tvMapToolItemName;

  @NonNull
  public final View vMapToolItem;

  private ItemMapToolLeftBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivMapToolItemIcon, @NonNull LinearLayout llMapToolItem,
      @NonNull TextViewX tvMapToolItemExplanation, @NonNull TextView tvMapToolItemName,
      @NonNull View vMapToolItem) {
    this.rootView = rootView;
    this.ivMapToolItemIcon = ivMapToolItemIcon;
    this.llMapToolItem = llMapToolItem;
    this.tvMapToolItemExplanation = tvMapToolItemExplanation;
    this.tvMapToolItemName = tvMapToolItemName;
    this.vMapToolItem = vMapToolItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMapToolLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent means the root's layout_ attributes from the XML are not turned
    // into LayoutParams. Use the three-argument form when the target container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMapToolLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. Attaching would make it return parent instead of the
    // new root, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.item_map_tool_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMapToolLeftBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order icon, llMapToolItem, explanation, name, vMapToolItem. A break at
    // any step skips the constructor, and id still holds that step's value for the message below.
    missingId: {
      id = R.id.ivMapToolItemIcon;
      ImageView ivMapToolItemIcon = rootView.findViewById(id);
      if (ivMapToolItemIcon == null) {
        break missingId;
      }

      id = R.id.llMapToolItem;
      LinearLayout llMapToolItem = rootView.findViewById(id);
      if (llMapToolItem == null) {
        break missingId;
      }

      id = R.id.tvMapToolItemExplanation;
      TextViewX tvMapToolItemExplanation = rootView.findViewById(id);
      if (tvMapToolItemExplanation == null) {
        break missingId;
      }

      id = R.id.tvMapToolItemName;
      TextView tvMapToolItemName = rootView.findViewById(id);
      if (tvMapToolItemName == null) {
        break missingId;
      }

      id = R.id.vMapToolItem;
      View vMapToolItem = rootView.findViewById(id);
      if (vMapToolItem == null) {
        break missingId;
      }

      // The cast requires rootView itself to be a LinearLayout. Any other root type fails here
      // with ClassCastException, not with the missing-id error.
      return new ItemMapToolLeftBinding((LinearLayout) rootView, ivMapToolItemIcon, llMapToolItem,
          tvMapToolItemExplanation, tvMapToolItemName, vMapToolItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
