/*
 * Resolves seven children of an inflated LinearLayout into non-null fields: two RecyclerViews, a
 * SearchViewX and four TextViews. inflate creates the tree and optionally attaches it. bind then
 * finds each child by id in a fixed order and builds the binding only when all are present.
 * Otherwise it throws a NullPointerException that names the first missing id.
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
import com.zalnero.geoartery.page.task.taskreceived.SearchViewX;

/**
 * Binds dialog_dictionaries_tree: a LinearLayout root holding 7 views.
 */
public final class DialogDictionariesTreeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerDic;

  @NonNull
  public final RecyclerView recyclerSearch;

  /**
   * bind assigns the generic lookup result to SearchViewX, so a view of another class under this
   * id throws ClassCastException there rather than yielding null.
   */
  @NonNull
  public final SearchViewX searchView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvSelect;

  @NonNull
  public final TextView tvSubmit;

  /**
   * Reachable only from bind, which has already checked each argument against null.
   */
  private DialogDictionariesTreeBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerDic, @NonNull RecyclerView recyclerSearch,
      @NonNull SearchViewX searchView, @NonNull TextView tvCancel, @NonNull TextView tvEmpty,
      @NonNull TextView tvSelect, @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.recyclerDic = recyclerDic;
    this.recyclerSearch = recyclerSearch;
    this.searchView = searchView;
    this.tvCancel = tvCancel;
    this.tvEmpty = tvEmpty;
    this.tvSelect = tvSelect;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDictionariesTreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDictionariesTreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot true the inflater would return the parent rather than the new root, so
    // false is passed and addView attaches instead. A null parent with attachToParent true throws
    // at that call.
    View root = inflater.inflate(R.layout.dialog_dictionaries_tree, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDictionariesTreeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run through recyclerDic, recyclerSearch and searchView, then the four TextViews.
      // If searchView were the first one missing, id would hold its id and tvCancel through
      // tvSubmit would not be searched.
      id = R.id.recyclerDic;
      RecyclerView recyclerDic = ViewBindings.findChildViewById(rootView, id);
      if (recyclerDic == null) {
        break missingId;
      }

      id = R.id.recyclerSearch;
      RecyclerView recyclerSearch = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSearch == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchViewX searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvSelect;
      TextView tvSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvSelect == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new DialogDictionariesTreeBinding((LinearLayout) rootView, recyclerDic, recyclerSearch,
          searchView, tvCancel, tvEmpty, tvSelect, tvSubmit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
