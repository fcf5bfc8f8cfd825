/*
 * Binds the two text views of the activity_base_gps_authority layout, whose root is a
 * ConstraintLayout. inflate creates the tree and bind resolves each child by id, returning a
 * binding or throwing if one is absent.
 */
package com.zalnero.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalnero.business.R;

public final class ActivityBaseGpsAuthorityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvGpsAuthorityBatteryWhitelist;

  @NonNull
  public final TextView tvGpsAuthorityOpenAuthority;

  private ActivityBaseGpsAuthorityBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvGpsAuthorityBatteryWhitelist,
      @NonNull TextView tvGpsAuthorityOpenAuthority) {
    this.rootView = rootView;
    this.tvGpsAuthorityBatteryWhitelist = tvGpsAuthorityBatteryWhitelist;
    this.tvGpsAuthorityOpenAuthority = tvGpsAuthorityOpenAuthority;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaseGpsAuthorityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the inflated root is left detached and the caller must
    // add getRoot() to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseGpsAuthorityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_base_gps_authority, parent, false);
    // Attaching needs a non-null parent. Inflation above always passes false, so the view is added
    // exactly once, here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseGpsAuthorityBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.tvGpsAuthorityBatteryWhitelist;
      // findViewById also matches the root itself and searches all of its descendants, so the
      // first view with this id anywhere in the tree is taken.
      TextView tvGpsAuthorityBatteryWhitelist = rootView.findViewById(id);
      if (tvGpsAuthorityBatteryWhitelist == null) {
        break missingId;
      }

      id = R.id.tvGpsAuthorityOpenAuthority;
      TextView tvGpsAuthorityOpenAuthority = rootView.findViewById(id);
      if (tvGpsAuthorityOpenAuthority == null) {
        break missingId;
      }

      return new ActivityBaseGpsAuthorityBinding((ConstraintLayout) rootView,
          tvGpsAuthorityBatteryWhitelist, tvGpsAuthorityOpenAuthority);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form for the message; for example, the name ends in
    // id/tvGpsAuthorityOpenAuthority when the second lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
