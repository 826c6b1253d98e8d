/*
 * Gives typed references to the views of the pms_item_detail layout: two text views and a
 * SwitchCompat under a ConstraintLayout root. inflate builds the layout and passes its root to
 * bind, which looks up the three views by id and builds the instance. If any is absent, bind
 * throws a NullPointerException naming the first missing id.
 */
package com.selbevan.qpermission.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selbevan.qpermission.R;

@SuppressWarnings("all")
public final class PmsItemDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView sectionContentText;

  /**
   * Found by R.id.section_switch and assigned as SwitchCompat, so a view of another class under
   * that id fails the cast in bind.
   */
  @NonNull
  public final SwitchCompat sectionSwitch;

  @NonNull
  public final TextView sectionTitleText;

  public PmsItemDetailBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TextView sectionContentText, @NonNull SwitchCompat sectionSwitch,
      @NonNull TextView sectionTitleText) {
    this.rootLayout = rootLayout;
    this.sectionContentText = sectionContentText;
    this.sectionSwitch = sectionSwitch;
    this.sectionTitleText = sectionTitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PmsItemDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PmsItemDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters; attaching is done below so that bind receives
    // the inflated layout root.
    View root = inflater.inflate(R.layout.pms_item_detail, parent, false);
    // A true flag needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PmsItemDetailBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block with its id for the error below.
    int id;
    missingId: {
      // Lookups run content, switch, title; a layout lacking both R.id.section_switch and
      // R.id.section_title reports only R.id.section_switch.
      id = R.id.section_content;
      TextView sectionContentText = rootView.findViewById(id);
      if (sectionContentText == null) {
        break missingId;
      }

      id = R.id.section_switch;
      SwitchCompat sectionSwitch = rootView.findViewById(id);
      if (sectionSwitch == null) {
        break missingId;
      }

      id = R.id.section_title;
      TextView sectionTitleText = rootView.findViewById(id);
      if (sectionTitleText == null) {
        break missingId;
      }

      // Reached only when all three views were found; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new PmsItemDetailBinding((ConstraintLayout) rootView, sectionContentText,
          sectionSwitch, sectionTitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
