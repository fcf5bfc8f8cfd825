/*
 * Wraps the fragment_handy_pat_photo layout, whose LinearLayout root holds a count bar, a
 * MaskProgressLayout, a RecyclerView and two count text views. inflate builds the tree and
 * delegates to bind, which looks up five children by id and reuses the root itself for the refresh
 * field. A binding is returned only when all five lookups succeed; otherwise a
 * NullPointerException names the first missing id.
 */
package com.zalnero.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zalnero.business.R;
import com.zalnero.media.widget.MaskProgressLayout;

public final class FragmentHandyPatPhotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llHandyPatPhotoBottomNumber;

  @NonNull
  public final MaskProgressLayout mplHandyPatPhotoImageList;

  /**
   * Points at the same LinearLayout object that getRoot returns, so changes made through refresh,
   * such as padding or visibility, also apply to the root.
   */
  @NonNull
  public final LinearLayout refresh;

  @NonNull
  public final RecyclerView rvHandyPatPhoto;

  @NonNull
  public final TextView tvHandyPatPhotoAllNumber;

  @NonNull
  public final TextView tvHandyPatPhotoMediaNumber;

  /**
   * rootView and refresh receive the same object from bind, so two parameters of this constructor
   * share one instance.
   */
  private FragmentHandyPatPhotoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llHandyPatPhotoBottomNumber,
      @NonNull MaskProgressLayout mplHandyPatPhotoImageList, @NonNull LinearLayout refresh,
      @NonNull RecyclerView rvHandyPatPhoto, @NonNull TextView tvHandyPatPhotoAllNumber,
      @NonNull TextView tvHandyPatPhotoMediaNumber) {
    this.rootView = rootView;
    this.llHandyPatPhotoBottomNumber = llHandyPatPhotoBottomNumber;
    this.mplHandyPatPhotoImageList = mplHandyPatPhotoImageList;
    this.refresh = refresh;
    this.rvHandyPatPhoto = rvHandyPatPhoto;
    this.tvHandyPatPhotoAllNumber = tvHandyPatPhotoAllNumber;
    this.tvHandyPatPhotoMediaNumber = tvHandyPatPhotoMediaNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHandyPatPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHandyPatPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attach set to false; the optional addView afterwards requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_handy_pat_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHandyPatPhotoBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search so that a break reports the right view. The checks run from the
    // bottom-number bar to the media-number text.
    missingId: {
      id = R.id.llHandyPatPhotoBottomNumber;
      LinearLayout llHandyPatPhotoBottomNumber = rootView.findViewById(id);
      if (llHandyPatPhotoBottomNumber == null) {
        break missingId;
      }

      id = R.id.mplHandyPatPhotoImageList;
      MaskProgressLayout mplHandyPatPhotoImageList = rootView.findViewById(id);
      if (mplHandyPatPhotoImageList == null) {
        break missingId;
      }

      // The root layout itself carries the refresh id
      LinearLayout refresh = (LinearLayout) rootView;

      // The refresh assignment above needs no null check, because the root always exists. The
      // lookups that follow are checked as before, and id still reflects the last search made.
      id = R.id.rvHandyPatPhoto;
      RecyclerView rvHandyPatPhoto = rootView.findViewById(id);
      if (rvHandyPatPhoto == null) {
        break missingId;
      }

      id = R.id.tvHandyPatPhotoAllNumber;
      TextView tvHandyPatPhotoAllNumber = rootView.findViewById(id);
      if (tvHandyPatPhotoAllNumber == null) {
        break missingId;
      }

      id = R.id.tvHandyPatPhotoMediaNumber;
      TextView tvHandyPatPhotoMediaNumber = rootView.findViewById(id);
      if (tvHandyPatPhotoMediaNumber == null) {
        break missingId;
      }

      // The second cast of rootView gives the same LinearLayout that was assigned to refresh, so
      // both fields end up referring to one view.
      return new FragmentHandyPatPhotoBinding((LinearLayout) rootView, llHandyPatPhotoBottomNumber,
          mplHandyPatPhotoImageList, refresh, rvHandyPatPhoto, tvHandyPatPhotoAllNumber,
          tvHandyPatPhotoMediaNumber);
    }
    // Runs only after a break. getResourceName maps the stored int id to its name, for example one
    // ending in id/rvHandyPatPhoto, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
