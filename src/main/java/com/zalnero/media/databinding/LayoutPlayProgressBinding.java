/*
 * Holds direct references to the five views of the play-progress layout, so callers can use fields
 * instead of repeated lookups. inflate adds the layout's views straight into a required parent and
 * then runs bind on that parent, which makes the parent itself the binding's root. bind can also
 * be called on its own with any view that already contains these children. Lookup stops at the
 * first absent ID and throws a NullPointerException that carries that ID's resource name.
 */
package com.zalnero.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.zalnero.media.R;
import com.zalnero.media.widget.PlayView;

public final class LayoutPlayProgressBinding implements ViewBinding {
  /**
   * The container that bind searched; after inflate this is the caller's parent, not a view
   * created from the layout.
   */
  private final View rootView;

  public final Group groupRecorderProgress;

  public final ImageView imgRemoveRecorder;

  public final NumberProgressBar numberProgressBar;

  public final PlayView playView;

  public final TextView tvRecorderTip;

  private LayoutPlayProgressBinding(View rootView, Group groupRecorderProgress,
      ImageView imgRemoveRecorder, NumberProgressBar numberProgressBar, PlayView playView,
      TextView tvRecorderTip) {
    this.rootView = rootView;
    this.groupRecorderProgress = groupRecorderProgress;
    this.imgRemoveRecorder = imgRemoveRecorder;
    this.numberProgressBar = numberProgressBar;
    this.playView = playView;
    this.tvRecorderTip = tvRecorderTip;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static LayoutPlayProgressBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // The two-argument inflate below attaches the layout's views to parent, and bind then searches
    // parent, so a null parent would leave nothing to bind to and is refused up front.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_play_progress, parent);
    return bind(parent);
  }

  public static LayoutPlayProgressBinding bind(View rootView) {
    // Look up each required view; the first missing one is reported by its resource name.
    int id;
    // Every failed lookup leaves this labelled block through the same break, with id still holding
    // the ID that failed, so one error path serves all five views.
    missingId: {
      id = R.id.groupRecorderProgress;
      Group groupRecorderProgress = rootView.findViewById(id);
      if (groupRecorderProgress == null) {
        break missingId;
      }

      id = R.id.imgRemoveRecorder;
      ImageView imgRemoveRecorder = rootView.findViewById(id);
      if (imgRemoveRecorder == null) {
        break missingId;
      }

      id = R.id.numberProgressBar;
      NumberProgressBar numberProgressBar = rootView.findViewById(id);
      if (numberProgressBar == null) {
        break missingId;
      }

      id = R.id.playView;
      PlayView playView = rootView.findViewById(id);
      if (playView == null) {
        break missingId;
      }

      id = R.id.tvRecorderTip;
      TextView tvRecorderTip = rootView.findViewById(id);
      if (tvRecorderTip == null) {
        break missingId;
      }

      return new LayoutPlayProgressBinding(rootView, groupRecorderProgress, imgRemoveRecorder,
          numberProgressBar, playView, tvRecorderTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
