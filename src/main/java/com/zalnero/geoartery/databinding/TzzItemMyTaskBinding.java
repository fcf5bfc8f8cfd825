/*
 * Binds the tzz_item_my_task layout: a CardView root with a Button and two TextViews, all
 * required. inflate builds the tree and passes it to bind, which returns the binding or throws
 * naming the first of btn_upload, tv_desc and tv_title that is missing.
 */
package com.zalnero.geoartery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnero.geoartery.R;

public final class TzzItemMyTaskBinding implements ViewBinding {
  /**
   * Typed as CardView, and bind's final cast fails with ClassCastException if the layout root is
   * another class.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnUpload;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  private TzzItemMyTaskBinding(@NonNull CardView rootView, @NonNull Button btnUpload,
      @NonNull TextView tvDesc, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnUpload = btnUpload;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TzzItemMyTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TzzItemMyTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a parent lets the inflater create that parent's layout parameters for the card,
    // while false keeps the returned view the card itself. When attachToParent is true, the card
    // is added to parent afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.tzz_item_my_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TzzItemMyTaskBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_upload;
      Button btnUpload = ViewBindings.findChildViewById(rootView, id);
      if (btnUpload == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new TzzItemMyTaskBinding((CardView) rootView, btnUpload, tvDesc, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
