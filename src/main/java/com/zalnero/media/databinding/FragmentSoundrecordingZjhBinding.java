/*
 * Binds the fragment_soundrecording_zjh layout, a RelativeLayout root holding a Chronometer and a
 * SoundRecordingLayout, to two public final fields. Inflation flows through the three-argument
 * inflate into bind, which must find both ids or throws before any instance is built.
 */
package com.zalnero.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalnero.media.R;
import com.zalnero.media.recorder.widget.SoundRecordingLayout;

public final class FragmentSoundrecordingZjhBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Chronometer chronometer;

  @NonNull
  public final SoundRecordingLayout pvLayout;

  private FragmentSoundrecordingZjhBinding(@NonNull RelativeLayout rootView,
      @NonNull Chronometer chronometer, @NonNull SoundRecordingLayout pvLayout) {
    this.rootView = rootView;
    this.chronometer = chronometer;
    this.pvLayout = pvLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSoundrecordingZjhBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSoundrecordingZjhBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root as the layout's own RelativeLayout, which bind
    // casts; attaching is done separately by addView.
    View root = inflater.inflate(R.layout.fragment_soundrecording_zjh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSoundrecordingZjhBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order, chronometer then pvLayout; if chronometer is missing, id still holds
    // its id when the block is left, so the error names that view and pvLayout is never searched.
    missingId: {
      id = R.id.chronometer;
      Chronometer chronometer = rootView.findViewById(id);
      if (chronometer == null) {
        break missingId;
      }

      id = R.id.pvLayout;
      SoundRecordingLayout pvLayout = rootView.findViewById(id);
      if (pvLayout == null) {
        break missingId;
      }

      return new FragmentSoundrecordingZjhBinding((RelativeLayout) rootView, chronometer, pvLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
