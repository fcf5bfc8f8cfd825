/*
 * Wraps a view tree inflated from layout_camera_main_view_zjh in an object whose public final
 * fields hold the camera, menu, map, photo-strip, assist-info list, text, divider and preview
 * views found in it. Either inflate overload builds the tree and hands its root to bind. bind
 * looks up each required view by id, stops at the first one absent and throws with that id's
 * resource name, and otherwise passes them all to the private constructor. Instances come only
 * from bind, so a binding never exists with a view missing, and callers reach the tree through
 * getRoot.
 */
package com.zalnero.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zalnero.media.R;
import com.zalnero.media.camera.widget.FullScreenVideoView;
import com.zalnero.media.camera.widget.PhotoVideoLayoutBase;
import com.zalnero.media.widget.ChildClickableFrameLayout;
import com.otaliastudios.cameraview.CameraView;

public final class LayoutCameraMainViewZjhBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. It is the same object stored in rlMain, because
   * bind passes the one cast rootView for both.
   */
  @NonNull
  private final ChildClickableFrameLayout rootView;

  @NonNull
  public final CameraView cameraView;

  @NonNull
  public final ConstraintLayout clMenu;

  @NonNull
  public final FrameLayout flMap;

  @NonNull
  public final ScrollView hsvPhoto;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ImageView imgFlash;

  @NonNull
  public final ImageView imgMap;

  @NonNull
  public final ImageView imgPhoto;

  @NonNull
  public final ImageView imgSwitch;

  @NonNull
  public final LinearLayout llAngleAndImg;

  @NonNull
  public final LinearLayout llPhoto;

  @NonNull
  public final LinearLayout llTap;

  @NonNull
  public final PhotoVideoLayoutBase pvLayout;

  /**
   * Not found through findViewById. bind casts the root itself to this type, so rlMain and
   * getRoot() refer to one view, and the layout's root must be a ChildClickableFrameLayout.
   */
  @NonNull
  public final ChildClickableFrameLayout rlMain;

  @NonNull
  public final RecyclerView rvPhotoAssistInfo;

  @NonNull
  public final TextView tvCqj;

  @NonNull
  public final TextView tvFwj;

  @NonNull
  public final TextView tvFyj;

  @NonNull
  public final TextView tvJd;

  @NonNull
  public final TextView tvWd;

  @NonNull
  public final View vLine1;

  @NonNull
  public final View vLine2;

  @NonNull
  public final View vLine3;

  @NonNull
  public final FullScreenVideoView vvPreview;

  /**
   * Only bind calls this constructor, and only after every lookup has succeeded, so each final
   * field is set once to a non-null view.
   */
  private LayoutCameraMainViewZjhBinding(@NonNull ChildClickableFrameLayout rootView,
      @NonNull CameraView cameraView, @NonNull ConstraintLayout clMenu,
      @NonNull FrameLayout flMap, @NonNull ScrollView hsvPhoto, @NonNull ImageView imgClose,
      @NonNull ImageView imgFlash, @NonNull ImageView imgMap, @NonNull ImageView imgPhoto,
      @NonNull ImageView imgSwitch, @NonNull LinearLayout llAngleAndImg,
      @NonNull LinearLayout llPhoto, @NonNull LinearLayout llTap,
      @NonNull PhotoVideoLayoutBase pvLayout, @NonNull ChildClickableFrameLayout rlMain,
      @NonNull RecyclerView rvPhotoAssistInfo, @NonNull TextView tvCqj, @NonNull TextView tvFwj,
      @NonNull TextView tvFyj, @NonNull TextView tvJd, @NonNull TextView tvWd,
      @NonNull View vLine1, @NonNull View vLine2, @NonNull View vLine3,
      @NonNull FullScreenVideoView vvPreview) {
    this.rootView = rootView;
    this.cameraView = cameraView;
    this.clMenu = clMenu;
    this.flMap = flMap;
    this.hsvPhoto = hsvPhoto;
    this.imgClose = imgClose;
    this.imgFlash = imgFlash;
    this.imgMap = imgMap;
    this.imgPhoto = imgPhoto;
    this.imgSwitch = imgSwitch;
    this.llAngleAndImg = llAngleAndImg;
    this.llPhoto = llPhoto;
    this.llTap = llTap;
    this.pvLayout = pvLayout;
    this.rlMain = rlMain;
    this.rvPhotoAssistInfo = rvPhotoAssistInfo;
    this.tvCqj = tvCqj;
    this.tvFwj = tvFwj;
    this.tvFyj = tvFyj;
    this.tvJd = tvJd;
    this.tvWd = tvWd;
    this.vLine1 = vLine1;
    this.vLine2 = vLine2;
    this.vLine3 = vLine3;
    this.vvPreview = vvPreview;
  }

  @Override
  @NonNull
  public ChildClickableFrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes have no container to build layout
   * parameters from, and the view comes back detached for the caller to add.
   */
  @NonNull
  public static LayoutCameraMainViewZjhBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCameraMainViewZjhBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root.
    // Attaching stays false so inflate returns the new root rather than the parent, and bind needs
    // the root.
    View root = inflater.inflate(R.layout.layout_camera_main_view_zjh, parent, false);
    // Attaching by hand keeps the returned value the inflated root. If attachToParent is true and
    // parent is null, this throws NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a view inflated from this layout by any means. Each view is searched for among the
   * root and its descendants. A match of the wrong type fails with ClassCastException at its
   * assignment, not with the missing-view message.
   */
  @NonNull
  public static LayoutCameraMainViewZjhBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the id of the first missing one is reported.
    int id;
    // Every lookup sits inside this labelled block, so a break skips the constructor call and
    // lands on the throw below, with id still holding the failed lookup's id. For example, if
    // cameraView is found but clMenu is not, id is R.id.clMenu at the break, and no later view is
    // checked.
    missingId: {
      id = R.id.cameraView;
      CameraView cameraView = rootView.findViewById(id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.clMenu;
      ConstraintLayout clMenu = rootView.findViewById(id);
      if (clMenu == null) {
        break missingId;
      }

      id = R.id.flMap;
      FrameLayout flMap = rootView.findViewById(id);
      if (flMap == null) {
        break missingId;
      }

      id = R.id.hsvPhoto;
      ScrollView hsvPhoto = rootView.findViewById(id);
      if (hsvPhoto == null) {
        break missingId;
      }

      id = R.id.imgClose;
      ImageView imgClose = rootView.findViewById(id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.imgFlash;
      ImageView imgFlash = rootView.findViewById(id);
      if (imgFlash == null) {
        break missingId;
      }

      id = R.id.imgMap;
      ImageView imgMap = rootView.findViewById(id);
      if (imgMap == null) {
        break missingId;
      }

      id = R.id.imgPhoto;
      ImageView imgPhoto = rootView.findViewById(id);
      if (imgPhoto == null) {
        break missingId;
      }

      id = R.id.imgSwitch;
      ImageView imgSwitch = rootView.findViewById(id);
      if (imgSwitch == null) {
        break missingId;
      }

      id = R.id.llAngleAndImg;
      LinearLayout llAngleAndImg = rootView.findViewById(id);
      if (llAngleAndImg == null) {
        break missingId;
      }

      id = R.id.llPhoto;
      LinearLayout llPhoto = rootView.findViewById(id);
      if (llPhoto == null) {
        break missingId;
      }

      // The resource id is ll_tap while the field is llTap. The same split holds for tv_cqj,
      // tv_fwj, tv_fyj, tv_jd and tv_wd, so search the layout XML by the id, not by the field
      // name.
      id = R.id.ll_tap;
      LinearLayout llTap = rootView.findViewById(id);
      if (llTap == null) {
        break missingId;
      }

      id = R.id.pvLayout;
      PhotoVideoLayoutBase pvLayout = rootView.findViewById(id);
      if (pvLayout == null) {
        break missingId;
      }

      // The root is taken as rlMain directly, with no lookup and no null check. id is not updated
      // here, so this step is never the one reported missing, and a root of another type throws
      // ClassCastException instead.
      ChildClickableFrameLayout rlMain = (ChildClickableFrameLayout) rootView;

      id = R.id.rvPhotoAssistInfo;
      RecyclerView rvPhotoAssistInfo = rootView.findViewById(id);
      if (rvPhotoAssistInfo == null) {
        break missingId;
      }

      id = R.id.tv_cqj;
      TextView tvCqj = rootView.findViewById(id);
      if (tvCqj == null) {
        break missingId;
      }

      id = R.id.tv_fwj;
      TextView tvFwj = rootView.findViewById(id);
      if (tvFwj == null) {
        break missingId;
      }

      id = R.id.tv_fyj;
      TextView tvFyj = rootView.findViewById(id);
      if (tvFyj == null) {
        break missingId;
      }

      id = R.id.tv_jd;
      TextView tvJd = rootView.findViewById(id);
      if (tvJd == null) {
        break missingId;
      }

      id = R.id.tv_wd;
      TextView tvWd = rootView.findViewById(id);
      if (tvWd == null) {
        break missingId;
      }

      id = R.id.vLine1;
      View vLine1 = rootView.findViewById(id);
      if (vLine1 == null) {
        break missingId;
      }

      id = R.id.vLine2;
      View vLine2 = rootView.findViewById(id);
      if (vLine2 == null) {
        break missingId;
      }

      id = R.id.vLine3;
      View vLine3 = rootView.findViewById(id);
      if (vLine3 == null) {
        break missingId;
      }

      id = R.id.vvPreview;
      FullScreenVideoView vvPreview = rootView.findViewById(id);
      if (vvPreview == null) {
        break missingId;
      }

      // Reached only when all twenty-three looked-up views were found. The root is passed twice,
      // once as rootView and once as rlMain.
      return new LayoutCameraMainViewZjhBinding((ChildClickableFrameLayout) rootView, cameraView,
          clMenu, flMap, hsvPhoto, imgClose, imgFlash, imgMap, imgPhoto, imgSwitch, llAngleAndImg,
          llPhoto, llTap, pvLayout, rlMain, rvPhotoAssistInfo, tvCqj, tvFwj, tvFyj, tvJd, tvWd,
          vLine1, vLine2, vLine3, vvPreview);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, for example one
    // ending in id/clMenu, so the message names the view instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
