/*
 * Holds direct references to the views of the fragment_layer_edit layout so callers can reach them
 * without repeated lookups. inflate creates the view tree from the layout resource and hands its
 * root to bind. bind looks up each required view by ID and passes the results to the private
 * constructor. Because only bind calls the constructor, a built instance always has a ScrollView
 * root and all twenty-three child views present. If any ID is absent, bind throws instead of
 * returning a partial object.
 */
package com.zalnero.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalnero.map.R;
import com.warkiz.widget.IndicatorSeekBar;

public final class FragmentLayerEditBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as ScrollView rather
   * than plain View.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Every public view field is assigned once in the constructor from a lookup that bind has
   * already checked for null, so none is null on a built instance; the references are final, but
   * the views themselves stay mutable.
   */
  @NonNull
  public final ImageView ivSymbol;

  @NonNull
  public final LinearLayout llLine;

  @NonNull
  public final LinearLayout llLineColor;

  @NonNull
  public final LinearLayout llPoint;

  @NonNull
  public final LinearLayout llPointColor;

  @NonNull
  public final LinearLayout llPolygonAlpha;

  @NonNull
  public final LinearLayout llPolygonCheek;

  @NonNull
  public final LinearLayout llPolygonCheekColor;

  @NonNull
  public final LinearLayout llPolygonFill;

  @NonNull
  public final LinearLayout llPolygonFillColor;

  @NonNull
  public final LinearLayout llSymbol;

  @NonNull
  public final IndicatorSeekBar seekbarAlpha;

  @NonNull
  public final IndicatorSeekBar seekbarLine;

  @NonNull
  public final IndicatorSeekBar seekbarPoint;

  @NonNull
  public final IndicatorSeekBar seekbarPolygonCheek;

  @NonNull
  public final TextView tvPolygonCheekTitle;

  @NonNull
  public final TextView tvPolygonCheekWidth;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleWidth;

  @NonNull
  public final View vLineColor;

  @NonNull
  public final View vPointColor;

  @NonNull
  public final View vPolygonCheekColor;

  @NonNull
  public final View vPolygonFillColor;

  /**
   * Private so that instances come only from bind; it stores the arguments without checks and
   * relies on bind for non-null values.
   */
  private FragmentLayerEditBinding(@NonNull ScrollView rootView, @NonNull ImageView ivSymbol,
      @NonNull LinearLayout llLine, @NonNull LinearLayout llLineColor,
      @NonNull LinearLayout llPoint, @NonNull LinearLayout llPointColor,
      @NonNull LinearLayout llPolygonAlpha, @NonNull LinearLayout llPolygonCheek,
      @NonNull LinearLayout llPolygonCheekColor, @NonNull LinearLayout llPolygonFill,
      @NonNull LinearLayout llPolygonFillColor, @NonNull LinearLayout llSymbol,
      @NonNull IndicatorSeekBar seekbarAlpha, @NonNull IndicatorSeekBar seekbarLine,
      @NonNull IndicatorSeekBar seekbarPoint, @NonNull IndicatorSeekBar seekbarPolygonCheek,
      @NonNull TextView tvPolygonCheekTitle, @NonNull TextView tvPolygonCheekWidth,
      @NonNull TextView tvTitle, @NonNull TextView tvTitleWidth, @NonNull View vLineColor,
      @NonNull View vPointColor, @NonNull View vPolygonCheekColor, @NonNull View vPolygonFillColor) {
    this.rootView = rootView;
    this.ivSymbol = ivSymbol;
    this.llLine = llLine;
    this.llLineColor = llLineColor;
    this.llPoint = llPoint;
    this.llPointColor = llPointColor;
    this.llPolygonAlpha = llPolygonAlpha;
    this.llPolygonCheek = llPolygonCheek;
    this.llPolygonCheekColor = llPolygonCheekColor;
    this.llPolygonFill = llPolygonFill;
    this.llPolygonFillColor = llPolygonFillColor;
    this.llSymbol = llSymbol;
    this.seekbarAlpha = seekbarAlpha;
    this.seekbarLine = seekbarLine;
    this.seekbarPoint = seekbarPoint;
    this.seekbarPolygonCheek = seekbarPolygonCheek;
    this.tvPolygonCheekTitle = tvPolygonCheekTitle;
    this.tvPolygonCheekWidth = tvPolygonCheekWidth;
    this.tvTitle = tvTitle;
    this.tvTitleWidth = tvTitleWidth;
    this.vLineColor = vLineColor;
    this.vPointColor = vPointColor;
    this.vPolygonCheekColor = vPolygonCheekColor;
    this.vPolygonFillColor = vPolygonFillColor;
  }

  /**
   * Returns the top view of the inflated layout, which is the same object that was passed to bind.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLayerEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root's layout width and height from the file
    // are not turned into layout parameters; use the three-argument form when the container is
    // known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLayerEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and attaches by hand below, so the layout's own root
    // comes back rather than the parent, and bind needs that root as its starting view; a given
    // parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_layer_edit, parent, false);
    // Attaching requires a non-null parent: with attachToParent true and parent null, addView is
    // called on null and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLayerEditBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so when the block is left early it names the view
    // that was not found.
    int id;
    // The labeled block is a single exit for failures: any lookup that returns null breaks out to
    // the error path, while success returns from inside, so code after the block runs only for a
    // missing view.
    missingId: {
      // Lookups run in a fixed order and stop at the first absent view; for example, if both
      // ll_point and seekbar_line were missing, only ll_point would be reported.
      id = R.id.iv_symbol;
      // findViewById searches rootView and its descendants, so these IDs may sit at any depth of
      // the layout.
      ImageView ivSymbol = rootView.findViewById(id);
      if (ivSymbol == null) {
        break missingId;
      }

      id = R.id.ll_line;
      LinearLayout llLine = rootView.findViewById(id);
      if (llLine == null) {
        break missingId;
      }

      id = R.id.ll_line_color;
      LinearLayout llLineColor = rootView.findViewById(id);
      if (llLineColor == null) {
        break missingId;
      }

      id = R.id.ll_point;
      LinearLayout llPoint = rootView.findViewById(id);
      if (llPoint == null) {
        break missingId;
      }

      id = R.id.ll_point_color;
      LinearLayout llPointColor = rootView.findViewById(id);
      if (llPointColor == null) {
        break missingId;
      }

      id = R.id.ll_polygon_alpha;
      LinearLayout llPolygonAlpha = rootView.findViewById(id);
      if (llPolygonAlpha == null) {
        break missingId;
      }

      id = R.id.ll_polygon_cheek;
      LinearLayout llPolygonCheek = rootView.findViewById(id);
      if (llPolygonCheek == null) {
        break missingId;
      }

      id = R.id.ll_polygon_cheek_color;
      LinearLayout llPolygonCheekColor = rootView.findViewById(id);
      if (llPolygonCheekColor == null) {
        break missingId;
      }

      id = R.id.ll_polygon_fill;
      LinearLayout llPolygonFill = rootView.findViewById(id);
      if (llPolygonFill == null) {
        break missingId;
      }

      id = R.id.ll_polygon_fill_color;
      LinearLayout llPolygonFillColor = rootView.findViewById(id);
      if (llPolygonFillColor == null) {
        break missingId;
      }

      id = R.id.ll_symbol;
      LinearLayout llSymbol = rootView.findViewById(id);
      if (llSymbol == null) {
        break missingId;
      }

      id = R.id.seekbar_alpha;
      IndicatorSeekBar seekbarAlpha = rootView.findViewById(id);
      if (seekbarAlpha == null) {
        break missingId;
      }

      id = R.id.seekbar_line;
      IndicatorSeekBar seekbarLine = rootView.findViewById(id);
      if (seekbarLine == null) {
        break missingId;
      }

      id = R.id.seekbar_point;
      IndicatorSeekBar seekbarPoint = rootView.findViewById(id);
      if (seekbarPoint == null) {
        break missingId;
      }

      id = R.id.seekbar_polygon_cheek;
      IndicatorSeekBar seekbarPolygonCheek = rootView.findViewById(id);
      if (seekbarPolygonCheek == null) {
        break missingId;
      }

      id = R.id.tv_polygon_cheek_title;
      TextView tvPolygonCheekTitle = rootView.findViewById(id);
      if (tvPolygonCheekTitle == null) {
        break missingId;
      }

      id = R.id.tv_polygon_cheek_width;
      TextView tvPolygonCheekWidth = rootView.findViewById(id);
      if (tvPolygonCheekWidth == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_width;
      TextView tvTitleWidth = rootView.findViewById(id);
      if (tvTitleWidth == null) {
        break missingId;
      }

      id = R.id.v_line_color;
      View vLineColor = rootView.findViewById(id);
      if (vLineColor == null) {
        break missingId;
      }

      id = R.id.v_point_color;
      View vPointColor = rootView.findViewById(id);
      if (vPointColor == null) {
        break missingId;
      }

      id = R.id.v_polygon_cheek_color;
      View vPolygonCheekColor = rootView.findViewById(id);
      if (vPolygonCheekColor == null) {
        break missingId;
      }

      id = R.id.v_polygon_fill_color;
      View vPolygonFillColor = rootView.findViewById(id);
      if (vPolygonFillColor == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ScrollView; a different root type throws
      // ClassCastException here, after all lookups have succeeded.
      return new FragmentLayerEditBinding((ScrollView) rootView, ivSymbol, llLine, llLineColor,
          llPoint, llPointColor, llPolygonAlpha, llPolygonCheek, llPolygonCheekColor, llPolygonFill,
          llPolygonFillColor, llSymbol, seekbarAlpha, seekbarLine, seekbarPoint, seekbarPolygonCheek,
          tvPolygonCheekTitle, tvPolygonCheekWidth, tvTitle, tvTitleWidth, vLineColor, vPointColor,
          vPolygonCheekColor, vPolygonFillColor);
    }
    // Resolves the numeric ID to its resource name for the message; throwing rather than returning
    // means callers never receive a partly bound object.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
