/*
 * Gives typed references to the views of the pms_activity_manager layout. inflate builds that
 * layout and passes its root to bind. bind finds four child views by id in a fixed order, casts
 * the root to ConstraintLayout and returns a new instance, or throws a NullPointerException naming
 * the first id it cannot find.
 */
package com.selbevan.qpermission.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.selbevan.qpermission.R;
import com.selbevan.qpermission.widget.IconFontTextView;

@SuppressWarnings("all")
public final class PmsActivityManagerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Found by R.id.back and assigned as IconFontTextView, so a view of another type under that id
   * fails the cast in bind.
   */
  @NonNull
  public final IconFontTextView backIcon;

  @NonNull
  public final TextView managerTitle;

  @NonNull
  public final FrameLayout navigationBar;

  @NonNull
  public final RecyclerView permissionRecycler;

  public PmsActivityManagerBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull IconFontTextView backIcon, @NonNull TextView managerTitle,
      @NonNull FrameLayout navigationBar, @NonNull RecyclerView permissionRecycler) {
    this.rootLayout = rootLayout;
    this.backIcon = backIcon;
    this.managerTitle = managerTitle;
    this.navigationBar = navigationBar;
    this.permissionRecycler = permissionRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PmsActivityManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PmsActivityManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching is done below so that bind receives
    // the layout root and not the parent.
    View root = inflater.inflate(R.layout.pms_activity_manager, parent, false);
    // A true flag needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PmsActivityManagerBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block with its id for the error below.
    int id;
    missingId: {
      // If R.id.back is missing, the break runs with id still equal to R.id.back and none of the
      // later lookups happen.
      id = R.id.back;
      IconFontTextView backIcon = rootView.findViewById(id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.manager_title;
      TextView managerTitle = rootView.findViewById(id);
      if (managerTitle == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      FrameLayout navigationBar = rootView.findViewById(id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.permission_rv;
      RecyclerView permissionRecycler = rootView.findViewById(id);
      if (permissionRecycler == null) {
        break missingId;
      }

      // Reached only when all four views were found; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new PmsActivityManagerBinding((ConstraintLayout) rootView, backIcon, managerTitle,
          navigationBar, permissionRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
