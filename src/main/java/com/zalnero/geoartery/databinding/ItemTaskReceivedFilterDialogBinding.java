/*
 * Gives typed access to the four child views of the item_task_received_filter_dialog layout, with
 * a LinearLayout root. Both inflate methods inflate the layout and pass it to bind. bind looks up
 * editContent, ivClearSelect, tvContent and tvName in that order and builds the binding only when
 * all four are found. Otherwise it throws a NullPointerException naming the first id that was not
 * found.
 */
package com.zalnero.geoartery.databinding;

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
import androidx.viewbinding.ViewBindings;

import com.zalnero.geoartery.R;

/**
 * Binds item_task_received_filter_dialog: a LinearLayout root holding 4 views.
 */
public final class ItemTaskReceivedFilterDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editContent;

  @NonNull
  public final ImageView ivClearSelect;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvName;

  private ItemTaskReceivedFilterDialogBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editContent, @NonNull ImageView ivClearSelect, @NonNull TextView tvContent,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.editContent = editContent;
    this.ivClearSelect = ivClearSelect;
    this.tvContent = tvContent;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskReceivedFilterDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskReceivedFilterDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the View returned is the layout root that bind casts to
    // LinearLayout; attaching to parent happens only afterwards, and only when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_task_received_filter_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskReceivedFilterDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before the lookup, so breaking out leaves id set to the view that
    // was not found, for example R.id.tvContent when only the first two lookups succeeded.
    missingId: {
      id = R.id.editContent;
      EditText editContent = ViewBindings.findChildViewById(rootView, id);
      if (editContent == null) {
        break missingId;
      }

      id = R.id.ivClearSelect;
      ImageView ivClearSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivClearSelect == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemTaskReceivedFilterDialogBinding((LinearLayout) rootView, editContent,
          ivClearSelect, tvContent, tvName);
    }
    // Only reached through a break, so id is always the missing view's id here; the message
    // carries its resource name, such as one ending in "id/tvName".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
