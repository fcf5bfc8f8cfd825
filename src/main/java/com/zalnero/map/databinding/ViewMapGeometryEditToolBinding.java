/*
 * Binds the views of the view_map_geometry_edit_tool layout to typed final fields, so callers
 * reach its buttons, radio options, remark input and seek bar without their own lookups. A caller
 * gets an instance from one of the inflate overloads, which inflate the layout and pass the root
 * to bind, or calls bind directly on a view that is already inflated. The bind method resolves
 * each child by ID once, in a fixed order, and fails on the first one it cannot find. After that,
 * getRoot returns the outermost LinearLayout, and the llNewRootScrawl field holds that same view.
 */
package com.zalnero.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalnero.map.R;
import com.warkiz.widget.IndicatorSeekBar;

public final class ViewMapGeometryEditToolBinding implements ViewBinding {
  /**
   * Outermost view of the layout. bind casts it to LinearLayout, so the layout's top element has
   * to be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView editClose;

  @NonNull
  public final TextView editConfirm;

  @NonNull
  public final TextView editDrawLine;

  @NonNull
  public final TextView editDrawPolygon;

  @NonNull
  public final TextView editExit;

  @NonNull
  public final Button editGpsCollect;

  @NonNull
  public final TextView editNext;

  @NonNull
  public final RadioGroup editPlot;

  @NonNull
  public final RadioButton editPlotDelete;

  @NonNull
  public final RadioButton editPlotLine;

  @NonNull
  public final RadioButton editPlotPoint;

  @NonNull
  public final TextView editPreview;

  @NonNull
  public final EditText editRemark;

  @NonNull
  public final TextView editReset;

  @NonNull
  public final TextView editReturn;

  /**
   * This is the root view itself, not a looked-up child, so it and rootView refer to one object
   * and any change through either field affects the same view.
   */
  @NonNull
  public final LinearLayout llNewRootScrawl;

  /**
   * Typed only as View, so anything beyond plain View methods needs a cast by the caller.
   */
  @NonNull
  public final View scrawlColor;

  @NonNull
  public final IndicatorSeekBar scrawlSizeSeekbar;

