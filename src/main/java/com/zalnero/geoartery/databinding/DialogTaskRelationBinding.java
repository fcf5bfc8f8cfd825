/*
 * Wraps dialog_task_relation, exposing a close icon, a RecyclerView and two text views as typed
 * fields. An inflate overload creates the tree, and bind resolves the four ids in order. bind
 * returns a binding only when all four are present.
 */
package com.zalnero.geoartery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnero.geoartery.R;

/**
 * Binds dialog_task_relation: a LinearLayout root holding 4 views.
 */
public final class DialogTaskRelationBinding implements ViewBinding {
  /**
   * The root bind received, cast to LinearLayout and handed back by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Assigned once by the private constructor; bind only calls it after a non-null lookup, so this
   * is never null.
   */
  @NonNull
  public final ImageView ivDialogTaskRelationClose;

  @NonNull
  public final RecyclerView rvDialogTaskRelation;

  @NonNull
  public final TextView tvDialogTaskRelationClose;

  @NonNull
  public final TextView tvDialogTaskRelationReceive;

  private DialogTaskRelationBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivDialogTaskRelationClose, @NonNull RecyclerView rvDialogTaskRelation,
      @NonNull TextView tvDialogTaskRelationClose, @NonNull TextView tvDialogTaskRelationReceive) {
    this.rootView = rootView;
    this.ivDialogTaskRelationClose = ivDialogTaskRelationClose;
    this.rvDialogTaskRelation = rvDialogTaskRelation;
    this.tvDialogTaskRelationClose = tvDialogTaskRelationClose;
    this.tvDialogTaskRelationReceive = tvDialogTaskRelationReceive;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTaskRelationBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTaskRelationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params but never lets the inflater attach, so attachment
    // happens at most once, below.
    View root = inflater.inflate(R.layout.dialog_task_relation, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTaskRelationBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out with id still set to it. If only tvDialogTaskRelationReceive is
    // absent, the first three lookups pass and the message names that last id.
    missingId: {
      id = R.id.ivDialogTaskRelationClose;
      ImageView ivDialogTaskRelationClose = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogTaskRelationClose == null) {
        break missingId;
      }

      id = R.id.rvDialogTaskRelation;
      RecyclerView rvDialogTaskRelation = ViewBindings.findChildViewById(rootView, id);
      if (rvDialogTaskRelation == null) {
        break missingId;
      }

      id = R.id.tvDialogTaskRelationClose;
      TextView tvDialogTaskRelationClose = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTaskRelationClose == null) {
        break missingId;
      }

      id = R.id.tvDialogTaskRelationReceive;
      TextView tvDialogTaskRelationReceive = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTaskRelationReceive == null) {
        break missingId;
      }

      // Reached only after all four views were found; the cast needs a LinearLayout root.
      return new DialogTaskRelationBinding((LinearLayout) rootView, ivDialogTaskRelationClose,
          rvDialogTaskRelation, tvDialogTaskRelationClose, tvDialogTaskRelationReceive);
    }
    // Maps the failing id to its resource name so the NullPointerException reports which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
