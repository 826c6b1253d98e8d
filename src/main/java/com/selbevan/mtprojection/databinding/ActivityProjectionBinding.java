/*
 * View binding for the activity_projection layout. inflate builds the layout without attaching it,
 * adds it to the parent when asked, and then calls bind. bind looks up five child views by id and
 * wraps them, with the root cast to ConstraintLayout. If any child is missing, it throws a
 * NullPointerException naming that resource.
 */
package com.selbevan.mtprojection.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selbevan.mtprojection.R;

public final class ActivityProjectionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView contentMain;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView recordOther;

  @NonNull
  public final TextView recordStart;

  @NonNull
  public final TextView recordStop;

  public ActivityProjectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView contentMain, @NonNull LinearLayout linearLayout,
      @NonNull TextView recordOther, @NonNull TextView recordStart, @NonNull TextView recordStop) {
    this.rootView = rootView;
    this.contentMain = contentMain;
    this.linearLayout = linearLayout;
    this.recordOther = recordOther;
    this.recordStart = recordStart;
    this.recordStop = recordStop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProjectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProjectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attach set to false, and added by hand afterwards, so that root is the
    // layout's own root rather than the parent that inflating with attach set to true would
    // return.
    View root = inflater.inflate(R.layout.activity_projection, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProjectionBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it names the view that is missing.
    int id;
    // Each lookup breaks out of this block on null; execution reaches the code after the block
    // only when a view is missing. For example, if record_start is absent, id still holds
    // R.id.record_start and the message names it.
    missingId: {
      id = R.id.content_main;
      ImageView contentMain = rootView.findViewById(id);
      if (contentMain == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.record_other;
      TextView recordOther = rootView.findViewById(id);
      if (recordOther == null) {
        break missingId;
      }

      id = R.id.record_start;
      TextView recordStart = rootView.findViewById(id);
      if (recordStart == null) {
        break missingId;
      }

      id = R.id.record_stop;
      TextView recordStop = rootView.findViewById(id);
      if (recordStop == null) {
        break missingId;
      }

      // A root of any type other than ConstraintLayout makes this cast throw ClassCastException.
      return new ActivityProjectionBinding((ConstraintLayout) rootView, contentMain, linearLayout,
          recordOther, recordStart, recordStop);
    }
    // getResourceName returns the package-qualified name, such as one ending in id/record_stop.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