  /**
   * Private, so instances come only through bind, which passes views only after each lookup has
   * succeeded.
   */
  private ViewMapGeometryEditToolBinding(@NonNull LinearLayout rootView,
      @NonNull TextView editClose, @NonNull TextView editConfirm, @NonNull TextView editDrawLine,
      @NonNull TextView editDrawPolygon, @NonNull TextView editExit, @NonNull Button editGpsCollect,
      @NonNull TextView editNext, @NonNull RadioGroup editPlot,
      @NonNull RadioButton editPlotDelete, @NonNull RadioButton editPlotLine,
      @NonNull RadioButton editPlotPoint, @NonNull TextView editPreview,
      @NonNull EditText editRemark, @NonNull TextView editReset, @NonNull TextView editReturn,
      @NonNull LinearLayout llNewRootScrawl, @NonNull View scrawlColor,
      @NonNull IndicatorSeekBar scrawlSizeSeekbar) {
    this.rootView = rootView;
    this.editClose = editClose;
    this.editConfirm = editConfirm;
    this.editDrawLine = editDrawLine;
    this.editDrawPolygon = editDrawPolygon;
    this.editExit = editExit;
    this.editGpsCollect = editGpsCollect;
    this.editNext = editNext;
    this.editPlot = editPlot;
    this.editPlotDelete = editPlotDelete;
    this.editPlotLine = editPlotLine;
    this.editPlotPoint = editPlotPoint;
    this.editPreview = editPreview;
    this.editRemark = editRemark;
    this.editReset = editReset;
    this.editReturn = editReturn;
    this.llNewRootScrawl = llNewRootScrawl;
    this.scrawlColor = scrawlColor;
    this.scrawlSizeSeekbar = scrawlSizeSeekbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMapGeometryEditToolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMapGeometryEditToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout root rather than parent. Parent is still
    // handed over so that the root's layout params are built for it, and the addView below does
    // the attaching.
    View root = inflater.inflate(R.layout.view_map_geometry_edit_tool, parent, false);
    // Passing true requires a non-null parent, since it is used directly here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMapGeometryEditToolBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID in id before searching. When a view is absent, the break leaves id
    // naming exactly that view for the message after the block. The lookups run in a fixed order,
    // and the first missing view ends the search.
    missingId: {
      id = R.id.edit_close;
      TextView editClose = rootView.findViewById(id);
      if (editClose == null) {
        break missingId;
      }

      id = R.id.edit_confirm;
      TextView editConfirm = rootView.findViewById(id);
      if (editConfirm == null) {
        break missingId;
      }

      id = R.id.edit_draw_line;
      TextView editDrawLine = rootView.findViewById(id);
      if (editDrawLine == null) {
        break missingId;
      }

      id = R.id.edit_draw_polygon;
      TextView editDrawPolygon = rootView.findViewById(id);
      if (editDrawPolygon == null) {
        break missingId;
      }

      id = R.id.edit_exit;
      TextView editExit = rootView.findViewById(id);
      if (editExit == null) {
        break missingId;
      }

      id = R.id.edit_gps_collect;
      Button editGpsCollect = rootView.findViewById(id);
      if (editGpsCollect == null) {
        break missingId;
      }

      id = R.id.edit_next;
      TextView editNext = rootView.findViewById(id);
      if (editNext == null) {
        break missingId;
      }

      id = R.id.edit_plot;
      RadioGroup editPlot = rootView.findViewById(id);
      if (editPlot == null) {
        break missingId;
      }

      id = R.id.edit_plot_delete;
      RadioButton editPlotDelete = rootView.findViewById(id);
      if (editPlotDelete == null) {
        break missingId;
      }

      id = R.id.edit_plot_line;
      RadioButton editPlotLine = rootView.findViewById(id);
      if (editPlotLine == null) {
        break missingId;
      }

      id = R.id.edit_plot_point;
      RadioButton editPlotPoint = rootView.findViewById(id);
      if (editPlotPoint == null) {
        break missingId;
      }

      id = R.id.edit_preview;
      TextView editPreview = rootView.findViewById(id);
      if (editPreview == null) {
        break missingId;
      }

      id = R.id.edit_remark;
      EditText editRemark = rootView.findViewById(id);
      if (editRemark == null) {
        break missingId;
      }

      id = R.id.edit_reset;
      TextView editReset = rootView.findViewById(id);
      if (editReset == null) {
        break missingId;
      }

      id = R.id.edit_return;
      TextView editReturn = rootView.findViewById(id);
      if (editReturn == null) {
        break missingId;
      }

      // No lookup happens here: the root is cast to LinearLayout. A root of any other type makes
      // this cast throw ClassCastException.
      LinearLayout llNewRootScrawl = (LinearLayout) rootView;

      id = R.id.scrawl_color;
      View scrawlColor = rootView.findViewById(id);
      if (scrawlColor == null) {
        break missingId;
      }

      id = R.id.scrawl_size_seekbar;
      IndicatorSeekBar scrawlSizeSeekbar = rootView.findViewById(id);
      if (scrawlSizeSeekbar == null) {
        break missingId;
      }

      // Reached only when every lookup above has found its view.
      return new ViewMapGeometryEditToolBinding((LinearLayout) rootView, editClose, editConfirm,
          editDrawLine, editDrawPolygon, editExit, editGpsCollect, editNext, editPlot,
          editPlotDelete, editPlotLine, editPlotPoint, editPreview, editRemark, editReset,
          editReturn, llNewRootScrawl, scrawlColor, scrawlSizeSeekbar);
    }
    // Turns the numeric ID into its resource name, in package:type/entry form. For example, when
    // the close view is absent, the name ends in id/edit_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
