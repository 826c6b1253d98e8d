/*
 * Gives typed references to the views of the pms_activity_detail layout, so callers need no id
 * lookups of their own. Either inflate builds the layout and hands its root to bind, or a caller
 * passes an already inflated root straight to bind. bind looks up twelve child views by id in a
 * fixed order, casts the root to ConstraintLayout and builds the instance. The first id that finds
 * no view ends the lookup with a NullPointerException that names it.
 */
package com.selbevan.qpermission.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.selbevan.qpermission.R;
import com.selbevan.qpermission.widget.IconFontTextView;

/**
 * Instances normally come from bind, which has already checked that every child view exists.
 */
@SuppressWarnings("all")
public final class PmsActivityDetailBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot; bind gets it by casting the view it was given.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Found by R.id.back and assigned as IconFontTextView, so a view of another type under that id
   * fails with ClassCastException in bind.
   */
  @NonNull
  public final IconFontTextView backIcon;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final FrameLayout navigationBar;

  @NonNull
  public final ImageView permissionIcon;

  /**
   * Found by R.id.permission_rv; bind only checks that it exists and sets nothing on it.
   */
  @NonNull
  public final RecyclerView permissionRecycler;

  @NonNull
  public final TextView permissionTitle;

  @NonNull
  public final TextView setTitle;

  @NonNull
  public final TextView stateButton;

  @NonNull
  public final TextView stateTitle;

  @NonNull
  public final TextView tipsText;

  @NonNull
  public final LinearLayout tipsLayout;

  @NonNull
  public final LinearLayout toSetLayout;

  /**
   * Stores the views as given and checks none of them, so a direct caller must pass non-null views
   * itself.
   */
  public PmsActivityDetailBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull IconFontTextView backIcon, @NonNull TextView contentText,
      @NonNull FrameLayout navigationBar, @NonNull ImageView permissionIcon,
      @NonNull RecyclerView permissionRecycler, @NonNull TextView permissionTitle,
      @NonNull TextView setTitle, @NonNull TextView stateButton, @NonNull TextView stateTitle,
      @NonNull TextView tipsText, @NonNull LinearLayout tipsLayout,
      @NonNull LinearLayout toSetLayout) {
    this.rootLayout = rootLayout;
    this.backIcon = backIcon;
    this.contentText = contentText;
    this.navigationBar = navigationBar;
    this.permissionIcon = permissionIcon;
    this.permissionRecycler = permissionRecycler;
    this.permissionTitle = permissionTitle;
    this.setTitle = setTitle;
    this.stateButton = stateButton;
    this.stateTitle = stateTitle;
    this.tipsText = tipsText;
    this.tipsLayout = tipsLayout;
    this.toSetLayout = toSetLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflates with no parent, so the root is not attached and gets no layout parameters from a
   * parent.
   */
  @NonNull
  public static PmsActivityDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PmsActivityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout parameters for the root, and false makes
    // inflate return the layout root rather than the parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.pms_activity_detail, parent, false);
    // A true flag requires a non-null parent, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PmsActivityDetailBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block with its id for the error below.
    int id;
    missingId: {
      // Ids are checked in this order: if both R.id.content and R.id.tips are absent, id still
      // holds R.id.content when the block is left, so only that one is reported.
      id = R.id.back;
      IconFontTextView backIcon = rootView.findViewById(id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.content;
      TextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      FrameLayout navigationBar = rootView.findViewById(id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.permission_icon;
      ImageView permissionIcon = rootView.findViewById(id);
      if (permissionIcon == null) {
        break missingId;
      }

      id = R.id.permission_rv;
      RecyclerView permissionRecycler = rootView.findViewById(id);
      if (permissionRecycler == null) {
        break missingId;
      }

      id = R.id.permission_title;
      TextView permissionTitle = rootView.findViewById(id);
      if (permissionTitle == null) {
        break missingId;
      }

      id = R.id.set_title;
      TextView setTitle = rootView.findViewById(id);
      if (setTitle == null) {
        break missingId;
      }

      id = R.id.state_btn;
      TextView stateButton = rootView.findViewById(id);
      if (stateButton == null) {
        break missingId;
      }

      id = R.id.state_title;
      TextView stateTitle = rootView.findViewById(id);
      if (stateTitle == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tipsText = rootView.findViewById(id);
      if (tipsText == null) {
        break missingId;
      }

      id = R.id.tips_layout;
      LinearLayout tipsLayout = rootView.findViewById(id);
      if (tipsLayout == null) {
        break missingId;
      }

      id = R.id.to_set;
      LinearLayout toSetLayout = rootView.findViewById(id);
      if (toSetLayout == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; a root that is not a ConstraintLayout
      // fails this cast with ClassCastException rather than the error below.
      return new PmsActivityDetailBinding((ConstraintLayout) rootView, backIcon, contentText,
          navigationBar, permissionIcon, permissionRecycler, permissionTitle, setTitle, stateButton,
          stateTitle, tipsText, tipsLayout, toSetLayout);
    }
    // Turns the numeric id into its resource name so the message shows which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
