/*
 * Binds the activity_base_question_answers layout, a ConstraintLayout root holding a Button, an
 * EditText, a LinearLayout and a RecyclerView. Instances come only from bind, reached directly or
 * through either inflate method, and bind throws instead of returning a partial binding.
 */
package com.zalnero.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zalnero.business.R;

public final class ActivityBaseQuestionAnswersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btQuestionSendMessage;

  @NonNull
  public final EditText etQuestionSendMessage;

  @NonNull
  public final LinearLayout llQuestion;

  @NonNull
  public final RecyclerView rvQuestion;

  private ActivityBaseQuestionAnswersBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btQuestionSendMessage, @NonNull EditText etQuestionSendMessage,
      @NonNull LinearLayout llQuestion, @NonNull RecyclerView rvQuestion) {
    this.rootView = rootView;
    this.btQuestionSendMessage = btQuestionSendMessage;
    this.etQuestionSendMessage = etQuestionSendMessage;
    this.llQuestion = llQuestion;
    this.rvQuestion = rvQuestion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaseQuestionAnswersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseQuestionAnswersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the layout root is returned and takes layout params from the parent
    // when one is given; with attachToParent true the parent must be non-null for the addView
    // call.
    View root = inflater.inflate(R.layout.activity_base_question_answers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseQuestionAnswersBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup writes its id first; a break jumps past the return to the throw carrying the id
    // of the first view not found, e.g. R.id.llQuestion when the button and edit text exist but
    // the LinearLayout does not.
    missingId: {
      id = R.id.btQuestionSendMessage;
      Button btQuestionSendMessage = rootView.findViewById(id);
      if (btQuestionSendMessage == null) {
        break missingId;
      }

      id = R.id.etQuestionSendMessage;
      EditText etQuestionSendMessage = rootView.findViewById(id);
      if (etQuestionSendMessage == null) {
        break missingId;
      }

      id = R.id.llQuestion;
      LinearLayout llQuestion = rootView.findViewById(id);
      if (llQuestion == null) {
        break missingId;
      }

      id = R.id.rvQuestion;
      RecyclerView rvQuestion = rootView.findViewById(id);
      if (rvQuestion == null) {
        break missingId;
      }

      // The root cast has no check; a root that is not a ConstraintLayout throws
      // ClassCastException here even after the four lookups succeeded.
      return new ActivityBaseQuestionAnswersBinding((ConstraintLayout) rootView,
          btQuestionSendMessage, etQuestionSendMessage, llQuestion, rvQuestion);
    }
    // The message carries the full resource name rather than the numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
