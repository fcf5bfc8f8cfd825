/*
 * Binds the item_task_association layout, giving typed access to a LabelView and three TextViews
 * beneath a LinearLayout root. Both inflate overloads end in bind, which looks each child up by id
 * in field order; the constructor runs only after all four lookups succeed, and the first failure
 * becomes a NullPointerException naming that id.
 */
package com.zalnero.geoartery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnero.geoartery.R;
import com.zalnero.base.view.LabelView;

/**
 * Binds item_task_association: a LinearLayout root holding 4 views.
 */
public final class ItemTaskAssociationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as LabelView, so the view with this id in the layout must be that class or a subclass;
   * the assignment from findChildViewById relies on that.
   */
  @NonNull
  public final LabelView lbTaskAssociationItemTag;

  @NonNull
  public final TextView tvTaskAssociationItemAssignTime;

  @NonNull
  public final TextView tvTaskAssociationItemLayerName;

  @NonNull
  public final TextView tvTaskAssociationItemNumber;

  private ItemTaskAssociationBinding(@NonNull LinearLayout rootView,
      @NonNull LabelView lbTaskAssociationItemTag,
      @NonNull TextView tvTaskAssociationItemAssignTime,
      @NonNull TextView tvTaskAssociationItemLayerName,
      @NonNull TextView tvTaskAssociationItemNumber) {
    this.rootView = rootView;
    this.lbTaskAssociationItemTag = lbTaskAssociationItemTag;
    this.tvTaskAssociationItemAssignTime = tvTaskAssociationItemAssignTime;
    this.tvTaskAssociationItemLayerName = tvTaskAssociationItemLayerName;
    this.tvTaskAssociationItemNumber = tvTaskAssociationItemNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskAssociationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root's layout_ attributes are not resolved against any container, and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskAssociationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_task_association, parent, false);
    // Attaching needs a non-null parent; addView is called on it unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskAssociationBinding bind(@NonNull View rootView) {
    int id;
    // Example: if the LabelView is found but tvTaskAssociationItemAssignTime is not, id equals
    // R.id.tvTaskAssociationItemAssignTime at the break and the last two TextViews are never
    // looked up.
    missingId: {
      id = R.id.lbTaskAssociationItemTag;
      LabelView lbTaskAssociationItemTag = ViewBindings.findChildViewById(rootView, id);
      if (lbTaskAssociationItemTag == null) {
        break missingId;
      }

      id = R.id.tvTaskAssociationItemAssignTime;
      TextView tvTaskAssociationItemAssignTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskAssociationItemAssignTime == null) {
        break missingId;
      }

      id = R.id.tvTaskAssociationItemLayerName;
      TextView tvTaskAssociationItemLayerName = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskAssociationItemLayerName == null) {
        break missingId;
      }

      id = R.id.tvTaskAssociationItemNumber;
      TextView tvTaskAssociationItemNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskAssociationItemNumber == null) {
        break missingId;
      }

      // The three TextViews share a type, so the argument order here is what ties each field to
      // its id.
      return new ItemTaskAssociationBinding((LinearLayout) rootView, lbTaskAssociationItemTag,
          tvTaskAssociationItemAssignTime, tvTaskAssociationItemLayerName,
          tvTaskAssociationItemNumber);
    }
    // The message uses the full resource name of the one missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
