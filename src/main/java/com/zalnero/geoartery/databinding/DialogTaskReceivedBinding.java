/*
 * Gives typed access to the views of dialog_task_received: two clear icons, a RecyclerView and
 * four text views. The inflate overloads create the tree and pass its root to bind. bind looks
 * each view up by id in a fixed order and either returns a complete binding or throws, naming the
 * first id it could not find.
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
 * Binds dialog_task_received: a LinearLayout root holding 7 views.
 */
public final class DialogTaskReceivedBinding implements ViewBinding {
  /**
   * The root bind was given, cast to LinearLayout, and returned unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * All seven view fields are assigned once by the private constructor, reached only from bind
   * after each lookup proved non-null.
   */
  @NonNull
  public final ImageView ivClearBackState;

  @NonNull
  public final ImageView ivClearSelectAddress;

  /**
   * Only located here; bind sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView searchRecycler;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvReset;

  @NonNull
  public final TextView tvReturnContent;

  @NonNull
  public final TextView tvSubmit;

  private DialogTaskReceivedBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivClearBackState, @NonNull ImageView ivClearSelectAddress,
      @NonNull RecyclerView searchRecycler, @NonNull TextView tvAddress, @NonNull TextView tvReset,
      @NonNull TextView tvReturnContent, @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.ivClearBackState = ivClearBackState;
    this.ivClearSelectAddress = ivClearSelectAddress;
    this.searchRecycler = searchRecycler;
    this.tvAddress = tvAddress;
    this.tvReset = tvReset;
    this.tvReturnContent = tvReturnContent;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTaskReceivedBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTaskReceivedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater sees parent only to build layout params; false keeps it from attaching, so the
    // view is never added twice.
    View root = inflater.inflate(R.layout.dialog_task_received, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTaskReceivedBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path, with id still
    // holding the id that failed.
    missingId: {
      id = R.id.ivClearBackState;
      ImageView ivClearBackState = ViewBindings.findChildViewById(rootView, id);
      if (ivClearBackState == null) {
        break missingId;
      }

      id = R.id.ivClearSelectAddress;
      ImageView ivClearSelectAddress = ViewBindings.findChildViewById(rootView, id);
      if (ivClearSelectAddress == null) {
        break missingId;
      }

      id = R.id.searchRecycler;
      // The generic lookup returns whatever view has this id; a different type fails with
      // ClassCastException at this assignment.
      RecyclerView searchRecycler = ViewBindings.findChildViewById(rootView, id);
      if (searchRecycler == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvReset;
      TextView tvReset = ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      id = R.id.tvReturnContent;
      TextView tvReturnContent = ViewBindings.findChildViewById(rootView, id);
      if (tvReturnContent == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      // All seven lookups succeeded; the cast requires the layout root to be a LinearLayout.
      return new DialogTaskReceivedBinding((LinearLayout) rootView, ivClearBackState,
          ivClearSelectAddress, searchRecycler, tvAddress, tvReset, tvReturnContent, tvSubmit);
    }
    // Converts the failing numeric id to its resource name so the exception message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
