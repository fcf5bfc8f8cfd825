/*
 * Binds the view_map_menu layout to typed fields: a LinearLayout root holding one RecyclerView. An
 * instance comes from an inflate overload or from bind on an existing view. bind looks up the list
 * by ID and throws a NullPointerException naming the ID if the list is absent.
 */
package com.zalnero.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zalnero.map.R;

public final class ViewMapMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView mapViewRecyclerview;

  private ViewMapMenuBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView mapViewRecyclerview) {
    this.rootView = rootView;
    this.mapViewRecyclerview = mapViewRecyclerview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMapMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMapMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the layout root, not parent, is returned. Parent only
    // supplies layout params, and the addView below attaches the root when asked.
    View root = inflater.inflate(R.layout.view_map_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMapMenuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Set before the lookup so that a failed search leaves id naming the missing view.
      id = R.id.map_view_recyclerview;
      RecyclerView mapViewRecyclerview = rootView.findViewById(id);
      if (mapViewRecyclerview == null) {
        break missingId;
      }

      return new ViewMapMenuBinding((LinearLayout) rootView, mapViewRecyclerview);
    }
    // Resolves the missing numeric ID to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
