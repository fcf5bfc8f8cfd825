/*
 * Binds dialog_verification_code, exposing three buttons, two text inputs, a close icon, two
 * nested LinearLayouts and a title as typed fields. The inflate overloads build the tree and hand
 * its root to bind. bind looks up each of the nine ids in field order and either returns a
 * complete binding or throws for the first missing one. Fields are final and set once, so a
 * binding always reflects the tree bind was given.
 */
package com.zalnero.geoartery.databinding;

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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnero.geoartery.R;

/**
 * Binds dialog_verification_code: a LinearLayout root holding 9 views.
 */
public final class DialogVerificationCodeBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is set only by the private constructor, which bind reaches only after every
   * lookup is non-null, so none is null.
   */
  @NonNull
  public final Button btDialogVerificationCodeConfirm;

  @NonNull
  public final Button btDialogVerificationCodeLogin;

  @NonNull
  public final Button btDialogVerificationCodeObtain;

  @NonNull
  public final EditText etDialogVerificationCodeNumber;

  @NonNull
  public final EditText etDialogVerificationCodePhoneNumber;

  @NonNull
  public final ImageView ivDialogVerificationCodeClose;

  /**
   * A nested container, not the root; bind finds it by id among rootView's descendants like any
   * other view.
   */
  @NonNull
  public final LinearLayout llDialogVerificationCode;

  @NonNull
  public final LinearLayout llDialogVerificationCodeConfirm;

  @NonNull
  public final TextView tvDialogVerificationCodeTitle;

  /**
   * Private, so an instance exists only after bind has checked all nine views.
   */
  private DialogVerificationCodeBinding(@NonNull LinearLayout rootView,
      @NonNull Button btDialogVerificationCodeConfirm,
      @NonNull Button btDialogVerificationCodeLogin, @NonNull Button btDialogVerificationCodeObtain,
      @NonNull EditText etDialogVerificationCodeNumber,
      @NonNull EditText etDialogVerificationCodePhoneNumber,
      @NonNull ImageView ivDialogVerificationCodeClose,
      @NonNull LinearLayout llDialogVerificationCode,
      @NonNull LinearLayout llDialogVerificationCodeConfirm,
      @NonNull TextView tvDialogVerificationCodeTitle) {
    this.rootView = rootView;
    this.btDialogVerificationCodeConfirm = btDialogVerificationCodeConfirm;
    this.btDialogVerificationCodeLogin = btDialogVerificationCodeLogin;
    this.btDialogVerificationCodeObtain = btDialogVerificationCodeObtain;
    this.etDialogVerificationCodeNumber = etDialogVerificationCodeNumber;
    this.etDialogVerificationCodePhoneNumber = etDialogVerificationCodePhoneNumber;
    this.ivDialogVerificationCodeClose = ivDialogVerificationCodeClose;
    this.llDialogVerificationCode = llDialogVerificationCode;
    this.llDialogVerificationCodeConfirm = llDialogVerificationCodeConfirm;
    this.tvDialogVerificationCodeTitle = tvDialogVerificationCodeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVerificationCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVerificationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater create layout params for it; false leaves attaching to the
    // explicit step below.
    View root = inflater.inflate(R.layout.dialog_verification_code, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVerificationCodeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and each writes its id before searching. If the three buttons
    // and the code input are found but etDialogVerificationCodePhoneNumber is not, id stays at
    // that field's id and the remaining four checks are skipped.
    missingId: {
      id = R.id.btDialogVerificationCodeConfirm;
      Button btDialogVerificationCodeConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btDialogVerificationCodeConfirm == null) {
        break missingId;
      }

      id = R.id.btDialogVerificationCodeLogin;
      Button btDialogVerificationCodeLogin = ViewBindings.findChildViewById(rootView, id);
      if (btDialogVerificationCodeLogin == null) {
        break missingId;
      }

      id = R.id.btDialogVerificationCodeObtain;
      Button btDialogVerificationCodeObtain = ViewBindings.findChildViewById(rootView, id);
      if (btDialogVerificationCodeObtain == null) {
        break missingId;
      }

      id = R.id.etDialogVerificationCodeNumber;
      EditText etDialogVerificationCodeNumber = ViewBindings.findChildViewById(rootView, id);
      if (etDialogVerificationCodeNumber == null) {
        break missingId;
      }

      // The generic lookup returns the found view with an unchecked cast, so a non-EditText under
      // this id throws ClassCastException here rather than returning null.
      id = R.id.etDialogVerificationCodePhoneNumber;
      EditText etDialogVerificationCodePhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (etDialogVerificationCodePhoneNumber == null) {
        break missingId;
      }

      id = R.id.ivDialogVerificationCodeClose;
      ImageView ivDialogVerificationCodeClose = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogVerificationCodeClose == null) {
        break missingId;
      }

      id = R.id.llDialogVerificationCode;
      LinearLayout llDialogVerificationCode = ViewBindings.findChildViewById(rootView, id);
      if (llDialogVerificationCode == null) {
        break missingId;
      }

      id = R.id.llDialogVerificationCodeConfirm;
      LinearLayout llDialogVerificationCodeConfirm = ViewBindings.findChildViewById(rootView, id);
      if (llDialogVerificationCodeConfirm == null) {
        break missingId;
      }

      id = R.id.tvDialogVerificationCodeTitle;
      TextView tvDialogVerificationCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogVerificationCodeTitle == null) {
        break missingId;
      }

      // Only reached when all nine lookups returned views; the cast needs the layout root to be a
      // LinearLayout.
      return new DialogVerificationCodeBinding((LinearLayout) rootView,
          btDialogVerificationCodeConfirm, btDialogVerificationCodeLogin,
          btDialogVerificationCodeObtain, etDialogVerificationCodeNumber,
          etDialogVerificationCodePhoneNumber, ivDialogVerificationCodeClose,
          llDialogVerificationCode, llDialogVerificationCodeConfirm, tvDialogVerificationCodeTitle);
    }
    // Runs only after a break, turning the stored id into a package:id/name string.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning a partial binding, so a layout missing any required id fails
    // when bound.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
