/*
 * Holds typed references to the views of layout_teacher_live_item, an item with an image inside a
 * CardView, three text fields and two TextViews used as buttons. inflate inflates the layout and
 * hands the root to bind; bind can also be called on an existing view. bind resolves all seven
 * children in a fixed order and builds the binding through the private constructor, which is
 * called nowhere else. getRoot then returns the ConstraintLayout at the top of the layout.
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

public final class LayoutTeacherLiveItemBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView disableBtn;

  /**
   * RatioImageView is a view class from this app's views package, found here like any other child.
   */
  @NonNull
  public final RatioImageView img;

  @NonNull
  public final CardView imgLay;

  @NonNull
  public final TextView startLiveBtn;

  @NonNull
  public final TextView statusTxv;

  @NonNull
  public final TextView timeTxv;

  @NonNull
  public final TextView titleTxv;

  private LayoutTeacherLiveItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView disableBtn, @NonNull RatioImageView img, @NonNull CardView imgLay,
      @NonNull TextView startLiveBtn, @NonNull TextView statusTxv, @NonNull TextView timeTxv,
      @NonNull TextView titleTxv) {
    this.rootView = rootView;
    this.disableBtn = disableBtn;
    this.img = img;
    this.imgLay = imgLay;
    this.startLiveBtn = startLiveBtn;
    this.statusTxv = statusTxv;
    this.timeTxv = timeTxv;
    this.titleTxv = titleTxv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTeacherLiveItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTeacherLiveItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that bind receives the item's own root rather than the
    // parent.
    View root = inflater.inflate(R.layout.layout_teacher_live_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTeacherLiveItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by ID.
    int id;
    // findChildViewById searches the descendants of rootView's children, not rootView itself, and
    // returns null when rootView is not a ViewGroup, so such a view fails at disableBtn, the first
    // lookup.
    missingId: {
      id = R.id.disableBtn;
      TextView disableBtn = ViewBindings.findChildViewById(rootView, id);
      if (disableBtn == null) {
        break missingId;
      }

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

      id = R.id.startLiveBtn;
      TextView startLiveBtn = ViewBindings.findChildViewById(rootView, id);
      if (startLiveBtn == null) {
        break missingId;
      }

      id = R.id.statusTxv;
      TextView statusTxv = ViewBindings.findChildViewById(rootView, id);
      if (statusTxv == null) {
        break missingId;
      }

      id = R.id.timeTxv;
      TextView timeTxv = ViewBindings.findChildViewById(rootView, id);
      if (timeTxv == null) {
        break missingId;
      }

      id = R.id.titleTxv;
      TextView titleTxv = ViewBindings.findChildViewById(rootView, id);
      if (titleTxv == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null views.
      return new LayoutTeacherLiveItemBinding((ConstraintLayout) rootView, disableBtn, img, imgLay,
          startLiveBtn, statusTxv, timeTxv, titleTxv);
    }
    // For example, if timeTxv alone is missing, id still holds R.id.timeTxv here and titleTxv was
    // never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
