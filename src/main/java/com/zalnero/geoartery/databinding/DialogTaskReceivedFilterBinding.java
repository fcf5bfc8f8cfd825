/*
 * Binds dialog_task_received_filter, exposing a RecyclerView and two text views as typed fields.
 * Inflation goes through bind, which checks the three ids in order and throws on the first one
 * absent from the tree. On success the binding keeps the root for getRoot.
 */
package com.zalnero.geoartery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnero.geoartery.R;

/**
 * Binds dialog_task_received_filter: a LinearLayout root holding 3 views.
 */
public final class DialogTaskReceivedFilterBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Set once by the private constructor, which only bind calls after confirming this view exists.
   */
  @NonNull
  public final RecyclerView rvDialogTaskReceiverFilter;

  @NonNull
  public final TextView tvDialogTaskReceivedFilterReset;

  @NonNull
  public final TextView tvDialogTaskReceivedFilterSure;

  private DialogTaskReceivedFilterBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvDialogTaskReceiverFilter,
      @NonNull TextView tvDialogTaskReceivedFilterReset,
      @NonNull TextView tvDialogTaskReceivedFilterSure) {
    this.rootView = rootView;
    this.rvDialogTaskReceiverFilter = rvDialogTaskReceiverFilter;
    this.tvDialogTaskReceivedFilterReset = tvDialogTaskReceivedFilterReset;
    this.tvDialogTaskReceivedFilterSure = tvDialogTaskReceivedFilterSure;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTaskReceivedFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTaskReceivedFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; false defers attaching to the explicit addView
    // below.
    View root = inflater.inflate(R.layout.dialog_task_received_filter, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if parent is null while attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTaskReceivedFilterBinding bind(@NonNull View rootView) {
    int id;
    // If the RecyclerView is found but tvDialogTaskReceivedFilterReset is not, the break leaves id
    // at the Reset id and the Sure lookup never runs.
    missingId: {
      id = R.id.rvDialogTaskReceiverFilter;
      RecyclerView rvDialogTaskReceiverFilter = ViewBindings.findChildViewById(rootView, id);
      if (rvDialogTaskReceiverFilter == null) {
        break missingId;
      }

      id = R.id.tvDialogTaskReceivedFilterReset;
      TextView tvDialogTaskReceivedFilterReset = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTaskReceivedFilterReset == null) {
        break missingId;
      }

      id = R.id.tvDialogTaskReceivedFilterSure;
      TextView tvDialogTaskReceivedFilterSure = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTaskReceivedFilterSure == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null views.
      return new DialogTaskReceivedFilterBinding((LinearLayout) rootView,
          rvDialogTaskReceiverFilter, tvDialogTaskReceivedFilterReset,
          tvDialogTaskReceivedFilterSure);
    }
    // Builds the message from the resource name of whichever id caused the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
