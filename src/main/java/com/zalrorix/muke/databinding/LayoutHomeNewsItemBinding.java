/*
 * Binds layout_home_news_item to typed fields for a ConstraintLayout root holding an image inside
 * a CardView and two text views. inflate builds the tree and then calls bind. bind finds img,
 * imgLay, nameTxv and timeTxv in that order and builds the object only if all four exist;
 * otherwise it throws a NullPointerException with the first absent ID's resource name.
 */
package com.zalrorix.muke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrorix.muke.R;
import com.zalrorix.muke.views.RatioImageView;

public final class LayoutHomeNewsItemBinding implements ViewBinding {
  /**
   * Returned from getRoot typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RatioImageView img;

  @NonNull
  public final CardView imgLay;

  @NonNull
  public final TextView nameTxv;

  @NonNull
  public final TextView timeTxv;

  /**
   * Private; every argument has already been null-checked by bind.
   */
  private LayoutHomeNewsItemBinding(@NonNull ConstraintLayout rootView, @NonNull RatioImageView img,
      @NonNull CardView imgLay, @NonNull TextView nameTxv, @NonNull TextView timeTxv) {
    this.rootView = rootView;
    this.img = img;
    this.imgLay = imgLay;
    this.nameTxv = nameTxv;
    this.timeTxv = timeTxv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeNewsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater receives parent only for layout params; attaching happens through addView when
   * attachToParent is true, which requires a non-null parent.
   */
  @NonNull
  public static LayoutHomeNewsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_home_news_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * img is looked up before imgLay, so if both are absent the message names img. The root must be
   * a ConstraintLayout for the final cast to succeed.
   */
  @NonNull
  public static LayoutHomeNewsItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.img;
      RatioImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.imgLay;
      CardView imgLay = ViewBindings.findChildViewById(rootView, id);
      if (imgLay == null) {
        break missingId;
      }

      id = R.id.nameTxv;
      TextView nameTxv = ViewBindings.findChildViewById(rootView, id);
      if (nameTxv == null) {
        break missingId;
      }

      id = R.id.timeTxv;
      TextView timeTxv = ViewBindings.findChildViewById(rootView, id);
      if (timeTxv == null) {
        break missingId;
      }

      return new LayoutHomeNewsItemBinding((ConstraintLayout) rootView, img, imgLay, nameTxv,
          timeTxv);
    }
    // id is the ID of the failed lookup; for instance, a missing timeTxv leaves it at R.id.timeTxv
    // after the first three lookups succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
