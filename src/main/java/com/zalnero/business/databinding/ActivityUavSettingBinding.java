/*
 * Binds the activity_uav_setting layout to typed fields. inflate builds the view tree from that
 * layout and passes its root to bind. bind looks up nine views by id and hands them, with the
 * root, to the private constructor. A binding exists only when every view is found; otherwise bind
 * throws before any object is made. All fields are final, so one binding always refers to the
 * views of the single tree it was built from, and inflating again yields a new tree and a new
 * binding.
 */
package com.zalnero.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalnero.business.R;
import com.warkiz.widget.IndicatorSeekBar;

public final class ActivityUavSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton rbUavSettingChina;

  @NonNull
  public final RadioButton rbUavSettingJapan;

  @NonNull
  public final RadioButton rbUavSettingUsa;

  @NonNull
  public final RadioGroup rgUavSettingStyle;

  /**
   * The four IndicatorSeekBar fields come from the com.warkiz.widget library; bind accepts them
   * only if each of their ids resolves to a view under the root.
   */
  @NonNull
  public final IndicatorSeekBar sbUavSettingGoHomeHeight;

  @NonNull
  public final IndicatorSeekBar sbUavSettingLowBattery;

  @NonNull
  public final IndicatorSeekBar sbUavSettingMaxHeight;

  @NonNull
  public final IndicatorSeekBar sbUavSettingMaxRadius;

  @NonNull
  public final TextView tvUavSettingUser;

  /**
   * Private, so bind is the only way to obtain an instance, and it calls this only after every
   * lookup has succeeded.
   */
  private ActivityUavSettingBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton rbUavSettingChina, @NonNull RadioButton rbUavSettingJapan,
      @NonNull RadioButton rbUavSettingUsa, @NonNull RadioGroup rgUavSettingStyle,
      @NonNull IndicatorSeekBar sbUavSettingGoHomeHeight,
      @NonNull IndicatorSeekBar sbUavSettingLowBattery,
      @NonNull IndicatorSeekBar sbUavSettingMaxHeight,
      @NonNull IndicatorSeekBar sbUavSettingMaxRadius, @NonNull TextView tvUavSettingUser) {
    this.rootView = rootView;
    this.rbUavSettingChina = rbUavSettingChina;
    this.rbUavSettingJapan = rbUavSettingJapan;
    this.rbUavSettingUsa = rbUavSettingUsa;
    this.rgUavSettingStyle = rgUavSettingStyle;
    this.sbUavSettingGoHomeHeight = sbUavSettingGoHomeHeight;
    this.sbUavSettingLowBattery = sbUavSettingLowBattery;
    this.sbUavSettingMaxHeight = sbUavSettingMaxHeight;
    this.sbUavSettingMaxRadius = sbUavSettingMaxRadius;
    this.tvUavSettingUser = tvUavSettingUser;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root object that was passed to bind.
    return rootView;
  }

  @NonNull
  public static ActivityUavSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout parameters from a parent and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUavSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false in this call, so the parent only supplies layout parameters for
    // the root's layout attributes. Any attaching is done by the explicit addView below, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_uav_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUavSettingBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break out of this labelled block leaves id
    // holding the first missing id in the order listed. For example, if the three radio buttons
    // exist but the radio group does not, the error names the rgUavSettingStyle resource.
    missingId: {
      id = R.id.rbUavSettingChina;
      RadioButton rbUavSettingChina = rootView.findViewById(id);
      if (rbUavSettingChina == null) {
        break missingId;
      }

      id = R.id.rbUavSettingJapan;
      RadioButton rbUavSettingJapan = rootView.findViewById(id);
      if (rbUavSettingJapan == null) {
        break missingId;
      }

      id = R.id.rbUavSettingUsa;
      RadioButton rbUavSettingUsa = rootView.findViewById(id);
      if (rbUavSettingUsa == null) {
        break missingId;
      }

      id = R.id.rgUavSettingStyle;
      RadioGroup rgUavSettingStyle = rootView.findViewById(id);
      if (rgUavSettingStyle == null) {
        break missingId;
      }

      id = R.id.sbUavSettingGoHomeHeight;
      IndicatorSeekBar sbUavSettingGoHomeHeight = rootView.findViewById(id);
      if (sbUavSettingGoHomeHeight == null) {
        break missingId;
      }

      id = R.id.sbUavSettingLowBattery;
      IndicatorSeekBar sbUavSettingLowBattery = rootView.findViewById(id);
      if (sbUavSettingLowBattery == null) {
        break missingId;
      }

      id = R.id.sbUavSettingMaxHeight;
      IndicatorSeekBar sbUavSettingMaxHeight = rootView.findViewById(id);
      if (sbUavSettingMaxHeight == null) {
        break missingId;
      }

      id = R.id.sbUavSettingMaxRadius;
      IndicatorSeekBar sbUavSettingMaxRadius = rootView.findViewById(id);
      if (sbUavSettingMaxRadius == null) {
        break missingId;
      }

      id = R.id.tvUavSettingUser;
      TextView tvUavSettingUser = rootView.findViewById(id);
      if (tvUavSettingUser == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned a view. The cast requires the layout's root to
      // be a LinearLayout and throws ClassCastException otherwise.
      return new ActivityUavSettingBinding((LinearLayout) rootView, rbUavSettingChina,
          rbUavSettingJapan, rbUavSettingUsa, rgUavSettingStyle, sbUavSettingGoHomeHeight,
          sbUavSettingLowBattery, sbUavSettingMaxHeight, sbUavSettingMaxRadius, tvUavSettingUser);
    }
    // getResourceName turns the integer id into its package:type/name form, so the message shows
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
