/*
 * Gives typed references to the views of the pms_dialog_normal layout, whose root is a
 * RelativeLayout. inflate builds the layout and passes its root to bind. bind looks up eleven
 * child views by id, first the three buttons, then the close icon, the four LinearLayouts, the
 * title icon and the two texts. It builds the instance only when every lookup succeeds and
 * otherwise throws a NullPointerException naming the first missing id. Nothing here sets text,
 * visibility or listeners; the fields are only references.
 */
package com.selbevan.qpermission.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selbevan.qpermission.R;
import com.selbevan.qpermission.widget.IconFontTextView;

/**
 * The constructor stores what it is given, so instances built through bind are the ones whose
 * views are known to exist.
 */
@SuppressWarnings("all")
public final class PmsDialogNormalBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot; bind casts the given view to RelativeLayout to fill it.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  /**
   * Found by R.id.btn_confirm, the first id bind checks, so a layout missing it reports this id
   * even if other views are also absent.
   */
  @NonNull
  public final Button confirmButton;

  @NonNull
  public final Button negativeButton;

  @NonNull
  public final Button positiveButton;

  /**
   * Found by R.id.ivCloseInside and typed as IconFontTextView, like titleIcon, so both ids must
   * name views of that class.
   */
  @NonNull
  public final IconFontTextView closeIcon;

  /**
   * Found by R.id.ll_btn_confirm; the four LinearLayout fields are only looked up here, not
   * configured.
   */
  @NonNull
  public final LinearLayout confirmButtonLayout;

  @NonNull
  public final LinearLayout doubleButtonLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout dialogLayout;

  @NonNull
  public final IconFontTextView titleIcon;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView titleText;

  /**
   * No checks run here, so a direct caller must pass non-null views that belong together.
   */
  public PmsDialogNormalBinding(@NonNull RelativeLayout rootLayout, @NonNull Button confirmButton,
      @NonNull Button negativeButton, @NonNull Button positiveButton,
      @NonNull IconFontTextView closeIcon, @NonNull LinearLayout confirmButtonLayout,
      @NonNull LinearLayout doubleButtonLayout, @NonNull LinearLayout contentLayout,
      @NonNull LinearLayout dialogLayout, @NonNull IconFontTextView titleIcon,
      @NonNull TextView messageText, @NonNull TextView titleText) {
    this.rootLayout = rootLayout;
    this.confirmButton = confirmButton;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.closeIcon = closeIcon;
    this.confirmButtonLayout = confirmButtonLayout;
    this.doubleButtonLayout = doubleButtonLayout;
    this.contentLayout = contentLayout;
    this.dialogLayout = dialogLayout;
    this.titleIcon = titleIcon;
    this.messageText = messageText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PmsDialogNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PmsDialogNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent lets the inflater create layout parameters for the root, while false keeps
    // the return value the layout root that bind expects.
    View root = inflater.inflate(R.layout.pms_dialog_normal, parent, false);
    // With attachToParent true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PmsDialogNormalBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block with its id for the error below.
    int id;
    missingId: {
      // The eleven lookups run in this order, and the first null one leaves the block with its id,
      // for example R.id.btn_negative when only the confirm button exists.
      id = R.id.btn_confirm;
      Button confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.btn_negative;
      Button negativeButton = rootView.findViewById(id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.btn_positive;
      Button positiveButton = rootView.findViewById(id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.ivCloseInside;
      IconFontTextView closeIcon = rootView.findViewById(id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.ll_btn_confirm;
      LinearLayout confirmButtonLayout = rootView.findViewById(id);
      if (confirmButtonLayout == null) {
        break missingId;
      }

      id = R.id.ll_btn_double;
      LinearLayout doubleButtonLayout = rootView.findViewById(id);
      if (doubleButtonLayout == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.ll_dialog;
      LinearLayout dialogLayout = rootView.findViewById(id);
      if (dialogLayout == null) {
        break missingId;
      }

      id = R.id.title_icon;
      IconFontTextView titleIcon = rootView.findViewById(id);
      if (titleIcon == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView messageText = rootView.findViewById(id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all eleven views were found; a root that is not a RelativeLayout fails
      // this cast with ClassCastException.
      return new PmsDialogNormalBinding((RelativeLayout) rootView, confirmButton, negativeButton,
          positiveButton, closeIcon, confirmButtonLayout, doubleButtonLayout, contentLayout,
          dialogLayout, titleIcon, messageText, titleText);
    }
    // The numeric id is turned into its resource name so the exception message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
