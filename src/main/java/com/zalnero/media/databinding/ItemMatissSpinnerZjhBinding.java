/*
 * Binds item_matiss_spinner_zjh, a RelativeLayout root with a RoundedRectangleImageView cover and
 * two TextViews for a name and a media count. Creation runs inflate to bind to the private
 * constructor; bind resolves the three ids in order album_cover, album_media_count, album_name and
 * throws on the first one missing, so the fields are never null.
 */
package com.zalnero.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalnero.media.R;
import com.zalnero.media.album.widget.RoundedRectangleImageView;

public final class ItemMatissSpinnerZjhBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundedRectangleImageView albumCover;

  @NonNull
  public final TextView albumMediaCount;

  @NonNull
  public final TextView albumName;

  /**
   * Only bind calls this, after each argument passed its null check.
   */
  private ItemMatissSpinnerZjhBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundedRectangleImageView albumCover, @NonNull TextView albumMediaCount,
      @NonNull TextView albumName) {
    this.rootView = rootView;
    this.albumCover = albumCover;
    this.albumMediaCount = albumMediaCount;
    this.albumName = albumName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMatissSpinnerZjhBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMatissSpinnerZjhBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag given to the inflater is false so it returns the item root; when
    // attachToParent is true, addView attaches it afterwards, and otherwise the caller decides
    // where the view goes.
    View root = inflater.inflate(R.layout.item_matiss_spinner_zjh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMatissSpinnerZjhBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.album_cover;
      RoundedRectangleImageView albumCover = rootView.findViewById(id);
      if (albumCover == null) {
        break missingId;
      }

      id = R.id.album_media_count;
      TextView albumMediaCount = rootView.findViewById(id);
      if (albumMediaCount == null) {
        break missingId;
      }

      id = R.id.album_name;
      TextView albumName = rootView.findViewById(id);
      if (albumName == null) {
        break missingId;
      }

      return new ItemMatissSpinnerZjhBinding((RelativeLayout) rootView, albumCover, albumMediaCount,
          albumName);
    }
    // On failure id holds the first missing id, for example R.id.album_media_count when only that
    // view is absent, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
