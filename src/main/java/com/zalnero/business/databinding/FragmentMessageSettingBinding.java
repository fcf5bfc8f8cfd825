/*
 * Wraps the fragment_message_setting layout, pairing its ConstraintLayout root with one
 * RecyclerView. inflate creates the tree and passes it to bind. bind returns a binding only when
 * the RecyclerView is found, and otherwise throws a NullPointerException naming its id.
 */
package com.zalnero.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zalnero.business.R;

public final class FragmentMessageSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvMessageSetting;

  private FragmentMessageSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvMessageSetting) {
    this.rootView = rootView;
    this.rvMessageSetting = rvMessageSetting;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessageSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessageSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching; the manual addView that follows does so
    // only on request, and needs a non-null parent when it does.
    View root = inflater.inflate(R.layout.fragment_message_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessageSettingBinding bind(@NonNull View rootView) {
    int id;
    // This block has a single lookup, so a break always leaves id equal to R.id.rvMessageSetting.
    missingId: {
      id = R.id.rvMessageSetting;
      RecyclerView rvMessageSetting = rootView.findViewById(id);
      if (rvMessageSetting == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top element is a ConstraintLayout; any other type
      // throws ClassCastException.
      return new FragmentMessageSettingBinding((ConstraintLayout) rootView, rvMessageSetting);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
