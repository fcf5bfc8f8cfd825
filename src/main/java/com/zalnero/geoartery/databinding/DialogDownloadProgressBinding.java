/*
 * Holds a Button, a ProgressBar and a TextView found inside an inflated LinearLayout. inflate
 * produces the view tree, and bind resolves the three children in order. The binding is created
 * only when all three exist; otherwise bind throws with the missing id's resource name.
 */
package com.zalnero.geoartery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnero.geoartery.R;

/**
 * Binds dialog_download_progress: a LinearLayout root holding 3 views.
 */
public final class DialogDownloadProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Set once in the private constructor, which bind calls only after btnReply, pbDownload and
   * tvPercent have all been found.
   */
  @NonNull
  public final Button btnReply;

  @NonNull
  public final ProgressBar pbDownload;

  @NonNull
  public final TextView tvPercent;

  private DialogDownloadProgressBinding(@NonNull LinearLayout rootView, @NonNull Button btnReply,
      @NonNull ProgressBar pbDownload, @NonNull TextView tvPercent) {
    this.rootView = rootView;
    this.btnReply = btnReply;
    this.pbDownload = pbDownload;
    this.tvPercent = tvPercent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDownloadProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDownloadProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so this method always works on the inflated root itself.
    // Pass a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_download_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDownloadProgressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // btnReply is checked first. If it is absent, the ProgressBar and TextView are never
      // searched and id stays on btnReply's id for the message.
      id = R.id.btnReply;
      Button btnReply = ViewBindings.findChildViewById(rootView, id);
      if (btnReply == null) {
        break missingId;
      }

      id = R.id.pbDownload;
      ProgressBar pbDownload = ViewBindings.findChildViewById(rootView, id);
      if (pbDownload == null) {
        break missingId;
      }

      id = R.id.tvPercent;
      TextView tvPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvPercent == null) {
        break missingId;
      }

      return new DialogDownloadProgressBinding((LinearLayout) rootView, btnReply, pbDownload,
          tvPercent);
    }
    // getResourceName gives the full package:type/entry name of the id left by the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
