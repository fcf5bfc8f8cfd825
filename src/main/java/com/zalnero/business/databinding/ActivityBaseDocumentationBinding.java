/*
 * Wraps the views of the activity_base_documentation layout. inflate builds the view tree and
 * hands the root to bind. bind looks up each required child by id, then either returns a binding
 * holding all of them or throws an exception naming the first id not found. Callers use the public
 * fields and getRoot, and the binding keeps no other state.
 */
package com.zalnero.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalnero.business.R;

public final class ActivityBaseDocumentationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llDocumentationRoot;

  @NonNull
  public final TextView tvDocumentationQuestion;

  @NonNull
  public final TextView tvDocumentationUserGuide;

  private ActivityBaseDocumentationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llDocumentationRoot, @NonNull TextView tvDocumentationQuestion,
      @NonNull TextView tvDocumentationUserGuide) {
    this.rootView = rootView;
    this.llDocumentationRoot = llDocumentationRoot;
    this.tvDocumentationQuestion = tvDocumentationQuestion;
    this.tvDocumentationUserGuide = tvDocumentationUserGuide;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaseDocumentationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseDocumentationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false, even when the caller asked to attach, so parent only supplies
    // layout params here. The add is done explicitly below, and a true flag with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.activity_base_documentation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseDocumentationBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this labeled block with id still set to that view's id, so the
    // order of the checks decides which missing id is reported.
    missingId: {
      id = R.id.llDocumentationRoot;
      LinearLayout llDocumentationRoot = rootView.findViewById(id);
      if (llDocumentationRoot == null) {
        break missingId;
      }

      id = R.id.tvDocumentationQuestion;
      TextView tvDocumentationQuestion = rootView.findViewById(id);
      if (tvDocumentationQuestion == null) {
        break missingId;
      }

      id = R.id.tvDocumentationUserGuide;
      TextView tvDocumentationUserGuide = rootView.findViewById(id);
      if (tvDocumentationUserGuide == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a view of any other class fails with
      // ClassCastException rather than with the missing-view error.
      return new ActivityBaseDocumentationBinding((LinearLayout) rootView, llDocumentationRoot,
          tvDocumentationQuestion, tvDocumentationUserGuide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
