/*
 * Holds the views of the adapt_course_item_top layout: a root LinearLayout with a topArrowIcon
 * ImageView and a topTitleTxv TextView. inflate turns the layout into views, then bind fetches
 * both children by id and builds the instance, throwing on the first absent one. The public fields
 * are filled once and stay fixed.
 */
package com.zalrorix.muke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrorix.muke.R;

public final class AdaptCourseItemTopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView topArrowIcon;

  @NonNull
  public final TextView topTitleTxv;

  private AdaptCourseItemTopBinding(@NonNull LinearLayout rootView, @NonNull ImageView topArrowIcon, @NonNull TextView topTitleTxv) {
    this.rootView = rootView;
    this.topArrowIcon = topArrowIcon;
    this.topTitleTxv = topTitleTxv;
  }

  /**
   * Returns the root as a LinearLayout, narrower than the View in ViewBinding, so callers need no
   * cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdaptCourseItemTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdaptCourseItemTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapt_course_item_top, parent, false);
    // Adding the view after inflation has the same effect as attaching, yet keeps root as the view
    // that bind searches; parent must be non-null here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdaptCourseItemTopBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.topArrowIcon;
      ImageView topArrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (topArrowIcon == null) {
        break missingId;
      }

      id = R.id.topTitleTxv;
      TextView topTitleTxv = ViewBindings.findChildViewById(rootView, id);
      if (topTitleTxv == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, or this cast throws.
      return new AdaptCourseItemTopBinding((LinearLayout) rootView, topArrowIcon, topTitleTxv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
