/*
 * Wraps the item_symbol_list layout, whose ConstraintLayout root holds a single ImageView reached
 * through symbolImage. inflate creates the tree and calls bind, which finds symbol_image and
 * builds the binding, or throws when it is absent.
 */
package com.zalnero.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalnero.map.R;

public final class ItemSymbolListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView symbolImage;

  private ItemSymbolListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView symbolImage) {
    this.rootView = rootView;
    this.symbolImage = symbolImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSymbolListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSymbolListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is given, it only informs the layout params here. Attaching happens in the next
    // step, so that bind receives the inflated root.
    View root = inflater.inflate(R.layout.item_symbol_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSymbolListBinding bind(@NonNull View rootView) {
    int id;
    // With one required id, the block has a single early exit. A missing symbol_image breaks to
    // the throw, which reports the id's resource name in package:type/entry form.
    missingId: {
      id = R.id.symbol_image;
      ImageView symbolImage = rootView.findViewById(id);
      if (symbolImage == null) {
        break missingId;
      }

      return new ItemSymbolListBinding((ConstraintLayout) rootView, symbolImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
