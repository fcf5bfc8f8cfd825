/*
 * Binds the single TextView of the message draw list item under a LinearLayout root. inflate
 * builds the layout and hands it to bind, which either finds tvItemMessageDrawer or throws naming
 * its ID.
 */
package com.zalnero.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalnero.business.R;

public final class ItemMessageDrawListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvItemMessageDrawer;

  /**
   * Private, so bind is the only path, and it calls this only after the lookup succeeds.
   */
  private ItemMessageDrawListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvItemMessageDrawer) {
    this.rootView = rootView;
    this.tvItemMessageDrawer = tvItemMessageDrawer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageDrawListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageDrawListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the item root; the addView below requires a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_message_draw_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageDrawListBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is missing.
    int id;
    // One lookup only, so a break always reports tvItemMessageDrawer.
    missingId: {
      id = R.id.tvItemMessageDrawer;
      TextView tvItemMessageDrawer = rootView.findViewById(id);
      if (tvItemMessageDrawer == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new ItemMessageDrawListBinding((LinearLayout) rootView, tvItemMessageDrawer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
