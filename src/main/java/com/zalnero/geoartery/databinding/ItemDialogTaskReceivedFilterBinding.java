/*
 * Binds the item_dialog_task_received_filter layout, exposing an EditText, an ImageView and two
 * TextViews found below a LinearLayout root. Callers inflate it fresh or bind an existing tree;
 * bind tries the four lookups in field order and builds the object only if all succeed, otherwise
 * it throws a NullPointerException that names the first id it could not find.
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
 * Binds item_dialog_task_received_filter: a LinearLayout root holding 4 views.
 */
public final class ItemDialogTaskReceivedFilterBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as a LinearLayout rather than
   * a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etItemDialogTaskReceivedFilterContent;

  @NonNull
  public final ImageView ivItemDialogTaskReceivedFilterClose;

  @NonNull
  public final TextView tvItemDialogTaskReceivedFilterContent;

  @NonNull
  public final TextView tvItemDialogTaskReceivedFilterName;

  /**
   * Private, so bind is the only way to create an instance, and it passes only non-null views.
   */
  private ItemDialogTaskReceivedFilterBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etItemDialogTaskReceivedFilterContent,
      @NonNull ImageView ivItemDialogTaskReceivedFilterClose,
      @NonNull TextView tvItemDialogTaskReceivedFilterContent,
      @NonNull TextView tvItemDialogTaskReceivedFilterName) {
    this.rootView = rootView;
    this.etItemDialogTaskReceivedFilterContent = etItemDialogTaskReceivedFilterContent;
    this.ivItemDialogTaskReceivedFilterClose = ivItemDialogTaskReceivedFilterClose;
    this.tvItemDialogTaskReceivedFilterContent = tvItemDialogTaskReceivedFilterContent;
    this.tvItemDialogTaskReceivedFilterName = tvItemDialogTaskReceivedFilterName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogTaskReceivedFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogTaskReceivedFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is called with attach false even when attachToParent is true; the parent still
    // supplies layout params, and attaching happens once, below.
    View root = inflater.inflate(R.layout.item_dialog_task_received_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogTaskReceivedFilterBinding bind(@NonNull View rootView) {
    int id;
    // Worked case: the EditText and ImageView are found, but tvItemDialogTaskReceivedFilterContent
    // is not; id is R.id.tvItemDialogTaskReceivedFilterContent at the break, so the name lookup
    // never runs and that id is reported.
    missingId: {
      id = R.id.etItemDialogTaskReceivedFilterContent;
      EditText etItemDialogTaskReceivedFilterContent = ViewBindings.findChildViewById(rootView, id);
      if (etItemDialogTaskReceivedFilterContent == null) {
        break missingId;
      }

      id = R.id.ivItemDialogTaskReceivedFilterClose;
      ImageView ivItemDialogTaskReceivedFilterClose = ViewBindings.findChildViewById(rootView, id);
      if (ivItemDialogTaskReceivedFilterClose == null) {
        break missingId;
      }

      id = R.id.tvItemDialogTaskReceivedFilterContent;
      TextView tvItemDialogTaskReceivedFilterContent = ViewBindings.findChildViewById(rootView, id);
      if (tvItemDialogTaskReceivedFilterContent == null) {
        break missingId;
      }

      id = R.id.tvItemDialogTaskReceivedFilterName;
      TextView tvItemDialogTaskReceivedFilterName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemDialogTaskReceivedFilterName == null) {
        break missingId;
      }

      // Two TextViews of the same type are told apart only by their ids, so the argument order
      // must match the constructor's parameter order.
      return new ItemDialogTaskReceivedFilterBinding((LinearLayout) rootView,
          etItemDialogTaskReceivedFilterContent, ivItemDialogTaskReceivedFilterClose,
          tvItemDialogTaskReceivedFilterContent, tvItemDialogTaskReceivedFilterName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
