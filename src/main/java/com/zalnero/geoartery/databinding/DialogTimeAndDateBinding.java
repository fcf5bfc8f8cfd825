/*
 * Binds dialog_time_and_date, giving typed access to a DateTimePicker, two action text views and a
 * title. The inflate overloads create the tree and pass its root to bind. bind checks each id in
 * order and either constructs the binding or throws for the first one it cannot find.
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
import com.loper7.date_time_picker.DateTimePicker;

/**
 * Binds dialog_time_and_date: a LinearLayout root holding 4 views.
 */
public final class DialogTimeAndDateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Comes from the imported picker library; bind throws ClassCastException if the view under this
   * id is not a DateTimePicker.
   */
  @NonNull
  public final DateTimePicker dateTimePicker;

  @NonNull
  public final TextView dialogCancel;

  @NonNull
  public final TextView dialogSubmit;

  @NonNull
  public final TextView tvTitle;

  private DialogTimeAndDateBinding(@NonNull LinearLayout rootView,
      @NonNull DateTimePicker dateTimePicker, @NonNull TextView dialogCancel,
      @NonNull TextView dialogSubmit, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.dateTimePicker = dateTimePicker;
    this.dialogCancel = dialogCancel;
    this.dialogSubmit = dialogSubmit;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTimeAndDateBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTimeAndDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build layout params; false prevents the inflater from attaching the
    // view.
    View root = inflater.inflate(R.layout.dialog_time_and_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTimeAndDateBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the lookup in progress, so a break reports exactly the view that
    // was absent.
    missingId: {
      id = R.id.dateTimePicker;
      DateTimePicker dateTimePicker = ViewBindings.findChildViewById(rootView, id);
      if (dateTimePicker == null) {
        break missingId;
      }

      id = R.id.dialogCancel;
      TextView dialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogCancel == null) {
        break missingId;
      }

      id = R.id.dialogSubmit;
      TextView dialogSubmit = ViewBindings.findChildViewById(rootView, id);
      if (dialogSubmit == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All four lookups succeeded; a root that is not a LinearLayout throws ClassCastException
      // here.
      return new DialogTimeAndDateBinding((LinearLayout) rootView, dateTimePicker, dialogCancel,
          dialogSubmit, tvTitle);
    }
    // The resource name gives a readable package:id/name label instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
