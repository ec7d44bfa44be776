/*
 * Connects the adapt_course_item_video layout to typed fields: a root ConstraintLayout, four
 * TextViews, one ImageView and a CirclePercentView. inflate builds the views and passes the root
 * to bind, which resolves the six children one at a time in a fixed order. It calls the private
 * constructor only when all six are found, and a layout missing any of them makes bind throw, so
 * no partly filled binding can exist.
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
import com.zalrorix.muke.app.class_course_detail.views.CirclePercentView;

public final class AdaptCourseItemVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView detailTitleTxv;

  @NonNull
  public final TextView infoTxv;

  @NonNull
  public final TextView percentTxv;

  /**
   * The view with this id must be a CirclePercentView, or assigning the lookup result in bind
   * throws ClassCastException.
   */
  @NonNull
  public final CirclePercentView percentView;

  @NonNull
  public final TextView statusTxv;

  @NonNull
  public final ImageView tagImg;

  private AdaptCourseItemVideoBinding(@NonNull ConstraintLayout rootView, @NonNull TextView detailTitleTxv, @NonNull TextView infoTxv, @NonNull TextView percentTxv, @NonNull CirclePercentView percentView, @NonNull TextView statusTxv, @NonNull ImageView tagImg) {
    this.rootView = rootView;
    this.detailTitleTxv = detailTitleTxv;
    this.infoTxv = infoTxv;
    this.percentTxv = percentTxv;
    this.percentView = percentView;
    this.statusTxv = statusTxv;
    this.tagImg = tagImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdaptCourseItemVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no LayoutParams from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdaptCourseItemVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapt_course_item_video, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdaptCourseItemVideoBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order, so when several views are missing the exception names the
    // earliest one, for example detailTitleTxv rather than tagImg.
    missingId: {
      id = R.id.detailTitleTxv;
      TextView detailTitleTxv = ViewBindings.findChildViewById(rootView, id);
      if (detailTitleTxv == null) {
        break missingId;
      }

      id = R.id.infoTxv;
      TextView infoTxv = ViewBindings.findChildViewById(rootView, id);
      if (infoTxv == null) {
        break missingId;
      }

      id = R.id.percentTxv;
      TextView percentTxv = ViewBindings.findChildViewById(rootView, id);
      if (percentTxv == null) {
        break missingId;
      }

      id = R.id.percentView;
      CirclePercentView percentView = ViewBindings.findChildViewById(rootView, id);
      if (percentView == null) {
        break missingId;
      }

      id = R.id.statusTxv;
      TextView statusTxv = ViewBindings.findChildViewById(rootView, id);
      if (statusTxv == null) {
        break missingId;
      }

      id = R.id.tagImg;
      ImageView tagImg = ViewBindings.findChildViewById(rootView, id);
      if (tagImg == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout.
      return new AdaptCourseItemVideoBinding((ConstraintLayout) rootView, detailTitleTxv, infoTxv, percentTxv, percentView, statusTxv, tagImg);
    }
    // getResourceName turns the numeric id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
