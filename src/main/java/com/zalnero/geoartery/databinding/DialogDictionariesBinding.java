/*
 * Exposes a RecyclerView and a TextView from an inflated LinearLayout as non-null fields. inflate
 * creates the tree, and bind resolves both children by id, throwing a NullPointerException that
 * names the first one absent.
 */
package com.zalnero.geoartery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnero.geoartery.R;

/**
 * Binds dialog_dictionaries: a LinearLayout root holding 2 views.
 */
public final class DialogDictionariesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found among the root's descendants, not on the root itself, so the root's own id plays no part
   * in either lookup.
   */
  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView tvEmpty;

  private DialogDictionariesBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recycler,
      @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.recycler = recycler;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDictionariesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDictionariesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the returned view is always the inflated root rather
    // than the parent. addView attaches it when asked and then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_dictionaries, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDictionariesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // recycler is searched first. If it is missing, tvEmpty is never looked up and the message
      // names recycler's id.
      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      return new DialogDictionariesBinding((LinearLayout) rootView, recycler, tvEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
