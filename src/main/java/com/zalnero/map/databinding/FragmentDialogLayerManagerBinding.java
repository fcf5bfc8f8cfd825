/*
 * Gives typed access to the fragment_dialog_layer_manager layout, whose root is a ScrollView.
 * inflate builds the tree and passes the root to bind, which finds a LinearLayout and one more
 * view by ID and keeps them in final fields. getRoot returns the ScrollView.
 */
package com.zalnero.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalnero.map.R;

public final class FragmentDialogLayerManagerBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout lmParent;

  /**
   * Typed as plain View, so bind accepts any view class under this ID; only its absence makes bind
   * fail.
   */
  @NonNull
  public final View vLayerGroup;

  private FragmentDialogLayerManagerBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout lmParent, @NonNull View vLayerGroup) {
    this.rootView = rootView;
    this.lmParent = lmParent;
    this.vLayerGroup = vLayerGroup;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogLayerManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogLayerManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_dialog_layer_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogLayerManagerBinding bind(@NonNull View rootView) {
    // Any missing view breaks out so its resource name can be reported.
    int id;
    missingId: {
      // lm_parent is looked up first; if it is absent, vLayerGroup is never checked and the
      // message names lm_parent.
      id = R.id.lm_parent;
      LinearLayout lmParent = rootView.findViewById(id);
      if (lmParent == null) {
        break missingId;
      }

      id = R.id.vLayerGroup;
      View vLayerGroup = rootView.findViewById(id);
      if (vLayerGroup == null) {
        break missingId;
      }

      // The cast requires a ScrollView root; any other root type throws ClassCastException.
      return new FragmentDialogLayerManagerBinding((ScrollView) rootView, lmParent, vLayerGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
