/*
 * Binds the views of the activity_order_detail layout to typed fields, so callers can reach them
 * without doing their own lookups. Both inflate methods inflate the layout and end in bind, and
 * bind can also be called directly on a root inflated elsewhere. bind looks up eleven child views
 * by id in a fixed order. It builds the binding only when all eleven are found, and otherwise
 * throws naming the first missing id. The root must be a LinearLayout because bind casts it, and
 * every field is set once in the private constructor and never changes.
 */
package com.zalrorix.muke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrorix.muke.R;
import com.zalrorix.muke.views.RatioImageView;

public final class ActivityOrderDetailBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot; it is the same view bind received, already cast
   * to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cancelBtn;

  @NonNull
  public final TextView dateTxv;

  @NonNull
  public final RatioImageView livePosterImg;

  @NonNull
  public final TextView nameTxv;

  @NonNull
  public final TextView orderNoTxv;

  @NonNull
  public final TextView payFromTxv;

  @NonNull
  public final TextView payYuanTxv;

  @NonNull
  public final TextView priceTxv;

  @NonNull
  public final TextView savePriceTxv;

  @NonNull
  public final RelativeLayout titleLay;

  @NonNull
  public final TextView titleTxv;

  /**
   * Private, so bind is the only way in; it only stores its arguments, and bind passes nothing
   * null because each lookup is checked first.
   */
  private ActivityOrderDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView cancelBtn,
      @NonNull TextView dateTxv, @NonNull RatioImageView livePosterImg, @NonNull TextView nameTxv,
      @NonNull TextView orderNoTxv, @NonNull TextView payFromTxv, @NonNull TextView payYuanTxv,
      @NonNull TextView priceTxv, @NonNull TextView savePriceTxv,
      @NonNull RelativeLayout titleLay, @NonNull TextView titleTxv) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.dateTxv = dateTxv;
    this.livePosterImg = livePosterImg;
    this.nameTxv = nameTxv;
    this.orderNoTxv = orderNoTxv;
    this.payFromTxv = payFromTxv;
    this.payYuanTxv = payYuanTxv;
    this.priceTxv = priceTxv;
    this.savePriceTxv = savePriceTxv;
    this.titleLay = titleLay;
    this.titleTxv = titleTxv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent layout params are generated for the root and the view
    // is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when a parent is given: the parent still supplies layout params for the
    // root, and attaching is left to the next step so it happens only when asked.
    View root = inflater.inflate(R.layout.activity_order_detail, parent, false);
    // With attachToParent true, parent must be non-null; a null parent here makes the addView call
    // throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first null; with dateTxv and priceTxv both
      // absent, the block exits at dateTxv and priceTxv is never searched.
      id = R.id.cancelBtn;
      ImageView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.dateTxv;
      TextView dateTxv = ViewBindings.findChildViewById(rootView, id);
      if (dateTxv == null) {
        break missingId;
      }

      id = R.id.livePosterImg;
      RatioImageView livePosterImg = ViewBindings.findChildViewById(rootView, id);
      if (livePosterImg == null) {
        break missingId;
      }

      id = R.id.nameTxv;
      TextView nameTxv = ViewBindings.findChildViewById(rootView, id);
      if (nameTxv == null) {
        break missingId;
      }

      id = R.id.orderNoTxv;
      TextView orderNoTxv = ViewBindings.findChildViewById(rootView, id);
      if (orderNoTxv == null) {
        break missingId;
      }

      id = R.id.payFromTxv;
      TextView payFromTxv = ViewBindings.findChildViewById(rootView, id);
      if (payFromTxv == null) {
        break missingId;
      }

      id = R.id.payYuanTxv;
      TextView payYuanTxv = ViewBindings.findChildViewById(rootView, id);
      if (payYuanTxv == null) {
        break missingId;
      }

      id = R.id.priceTxv;
      TextView priceTxv = ViewBindings.findChildViewById(rootView, id);
      if (priceTxv == null) {
        break missingId;
      }

      id = R.id.savePriceTxv;
      TextView savePriceTxv = ViewBindings.findChildViewById(rootView, id);
      if (savePriceTxv == null) {
        break missingId;
      }

      id = R.id.titleLay;
      RelativeLayout titleLay = ViewBindings.findChildViewById(rootView, id);
      if (titleLay == null) {
        break missingId;
      }

      id = R.id.titleTxv;
      TextView titleTxv = ViewBindings.findChildViewById(rootView, id);
      if (titleTxv == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the cast throws ClassCastException if
      // rootView is not a LinearLayout, for example a root that is a FrameLayout.
      return new ActivityOrderDetailBinding((LinearLayout) rootView, cancelBtn, dateTxv,
          livePosterImg, nameTxv, orderNoTxv, payFromTxv, payYuanTxv, priceTxv, savePriceTxv,
          titleLay, titleTxv);
    }
    // The full resource name, such as "com.zalrorix.muke:id/dateTxv", identifies the first view in
    // lookup order that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller holding a binding can rely on every field
    // being non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
