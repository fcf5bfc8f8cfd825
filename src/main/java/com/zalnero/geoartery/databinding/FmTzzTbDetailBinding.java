/*
 * Binds fm_tzz_tb_detail, exposing an EditText, a FrameLayout and two text views as typed fields.
 * The inflate overloads create the tree and pass its root to bind. bind checks the four ids in
 * order and throws for the first one absent.
 */
package com.zalnero.geoartery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnero.geoartery.R;

/**
 * Binds fm_tzz_tb_detail: a LinearLayout root holding 4 views.
 */
public final class FmTzzTbDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etWtms;

  /**
   * Filled from the id fl_photo; the field name is the camel-case form of that id.
   */
  @NonNull
  public final FrameLayout flPhoto;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvWtll;

  private FmTzzTbDetailBinding(@NonNull LinearLayout rootView, @NonNull EditText etWtms,
      @NonNull FrameLayout flPhoto, @NonNull TextView tvNumber, @NonNull TextView tvWtll) {
    this.rootView = rootView;
    this.etWtms = etWtms;
    this.flPhoto = flPhoto;
    this.tvNumber = tvNumber;
    this.tvWtll = tvWtll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FmTzzTbDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FmTzzTbDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only; false stops the inflater from attaching, and a true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fm_tzz_tb_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FmTzzTbDetailBinding bind(@NonNull View rootView) {
    int id;
    // id holds the id being looked up, so after a break it names the missing view; with etWtms
    // present and fl_photo absent, the message names fl_photo.
    missingId: {
      id = R.id.etWtms;
      EditText etWtms = ViewBindings.findChildViewById(rootView, id);
      if (etWtms == null) {
        break missingId;
      }

      id = R.id.fl_photo;
      FrameLayout flPhoto = ViewBindings.findChildViewById(rootView, id);
      if (flPhoto == null) {
        break missingId;
      }

      id = R.id.tvNumber;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tvWtll;
      TextView tvWtll = ViewBindings.findChildViewById(rootView, id);
      if (tvWtll == null) {
        break missingId;
      }

      // All four views were found; the cast requires a LinearLayout root.
      return new FmTzzTbDetailBinding((LinearLayout) rootView, etWtms, flPhoto, tvNumber, tvWtll);
    }
    // Converts the failing id to its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
