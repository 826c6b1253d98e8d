/*
 * Gives typed references to the views of the pms_dialog_permission_instructions layout, whose root
 * is a CardView. inflate builds the layout and passes its root to bind, which looks up an image
 * view and two text views by id and returns a new instance. If any of the three is absent, bind
 * throws a NullPointerException naming the first missing id.
 */
package com.selbevan.qpermission.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.selbevan.qpermission.R;

@SuppressWarnings("all")
public final class PmsDialogPermissionInstructionsBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot; bind gets it by casting the given view to CardView.
   */
  @NonNull
  public final CardView rootCard;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView instructionsText;

  @NonNull
  public final TextView permissionNameText;

  public PmsDialogPermissionInstructionsBinding(@NonNull CardView rootCard,
      @NonNull ImageView icon, @NonNull TextView instructionsText,
      @NonNull TextView permissionNameText) {
    this.rootCard = rootCard;
    this.icon = icon;
    this.instructionsText = instructionsText;
    this.permissionNameText = permissionNameText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootCard;
  }

  @NonNull
  public static PmsDialogPermissionInstructionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PmsDialogPermissionInstructionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attaching happens below so that bind gets the
    // layout root and not the parent.
    View root = inflater.inflate(R.layout.pms_dialog_permission_instructions, parent, false);
    // True requires a non-null parent, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PmsDialogPermissionInstructionsBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block with its id for the error below.
    int id;
    missingId: {
      // Checked first, so when R.id.ivIcon is absent the two text lookups never run and this id is
      // the one reported.
      id = R.id.ivIcon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.permission_instructions_tv;
      TextView instructionsText = rootView.findViewById(id);
      if (instructionsText == null) {
        break missingId;
      }

      id = R.id.permission_name_tv;
      TextView permissionNameText = rootView.findViewById(id);
      if (permissionNameText == null) {
        break missingId;
      }

      // Reached only when all three views exist; a root of another type than CardView fails this
      // cast with ClassCastException.
      return new PmsDialogPermissionInstructionsBinding((CardView) rootView, icon, instructionsText,
          permissionNameText);
    }
    // Converts the id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
