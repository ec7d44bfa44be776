/*
 * Binds the five views of the activity_order_confirm layout, and its LinearLayout root, to final
 * fields. inflate creates the tree and forwards its root to bind. bind returns an instance only
 * after finding every id, and otherwise throws a NullPointerException that names the first missing
 * one.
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

public final class ActivityOrderConfirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cancelBtn;

  @NonNull
  public final TextView liveTimeTxv;

  /**
   * Must be the app's RatioImageView or a subclass at this id; otherwise the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final RatioImageView posterImg;

  @NonNull
  public final TextView submitOrderBtn;

  @NonNull
  public final TextView titleTxv;

  private ActivityOrderConfirmBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView cancelBtn, @NonNull TextView liveTimeTxv,
      @NonNull RatioImageView posterImg, @NonNull TextView submitOrderBtn,
      @NonNull TextView titleTxv) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.liveTimeTxv = liveTimeTxv;
    this.posterImg = posterImg;
    this.submitOrderBtn = submitOrderBtn;
    this.titleTxv = titleTxv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is added to parent only when attachToParent is true, and parent must then be
   * non-null; otherwise the caller places the returned root.
   */
  @NonNull
  public static ActivityOrderConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_order_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree inflated from this layout; the search covers the descendants of rootView, not
   * rootView itself.
   */
  @NonNull
  public static ActivityOrderConfirmBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Example: if submitOrderBtn is absent, three lookups succeed, id ends as R.id.submitOrderBtn
    // and titleTxv is never looked up.
    missingId: {
      id = R.id.cancelBtn;
      ImageView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.liveTimeTxv;
      TextView liveTimeTxv = ViewBindings.findChildViewById(rootView, id);
      if (liveTimeTxv == null) {
        break missingId;
      }

      id = R.id.posterImg;
      RatioImageView posterImg = ViewBindings.findChildViewById(rootView, id);
      if (posterImg == null) {
        break missingId;
      }

      id = R.id.submitOrderBtn;
      TextView submitOrderBtn = ViewBindings.findChildViewById(rootView, id);
      if (submitOrderBtn == null) {
        break missingId;
      }

      id = R.id.titleTxv;
      TextView titleTxv = ViewBindings.findChildViewById(rootView, id);
      if (titleTxv == null) {
        break missingId;
      }

      // Reached only when all five views were found; the cast requires the root to be a
      // LinearLayout.
      return new ActivityOrderConfirmBinding((LinearLayout) rootView, cancelBtn, liveTimeTxv,
          posterImg, submitOrderBtn, titleTxv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
