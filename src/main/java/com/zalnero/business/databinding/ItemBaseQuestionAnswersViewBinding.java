/*
 * Binds the six views of the question-answers item layout to typed fields, so callers need no
 * lookups of their own. An instance comes either from inflate, which builds the layout and passes
 * its root to bind, or from bind called on a view tree that already exists. bind searches each
 * required ID in a fixed order and calls the private constructor only when all of them are found,
 * so a built binding never holds a null field.
 */
package com.zalnero.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalnero.business.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemBaseQuestionAnswersViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView civItemQuestionHeadLeft;

  @NonNull
  public final CircleImageView civItemQuestionHeadRight;

  @NonNull
  public final LinearLayout llItemQuestion;

  @NonNull
  public final TextView tvItemQuestionMsg;

  @NonNull
  public final TextView tvItemQuestionName;

  @NonNull
  public final TextView tvItemQuestionTime;

  private ItemBaseQuestionAnswersViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView civItemQuestionHeadLeft,
      @NonNull CircleImageView civItemQuestionHeadRight, @NonNull LinearLayout llItemQuestion,
      @NonNull TextView tvItemQuestionMsg, @NonNull TextView tvItemQuestionName,
      @NonNull TextView tvItemQuestionTime) {
    this.rootView = rootView;
    this.civItemQuestionHeadLeft = civItemQuestionHeadLeft;
    this.civItemQuestionHeadRight = civItemQuestionHeadRight;
    this.llItemQuestion = llItemQuestion;
    this.tvItemQuestionMsg = tvItemQuestionMsg;
    this.tvItemQuestionName = tvItemQuestionName;
    this.tvItemQuestionTime = tvItemQuestionTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBaseQuestionAnswersViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBaseQuestionAnswersViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so the inflater never attaches the view itself. A
    // non-null parent still supplies layout params to the root, and attaching happens just below,
    // only when asked for.
    View root = inflater.inflate(R.layout.item_base_question_answers_view, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException after inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBaseQuestionAnswersViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is missing.
    int id;
    // Each step sets id before searching, so a break leaves id on the missing view. If
    // civItemQuestionHeadLeft is found but civItemQuestionHeadRight is not, the message names
    // civItemQuestionHeadRight, and the later views are never searched.
    missingId: {
      id = R.id.civItemQuestionHeadLeft;
      CircleImageView civItemQuestionHeadLeft = rootView.findViewById(id);
      if (civItemQuestionHeadLeft == null) {
        break missingId;
      }

      id = R.id.civItemQuestionHeadRight;
      CircleImageView civItemQuestionHeadRight = rootView.findViewById(id);
      if (civItemQuestionHeadRight == null) {
        break missingId;
      }

      id = R.id.llItemQuestion;
      LinearLayout llItemQuestion = rootView.findViewById(id);
      if (llItemQuestion == null) {
        break missingId;
      }

      id = R.id.tvItemQuestionMsg;
      TextView tvItemQuestionMsg = rootView.findViewById(id);
      if (tvItemQuestionMsg == null) {
        break missingId;
      }

      id = R.id.tvItemQuestionName;
      TextView tvItemQuestionName = rootView.findViewById(id);
      if (tvItemQuestionName == null) {
        break missingId;
      }

      id = R.id.tvItemQuestionTime;
      TextView tvItemQuestionTime = rootView.findViewById(id);
      if (tvItemQuestionTime == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a ConstraintLayout, even when every
      // child was found.
      return new ItemBaseQuestionAnswersViewBinding((ConstraintLayout) rootView,
          civItemQuestionHeadLeft, civItemQuestionHeadRight, llItemQuestion, tvItemQuestionMsg,
          tvItemQuestionName, tvItemQuestionTime);
    }
    // Reached only through a break; the resource name turns the numeric ID into readable text for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
