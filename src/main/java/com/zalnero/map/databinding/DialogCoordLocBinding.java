/*
 * Exposes the child views of the dialog_coord_loc layout as typed fields. The inflate methods
 * build the view tree from that layout and pass its root to bind, which finds eleven child views
 * by ID and hands them, with the ConstraintLayout root, to the private constructor. After that the
 * object never changes, and getRoot returns the root for the caller to show. A layout that lacks
 * any of the views makes bind throw instead of returning a partial binding.
 */
package com.zalnero.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalnero.map.R;

public final class DialogCoordLocBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnLoc;

  @NonNull
  public final EditText etLocX;

  @NonNull
  public final EditText etLocY;

  @NonNull
  public final ImageView ivLocClearX;

  @NonNull
  public final ImageView ivLocClearY;

  @NonNull
  public final ImageView ivLocClose;

  @NonNull
  public final LinearLayout llLocXParent;

  @NonNull
  public final LinearLayout llLocYParent;

  @NonNull
  public final TextView tvLocTitle;

  @NonNull
  public final TextView tvLocX;

  @NonNull
  public final TextView tvLocY;

  /**
   * Reached only from bind after every lookup has succeeded, so no field is ever null.
   */
  private DialogCoordLocBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnLoc,
      @NonNull EditText etLocX, @NonNull EditText etLocY, @NonNull ImageView ivLocClearX,
      @NonNull ImageView ivLocClearY, @NonNull ImageView ivLocClose,
      @NonNull LinearLayout llLocXParent, @NonNull LinearLayout llLocYParent,
      @NonNull TextView tvLocTitle, @NonNull TextView tvLocX, @NonNull TextView tvLocY) {
    this.rootView = rootView;
    this.btnLoc = btnLoc;
    this.etLocX = etLocX;
    this.etLocY = etLocY;
    this.ivLocClearX = ivLocClearX;
    this.ivLocClearY = ivLocClearY;
    this.ivLocClose = ivLocClose;
    this.llLocXParent = llLocXParent;
    this.llLocYParent = llLocYParent;
    this.tvLocTitle = tvLocTitle;
    this.tvLocX = tvLocX;
    this.tvLocY = tvLocY;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCoordLocBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no container to resolve against and
    // nothing is attached, so the caller must place getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCoordLocBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params and
    // attaching is done by the addView below. If attachToParent is true, parent must be non-null
    // or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_coord_loc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCoordLocBinding bind(@NonNull View rootView) {
    // Any missing view breaks out so its resource name can be reported.
    int id;
    // Each step stores its ID in id before searching, so after a break id holds the first ID not
    // found and later views go unchecked. Example: if etLocY is absent, btnLoc and etLocX are
    // found, id stays R.id.etLocY, and only that name is reported.
    missingId: {
      id = R.id.btnLoc;
      Button btnLoc = rootView.findViewById(id);
      if (btnLoc == null) {
        break missingId;
      }

      id = R.id.etLocX;
      EditText etLocX = rootView.findViewById(id);
      if (etLocX == null) {
        break missingId;
      }

      id = R.id.etLocY;
      EditText etLocY = rootView.findViewById(id);
      if (etLocY == null) {
        break missingId;
      }

      id = R.id.ivLocClearX;
      ImageView ivLocClearX = rootView.findViewById(id);
      if (ivLocClearX == null) {
        break missingId;
      }

      id = R.id.ivLocClearY;
      ImageView ivLocClearY = rootView.findViewById(id);
      if (ivLocClearY == null) {
        break missingId;
      }

      id = R.id.ivLocClose;
      ImageView ivLocClose = rootView.findViewById(id);
      if (ivLocClose == null) {
        break missingId;
      }

      id = R.id.llLocXParent;
      LinearLayout llLocXParent = rootView.findViewById(id);
      if (llLocXParent == null) {
        break missingId;
      }

      id = R.id.llLocYParent;
      LinearLayout llLocYParent = rootView.findViewById(id);
      if (llLocYParent == null) {
        break missingId;
      }

      id = R.id.tvLocTitle;
      TextView tvLocTitle = rootView.findViewById(id);
      if (tvLocTitle == null) {
        break missingId;
      }

      id = R.id.tvLocX;
      TextView tvLocX = rootView.findViewById(id);
      if (tvLocX == null) {
        break missingId;
      }

      id = R.id.tvLocY;
      TextView tvLocY = rootView.findViewById(id);
      if (tvLocY == null) {
        break missingId;
      }

      // Runs only once all eleven views exist; the cast throws ClassCastException if the root
      // passed in is not a ConstraintLayout.
      return new DialogCoordLocBinding((ConstraintLayout) rootView, btnLoc, etLocX, etLocY,
          ivLocClearX, ivLocClearY, ivLocClose, llLocXParent, llLocYParent, tvLocTitle, tvLocX,
          tvLocY);
    }
    // Turns the numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
