/*
 * Binds fragment_base_data_manager, whose root is a LinearLayout, to nine child views: a button, a
 * check box, a CustomExpandableListView, a RecyclerView, two linear layouts and three text views.
 * inflate builds the tree from that layout and passes the root to bind. bind resolves each id in a
 * fixed order and constructs the object only when every lookup returns a view. The first absent id
 * stops the search and is reported in a NullPointerException with its resource name.
 */
package com.zalnero.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zalnero.base.view.CustomExpandableListView;
import com.zalnero.business.R;

public final class FragmentBaseDataManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDataManagerDelete;

  @NonNull
  public final CheckBox ckDataManagerAllSelect;

  /**
   * The id eLDataManagerResultList must resolve to a CustomExpandableListView or a subclass, since
   * the result is stored with that type.
   */
  @NonNull
  public final CustomExpandableListView eLDataManagerResultList;

  @NonNull
  public final LinearLayout llDataManagerEndTime;

  @NonNull
  public final LinearLayout llDataManagerStartTime;

  /**
   * Stored as the AndroidX RecyclerView type, so the widget under rVDataManagerType must be that
   * class or a subclass.
   */
  @NonNull
  public final RecyclerView rVDataManagerType;

  @NonNull
  public final TextView tvDataManagerEndTime;

  @NonNull
  public final TextView tvDataManagerStartTime;

  @NonNull
  public final TextView tvDataManagerTypeAll;

  private FragmentBaseDataManagerBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnDataManagerDelete, @NonNull CheckBox ckDataManagerAllSelect,
      @NonNull CustomExpandableListView eLDataManagerResultList,
      @NonNull LinearLayout llDataManagerEndTime, @NonNull LinearLayout llDataManagerStartTime,
      @NonNull RecyclerView rVDataManagerType, @NonNull TextView tvDataManagerEndTime,
      @NonNull TextView tvDataManagerStartTime, @NonNull TextView tvDataManagerTypeAll) {
    this.rootView = rootView;
    this.btnDataManagerDelete = btnDataManagerDelete;
    this.ckDataManagerAllSelect = ckDataManagerAllSelect;
    this.eLDataManagerResultList = eLDataManagerResultList;
    this.llDataManagerEndTime = llDataManagerEndTime;
    this.llDataManagerStartTime = llDataManagerStartTime;
    this.rVDataManagerType = rVDataManagerType;
    this.tvDataManagerEndTime = tvDataManagerEndTime;
    this.tvDataManagerStartTime = tvDataManagerStartTime;
    this.tvDataManagerTypeAll = tvDataManagerTypeAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBaseDataManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBaseDataManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, which may be null, only supplies layout parameters; attachment is done after
    // inflation, and only when the flag is true.
    View root = inflater.inflate(R.layout.fragment_base_data_manager, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBaseDataManagerBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before calling findViewById, so breaking out leaves id set to the
    // failing resource. For example, if only tvDataManagerTypeAll were missing, the eight earlier
    // lookups succeed and the error names that last id.
    missingId: {
      id = R.id.btnDataManagerDelete;
      Button btnDataManagerDelete = rootView.findViewById(id);
      if (btnDataManagerDelete == null) {
        break missingId;
      }

      id = R.id.ckDataManagerAllSelect;
      CheckBox ckDataManagerAllSelect = rootView.findViewById(id);
      if (ckDataManagerAllSelect == null) {
        break missingId;
      }

      // Lookups search the whole tree under the root, so these views may sit at any depth.
      id = R.id.eLDataManagerResultList;
      CustomExpandableListView eLDataManagerResultList = rootView.findViewById(id);
      if (eLDataManagerResultList == null) {
        break missingId;
      }

      id = R.id.llDataManagerEndTime;
      LinearLayout llDataManagerEndTime = rootView.findViewById(id);
      if (llDataManagerEndTime == null) {
        break missingId;
      }

      id = R.id.llDataManagerStartTime;
      LinearLayout llDataManagerStartTime = rootView.findViewById(id);
      if (llDataManagerStartTime == null) {
        break missingId;
      }

      id = R.id.rVDataManagerType;
      RecyclerView rVDataManagerType = rootView.findViewById(id);
      if (rVDataManagerType == null) {
        break missingId;
      }

      id = R.id.tvDataManagerEndTime;
      TextView tvDataManagerEndTime = rootView.findViewById(id);
      if (tvDataManagerEndTime == null) {
        break missingId;
      }

      id = R.id.tvDataManagerStartTime;
      TextView tvDataManagerStartTime = rootView.findViewById(id);
      if (tvDataManagerStartTime == null) {
        break missingId;
      }

      id = R.id.tvDataManagerTypeAll;
      TextView tvDataManagerTypeAll = rootView.findViewById(id);
      if (tvDataManagerTypeAll == null) {
        break missingId;
      }

      // Runs only after all nine views were found non-null; the root cast requires a LinearLayout.
      return new FragmentBaseDataManagerBinding((LinearLayout) rootView, btnDataManagerDelete,
          ckDataManagerAllSelect, eLDataManagerResultList, llDataManagerEndTime,
          llDataManagerStartTime, rVDataManagerType, tvDataManagerEndTime, tvDataManagerStartTime,
          tvDataManagerTypeAll);
    }
    // Converts the integer id to its full resource name so the exception message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
