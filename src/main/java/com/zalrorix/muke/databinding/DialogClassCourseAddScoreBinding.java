/*
 * Binds a score-entry dialog: a FrameLayout root holding cancel and OK buttons, an EditText and a
 * rating-star widget. inflate builds the dialog_class_course_add_score layout and hands the root
 * to bind. bind searches for four children by id, and rootLay is simply the root itself. A missing
 * child ends the searches with a NullPointerException naming its id.
 */
package com.zalrorix.muke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrorix.muke.R;
import com.mx.ratingstar.MXRatingStar;

public final class DialogClassCourseAddScoreBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button cancelBtn;

  @NonNull
  public final EditText infoEdt;

  @NonNull
  public final Button okBtn;

  @NonNull
  public final MXRatingStar ratingStar;

  /**
   * Refers to the same FrameLayout object as rootView and getRoot().
   */
  @NonNull
  public final FrameLayout rootLay;

  private DialogClassCourseAddScoreBinding(@NonNull FrameLayout rootView,
      @NonNull Button cancelBtn, @NonNull EditText infoEdt, @NonNull Button okBtn,
      @NonNull MXRatingStar ratingStar, @NonNull FrameLayout rootLay) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.infoEdt = infoEdt;
    this.okBtn = okBtn;
    this.ratingStar = ratingStar;
    this.rootLay = rootLay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogClassCourseAddScoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogClassCourseAddScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the dialog root is returned. Attaching, when asked, happens
    // through the addView below.
    View root = inflater.inflate(R.layout.dialog_class_course_add_score, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogClassCourseAddScoreBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and its id is reported.
    int id;
    missingId: {
      // Only these four children are searched for. Absence is reported in the order cancelBtn,
      // infoEdt, okBtn, ratingStar.
      id = R.id.cancelBtn;
      Button cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.infoEdt;
      EditText infoEdt = ViewBindings.findChildViewById(rootView, id);
      if (infoEdt == null) {
        break missingId;
      }

      id = R.id.okBtn;
      Button okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.ratingStar;
      // The widget type comes from the variable's declared type. A view with this id of another
      // class throws ClassCastException here rather than being reported missing.
      MXRatingStar ratingStar = ViewBindings.findChildViewById(rootView, id);
      if (ratingStar == null) {
        break missingId;
      }

      // rootLay is not searched for. findChildViewById never inspects rootView itself, so the root
      // is cast and reused, and rootLay never triggers the missing-view error.
      FrameLayout rootLay = (FrameLayout) rootView;

      return new DialogClassCourseAddScoreBinding((FrameLayout) rootView, cancelBtn, infoEdt, okBtn,
          ratingStar, rootLay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
