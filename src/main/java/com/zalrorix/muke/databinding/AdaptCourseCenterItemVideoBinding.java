/*
 * Holds the views of the adapt_course_center_item_video layout, whose root is a ConstraintLayout
 * with three TextViews, two ImageViews, and a RelativeLayout. The three-argument inflate takes the
 * container whose layout params the root should receive. bind then finds the six children in
 * declaration order and builds the holder, stopping at the first absent id with a
 * NullPointerException.
 */
package com.zalrorix.muke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrorix.muke.R;

public final class AdaptCourseCenterItemVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView detailTitleTxv;

  @NonNull
  public final TextView infoTxv;

  @NonNull
  public final ImageView lockIcon;

  @NonNull
  public final RelativeLayout statusLay;

  @NonNull
  public final ImageView tagImg;

  @NonNull
  public final TextView tryWatchBtn;

  private AdaptCourseCenterItemVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView detailTitleTxv, @NonNull TextView infoTxv, @NonNull ImageView lockIcon,
      @NonNull RelativeLayout statusLay, @NonNull ImageView tagImg,
      @NonNull TextView tryWatchBtn) {
    this.rootView = rootView;
    this.detailTitleTxv = detailTitleTxv;
    this.infoTxv = infoTxv;
    this.lockIcon = lockIcon;
    this.statusLay = statusLay;
    this.tagImg = tagImg;
    this.tryWatchBtn = tryWatchBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdaptCourseCenterItemVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdaptCourseCenterItemVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed to inflate as false in every case. When the caller asks for
    // attachment, addView does it afterwards, so the returned view is always the item root and not
    // the parent.
    View root = inflater.inflate(R.layout.adapt_course_center_item_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind behaves the same whether or not root was just attached, since it only searches below
    // root.
    return bind(root);
  }

  @NonNull
  public static AdaptCourseCenterItemVideoBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id to report it.
    int id;
    // Lookups go in alphabetical order of the field names. With several ids absent, the message
    // names the alphabetically first one, for example lockIcon rather than tagImg.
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

      id = R.id.lockIcon;
      ImageView lockIcon = ViewBindings.findChildViewById(rootView, id);
      if (lockIcon == null) {
        break missingId;
      }

      id = R.id.statusLay;
      RelativeLayout statusLay = ViewBindings.findChildViewById(rootView, id);
      if (statusLay == null) {
        break missingId;
      }

      id = R.id.tagImg;
      ImageView tagImg = ViewBindings.findChildViewById(rootView, id);
      if (tagImg == null) {
        break missingId;
      }

      id = R.id.tryWatchBtn;
      TextView tryWatchBtn = ViewBindings.findChildViewById(rootView, id);
      if (tryWatchBtn == null) {
        break missingId;
      }

      // This is reached only when all six lookups returned views, and it throws ClassCastException
      // if the root is not a ConstraintLayout.
      return new AdaptCourseCenterItemVideoBinding((ConstraintLayout) rootView, detailTitleTxv,
          infoTxv, lockIcon, statusLay, tagImg, tryWatchBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
