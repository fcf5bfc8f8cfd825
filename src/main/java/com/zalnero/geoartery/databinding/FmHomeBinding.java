/*
 * Holds the fm_home layout, rooted in a RelativeLayout, as fourteen typed fields: a
 * CircleImageView, a LinearLayout, five RelativeLayouts and seven TextViews. inflate produces the
 * view tree and passes its root to bind. bind can also be called directly on a view inflated
 * elsewhere, as long as that view is a RelativeLayout containing all fourteen IDs. The resulting
 * binding only holds references; it sets no text, listeners or visibility.
 */
package com.zalnero.geoartery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnero.geoartery.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FmHomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * CircleImageView comes from the de.hdodenhof circleimageview library, so the img_avatar element
   * must be that class.
   */
  @NonNull
  public final CircleImageView imgAvatar;

  @NonNull
  public final LinearLayout llAlert;

  @NonNull
  public final RelativeLayout rlAvatar;

  @NonNull
  public final RelativeLayout rlRcxc;

  @NonNull
  public final RelativeLayout rlSjgl;

  @NonNull
  public final RelativeLayout rlTjhz;

  @NonNull
  public final RelativeLayout rlZxxc;

  @NonNull
  public final TextView tvAvatarName;

  @NonNull
  public final TextView tvRcxcBadge;

  @NonNull
  public final TextView tvRegion;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTipsBadge;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvZxxcBadge;

  /**
   * Argument order must match the order in which bind passes views. Several arguments share the
   * RelativeLayout or TextView type, so a swap would still compile but wire fields to the wrong
   * views.
   */
  private FmHomeBinding(@NonNull RelativeLayout rootView, @NonNull CircleImageView imgAvatar,
      @NonNull LinearLayout llAlert, @NonNull RelativeLayout rlAvatar,
      @NonNull RelativeLayout rlRcxc, @NonNull RelativeLayout rlSjgl, @NonNull RelativeLayout rlTjhz,
      @NonNull RelativeLayout rlZxxc, @NonNull TextView tvAvatarName, @NonNull TextView tvRcxcBadge,
      @NonNull TextView tvRegion, @NonNull TextView tvTips, @NonNull TextView tvTipsBadge,
      @NonNull TextView tvTitle, @NonNull TextView tvZxxcBadge) {
    this.rootView = rootView;
    this.imgAvatar = imgAvatar;
    this.llAlert = llAlert;
    this.rlAvatar = rlAvatar;
    this.rlRcxc = rlRcxc;
    this.rlSjgl = rlSjgl;
    this.rlTjhz = rlTjhz;
    this.rlZxxc = rlZxxc;
    this.tvAvatarName = tvAvatarName;
    this.tvRcxcBadge = tvRcxcBadge;
    this.tvRegion = tvRegion;
    this.tvTips = tvTips;
    this.tvTipsBadge = tvTipsBadge;
    this.tvTitle = tvTitle;
    this.tvZxxcBadge = tvZxxcBadge;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FmHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent; the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FmHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the RelativeLayout root that bind
    // casts. A non-null parent still supplies its layout params.
    View root = inflater.inflate(R.layout.fm_home, parent, false);
    if (attachToParent) {
      // Attaching happens only here, after inflation, so a true flag with a null parent throws on
      // this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FmHomeBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // Fourteen lookups run in field order, with id updated before each; a null result breaks out
    // to the error path carrying that id. For example, with tv_region absent, the first nine
    // lookups succeed, the tenth breaks, and the exception names tv_region.
    missingId: {
      id = R.id.img_avatar;
      CircleImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.ll_alert;
      LinearLayout llAlert = ViewBindings.findChildViewById(rootView, id);
      if (llAlert == null) {
        break missingId;
      }

      id = R.id.rl_avatar;
      RelativeLayout rlAvatar = ViewBindings.findChildViewById(rootView, id);
      if (rlAvatar == null) {
        break missingId;
      }

      id = R.id.rl_rcxc;
      RelativeLayout rlRcxc = ViewBindings.findChildViewById(rootView, id);
      if (rlRcxc == null) {
        break missingId;
      }

      id = R.id.rl_sjgl;
      RelativeLayout rlSjgl = ViewBindings.findChildViewById(rootView, id);
      if (rlSjgl == null) {
        break missingId;
      }

      id = R.id.rl_tjhz;
      RelativeLayout rlTjhz = ViewBindings.findChildViewById(rootView, id);
      if (rlTjhz == null) {
        break missingId;
      }

      id = R.id.rl_zxxc;
      RelativeLayout rlZxxc = ViewBindings.findChildViewById(rootView, id);
      if (rlZxxc == null) {
        break missingId;
      }

      id = R.id.tv_avatar_name;
      TextView tvAvatarName = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatarName == null) {
        break missingId;
      }

      id = R.id.tv_rcxc_badge;
      TextView tvRcxcBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvRcxcBadge == null) {
        break missingId;
      }

      id = R.id.tv_region;
      TextView tvRegion = ViewBindings.findChildViewById(rootView, id);
      if (tvRegion == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_tips_badge;
      TextView tvTipsBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsBadge == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_zxxc_badge;
      TextView tvZxxcBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvZxxcBadge == null) {
        break missingId;
      }

      // Reached once all fourteen views are found. The RelativeLayout cast is the final
      // requirement on the root.
      return new FmHomeBinding((RelativeLayout) rootView, imgAvatar, llAlert, rlAvatar, rlRcxc,
          rlSjgl, rlTjhz, rlZxxc, tvAvatarName, tvRcxcBadge, tvRegion, tvTips, tvTipsBadge, tvTitle,
          tvZxxcBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
