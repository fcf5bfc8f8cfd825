/*
 * Holds typed references to the monitor control item: a FrameLayout root, six Buttons, and a
 * LinearLayout found inside it. The inflate overloads create the view tree and hand it to bind.
 * bind resolves every reference in a fixed order and fails fast on the first one it cannot find.
 * The root is stored twice, once as rootView and once as flMonitorControlBottom, so the two fields
 * point to the same view.
 */
package com.zalnero.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalnero.business.R;

public final class ItemMonitorControlViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnMonitorControlBottom;

  @NonNull
  public final Button btnMonitorControlEnlarge;

  @NonNull
  public final Button btnMonitorControlLeft;

  @NonNull
  public final Button btnMonitorControlNarrow;

  @NonNull
  public final Button btnMonitorControlRight;

  @NonNull
  public final Button btnMonitorControlUp;

  /**
   * Not looked up by ID; bind fills it with the root view itself.
   */
  @NonNull
  public final FrameLayout flMonitorControlBottom;

  @NonNull
  public final LinearLayout llMonitorControlBottom;

  private ItemMonitorControlViewBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnMonitorControlBottom, @NonNull Button btnMonitorControlEnlarge,
      @NonNull Button btnMonitorControlLeft, @NonNull Button btnMonitorControlNarrow,
      @NonNull Button btnMonitorControlRight, @NonNull Button btnMonitorControlUp,
      @NonNull FrameLayout flMonitorControlBottom, @NonNull LinearLayout llMonitorControlBottom) {
    this.rootView = rootView;
    this.btnMonitorControlBottom = btnMonitorControlBottom;
    this.btnMonitorControlEnlarge = btnMonitorControlEnlarge;
    this.btnMonitorControlLeft = btnMonitorControlLeft;
    this.btnMonitorControlNarrow = btnMonitorControlNarrow;
    this.btnMonitorControlRight = btnMonitorControlRight;
    this.btnMonitorControlUp = btnMonitorControlUp;
    this.flMonitorControlBottom = flMonitorControlBottom;
    this.llMonitorControlBottom = llMonitorControlBottom;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMonitorControlViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches directly; when attachToParent is true the root is added with addView
   * afterwards, so a null parent is only valid when attachToParent is false.
   */
  @NonNull
  public static ItemMonitorControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_monitor_control_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMonitorControlViewBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so the error after the block can report which one
    // failed.
    int id;
    // A break jumps past the return to the throw below; reaching the return means all seven
    // lookups succeeded.
    missingId: {
      id = R.id.btnMonitorControlBottom;
      Button btnMonitorControlBottom = rootView.findViewById(id);
      if (btnMonitorControlBottom == null) {
        break missingId;
      }

      id = R.id.btnMonitorControlEnlarge;
      Button btnMonitorControlEnlarge = rootView.findViewById(id);
      if (btnMonitorControlEnlarge == null) {
        break missingId;
      }

      id = R.id.btnMonitorControlLeft;
      Button btnMonitorControlLeft = rootView.findViewById(id);
      if (btnMonitorControlLeft == null) {
        break missingId;
      }

      id = R.id.btnMonitorControlNarrow;
      Button btnMonitorControlNarrow = rootView.findViewById(id);
      if (btnMonitorControlNarrow == null) {
        break missingId;
      }

      id = R.id.btnMonitorControlRight;
      Button btnMonitorControlRight = rootView.findViewById(id);
      if (btnMonitorControlRight == null) {
        break missingId;
      }

      id = R.id.btnMonitorControlUp;
      Button btnMonitorControlUp = rootView.findViewById(id);
      if (btnMonitorControlUp == null) {
        break missingId;
      }

      // This cast comes after the six button lookups, so a missing button is reported before a
      // root that is not a FrameLayout would raise ClassCastException.
      FrameLayout flMonitorControlBottom = (FrameLayout) rootView;

      id = R.id.llMonitorControlBottom;
      LinearLayout llMonitorControlBottom = rootView.findViewById(id);
      if (llMonitorControlBottom == null) {
        break missingId;
      }

      // rootView and flMonitorControlBottom receive the same object here.
      return new ItemMonitorControlViewBinding((FrameLayout) rootView, btnMonitorControlBottom,
          btnMonitorControlEnlarge, btnMonitorControlLeft, btnMonitorControlNarrow,
          btnMonitorControlRight, btnMonitorControlUp, flMonitorControlBottom,
          llMonitorControlBottom);
    }
    // Example: with every button present but no llMonitorControlBottom, id still holds
    // R.id.llMonitorControlBottom, and that resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
