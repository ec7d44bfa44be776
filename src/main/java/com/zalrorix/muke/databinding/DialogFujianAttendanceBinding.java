/*
 * Binds the dialog_fujian_attendance layout to typed fields. inflate builds the view tree and
 * hands its root to bind. bind looks up the one required child, closeBtn, and throws a
 * NullPointerException naming it if it is absent. The root LinearLayout is exposed both through
 * getRoot and as rootLay, so both refer to the same view.
 */
package com.zalrorix.muke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrorix.muke.R;

public final class DialogFujianAttendanceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final LinearLayout rootLay;

  private DialogFujianAttendanceBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeBtn, @NonNull LinearLayout rootLay) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.rootLay = rootLay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFujianAttendanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFujianAttendanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout params for the root without attaching it, so
    // attachment happens only through the explicit addView below and the tree is never added
    // twice.
    View root = inflater.inflate(R.layout.dialog_fujian_attendance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFujianAttendanceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup, so after a break it still names the view that was not found.
      id = R.id.closeBtn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      // The root itself doubles as rootLay; a root that is not a LinearLayout throws
      // ClassCastException here rather than the missing-view error.
      LinearLayout rootLay = (LinearLayout) rootView;

      return new DialogFujianAttendanceBinding((LinearLayout) rootView, closeBtn, rootLay);
    }
    // getResourceName turns the int id into its full resource name, so the message names the view
    // instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
