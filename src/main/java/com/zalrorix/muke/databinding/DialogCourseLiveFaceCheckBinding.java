/*
 * Binds a face-check dialog: a LinearLayout root containing a close ImageView, a RatioImageView
 * headImg, and a title bar made of a RelativeLayout and a TextView. inflate creates the
 * dialog_course_live_face_check layout and passes its root to bind. bind finds the four children
 * in a fixed order and builds the holder only when none is missing. Otherwise it throws a
 * NullPointerException carrying the missing id's resource name.
 */
package com.zalrorix.muke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrorix.muke.R;
import com.zalrorix.muke.views.RatioImageView;

public final class DialogCourseLiveFaceCheckBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cancelBtn;

  @NonNull
  public final RatioImageView headImg;

  @NonNull
  public final RelativeLayout titleLay;

  @NonNull
  public final TextView titleTxv;

  /**
   * Private, so instances come only from bind, after every view has passed its null check.
   */
  private DialogCourseLiveFaceCheckBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView cancelBtn, @NonNull RatioImageView headImg,
      @NonNull RelativeLayout titleLay, @NonNull TextView titleTxv) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.headImg = headImg;
    this.titleLay = titleLay;
    this.titleTxv = titleTxv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCourseLiveFaceCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCourseLiveFaceCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the dialog root, not the parent, is returned. The addView
    // below attaches it on request.
    View root = inflater.inflate(R.layout.dialog_course_live_face_check, parent, false);
    // parent is dereferenced here, so it must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCourseLiveFaceCheckBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and its id is reported.
    int id;
    missingId: {
      // Lookups run cancelBtn, headImg, titleLay, titleTxv. If both headImg and titleTxv are
      // absent, headImg is the one named.
      id = R.id.cancelBtn;
      ImageView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.headImg;
      RatioImageView headImg = ViewBindings.findChildViewById(rootView, id);
      if (headImg == null) {
        break missingId;
      }

      id = R.id.titleLay;
      RelativeLayout titleLay = ViewBindings.findChildViewById(rootView, id);
      if (titleLay == null) {
        break missingId;
      }

      id = R.id.titleTxv;
      // The subtree search finds titleTxv whether or not it is nested inside titleLay.
      TextView titleTxv = ViewBindings.findChildViewById(rootView, id);
      if (titleTxv == null) {
        break missingId;
      }

      // The root must be a LinearLayout. Another root type passes all four lookups and then fails
      // here with ClassCastException.
      return new DialogCourseLiveFaceCheckBinding((LinearLayout) rootView, cancelBtn, headImg,
          titleLay, titleTxv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
