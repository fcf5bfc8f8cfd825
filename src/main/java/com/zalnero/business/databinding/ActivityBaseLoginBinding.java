/*
 * Binds the thirteen views of the activity_base_login layout under a LinearLayout root. inflate
 * produces the tree, bind looks up each child in field order, and the private constructor stores
 * them in final fields whose references never change. If any id is absent, bind stops at the first
 * one and throws a NullPointerException naming it, so no partly filled binding is ever returned.
 * The fields point into the live view tree that inflate or the caller supplied.
 */
package com.zalnero.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalnero.base.view.VerifyCodeView;
import com.zalnero.business.R;

public final class ActivityBaseLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btLogin;

  @NonNull
  public final CheckBox ckLoginRememberPassword;

  @NonNull
  public final EditText etLoginAccount;

  @NonNull
  public final EditText etLoginPassword;

  @NonNull
  public final EditText etLoginVerifyCode;

  @NonNull
  public final ImageView ivLoginEye;

  @NonNull
  public final ImageView ivLoginMainImage;

  @NonNull
  public final LinearLayout llLoginVerifyCode;

  @NonNull
  public final TextView tvLoginAppName;

  @NonNull
  public final TextView tvLoginAppVersion;

  @NonNull
  public final TextView tvLoginBottomTitle;

  @NonNull
  public final TextView tvLoginIp;

  /**
   * Typed as VerifyCodeView, so the view with this id must be that class or a subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final VerifyCodeView vcLoginVerifyCode;

  /**
   * Private, so instances come only from bind, which has already confirmed that every argument is
   * non-null.
   */
  private ActivityBaseLoginBinding(@NonNull LinearLayout rootView, @NonNull Button btLogin,
      @NonNull CheckBox ckLoginRememberPassword, @NonNull EditText etLoginAccount,
      @NonNull EditText etLoginPassword, @NonNull EditText etLoginVerifyCode,
      @NonNull ImageView ivLoginEye, @NonNull ImageView ivLoginMainImage,
      @NonNull LinearLayout llLoginVerifyCode, @NonNull TextView tvLoginAppName,
      @NonNull TextView tvLoginAppVersion, @NonNull TextView tvLoginBottomTitle,
      @NonNull TextView tvLoginIp, @NonNull VerifyCodeView vcLoginVerifyCode) {
    this.rootView = rootView;
    this.btLogin = btLogin;
    this.ckLoginRememberPassword = ckLoginRememberPassword;
    this.etLoginAccount = etLoginAccount;
    this.etLoginPassword = etLoginPassword;
    this.etLoginVerifyCode = etLoginVerifyCode;
    this.ivLoginEye = ivLoginEye;
    this.ivLoginMainImage = ivLoginMainImage;
    this.llLoginVerifyCode = llLoginVerifyCode;
    this.tvLoginAppName = tvLoginAppName;
    this.tvLoginAppVersion = tvLoginAppVersion;
    this.tvLoginBottomTitle = tvLoginBottomTitle;
    this.tvLoginIp = tvLoginIp;
    this.vcLoginVerifyCode = vcLoginVerifyCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaseLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached even when attachToParent is true, so the add below happens once. Attaching
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_base_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseLoginBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // Thirteen lookups run in field order. If etLoginVerifyCode and vcLoginVerifyCode are both
    // absent, the fifth check breaks out first, so the message names etLoginVerifyCode and the
    // later lookups never run.
    missingId: {
      id = R.id.btLogin;
      Button btLogin = rootView.findViewById(id);
      if (btLogin == null) {
        break missingId;
      }

      id = R.id.ckLoginRememberPassword;
      CheckBox ckLoginRememberPassword = rootView.findViewById(id);
      if (ckLoginRememberPassword == null) {
        break missingId;
      }

      id = R.id.etLoginAccount;
      EditText etLoginAccount = rootView.findViewById(id);
      if (etLoginAccount == null) {
        break missingId;
      }

      id = R.id.etLoginPassword;
      EditText etLoginPassword = rootView.findViewById(id);
      if (etLoginPassword == null) {
        break missingId;
      }

      // etLoginVerifyCode, llLoginVerifyCode and vcLoginVerifyCode are three separate ids, and
      // each is required. findViewById finds views whatever their visibility, so hiding one keeps
      // binding working, but removing it from the layout makes bind throw.
      id = R.id.etLoginVerifyCode;
      EditText etLoginVerifyCode = rootView.findViewById(id);
      if (etLoginVerifyCode == null) {
        break missingId;
      }

      id = R.id.ivLoginEye;
      ImageView ivLoginEye = rootView.findViewById(id);
      if (ivLoginEye == null) {
        break missingId;
      }

      id = R.id.ivLoginMainImage;
      ImageView ivLoginMainImage = rootView.findViewById(id);
      if (ivLoginMainImage == null) {
        break missingId;
      }

      id = R.id.llLoginVerifyCode;
      LinearLayout llLoginVerifyCode = rootView.findViewById(id);
      if (llLoginVerifyCode == null) {
        break missingId;
      }

      id = R.id.tvLoginAppName;
      TextView tvLoginAppName = rootView.findViewById(id);
      if (tvLoginAppName == null) {
        break missingId;
      }

      id = R.id.tvLoginAppVersion;
      TextView tvLoginAppVersion = rootView.findViewById(id);
      if (tvLoginAppVersion == null) {
        break missingId;
      }

      id = R.id.tvLoginBottomTitle;
      TextView tvLoginBottomTitle = rootView.findViewById(id);
      if (tvLoginBottomTitle == null) {
        break missingId;
      }

      id = R.id.tvLoginIp;
      TextView tvLoginIp = rootView.findViewById(id);
      if (tvLoginIp == null) {
        break missingId;
      }

      id = R.id.vcLoginVerifyCode;
      VerifyCodeView vcLoginVerifyCode = rootView.findViewById(id);
      if (vcLoginVerifyCode == null) {
        break missingId;
      }

      // The root is cast to LinearLayout. The arguments must follow the constructor's parameter
      // order: three EditTexts and four TextViews share types, so swapping two of them would still
      // compile but would bind the wrong views.
      return new ActivityBaseLoginBinding((LinearLayout) rootView, btLogin, ckLoginRememberPassword,
          etLoginAccount, etLoginPassword, etLoginVerifyCode, ivLoginEye, ivLoginMainImage,
          llLoginVerifyCode, tvLoginAppName, tvLoginAppVersion, tvLoginBottomTitle, tvLoginIp,
          vcLoginVerifyCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
