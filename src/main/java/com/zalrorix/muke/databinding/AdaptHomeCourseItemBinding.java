/*
 * Gives typed access to the adapt_home_course_item layout: a root LinearLayout, a RatioImageView
 * and three TextViews. inflate turns the layout into views and passes the root to bind, which
 * finds img, infoTxv, nameTxv and sizeTxv in that order and builds the binding only if all four
 * exist. A missing one stops the search and raises an exception naming it.
 */
package com.zalrorix.muke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrorix.muke.R;
import com.zalrorix.muke.views.RatioImageView;

public final class AdaptHomeCourseItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view with this id must be a RatioImageView, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final RatioImageView img;

  @NonNull
  public final TextView infoTxv;

  @NonNull
  public final TextView nameTxv;

  @NonNull
  public final TextView sizeTxv;

  private AdaptHomeCourseItemBinding(@NonNull LinearLayout rootView, @NonNull RatioImageView img, @NonNull TextView infoTxv, @NonNull TextView nameTxv, @NonNull TextView sizeTxv) {
    this.rootView = rootView;
    this.img = img;
    this.infoTxv = infoTxv;
    this.nameTxv = nameTxv;
    this.sizeTxv = sizeTxv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdaptHomeCourseItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, so the root's layout_ attributes get no
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdaptHomeCourseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes this return the inflated root for bind rather than the parent.
    View root = inflater.inflate(R.layout.adapt_home_course_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdaptHomeCourseItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img;
      RatioImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.infoTxv;
      TextView infoTxv = ViewBindings.findChildViewById(rootView, id);
      if (infoTxv == null) {
        break missingId;
      }

      id = R.id.nameTxv;
      TextView nameTxv = ViewBindings.findChildViewById(rootView, id);
      if (nameTxv == null) {
        break missingId;
      }

      id = R.id.sizeTxv;
      TextView sizeTxv = ViewBindings.findChildViewById(rootView, id);
      if (sizeTxv == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout for this cast.
      return new AdaptHomeCourseItemBinding((LinearLayout) rootView, img, infoTxv, nameTxv, sizeTxv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
