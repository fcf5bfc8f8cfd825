/*
 * Gives typed access to the activity_base_login layout through thirteen view fields plus its
 * LinearLayout root. Callers either use one of the two inflate overloads or hand an existing view
 * to bind; both routes end in bind, which resolves every ID before the private constructor runs.
 * The fields are final and set once, so a binding never changes which views it points to. A layout
 * missing any of the thirteen IDs yields no binding, only a NullPointerException naming the first
 * absent ID.
 */
package com.zalnero.geoartery.databinding;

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
import androidx.viewbinding.ViewBindings;

import com.zalnero.base.view.VerifyCodeView;
import com.zalnero.geoartery.R;

public final class ActivityBaseLoginBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is typed LinearLayout because bind casts the
   * given view to that class.
   */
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
   * Declared as VerifyCodeView from com.zalnero.base.view. The view found under
   * R.id.vcLoginVerifyCode must be an instance of it, or bind throws ClassCastException before any
   * binding exists.
   */
  @NonNull
  public final VerifyCodeView vcLoginVerifyCode;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked that
   * every argument was found.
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
    // With no parent, the XML layout_ attributes of the root are not applied, and the returned
    // root stays detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the layout root rather than parent.
    // When a parent is given, it still shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_base_login, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, since the attach is a direct call on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // Thirteen lookups run in declaration order, and id is reassigned before each so that, when a
    // lookup returns null and the break leaves the block, id names exactly that view. For example,
    // if etLoginVerifyCode is absent, the first four lookups succeed, id equals
    // R.id.etLoginVerifyCode at the break, and the views already found are discarded.
    missingId: {
      id = R.id.btLogin;
      Button btLogin = ViewBindings.findChildViewById(rootView, id);
      if (btLogin == null) {
        break missingId;
      }

      id = R.id.ckLoginRememberPassword;
      CheckBox ckLoginRememberPassword = ViewBindings.findChildViewById(rootView, id);
      if (ckLoginRememberPassword == null) {
        break missingId;
      }

      id = R.id.etLoginAccount;
      EditText etLoginAccount = ViewBindings.findChildViewById(rootView, id);
      if (etLoginAccount == null) {
        break missingId;
      }

      id = R.id.etLoginPassword;
      EditText etLoginPassword = ViewBindings.findChildViewById(rootView, id);
      if (etLoginPassword == null) {
        break missingId;
      }

      id = R.id.etLoginVerifyCode;
      EditText etLoginVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (etLoginVerifyCode == null) {
        break missingId;
      }

      id = R.id.ivLoginEye;
      ImageView ivLoginEye = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginEye == null) {
        break missingId;
      }

      id = R.id.ivLoginMainImage;
      ImageView ivLoginMainImage = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginMainImage == null) {
        break missingId;
      }

      id = R.id.llLoginVerifyCode;
      LinearLayout llLoginVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (llLoginVerifyCode == null) {
        break missingId;
      }

      id = R.id.tvLoginAppName;
      TextView tvLoginAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginAppName == null) {
        break missingId;
      }

      id = R.id.tvLoginAppVersion;
      TextView tvLoginAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginAppVersion == null) {
        break missingId;
      }

      id = R.id.tvLoginBottomTitle;
      TextView tvLoginBottomTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginBottomTitle == null) {
        break missingId;
      }

      id = R.id.tvLoginIp;
      TextView tvLoginIp = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginIp == null) {
        break missingId;
      }

      id = R.id.vcLoginVerifyCode;
      VerifyCodeView vcLoginVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (vcLoginVerifyCode == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null. The cast to LinearLayout
      // requires the root element of the layout to be one.
      return new ActivityBaseLoginBinding((LinearLayout) rootView, btLogin, ckLoginRememberPassword,
          etLoginAccount, etLoginPassword, etLoginVerifyCode, ivLoginEye, ivLoginMainImage,
          llLoginVerifyCode, tvLoginAppName, tvLoginAppVersion, tvLoginBottomTitle, tvLoginIp,
          vcLoginVerifyCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed prefix with the name from getResourceName, such as one ending in
    // id/btLogin when the very first lookup fails.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
