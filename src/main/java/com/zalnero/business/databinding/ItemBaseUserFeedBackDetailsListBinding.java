/*
 * Binds the seven views of the feedback-details item layout to public final fields: one CardView,
 * one LabelView and five TextViews. inflate builds the layout from its resource and hands the root
 * to bind, and bind can also be called on any tree that already holds these views. bind resolves
 * the IDs one by one in declaration order and stops at the first one that is absent, then throws.
 * Otherwise it builds the binding through the private constructor, so no field is null once an
 * instance exists.
 */
package com.zalnero.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalnero.base.view.LabelView;
import com.zalnero.business.R;

public final class ItemBaseUserFeedBackDetailsListBinding implements ViewBinding {
  /**
   * Stays private; getRoot returns it, typed as the ConstraintLayout that bind casts the root to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvItemFeedbackDetails;

  @NonNull
  public final LabelView lvItemFeedbackDetailsLabel;

  @NonNull
  public final TextView tvItemFeedbackDetailsContent;

  @NonNull
  public final TextView tvItemFeedbackDetailsPosition;

  @NonNull
  public final TextView tvItemFeedbackDetailsTime;

  @NonNull
  public final TextView tvItemFeedbackDetailsTitle;

  @NonNull
  public final TextView tvItemFeedbackDetailsUserName;

  /**
   * Private so the only way in is bind, which calls it after all seven lookups succeed; the
   * arguments are stored without checks.
   */
  private ItemBaseUserFeedBackDetailsListBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvItemFeedbackDetails, @NonNull LabelView lvItemFeedbackDetailsLabel,
      @NonNull TextView tvItemFeedbackDetailsContent, @NonNull TextView tvItemFeedbackDetailsPosition,
      @NonNull TextView tvItemFeedbackDetailsTime, @NonNull TextView tvItemFeedbackDetailsTitle,
      @NonNull TextView tvItemFeedbackDetailsUserName) {
    this.rootView = rootView;
    this.cvItemFeedbackDetails = cvItemFeedbackDetails;
    this.lvItemFeedbackDetailsLabel = lvItemFeedbackDetailsLabel;
    this.tvItemFeedbackDetailsContent = tvItemFeedbackDetailsContent;
    this.tvItemFeedbackDetailsPosition = tvItemFeedbackDetailsPosition;
    this.tvItemFeedbackDetailsTime = tvItemFeedbackDetailsTime;
    this.tvItemFeedbackDetailsTitle = tvItemFeedbackDetailsTitle;
    this.tvItemFeedbackDetailsUserName = tvItemFeedbackDetailsUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBaseUserFeedBackDetailsListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching, so the root gets no layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBaseUserFeedBackDetailsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is fixed at false and attaching is done by hand below, so bind always
    // receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.item_base_user_feed_back_details_list, parent, false);
    // Needs a non-null parent when true, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBaseUserFeedBackDetailsListBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is missing.
    int id;
    // Lookups run from cvItemFeedbackDetails to tvItemFeedbackDetailsUserName. If both the label
    // view and the title view are absent, only lvItemFeedbackDetailsLabel is reported, since its
    // break comes first. findViewById also matches the root view itself, and when IDs repeat it
    // returns the first match.
    missingId: {
      id = R.id.cvItemFeedbackDetails;
      CardView cvItemFeedbackDetails = rootView.findViewById(id);
      if (cvItemFeedbackDetails == null) {
        break missingId;
      }

      id = R.id.lvItemFeedbackDetailsLabel;
      LabelView lvItemFeedbackDetailsLabel = rootView.findViewById(id);
      if (lvItemFeedbackDetailsLabel == null) {
        break missingId;
      }

      id = R.id.tvItemFeedbackDetailsContent;
      TextView tvItemFeedbackDetailsContent = rootView.findViewById(id);
      if (tvItemFeedbackDetailsContent == null) {
        break missingId;
      }

      id = R.id.tvItemFeedbackDetailsPosition;
      TextView tvItemFeedbackDetailsPosition = rootView.findViewById(id);
      if (tvItemFeedbackDetailsPosition == null) {
        break missingId;
      }

      id = R.id.tvItemFeedbackDetailsTime;
      TextView tvItemFeedbackDetailsTime = rootView.findViewById(id);
      if (tvItemFeedbackDetailsTime == null) {
        break missingId;
      }

      id = R.id.tvItemFeedbackDetailsTitle;
      TextView tvItemFeedbackDetailsTitle = rootView.findViewById(id);
      if (tvItemFeedbackDetailsTitle == null) {
        break missingId;
      }

      id = R.id.tvItemFeedbackDetailsUserName;
      TextView tvItemFeedbackDetailsUserName = rootView.findViewById(id);
      if (tvItemFeedbackDetailsUserName == null) {
        break missingId;
      }

      // This cast throws a ClassCastException if the root is not a ConstraintLayout.
      return new ItemBaseUserFeedBackDetailsListBinding((ConstraintLayout) rootView,
          cvItemFeedbackDetails, lvItemFeedbackDetailsLabel, tvItemFeedbackDetailsContent,
          tvItemFeedbackDetailsPosition, tvItemFeedbackDetailsTime, tvItemFeedbackDetailsTitle,
          tvItemFeedbackDetailsUserName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
