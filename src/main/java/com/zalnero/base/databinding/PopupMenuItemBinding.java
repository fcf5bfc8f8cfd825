/*
 * Holds the single text view of the popup_menu_item layout with its LinearLayout root. inflate
 * builds the tree and passes it to bind. bind finds tvPopupMenu by id and wraps it, or throws a
 * NullPointerException carrying the resource name of the missing id.
 */
package com.zalnero.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalnero.base.R;

public final class PopupMenuItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvPopupMenu;

  private PopupMenuItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvPopupMenu) {
    this.rootView = rootView;
    this.tvPopupMenu = tvPopupMenu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so parent only shapes the layout parameters; the addView below attaches when
    // the flag is true and needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupMenuItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported.
    int id;
    missingId: {
      id = R.id.tvPopupMenu;
      // The search covers rootView and everything below it, so the text view may sit at any depth.
      TextView tvPopupMenu = rootView.findViewById(id);
      if (tvPopupMenu == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException at this cast.
      return new PopupMenuItemBinding((LinearLayout) rootView, tvPopupMenu);
    }
    // Reached only when tvPopupMenu, the one lookup, returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
