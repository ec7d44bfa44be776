/*
 * Maps the adapt_course_item_exam layout onto a root ConstraintLayout, an examTitleTxv TextView
 * and a tagImg ImageView. Callers get an instance only from inflate or bind. inflate builds the
 * views, and bind checks both ids in order, so either every field is set or the call throws.
 */
package com.zalrorix.muke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrorix.muke.R;

public final class AdaptCourseItemExamBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView examTitleTxv;

  @NonNull
  public final ImageView tagImg;

  /**
   * Private, so every instance passes through the checks in bind first.
   */
  private AdaptCourseItemExamBinding(@NonNull ConstraintLayout rootView, @NonNull TextView examTitleTxv, @NonNull ImageView tagImg) {
    this.rootView = rootView;
    this.examTitleTxv = examTitleTxv;
    this.tagImg = tagImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdaptCourseItemExamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdaptCourseItemExamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams for the root. false makes this return the root itself
    // instead of the parent, which bind needs.
    View root = inflater.inflate(R.layout.adapt_course_item_exam, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdaptCourseItemExamBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.examTitleTxv;
      TextView examTitleTxv = ViewBindings.findChildViewById(rootView, id);
      if (examTitleTxv == null) {
        break missingId;
      }

      // Reached only after examTitleTxv is found; if tagImg is missing, the error names tagImg.
      id = R.id.tagImg;
      ImageView tagImg = ViewBindings.findChildViewById(rootView, id);
      if (tagImg == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout without a check.
      return new AdaptCourseItemExamBinding((ConstraintLayout) rootView, examTitleTxv, tagImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
