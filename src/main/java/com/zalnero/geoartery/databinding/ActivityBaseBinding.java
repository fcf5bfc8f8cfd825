/*
 * Binds the views of the activity_base layout to typed fields, so callers reach them without doing
 * their own lookups. Both inflate overloads inflate that layout, attach it only on request and
 * pass the root to bind, which looks up eight child IDs in a fixed order. A binding is built only
 * when all eight resolve, so every instance holds non-null views. Otherwise the first missing ID
 * ends in a NullPointerException that names it.
 */
package com.zalnero.geoartery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnero.geoartery.R;

public final class ActivityBaseBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it receives to FrameLayout, so binding any other root
   * type throws ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final LinearLayout llToolbar;

  @NonNull
  public final ImageView menuHome;

  @NonNull
  public final TextView rightText;

  @NonNull
  public final TextView rightText1;

  @NonNull
  public final View statusBar;

  /**
   * This is AppCompat's Toolbar, so the view under R.id.toolbar must be that class or a subclass;
   * otherwise the typed assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View toolbarShadow;

  private ActivityBaseBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout content,
      @NonNull LinearLayout llToolbar, @NonNull ImageView menuHome, @NonNull TextView rightText,
      @NonNull TextView rightText1, @NonNull View statusBar, @NonNull Toolbar toolbar,
      @NonNull View toolbarShadow) {
    this.rootView = rootView;
    this.content = content;
    this.llToolbar = llToolbar;
    this.menuHome = menuHome;
    this.rightText = rightText;
    this.rightText1 = rightText1;
    this.statusBar = statusBar;
    this.toolbar = toolbar;
    this.toolbarShadow = toolbarShadow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build the root's layout params for parent
    // while still returning the root itself, which bind needs. With true it would return parent
    // instead.
    View root = inflater.inflate(R.layout.activity_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // Any break skips the return and falls through to the error path, with id still holding the
    // failed lookup. Because lookups run in this order, only the first gap is reported: with
    // menu_home absent, content and ll_toolbar succeed and the message names menu_home.
    missingId: {
      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.ll_toolbar;
      LinearLayout llToolbar = ViewBindings.findChildViewById(rootView, id);
      if (llToolbar == null) {
        break missingId;
      }

      id = R.id.menu_home;
      ImageView menuHome = ViewBindings.findChildViewById(rootView, id);
      if (menuHome == null) {
        break missingId;
      }

      id = R.id.right_text;
      TextView rightText = ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }

      id = R.id.right_text1;
      TextView rightText1 = ViewBindings.findChildViewById(rootView, id);
      if (rightText1 == null) {
        break missingId;
      }

      id = R.id.status_bar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_shadow;
      View toolbarShadow = ViewBindings.findChildViewById(rootView, id);
      if (toolbarShadow == null) {
        break missingId;
      }

      return new ActivityBaseBinding((FrameLayout) rootView, content, llToolbar, menuHome,
          rightText, rightText1, statusBar, toolbar, toolbarShadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
