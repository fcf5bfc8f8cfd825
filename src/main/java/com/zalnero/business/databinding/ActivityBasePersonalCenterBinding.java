/*
 * Binds the activity_base_personal_center layout: a ConstraintLayout root with eighteen child
 * views, among them a CircleImageView, five card LinearLayouts, five TextViews and three views
 * typed only as View. Both inflate methods route into bind, which resolves the eighteen children
 * in a fixed order and stops at the first that is missing. An instance therefore exists only when
 * every child was found, and each public field then points at a view inside the root.
 */
package com.zalnero.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalnero.business.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityBasePersonalCenterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView civPersonalCenterAccountPhoto;

  @NonNull
  public final FrameLayout flPersonalCenterMessage;

  @NonNull
  public final ImageView ivPersonalCenterAccountUpdateHead;

  @NonNull
  public final ImageView ivPersonalCenterBack;

  @NonNull
  public final LinearLayout llBasePersonalCenter;

  @NonNull
  public final LinearLayout llPersonalCenterCardFive;

  @NonNull
  public final LinearLayout llPersonalCenterCardFour;

  @NonNull
  public final LinearLayout llPersonalCenterCardOne;

  @NonNull
  public final LinearLayout llPersonalCenterCardThree;

  @NonNull
  public final LinearLayout llPersonalCenterCardTwo;

  @NonNull
  public final TextView tvBasePersonalCenterChangeHeadPhoto;

  @NonNull
  public final TextView tvPersonalCenterAccountDepartment;

  @NonNull
  public final TextView tvPersonalCenterAccountName;

  @NonNull
  public final TextView tvPersonalCenterMessageNumber;

  @NonNull
  public final TextView tvPersonalTitle;

  /**
   * Typed as View, so code that needs TextView methods on it must cast; bind only guarantees that
   * some view carries this id.
   */
  @NonNull
  public final View tvStatusBar;

  @NonNull
  public final View vBasePersonalCenter1;

  @NonNull
  public final View vBasePersonalCenter2;

  private ActivityBasePersonalCenterBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView civPersonalCenterAccountPhoto,
      @NonNull FrameLayout flPersonalCenterMessage,
      @NonNull ImageView ivPersonalCenterAccountUpdateHead,
      @NonNull ImageView ivPersonalCenterBack, @NonNull LinearLayout llBasePersonalCenter,
      @NonNull LinearLayout llPersonalCenterCardFive, @NonNull LinearLayout llPersonalCenterCardFour,
      @NonNull LinearLayout llPersonalCenterCardOne,
      @NonNull LinearLayout llPersonalCenterCardThree,
      @NonNull LinearLayout llPersonalCenterCardTwo,
      @NonNull TextView tvBasePersonalCenterChangeHeadPhoto,
      @NonNull TextView tvPersonalCenterAccountDepartment,
      @NonNull TextView tvPersonalCenterAccountName,
      @NonNull TextView tvPersonalCenterMessageNumber, @NonNull TextView tvPersonalTitle,
      @NonNull View tvStatusBar, @NonNull View vBasePersonalCenter1,
      @NonNull View vBasePersonalCenter2) {
    this.rootView = rootView;
    this.civPersonalCenterAccountPhoto = civPersonalCenterAccountPhoto;
    this.flPersonalCenterMessage = flPersonalCenterMessage;
    this.ivPersonalCenterAccountUpdateHead = ivPersonalCenterAccountUpdateHead;
    this.ivPersonalCenterBack = ivPersonalCenterBack;
    this.llBasePersonalCenter = llBasePersonalCenter;
    this.llPersonalCenterCardFive = llPersonalCenterCardFive;
    this.llPersonalCenterCardFour = llPersonalCenterCardFour;
    this.llPersonalCenterCardOne = llPersonalCenterCardOne;
    this.llPersonalCenterCardThree = llPersonalCenterCardThree;
    this.llPersonalCenterCardTwo = llPersonalCenterCardTwo;
    this.tvBasePersonalCenterChangeHeadPhoto = tvBasePersonalCenterChangeHeadPhoto;
    this.tvPersonalCenterAccountDepartment = tvPersonalCenterAccountDepartment;
    this.tvPersonalCenterAccountName = tvPersonalCenterAccountName;
    this.tvPersonalCenterMessageNumber = tvPersonalCenterMessageNumber;
    this.tvPersonalTitle = tvPersonalTitle;
    this.tvStatusBar = tvStatusBar;
    this.vBasePersonalCenter1 = vBasePersonalCenter1;
    this.vBasePersonalCenter2 = vBasePersonalCenter2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBasePersonalCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so no container applies layout params to the root and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBasePersonalCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the inflater returns the layout root itself, which bind
    // needs; attaching is done afterwards with addView, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_base_personal_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBasePersonalCenterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block is left by break on the first missing child, skipping the constructor
    // call; id is updated before every lookup so that it names the view that was not found.
    missingId: {
      // The order of these lookups fixes which id is reported when several are missing: with both
      // civPersonalCenterAccountPhoto and vBasePersonalCenter2 absent, this first check breaks and
      // only the photo's id appears in the message.
      id = R.id.civPersonalCenterAccountPhoto;
      CircleImageView civPersonalCenterAccountPhoto = rootView.findViewById(id);
      if (civPersonalCenterAccountPhoto == null) {
        break missingId;
      }

      id = R.id.flPersonalCenterMessage;
      FrameLayout flPersonalCenterMessage = rootView.findViewById(id);
      if (flPersonalCenterMessage == null) {
        break missingId;
      }

      id = R.id.ivPersonalCenterAccountUpdateHead;
      ImageView ivPersonalCenterAccountUpdateHead = rootView.findViewById(id);
      if (ivPersonalCenterAccountUpdateHead == null) {
        break missingId;
      }

      id = R.id.ivPersonalCenterBack;
      ImageView ivPersonalCenterBack = rootView.findViewById(id);
      if (ivPersonalCenterBack == null) {
        break missingId;
      }

      id = R.id.llBasePersonalCenter;
      LinearLayout llBasePersonalCenter = rootView.findViewById(id);
      if (llBasePersonalCenter == null) {
        break missingId;
      }

      id = R.id.llPersonalCenterCardFive;
      LinearLayout llPersonalCenterCardFive = rootView.findViewById(id);
      if (llPersonalCenterCardFive == null) {
        break missingId;
      }

      id = R.id.llPersonalCenterCardFour;
      LinearLayout llPersonalCenterCardFour = rootView.findViewById(id);
      if (llPersonalCenterCardFour == null) {
        break missingId;
      }

      id = R.id.llPersonalCenterCardOne;
      LinearLayout llPersonalCenterCardOne = rootView.findViewById(id);
      if (llPersonalCenterCardOne == null) {
        break missingId;
      }

      id = R.id.llPersonalCenterCardThree;
      LinearLayout llPersonalCenterCardThree = rootView.findViewById(id);
      if (llPersonalCenterCardThree == null) {
        break missingId;
      }

      id = R.id.llPersonalCenterCardTwo;
      LinearLayout llPersonalCenterCardTwo = rootView.findViewById(id);
      if (llPersonalCenterCardTwo == null) {
        break missingId;
      }

      id = R.id.tvBasePersonalCenterChangeHeadPhoto;
      TextView tvBasePersonalCenterChangeHeadPhoto = rootView.findViewById(id);
      if (tvBasePersonalCenterChangeHeadPhoto == null) {
        break missingId;
      }

      id = R.id.tvPersonalCenterAccountDepartment;
      TextView tvPersonalCenterAccountDepartment = rootView.findViewById(id);
      if (tvPersonalCenterAccountDepartment == null) {
        break missingId;
      }

      id = R.id.tvPersonalCenterAccountName;
      TextView tvPersonalCenterAccountName = rootView.findViewById(id);
      if (tvPersonalCenterAccountName == null) {
        break missingId;
      }

      id = R.id.tvPersonalCenterMessageNumber;
      TextView tvPersonalCenterMessageNumber = rootView.findViewById(id);
      if (tvPersonalCenterMessageNumber == null) {
        break missingId;
      }

      // The id resource names here are snake case, tv_personal_title and tv_status_bar, while the
      // fields use camel case; renaming the id in the layout means changing this lookup as well.
      id = R.id.tv_personal_title;
      TextView tvPersonalTitle = rootView.findViewById(id);
      if (tvPersonalTitle == null) {
        break missingId;
      }

      // Kept as View, so any view class carrying this id satisfies the check.
      id = R.id.tv_status_bar;
      View tvStatusBar = rootView.findViewById(id);
      if (tvStatusBar == null) {
        break missingId;
      }

      id = R.id.vBasePersonalCenter1;
      View vBasePersonalCenter1 = rootView.findViewById(id);
      if (vBasePersonalCenter1 == null) {
        break missingId;
      }

      id = R.id.vBasePersonalCenter2;
      View vBasePersonalCenter2 = rootView.findViewById(id);
      if (vBasePersonalCenter2 == null) {
        break missingId;
      }

      // The root is cast without a check; a root of another class fails with ClassCastException
      // even after all eighteen children were found.
      return new ActivityBasePersonalCenterBinding((ConstraintLayout) rootView,
          civPersonalCenterAccountPhoto, flPersonalCenterMessage,
          ivPersonalCenterAccountUpdateHead, ivPersonalCenterBack, llBasePersonalCenter,
          llPersonalCenterCardFive, llPersonalCenterCardFour, llPersonalCenterCardOne,
          llPersonalCenterCardThree, llPersonalCenterCardTwo, tvBasePersonalCenterChangeHeadPhoto,
          tvPersonalCenterAccountDepartment, tvPersonalCenterAccountName,
          tvPersonalCenterMessageNumber, tvPersonalTitle, tvStatusBar, vBasePersonalCenter1,
          vBasePersonalCenter2);
    }
    // getResourceName turns the id left by the break into its full package:id/entry name for the
    // message; the failure surfaces as a NullPointerException, so a caller that wants to catch it
    // must catch that type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
