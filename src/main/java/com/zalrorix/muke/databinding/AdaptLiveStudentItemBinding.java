/*
 * Binds the adapt_live_student_item layout's four child views, a RatioImageView, two ImageViews
 * and a TextView, to final fields under a LinearLayout root. Inflating goes through bind, which
 * checks the ids in field order and fails on the first one absent, so a constructed instance
 * always holds every view.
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
import com.zalrorix.muke.views.RatioImageView;

public final class AdaptLiveStudentItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RatioImageView headImg;

  @NonNull
  public final ImageView jyImg;

  @NonNull
  public final ImageView lmImg;

  @NonNull
  public final TextView nameTxv;

  private AdaptLiveStudentItemBinding(@NonNull LinearLayout rootView,
      @NonNull RatioImageView headImg, @NonNull ImageView jyImg, @NonNull ImageView lmImg,
      @NonNull TextView nameTxv) {
    this.rootView = rootView;
    this.headImg = headImg;
    this.jyImg = jyImg;
    this.lmImg = lmImg;
    this.nameTxv = nameTxv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdaptLiveStudentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdaptLiveStudentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps LayoutInflater from attaching the root itself, while parent still
    // decides its layout params. Attachment is done just below, when requested.
    View root = inflater.inflate(R.layout.adapt_live_student_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdaptLiveStudentItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      id = R.id.headImg;
      // The lookup is generic, so the found view is cast to RatioImageView at assignment. An id on
      // a view of another type throws ClassCastException.
      RatioImageView headImg = ViewBindings.findChildViewById(rootView, id);
      if (headImg == null) {
        break missingId;
      }

      id = R.id.jyImg;
      ImageView jyImg = ViewBindings.findChildViewById(rootView, id);
      if (jyImg == null) {
        break missingId;
      }

      id = R.id.lmImg;
      ImageView lmImg = ViewBindings.findChildViewById(rootView, id);
      if (lmImg == null) {
        break missingId;
      }

      id = R.id.nameTxv;
      TextView nameTxv = ViewBindings.findChildViewById(rootView, id);
      if (nameTxv == null) {
        break missingId;
      }

      return new AdaptLiveStudentItemBinding((LinearLayout) rootView, headImg, jyImg, lmImg,
          nameTxv);
    }
    // With lmImg absent, id is left at R.id.lmImg and nameTxv is not searched, so the exception
    // names lmImg's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
