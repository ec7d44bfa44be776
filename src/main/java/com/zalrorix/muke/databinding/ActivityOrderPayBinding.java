/*
 * Binds the seven child views of the activity_order_pay layout to typed fields. Both inflate
 * methods inflate the layout and hand the root to bind, which can also be called directly on a
 * root inflated elsewhere. bind finds every view by id in field order. It either returns a
 * complete binding or throws naming the first id it could not find, and the root must be a
 * LinearLayout.
 */
package com.zalrorix.muke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrorix.muke.R;

public final class ActivityOrderPayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cancelBtn;

  @NonNull
  public final TextView payBtn;

  @NonNull
  public final TextView titleTxv;

  /**
   * This class does not link wxCB and zfbCB; each is just a view found by its id, with its own
   * LinearLayout field beside it.
   */
  @NonNull
  public final CheckBox wxCB;

  @NonNull
  public final LinearLayout wxLay;

  @NonNull
  public final CheckBox zfbCB;

  @NonNull
  public final LinearLayout zfbLay;

  private ActivityOrderPayBinding(@NonNull LinearLayout rootView, @NonNull ImageView cancelBtn,
      @NonNull TextView payBtn, @NonNull TextView titleTxv, @NonNull CheckBox wxCB,
      @NonNull LinearLayout wxLay, @NonNull CheckBox zfbCB, @NonNull LinearLayout zfbLay) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.payBtn = payBtn;
    this.titleTxv = titleTxv;
    this.wxCB = wxCB;
    this.wxLay = wxLay;
    this.zfbCB = zfbCB;
    this.zfbLay = zfbLay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater does not attach; parent, when given, is still used for the
    // root's layout params.
    View root = inflater.inflate(R.layout.activity_order_pay, parent, false);
    // Requires a non-null parent when true; otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderPayBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in field order; if payBtn and zfbCB are both absent, the block exits at payBtn
      // and zfbCB is never searched.
      id = R.id.cancelBtn;
      ImageView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.payBtn;
      TextView payBtn = ViewBindings.findChildViewById(rootView, id);
      if (payBtn == null) {
        break missingId;
      }

      id = R.id.titleTxv;
      TextView titleTxv = ViewBindings.findChildViewById(rootView, id);
      if (titleTxv == null) {
        break missingId;
      }

      id = R.id.wxCB;
      CheckBox wxCB = ViewBindings.findChildViewById(rootView, id);
      if (wxCB == null) {
        break missingId;
      }

      id = R.id.wxLay;
      LinearLayout wxLay = ViewBindings.findChildViewById(rootView, id);
      if (wxLay == null) {
        break missingId;
      }

      id = R.id.zfbCB;
      CheckBox zfbCB = ViewBindings.findChildViewById(rootView, id);
      if (zfbCB == null) {
        break missingId;
      }

      id = R.id.zfbLay;
      LinearLayout zfbLay = ViewBindings.findChildViewById(rootView, id);
      if (zfbLay == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout; any other root type throws
      // ClassCastException here, after all lookups have succeeded.
      return new ActivityOrderPayBinding((LinearLayout) rootView, cancelBtn, payBtn, titleTxv,
          wxCB, wxLay, zfbCB, zfbLay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For a missing payBtn the message reads "Missing required view with ID:
    // com.zalrorix.muke:id/payBtn", since getResourceName gives package, type and entry.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
