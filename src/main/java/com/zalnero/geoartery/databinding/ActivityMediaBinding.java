/*
 * Wraps an inflated activity_media layout so callers reach its three buttons and the
 * MaskProgressLayout through typed fields instead of looking up ids themselves. Calls run inflate,
 * then bind, then the private constructor: bind looks up each child by id in turn and either
 * builds a binding with every view found or throws, so a returned instance never holds a null
 * view.
 */
package com.zalnero.geoartery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnero.geoartery.R;
import com.zalnero.media.widget.MaskProgressLayout;

/**
 * Binds activity_media: a LinearLayout root holding 4 views.
 */
public final class ActivityMediaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btn1;

  @NonNull
  public final Button btn2;

  @NonNull
  public final Button btn3;

  @NonNull
  public final MaskProgressLayout mplImageList;

  private ActivityMediaBinding(@NonNull LinearLayout rootView, @NonNull Button btn1,
      @NonNull Button btn2, @NonNull Button btn3, @NonNull MaskProgressLayout mplImageList) {
    this.rootView = rootView;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.btn3 = btn3;
    this.mplImageList = mplImageList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMediaBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, attributes on the layout's root element that need a parent (its layout
    // params) are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only supplies layout params; attaching is done
    // separately below. A caller passing attachToParent true must also pass a non-null parent.
    View root = inflater.inflate(R.layout.activity_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMediaBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labelled block past the constructor call, and id still
    // holds the id just tried. If btn2 is absent, id equals R.id.btn2 when control reaches the
    // throw below.
    missingId: {
      id = R.id.btn1;
      Button btn1 = ViewBindings.findChildViewById(rootView, id);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btn2;
      Button btn2 = ViewBindings.findChildViewById(rootView, id);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.btn3;
      Button btn3 = ViewBindings.findChildViewById(rootView, id);
      if (btn3 == null) {
        break missingId;
      }

      id = R.id.mplImageList;
      MaskProgressLayout mplImageList = ViewBindings.findChildViewById(rootView, id);
      if (mplImageList == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type fails here
      // with ClassCastException.
      return new ActivityMediaBinding((LinearLayout) rootView, btn1, btn2, btn3, mplImageList);
    }
    // getResourceName turns the numeric id into its readable resource name so the message names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
