/*
 * Binds a topic dialog whose RelativeLayout root contains a LinearLayout itemGroup, an OK button
 * and a title TextView. inflate builds dialog_class_course_topic and forwards the root to bind,
 * which finds the three children and reuses the root as rootLay. A missing child raises a
 * NullPointerException with its resource name.
 */
package com.zalrorix.muke.databinding;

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
import androidx.viewbinding.ViewBindings;

import com.zalrorix.muke.R;

public final class DialogClassCourseTopicBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout itemGroup;

  @NonNull
  public final Button okBtn;

  /**
   * The same RelativeLayout instance that getRoot() returns.
   */
  @NonNull
  public final RelativeLayout rootLay;

  @NonNull
  public final TextView testTitleTxv;

  private DialogClassCourseTopicBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout itemGroup, @NonNull Button okBtn, @NonNull RelativeLayout rootLay,
      @NonNull TextView testTitleTxv) {
    this.rootView = rootView;
    this.itemGroup = itemGroup;
    this.okBtn = okBtn;
    this.rootLay = rootLay;
    this.testTitleTxv = testTitleTxv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogClassCourseTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogClassCourseTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the dialog root is returned. The addView below attaches it
    // when attachToParent is set.
    View root = inflater.inflate(R.layout.dialog_class_course_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogClassCourseTopicBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and its id is reported.
    int id;
    missingId: {
      // Order of checks: itemGroup, okBtn, then testTitleTxv. Only the first one absent in that
      // order is reported.
      id = R.id.itemGroup;
      LinearLayout itemGroup = ViewBindings.findChildViewById(rootView, id);
      if (itemGroup == null) {
        break missingId;
      }

      id = R.id.okBtn;
      Button okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      // This cast sits between lookups and does not change id. A root that is not a RelativeLayout
      // throws ClassCastException here, after itemGroup and okBtn have already been found.
      RelativeLayout rootLay = (RelativeLayout) rootView;

      // Reassigning id here keeps the error message accurate if this last lookup fails.
      id = R.id.testTitleTxv;
      TextView testTitleTxv = ViewBindings.findChildViewById(rootView, id);
      if (testTitleTxv == null) {
        break missingId;
      }

      // rootView is cast twice, once for rootLay and once here. Both casts yield the same object.
      return new DialogClassCourseTopicBinding((RelativeLayout) rootView, itemGroup, okBtn, rootLay,
          testTitleTxv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
