/*
 * Gives typed, non-null access to the twelve child views of the activity_media_preview_zjh layout,
 * among them a PreviewViewPager, a CheckView and a CheckRadioView. inflate builds the view tree
 * and passes its root to bind. bind resolves every child by id in a fixed order and only then
 * calls the private constructor, so no field of a finished binding is null. The root is cast to
 * RelativeLayout, so the layout's top element must be one.
 */
package com.zalnero.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalnero.media.R;
import com.zalnero.media.album.widget.CheckRadioView;
import com.zalnero.media.album.widget.CheckView;
import com.zalnero.media.album.widget.PreviewViewPager;

public final class ActivityMediaPreviewZjhBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout CLtap;

  @NonNull
  public final FrameLayout bottomToolbar;

  @NonNull
  public final TextView buttonApply;

  @NonNull
  public final CheckView checkView;

  @NonNull
  public final ImageButton ibtnBack;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final CheckRadioView original;

  @NonNull
  public final LinearLayout originalLayout;

  @NonNull
  public final PreviewViewPager pager;

  @NonNull
  public final TextView size;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvNumber;

  /**
   * Private, so the only way to obtain a binding is through bind, which has already checked every
   * argument.
   */
  private ActivityMediaPreviewZjhBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout CLtap, @NonNull FrameLayout bottomToolbar,
      @NonNull TextView buttonApply, @NonNull CheckView checkView, @NonNull ImageButton ibtnBack,
      @NonNull ImageView ivClear, @NonNull CheckRadioView original,
      @NonNull LinearLayout originalLayout, @NonNull PreviewViewPager pager, @NonNull TextView size,
      @NonNull TextView tvEdit, @NonNull TextView tvNumber) {
    this.rootView = rootView;
    this.CLtap = CLtap;
    this.bottomToolbar = bottomToolbar;
    this.buttonApply = buttonApply;
    this.checkView = checkView;
    this.ibtnBack = ibtnBack;
    this.ivClear = ivClear;
    this.original = original;
    this.originalLayout = originalLayout;
    this.pager = pager;
    this.size = size;
    this.tvEdit = tvEdit;
    this.tvNumber = tvNumber;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMediaPreviewZjhBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout_ attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMediaPreviewZjhBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the inflated root rather than parent, which is what
    // bind expects; parent, when present, only supplies layout params here.
    View root = inflater.inflate(R.layout.activity_media_preview_zjh, parent, false);
    // A true flag with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMediaPreviewZjhBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the id that was
    // not found, so the code after the block can name it. For example, if ivClear is absent, the
    // five earlier checks pass and the message names ivClear's resource.
    missingId: {
      id = R.id.CLtap;
      ConstraintLayout CLtap = rootView.findViewById(id);
      if (CLtap == null) {
        break missingId;
      }

      id = R.id.bottomToolbar;
      FrameLayout bottomToolbar = rootView.findViewById(id);
      if (bottomToolbar == null) {
        break missingId;
      }

      id = R.id.buttonApply;
      TextView buttonApply = rootView.findViewById(id);
      if (buttonApply == null) {
        break missingId;
      }

      id = R.id.checkView;
      CheckView checkView = rootView.findViewById(id);
      if (checkView == null) {
        break missingId;
      }

      id = R.id.ibtnBack;
      ImageButton ibtnBack = rootView.findViewById(id);
      if (ibtnBack == null) {
        break missingId;
      }

      id = R.id.ivClear;
      ImageView ivClear = rootView.findViewById(id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.original;
      CheckRadioView original = rootView.findViewById(id);
      if (original == null) {
        break missingId;
      }

      id = R.id.originalLayout;
      LinearLayout originalLayout = rootView.findViewById(id);
      if (originalLayout == null) {
        break missingId;
      }

      id = R.id.pager;
      PreviewViewPager pager = rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.size;
      TextView size = rootView.findViewById(id);
      if (size == null) {
        break missingId;
      }

      id = R.id.tvEdit;
      TextView tvEdit = rootView.findViewById(id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tvNumber;
      TextView tvNumber = rootView.findViewById(id);
      if (tvNumber == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed; the cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new ActivityMediaPreviewZjhBinding((RelativeLayout) rootView, CLtap, bottomToolbar,
          buttonApply, checkView, ibtnBack, ivClear, original, originalLayout, pager, size, tvEdit,
          tvNumber);
    }
    // getResourceName gives the full package:type/entry name, so the exception text identifies
    // exactly which required view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
