/*
 * Binds the layout_figure_spot_dialog layout: a close icon, a title text, a TabLayout, a
 * ViewPager, and reset and save buttons under a LinearLayout root. Construction runs inflate, then
 * bind, then the private constructor. bind checks all six child ids first, so a partly filled
 * binding is never returned. Nothing here connects the tabs to the pager.
 */
package com.zalnero.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.zalnero.map.R;
import com.google.android.material.tabs.TabLayout;

public final class LayoutFigureSpotDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TabLayout layerTab;

  @NonNull
  public final ViewPager layerViewPager;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final Button vReset;

  @NonNull
  public final Button vSave;

  private LayoutFigureSpotDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView close,
      @NonNull TabLayout layerTab, @NonNull ViewPager layerViewPager, @NonNull TextView tvTitle,
      @NonNull Button vReset, @NonNull Button vSave) {
    this.rootView = rootView;
    this.close = close;
    this.layerTab = layerTab;
    this.layerViewPager = layerViewPager;
    this.tvTitle = tvTitle;
    this.vReset = vReset;
    this.vSave = vSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFigureSpotDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFigureSpotDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false whatever attachToParent says, which keeps root as the
    // inflated view. addView then attaches it as the last child of parent.
    View root = inflater.inflate(R.layout.layout_figure_spot_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFigureSpotDialogBinding bind(@NonNull View rootView) {
    int id;
    // Six lookups run in the order close, layer_tab, layer_view_pager, tv_title, v_reset, v_save.
    // For example, a layout lacking only v_save passes five checks, then breaks with id set to
    // v_save.
    missingId: {
      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.layer_tab;
      TabLayout layerTab = rootView.findViewById(id);
      if (layerTab == null) {
        break missingId;
      }

      id = R.id.layer_view_pager;
      ViewPager layerViewPager = rootView.findViewById(id);
      if (layerViewPager == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_reset;
      Button vReset = rootView.findViewById(id);
      if (vReset == null) {
        break missingId;
      }

      id = R.id.v_save;
      Button vSave = rootView.findViewById(id);
      if (vSave == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout. bind can also be called directly on a
      // tree inflated elsewhere, as long as its root meets this.
      return new LayoutFigureSpotDialogBinding((LinearLayout) rootView, close, layerTab,
          layerViewPager, tvTitle, vReset, vSave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is a NullPointerException, not a resource exception, so callers catching errors
    // from bind should expect that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
