/*
 * Inflates or wraps the item_base_handy_pat_info row and binds nine views. These are the root
 * again as allItem, an EditText, a nested LinearLayout, a RecyclerView, and five text views.
 * Either inflate overload leads to bind. bind casts the root, then resolves eight child IDs in
 * sequence. If all are present, it builds the holder; at the first absent ID, it throws an
 * exception naming that ID. Callers use the returned fields directly, and the class keeps no state
 * beyond them.
 */
package com.zalnero.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zalnero.business.R;

public final class ItemBaseHandyPatInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The row root under a second name. It is the same object that getRoot returns.
   */
  @NonNull
  public final LinearLayout allItem;

  /**
   * The EditText reference is held as found. This class attaches no listeners or text watchers to
   * it.
   */
  @NonNull
  public final EditText etHandyPatInfoContent;

  @NonNull
  public final LinearLayout llHandyPatInfoContent;

  /**
   * Only the reference is kept. This class sets no adapter or layout manager on the RecyclerView,
   * so the caller must configure it before it shows anything.
   */
  @NonNull
  public final RecyclerView rvItemHandyPatInfo;

  @NonNull
  public final TextView tvHandyPatErrorMessageDescription;

  @NonNull
  public final TextView tvHandyPatInfoContent;

  @NonNull
  public final TextView tvHandyPatInfoGetAddress;

  @NonNull
  public final TextView tvHandyPatInfoMustFill;

  @NonNull
  public final TextView tvHandyPatInfoName;

  private ItemBaseHandyPatInfoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout allItem, @NonNull EditText etHandyPatInfoContent,
      @NonNull LinearLayout llHandyPatInfoContent, @NonNull RecyclerView rvItemHandyPatInfo,
      @NonNull TextView tvHandyPatErrorMessageDescription, @NonNull TextView tvHandyPatInfoContent,
      @NonNull TextView tvHandyPatInfoGetAddress, @NonNull TextView tvHandyPatInfoMustFill,
      @NonNull TextView tvHandyPatInfoName) {
    this.rootView = rootView;
    this.allItem = allItem;
    this.etHandyPatInfoContent = etHandyPatInfoContent;
    this.llHandyPatInfoContent = llHandyPatInfoContent;
    this.rvItemHandyPatInfo = rvItemHandyPatInfo;
    this.tvHandyPatErrorMessageDescription = tvHandyPatErrorMessageDescription;
    this.tvHandyPatInfoContent = tvHandyPatInfoContent;
    this.tvHandyPatInfoGetAddress = tvHandyPatInfoGetAddress;
    this.tvHandyPatInfoMustFill = tvHandyPatInfoMustFill;
    this.tvHandyPatInfoName = tvHandyPatInfoName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBaseHandyPatInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBaseHandyPatInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the row itself and bind searches inside it.
    View root = inflater.inflate(R.layout.item_base_handy_pat_info, parent, false);
    if (attachToParent) {
      // The caller must supply a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBaseHandyPatInfoBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // The root is cast to LinearLayout before the lookups. A root of another type throws
      // ClassCastException before any missing-view check.
      LinearLayout allItem = (LinearLayout) rootView;

      // Eight lookups follow in a fixed order. It starts with the edit field and ends with the
      // name text view. The first null result exits the labelled block, which skips the
      // constructor call.
      id = R.id.etHandyPatInfoContent;
      EditText etHandyPatInfoContent = rootView.findViewById(id);
      if (etHandyPatInfoContent == null) {
        break missingId;
      }

      id = R.id.llHandyPatInfoContent;
      LinearLayout llHandyPatInfoContent = rootView.findViewById(id);
      if (llHandyPatInfoContent == null) {
        break missingId;
      }

      id = R.id.rvItemHandyPatInfo;
      // The result is cast to RecyclerView on assignment. A view of another class with this ID
      // throws ClassCastException rather than counting as missing.
      RecyclerView rvItemHandyPatInfo = rootView.findViewById(id);
      if (rvItemHandyPatInfo == null) {
        break missingId;
      }

      id = R.id.tvHandyPatErrorMessageDescription;
      TextView tvHandyPatErrorMessageDescription = rootView.findViewById(id);
      if (tvHandyPatErrorMessageDescription == null) {
        break missingId;
      }

      id = R.id.tvHandyPatInfoContent;
      TextView tvHandyPatInfoContent = rootView.findViewById(id);
      if (tvHandyPatInfoContent == null) {
        break missingId;
      }

      id = R.id.tvHandyPatInfoGetAddress;
      TextView tvHandyPatInfoGetAddress = rootView.findViewById(id);
      if (tvHandyPatInfoGetAddress == null) {
        break missingId;
      }

      id = R.id.tvHandyPatInfoMustFill;
      TextView tvHandyPatInfoMustFill = rootView.findViewById(id);
      if (tvHandyPatInfoMustFill == null) {
        break missingId;
      }

      id = R.id.tvHandyPatInfoName;
      TextView tvHandyPatInfoName = rootView.findViewById(id);
      if (tvHandyPatInfoName == null) {
        break missingId;
      }

      // The root fills both the rootView and allItem parameters, so those two fields share one
      // view.
      return new ItemBaseHandyPatInfoBinding((LinearLayout) rootView, allItem,
          etHandyPatInfoContent, llHandyPatInfoContent, rvItemHandyPatInfo,
          tvHandyPatErrorMessageDescription, tvHandyPatInfoContent, tvHandyPatInfoGetAddress,
          tvHandyPatInfoMustFill, tvHandyPatInfoName);
    }
    // For example, if the error-description text view is missing, id was last set to its ID, and
    // the message carries that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
