/*
 * Binds the activity_base_notify layout, whose ConstraintLayout root also serves as the container
 * field, plus an ImageView and a TextView found beneath it. Both inflate methods end in bind,
 * which checks each child and throws if one is absent.
 */
package com.zalnero.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalnero.business.R;

public final class ActivityBaseNotifyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView ivNotifyView;

  @NonNull
  public final TextView tvNotifySplashTitleName;

  private ActivityBaseNotifyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView ivNotifyView,
      @NonNull TextView tvNotifySplashTitleName) {
    this.rootView = rootView;
    this.container = container;
    this.ivNotifyView = ivNotifyView;
    this.tvNotifySplashTitleName = tvNotifySplashTitleName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaseNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only gives layout params here; attaching happens below, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_base_notify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseNotifyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The container is not looked up by id: the root itself is cast and used, so container and
      // getRoot return the same object, and a root that is not a ConstraintLayout fails with
      // ClassCastException before any id check.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.ivNotifyView;
      ImageView ivNotifyView = rootView.findViewById(id);
      if (ivNotifyView == null) {
        break missingId;
      }

      id = R.id.tvNotifySplashTitleName;
      TextView tvNotifySplashTitleName = rootView.findViewById(id);
      if (tvNotifySplashTitleName == null) {
        break missingId;
      }

      return new ActivityBaseNotifyBinding((ConstraintLayout) rootView, container, ivNotifyView,
          tvNotifySplashTitleName);
    }
    // id still holds the id of the lookup that broke out, so the message names that view, for
    // example R.id.tvNotifySplashTitleName when only the image was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
