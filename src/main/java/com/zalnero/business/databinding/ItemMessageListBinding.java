/*
 * Wraps one inflated message-list item in an object holding typed references to its root
 * LinearLayout and five TextViews, so callers read fields instead of repeating findViewById. Both
 * inflate overloads end in bind. bind looks each child up once, then either builds the holder or
 * throws an error naming the first ID it could not find. All fields are final, so a binding never
 * changes after construction.
 */
package com.zalnero.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalnero.business.R;

public final class ItemMessageListBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes this same object as messageItemLl as well.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout messageItemLl;

  @NonNull
  public final TextView tvItemMessageContent;

  @NonNull
  public final TextView tvItemMessageNew;

  @NonNull
  public final TextView tvItemMessageTime;

  @NonNull
  public final TextView tvItemMessageTitle;

  @NonNull
  public final TextView tvItemMessageType;

  private ItemMessageListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout messageItemLl, @NonNull TextView tvItemMessageContent,
      @NonNull TextView tvItemMessageNew, @NonNull TextView tvItemMessageTime,
      @NonNull TextView tvItemMessageTitle, @NonNull TextView tvItemMessageType) {
    this.rootView = rootView;
    this.messageItemLl = messageItemLl;
    this.tvItemMessageContent = tvItemMessageContent;
    this.tvItemMessageNew = tvItemMessageNew;
    this.tvItemMessageTime = tvItemMessageTime;
    this.tvItemMessageTitle = tvItemMessageTitle;
    this.tvItemMessageType = tvItemMessageType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout params from a container and stays detached.
   */
  @NonNull
  public static ItemMessageListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated unattached, with parent used only for layout params, and is then added
   * by addView when attachToParent is true, so parent must be non-null in that case.
   */
  @NonNull
  public static ItemMessageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_message_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageListBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root of another type fails with ClassCastException
    // rather than the missing-view error.
    LinearLayout messageItemLl = (LinearLayout) rootView;

    // id is set before each lookup, so after a break it still names the view that was not found.
    int id;
    missingId: {
      id = R.id.tvItemMessageContent;
      TextView tvItemMessageContent = rootView.findViewById(id);
      if (tvItemMessageContent == null) {
        break missingId;
      }

      id = R.id.tvItemMessageNew;
      TextView tvItemMessageNew = rootView.findViewById(id);
      if (tvItemMessageNew == null) {
        break missingId;
      }

      id = R.id.tvItemMessageTime;
      TextView tvItemMessageTime = rootView.findViewById(id);
      if (tvItemMessageTime == null) {
        break missingId;
      }

      id = R.id.tvItemMessageTitle;
      TextView tvItemMessageTitle = rootView.findViewById(id);
      if (tvItemMessageTitle == null) {
        break missingId;
      }

      id = R.id.tvItemMessageType;
      TextView tvItemMessageType = rootView.findViewById(id);
      if (tvItemMessageType == null) {
        break missingId;
      }

      return new ItemMessageListBinding((LinearLayout) rootView, messageItemLl,
          tvItemMessageContent, tvItemMessageNew, tvItemMessageTime, tvItemMessageTitle,
          tvItemMessageType);
    }
    // Example: if only tvItemMessageNew is absent, the lookups stop there, id holds
    // R.id.tvItemMessageNew, and the message ends with that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
