/*
 * Gives typed access to the dialog_tool_box layout: inflate builds the tree, and bind finds an
 * ImageView, a RecyclerView and a TextView by ID and stores them beside the ConstraintLayout root.
 * Callers fill the list through toolRecyclerview, since the binding sets no adapter or layout
 * manager itself.
 */
package com.zalnero.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zalnero.map.R;

public final class DialogToolBoxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView toolClose;

  @NonNull
  public final RecyclerView toolRecyclerview;

  @NonNull
  public final TextView toolTitle;

  private DialogToolBoxBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView toolClose,
      @NonNull RecyclerView toolRecyclerview, @NonNull TextView toolTitle) {
    this.rootView = rootView;
    this.toolClose = toolClose;
    this.toolRecyclerview = toolRecyclerview;
    this.toolTitle = toolTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogToolBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogToolBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent, if given, only shapes the root's layout params; attaching happens below and
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_tool_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogToolBoxBinding bind(@NonNull View rootView) {
    // Any missing view breaks out so its resource name can be reported.
    int id;
    missingId: {
      // Layout IDs here are snake_case (tool_close) while fields are camelCase, so renaming an ID
      // in the layout means changing its R.id reference here as well.
      id = R.id.tool_close;
      ImageView toolClose = rootView.findViewById(id);
      if (toolClose == null) {
        break missingId;
      }

      id = R.id.tool_recyclerview;
      RecyclerView toolRecyclerview = rootView.findViewById(id);
      if (toolRecyclerview == null) {
        break missingId;
      }

      id = R.id.tool_title;
      TextView toolTitle = rootView.findViewById(id);
      if (toolTitle == null) {
        break missingId;
      }

      // Reached only with all three views found; the root must be a ConstraintLayout for the cast
      // to succeed.
      return new DialogToolBoxBinding((ConstraintLayout) rootView, toolClose, toolRecyclerview,
          toolTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
