/*
 * Binds the activity_base_guide layout: a RelativeLayout root holding a Button, a LinearLayout and
 * a ViewPager. inflate builds the tree detached, optionally adds it to a parent, then hands it to
 * bind, which resolves each child by id or throws naming the first one absent.
 */
package com.zalnero.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.zalnero.business.R;

public final class ActivityBaseGuideBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnGuideJump;

  @NonNull
  public final LinearLayout llGuideIndicator;

  @NonNull
  public final ViewPager vpGuidePage;

  private ActivityBaseGuideBinding(@NonNull RelativeLayout rootView, @NonNull Button btnGuideJump,
      @NonNull LinearLayout llGuideIndicator, @NonNull ViewPager vpGuidePage) {
    this.rootView = rootView;
    this.btnGuideJump = btnGuideJump;
    this.llGuideIndicator = llGuideIndicator;
    this.vpGuidePage = vpGuidePage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaseGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. When a parent is given with false, the
   * parent only shapes the layout params and the root stays unattached.
   */
  @NonNull
  public static ActivityBaseGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_base_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseGuideBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // Lookups run button, then indicator, then pager. If both the indicator and the pager are
    // missing, the exception names llGuideIndicator because it is checked first.
    missingId: {
      id = R.id.btnGuideJump;
      Button btnGuideJump = rootView.findViewById(id);
      if (btnGuideJump == null) {
        break missingId;
      }

      id = R.id.llGuideIndicator;
      LinearLayout llGuideIndicator = rootView.findViewById(id);
      if (llGuideIndicator == null) {
        break missingId;
      }

      id = R.id.vpGuidePage;
      // findViewById's generic result is cast to the declared local type, so a view of another
      // class under this id throws ClassCastException instead of reaching the null check.
      ViewPager vpGuidePage = rootView.findViewById(id);
      if (vpGuidePage == null) {
        break missingId;
      }

      return new ActivityBaseGuideBinding((RelativeLayout) rootView, btnGuideJump,
          llGuideIndicator, vpGuidePage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
