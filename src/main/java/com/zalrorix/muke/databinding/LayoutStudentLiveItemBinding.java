/*
 * Binds the student live item layout, a LinearLayout root, to eight child views: six TextViews, a
 * RatioImageView and a CardView. The inflate overloads create the tree and pass its root to bind.
 * bind resolves the eight ids in a fixed order and either returns a holder with every field set or
 * throws for the first id it cannot find.
 */
package com.zalrorix.muke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrorix.muke.R;
import com.zalrorix.muke.views.RatioImageView;

public final class LayoutStudentLiveItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView disableBtn;

  @NonNull
  public final RatioImageView img;

  @NonNull
  public final CardView imgLay;

  @NonNull
  public final TextView orgNameTxv;

  @NonNull
  public final TextView startLiveBtn;

  @NonNull
  public final TextView statusTxv;

  @NonNull
  public final TextView timeTxv;

  @NonNull
  public final TextView titleTxv;

  private LayoutStudentLiveItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView disableBtn, @NonNull RatioImageView img, @NonNull CardView imgLay,
      @NonNull TextView orgNameTxv, @NonNull TextView startLiveBtn, @NonNull TextView statusTxv,
      @NonNull TextView timeTxv, @NonNull TextView titleTxv) {
    this.rootView = rootView;
    this.disableBtn = disableBtn;
    this.img = img;
    this.imgLay = imgLay;
    this.orgNameTxv = orgNameTxv;
    this.startLiveBtn = startLiveBtn;
    this.statusTxv = statusTxv;
    this.timeTxv = timeTxv;
    this.titleTxv = titleTxv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStudentLiveItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates without a parent, so the root gets no layout params from a
    // container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStudentLiveItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, when present, only decides the root's layout params here. addView below attaches it
    // on request and requires parent to be non-null.
    View root = inflater.inflate(R.layout.layout_student_live_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStudentLiveItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // id tracks the lookup in progress. Example: if the first five views resolve but statusTxv
    // does not, the break leaves id at R.id.statusTxv, the message names statusTxv, and timeTxv
    // and titleTxv are not searched.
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

      id = R.id.orgNameTxv;
      TextView orgNameTxv = ViewBindings.findChildViewById(rootView, id);
      if (orgNameTxv == null) {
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

      // All eight lookups succeeded at this point. The cast throws ClassCastException if rootView
      // is not a LinearLayout, which is also the type getRoot is declared to return.
      return new LayoutStudentLiveItemBinding((LinearLayout) rootView, disableBtn, img, imgLay,
          orgNameTxv, startLiveBtn, statusTxv, timeTxv, titleTxv);
    }
    // getResourceName turns the numeric id into its package-qualified resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
