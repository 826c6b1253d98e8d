/*
 * Gives typed references to the views of the pms_item_manager layout: two text views and an image
 * view under a ConstraintLayout root. inflate builds the layout and passes its root to bind, which
 * finds the three views by id and builds the instance. The first id that finds no view ends bind
 * with a NullPointerException that names it.
 */
package com.selbevan.qpermission.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selbevan.qpermission.R;

@SuppressWarnings("all")
public final class PmsItemManagerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView permissionText;

  @NonNull
  public final TextView permissionStateText;

  /**
   * Found by R.id.permission_to_detail; bind only checks that it exists and attaches nothing to
   * it.
   */
  @NonNull
  public final ImageView permissionToDetailIcon;

  public PmsItemManagerBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TextView permissionText, @NonNull TextView permissionStateText,
      @NonNull ImageView permissionToDetailIcon) {
    this.rootLayout = rootLayout;
    this.permissionText = permissionText;
    this.permissionStateText = permissionStateText;
    this.permissionToDetailIcon = permissionToDetailIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PmsItemManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PmsItemManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent lets the inflater build layout parameters, and false keeps the return
    // value the layout root that bind expects.
    View root = inflater.inflate(R.layout.pms_item_manager, parent, false);
    // With attachToParent true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PmsItemManagerBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block with its id for the error below.
    int id;
    missingId: {
      // Checked in the order permission, permission_state, permission_to_detail; if
      // R.id.permission is absent, that id is reported and the other two are never looked up.
      id = R.id.permission;
      TextView permissionText = rootView.findViewById(id);
      if (permissionText == null) {
        break missingId;
      }

      id = R.id.permission_state;
      TextView permissionStateText = rootView.findViewById(id);
      if (permissionStateText == null) {
        break missingId;
      }

      id = R.id.permission_to_detail;
      ImageView permissionToDetailIcon = rootView.findViewById(id);
      if (permissionToDetailIcon == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; a root that is not a ConstraintLayout fails
      // this cast with ClassCastException.
      return new PmsItemManagerBinding((ConstraintLayout) rootView, permissionText,
          permissionStateText, permissionToDetailIcon);
    }
    // The numeric id becomes its resource name so the message shows which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
