/*
 * Binds the activity_base_splash layout, whose FrameLayout root doubles as the frameSplashBg
 * field, alongside an ImageView and two TextViews found beneath it. Both inflate methods funnel
 * into bind, which returns an instance only when all three children exist.
 */
package com.zalnero.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalnero.business.R;

public final class ActivityBaseSplashBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frameSplashBg;

  @NonNull
  public final ImageView ivSplashBg;

  @NonNull
  public final TextView tvSplashBottomName;

  @NonNull
  public final TextView tvSplashTitleName;

  private ActivityBaseSplashBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frameSplashBg, @NonNull ImageView ivSplashBg,
      @NonNull TextView tvSplashBottomName, @NonNull TextView tvSplashTitleName) {
    this.rootView = rootView;
    this.frameSplashBg = frameSplashBg;
    this.ivSplashBg = ivSplashBg;
    this.tvSplashBottomName = tvSplashBottomName;
    this.tvSplashTitleName = tvSplashTitleName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaseSplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when present, only supplies layout params; attaching is done by hand below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_base_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseSplashBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // frameSplashBg is the root cast to FrameLayout rather than a lookup, so it and getRoot
      // return the same view; a root of another class throws ClassCastException before any id is
      // checked.
      FrameLayout frameSplashBg = (FrameLayout) rootView;

      // id is set before each lookup so that, after a break, it names the first missing child;
      // with ivSplashBg present and tvSplashBottomName absent, the message names
      // tvSplashBottomName.
      id = R.id.ivSplashBg;
      ImageView ivSplashBg = rootView.findViewById(id);
      if (ivSplashBg == null) {
        break missingId;
      }

      id = R.id.tvSplashBottomName;
      TextView tvSplashBottomName = rootView.findViewById(id);
      if (tvSplashBottomName == null) {
        break missingId;
      }

      id = R.id.tvSplashTitleName;
      TextView tvSplashTitleName = rootView.findViewById(id);
      if (tvSplashTitleName == null) {
        break missingId;
      }

      return new ActivityBaseSplashBinding((FrameLayout) rootView, frameSplashBg, ivSplashBg,
          tvSplashBottomName, tvSplashTitleName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
