/*
 * Gives typed access to the dialog_tool_box_left layout, whose root is a LinearLayout rather than
 * a ConstraintLayout. inflate builds the tree and passes the root to bind, which finds the
 * RecyclerView and the title TextView by ID and stores both in final fields. getRoot returns the
 * root typed as LinearLayout.
 */
package com.zalnero.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zalnero.map.R;

public final class DialogToolBoxLeftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvMapToolBoxLeft;

  @NonNull
  public final TextView tvToolBoxLeftTitle;

  private DialogToolBoxLeftBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvMapToolBoxLeft, @NonNull TextView tvToolBoxLeftTitle) {
    this.rootView = rootView;
    this.rvMapToolBoxLeft = rvMapToolBoxLeft;
    this.tvToolBoxLeftTitle = tvToolBoxLeftTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogToolBoxLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogToolBoxLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below, never by the inflater, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_tool_box_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogToolBoxLeftBinding bind(@NonNull View rootView) {
    // Any missing view breaks out so its resource name can be reported.
    int id;
    // If rvMapToolBoxLeft is missing, id stays R.id.rvMapToolBoxLeft and the title is never looked
    // up.
    missingId: {
      id = R.id.rvMapToolBoxLeft;
      RecyclerView rvMapToolBoxLeft = rootView.findViewById(id);
      if (rvMapToolBoxLeft == null) {
        break missingId;
      }

      id = R.id.tvToolBoxLeftTitle;
      TextView tvToolBoxLeftTitle = rootView.findViewById(id);
      if (tvToolBoxLeftTitle == null) {
        break missingId;
      }

      // Casting to LinearLayout means bind fails with ClassCastException when given a root of
      // another type.
      return new DialogToolBoxLeftBinding((LinearLayout) rootView, rvMapToolBoxLeft,
          tvToolBoxLeftTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
