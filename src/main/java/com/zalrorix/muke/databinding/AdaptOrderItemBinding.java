/*
 * Wraps an order row: a FrameLayout root and six TextViews, courseNameTxv through statusTxv, held
 * in public final fields. inflate builds the adapt_order_item layout and hands its root to bind,
 * and bind can also be called on a root inflated elsewhere. bind fetches the six children in a
 * fixed order and constructs the holder only when all are present, so callers can use any field
 * without a null check.
 */
package com.zalrorix.muke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrorix.muke.R;

public final class AdaptOrderItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView courseNameTxv;

  @NonNull
  public final TextView dateTxv;

  @NonNull
  public final TextView orderNoTxv;

  @NonNull
  public final TextView payFromTxv;

  @NonNull
  public final TextView payYuanTxv;

  @NonNull
  public final TextView statusTxv;

  private AdaptOrderItemBinding(@NonNull FrameLayout rootView, @NonNull TextView courseNameTxv,
      @NonNull TextView dateTxv, @NonNull TextView orderNoTxv, @NonNull TextView payFromTxv,
      @NonNull TextView payYuanTxv, @NonNull TextView statusTxv) {
    this.rootView = rootView;
    this.courseNameTxv = courseNameTxv;
    this.dateTxv = dateTxv;
    this.orderNoTxv = orderNoTxv;
    this.payFromTxv = payFromTxv;
    this.payYuanTxv = payYuanTxv;
    this.statusTxv = statusTxv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdaptOrderItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no parent-derived layout params and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdaptOrderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the call returns the row root itself. Passing parent still
    // lets its layout params be applied, and the manual addView below does the attaching.
    View root = inflater.inflate(R.layout.adapt_order_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdaptOrderItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and its id is reported.
    int id;
    missingId: {
      id = R.id.courseNameTxv;
      // findChildViewById searches only below rootView, never rootView itself, and returns null
      // when rootView is not a ViewGroup. Such a root therefore fails on this first lookup and is
      // reported as missing courseNameTxv.
      TextView courseNameTxv = ViewBindings.findChildViewById(rootView, id);
      if (courseNameTxv == null) {
        break missingId;
      }

      id = R.id.dateTxv;
      TextView dateTxv = ViewBindings.findChildViewById(rootView, id);
      if (dateTxv == null) {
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

      id = R.id.statusTxv;
      TextView statusTxv = ViewBindings.findChildViewById(rootView, id);
      if (statusTxv == null) {
        break missingId;
      }

      return new AdaptOrderItemBinding((FrameLayout) rootView, courseNameTxv, dateTxv, orderNoTxv,
          payFromTxv, payYuanTxv, statusTxv);
    }
    // getResourceName turns the numeric id in the last assignment before the break into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
