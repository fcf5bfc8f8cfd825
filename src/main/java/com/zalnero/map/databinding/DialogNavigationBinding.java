/*
 * Gives typed access to the three TextViews of the dialog_navigation layout. inflate builds the
 * tree from that layout and passes its root to bind, which finds tvNavBd, tvNavGd and tvNavTitle
 * in that order and stores them in final fields beside the ConstraintLayout root that getRoot
 * returns.
 */
package com.zalnero.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalnero.map.R;

public final class DialogNavigationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvNavBd;

  @NonNull
  public final TextView tvNavGd;

  @NonNull
  public final TextView tvNavTitle;

  private DialogNavigationBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvNavBd,
      @NonNull TextView tvNavGd, @NonNull TextView tvNavTitle) {
    this.rootView = rootView;
    this.tvNavBd = tvNavBd;
    this.tvNavGd = tvNavGd;
    this.tvNavTitle = tvNavTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below, so parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.dialog_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNavigationBinding bind(@NonNull View rootView) {
    // Any missing view breaks out so its resource name can be reported.
    int id;
    // A break leaves id at the first ID not found: with tvNavGd missing, id stays R.id.tvNavGd and
    // tvNavTitle is never checked.
    missingId: {
      id = R.id.tvNavBd;
      TextView tvNavBd = rootView.findViewById(id);
      if (tvNavBd == null) {
        break missingId;
      }

      id = R.id.tvNavGd;
      TextView tvNavGd = rootView.findViewById(id);
      if (tvNavGd == null) {
        break missingId;
      }

      id = R.id.tvNavTitle;
      TextView tvNavTitle = rootView.findViewById(id);
      if (tvNavTitle == null) {
        break missingId;
      }

      // The cast requires the root itself to be a ConstraintLayout, or it throws
      // ClassCastException.
      return new DialogNavigationBinding((ConstraintLayout) rootView, tvNavBd, tvNavGd, tvNavTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
