/*
 * Binds layout_play: a ConstraintLayout root holding an ImageView, a SeekBar and two TextViews.
 * bind finds them in that order after either inflate overload creates the tree, and throws naming
 * the first one absent.
 */
package com.zalnero.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalnero.media.R;

public final class LayoutPlayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgPlay;

  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final TextView tvCurrentProgress;

  @NonNull
  public final TextView tvTotalProgress;

  private LayoutPlayBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgPlay,
      @NonNull SeekBar seekbar, @NonNull TextView tvCurrentProgress,
      @NonNull TextView tvTotalProgress) {
    this.rootView = rootView;
    this.imgPlay = imgPlay;
    this.seekbar = seekbar;
    this.tvCurrentProgress = tvCurrentProgress;
    this.tvTotalProgress = tvTotalProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no container-based layout parameters and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only for layout parameters. Attaching separately keeps the inflated root
    // as the value passed to bind.
    View root = inflater.inflate(R.layout.layout_play, parent, false);
    // A true attachToParent requires a non-null parent, or this line throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPlayBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the id of the first missing one is reported.
    int id;
    // If imgPlay is found but seekbar is not, id is R.id.seekbar at the break, and the two
    // TextViews are not searched.
    missingId: {
      id = R.id.imgPlay;
      ImageView imgPlay = rootView.findViewById(id);
      if (imgPlay == null) {
        break missingId;
      }

      id = R.id.seekbar;
      SeekBar seekbar = rootView.findViewById(id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.tvCurrentProgress;
      TextView tvCurrentProgress = rootView.findViewById(id);
      if (tvCurrentProgress == null) {
        break missingId;
      }

      id = R.id.tvTotalProgress;
      TextView tvTotalProgress = rootView.findViewById(id);
      if (tvTotalProgress == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout unchecked. A different root type throws
      // ClassCastException after all four lookups pass.
      return new LayoutPlayBinding((ConstraintLayout) rootView, imgPlay, seekbar,
          tvCurrentProgress, tvTotalProgress);
    }
    // getResourceName gives the full resource name of the id left by the failed lookup, so the
    // message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
