/*
 * Holds typed references to the views of the activity_base_monitor_details layout: a LinearLayout
 * root with six TextViews and a VideoView. Both inflate methods end in bind, which resolves every
 * child by id and only then builds the object through the private constructor, so every public
 * field of an instance refers to a view found under the root.
 */
package com.zalnero.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalnero.business.R;

import xyz.doikki.videoplayer.player.VideoView;

public final class ActivityBaseMonitorDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvMonitorDetailsFirm;

  @NonNull
  public final TextView tvMonitorDetailsId;

  @NonNull
  public final TextView tvMonitorDetailsLoginName;

  @NonNull
  public final TextView tvMonitorDetailsModel;

  @NonNull
  public final TextView tvMonitorDetailsName;

  @NonNull
  public final TextView tvMonitorDetailsType;

  @NonNull
  public final VideoView vvMonitorDetailsVideo;

  /**
   * Private, so instances come only from bind, after each argument has been checked non-null.
   */
  private ActivityBaseMonitorDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvMonitorDetailsFirm, @NonNull TextView tvMonitorDetailsId,
      @NonNull TextView tvMonitorDetailsLoginName, @NonNull TextView tvMonitorDetailsModel,
      @NonNull TextView tvMonitorDetailsName, @NonNull TextView tvMonitorDetailsType,
      @NonNull VideoView vvMonitorDetailsVideo) {
    this.rootView = rootView;
    this.tvMonitorDetailsFirm = tvMonitorDetailsFirm;
    this.tvMonitorDetailsId = tvMonitorDetailsId;
    this.tvMonitorDetailsLoginName = tvMonitorDetailsLoginName;
    this.tvMonitorDetailsModel = tvMonitorDetailsModel;
    this.tvMonitorDetailsName = tvMonitorDetailsName;
    this.tvMonitorDetailsType = tvMonitorDetailsType;
    this.vvMonitorDetailsVideo = vvMonitorDetailsVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaseMonitorDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseMonitorDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the returned view is the layout root itself and
    // the parent only supplies layout params; attaching is done by hand below, which means
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_base_monitor_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseMonitorDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id in id first, so a break leaves id naming the first view not found:
    // if tvMonitorDetailsFirm is found but tvMonitorDetailsId is not, the second check breaks with
    // id equal to R.id.tvMonitorDetailsId and the message below names that view.
    missingId: {
      id = R.id.tvMonitorDetailsFirm;
      TextView tvMonitorDetailsFirm = rootView.findViewById(id);
      if (tvMonitorDetailsFirm == null) {
        break missingId;
      }

      id = R.id.tvMonitorDetailsId;
      TextView tvMonitorDetailsId = rootView.findViewById(id);
      if (tvMonitorDetailsId == null) {
        break missingId;
      }

      id = R.id.tvMonitorDetailsLoginName;
      TextView tvMonitorDetailsLoginName = rootView.findViewById(id);
      if (tvMonitorDetailsLoginName == null) {
        break missingId;
      }

      id = R.id.tvMonitorDetailsModel;
      TextView tvMonitorDetailsModel = rootView.findViewById(id);
      if (tvMonitorDetailsModel == null) {
        break missingId;
      }

      id = R.id.tvMonitorDetailsName;
      TextView tvMonitorDetailsName = rootView.findViewById(id);
      if (tvMonitorDetailsName == null) {
        break missingId;
      }

      id = R.id.tvMonitorDetailsType;
      TextView tvMonitorDetailsType = rootView.findViewById(id);
      if (tvMonitorDetailsType == null) {
        break missingId;
      }

      id = R.id.vvMonitorDetailsVideo;
      VideoView vvMonitorDetailsVideo = rootView.findViewById(id);
      if (vvMonitorDetailsVideo == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast assumes the root is a
      // LinearLayout, and a root of another class fails here with ClassCastException.
      return new ActivityBaseMonitorDetailsBinding((LinearLayout) rootView, tvMonitorDetailsFirm,
          tvMonitorDetailsId, tvMonitorDetailsLoginName, tvMonitorDetailsModel, tvMonitorDetailsName,
          tvMonitorDetailsType, vvMonitorDetailsVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
