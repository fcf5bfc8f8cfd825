/*
 * Binds the item_task_historical_overlap layout, giving typed access to a LabelView and four
 * TextViews beneath a LinearLayout root. inflate creates the tree and bind wraps it, or bind wraps
 * a tree the caller already has. bind looks up all five children in field order and calls the
 * private constructor only when every lookup returned a view; the first missing one stops the
 * search and is named in a NullPointerException.
 */
package com.zalnero.geoartery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnero.geoartery.R;
import com.zalnero.base.view.LabelView;

/**
 * Binds item_task_historical_overlap: a LinearLayout root holding 5 views.
 */
public final class ItemTaskHistoricalOverlapBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout; the five fields below are views found inside it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LabelView lbTaskHistoricalOverlapItemTag;

  @NonNull
  public final TextView tvTaskHistoricalOverlapItemAssignTime;

  @NonNull
  public final TextView tvTaskHistoricalOverlapItemLayerName;

  @NonNull
  public final TextView tvTaskHistoricalOverlapItemNoInvestigation;

  @NonNull
  public final TextView tvTaskHistoricalOverlapItemNumber;

  private ItemTaskHistoricalOverlapBinding(@NonNull LinearLayout rootView,
      @NonNull LabelView lbTaskHistoricalOverlapItemTag,
      @NonNull TextView tvTaskHistoricalOverlapItemAssignTime,
      @NonNull TextView tvTaskHistoricalOverlapItemLayerName,
      @NonNull TextView tvTaskHistoricalOverlapItemNoInvestigation,
      @NonNull TextView tvTaskHistoricalOverlapItemNumber) {
    this.rootView = rootView;
    this.lbTaskHistoricalOverlapItemTag = lbTaskHistoricalOverlapItemTag;
    this.tvTaskHistoricalOverlapItemAssignTime = tvTaskHistoricalOverlapItemAssignTime;
    this.tvTaskHistoricalOverlapItemLayerName = tvTaskHistoricalOverlapItemLayerName;
    this.tvTaskHistoricalOverlapItemNoInvestigation = tvTaskHistoricalOverlapItemNoInvestigation;
    this.tvTaskHistoricalOverlapItemNumber = tvTaskHistoricalOverlapItemNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskHistoricalOverlapBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskHistoricalOverlapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in this call; when attachToParent is set the root is added once, by
    // the explicit addView below.
    View root = inflater.inflate(R.layout.item_task_historical_overlap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskHistoricalOverlapBinding bind(@NonNull View rootView) {
    int id;
    // Example: if only tvTaskHistoricalOverlapItemNumber is missing, four lookups succeed, the
    // fifth breaks with id set to R.id.tvTaskHistoricalOverlapItemNumber, and the exception names
    // that view.
    missingId: {
      id = R.id.lbTaskHistoricalOverlapItemTag;
      LabelView lbTaskHistoricalOverlapItemTag = ViewBindings.findChildViewById(rootView, id);
      if (lbTaskHistoricalOverlapItemTag == null) {
        break missingId;
      }

      id = R.id.tvTaskHistoricalOverlapItemAssignTime;
      TextView tvTaskHistoricalOverlapItemAssignTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskHistoricalOverlapItemAssignTime == null) {
        break missingId;
      }

      id = R.id.tvTaskHistoricalOverlapItemLayerName;
      TextView tvTaskHistoricalOverlapItemLayerName = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskHistoricalOverlapItemLayerName == null) {
        break missingId;
      }

      id = R.id.tvTaskHistoricalOverlapItemNoInvestigation;
      TextView tvTaskHistoricalOverlapItemNoInvestigation = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskHistoricalOverlapItemNoInvestigation == null) {
        break missingId;
      }

      id = R.id.tvTaskHistoricalOverlapItemNumber;
      TextView tvTaskHistoricalOverlapItemNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskHistoricalOverlapItemNumber == null) {
        break missingId;
      }

      // Four parameters share the TextView type, so this argument order is what pairs each field
      // with its id.
      return new ItemTaskHistoricalOverlapBinding((LinearLayout) rootView,
          lbTaskHistoricalOverlapItemTag, tvTaskHistoricalOverlapItemAssignTime,
          tvTaskHistoricalOverlapItemLayerName, tvTaskHistoricalOverlapItemNoInvestigation,
          tvTaskHistoricalOverlapItemNumber);
    }
    // id here is always the one assigned just before the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
