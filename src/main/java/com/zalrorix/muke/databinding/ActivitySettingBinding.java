/*
 * Binds the four child views of the activity_setting layout to typed fields. inflate inflates the
 * layout and hands the root to bind. bind finds each view by id in field order and either builds
 * the binding or throws naming the first id it could not find.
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

public final class ActivitySettingBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts whatever root it receives to LinearLayout before it is stored
   * here.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cancelBtn;

  @NonNull
  public final TextView titleTxv;

  @NonNull
  public final LinearLayout unregisterLay;

  @NonNull
  public final LinearLayout xgmmLay;

  private ActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull ImageView cancelBtn,
      @NonNull TextView titleTxv, @NonNull LinearLayout unregisterLay,
      @NonNull LinearLayout xgmmLay) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.titleTxv = titleTxv;
    this.unregisterLay = unregisterLay;
    this.xgmmLay = xgmmLay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; parent only supplies layout params, and attaching
    // happens below when requested.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // With titleTxv and xgmmLay both absent, the block exits at titleTxv and xgmmLay is never
      // searched.
      id = R.id.cancelBtn;
      ImageView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.titleTxv;
      TextView titleTxv = ViewBindings.findChildViewById(rootView, id);
      if (titleTxv == null) {
        break missingId;
      }

      id = R.id.unregisterLay;
      LinearLayout unregisterLay = ViewBindings.findChildViewById(rootView, id);
      if (unregisterLay == null) {
        break missingId;
      }

      id = R.id.xgmmLay;
      LinearLayout xgmmLay = ViewBindings.findChildViewById(rootView, id);
      if (xgmmLay == null) {
        break missingId;
      }

      // Reached only when all four views were found; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new ActivitySettingBinding((LinearLayout) rootView, cancelBtn, titleTxv,
          unregisterLay, xgmmLay);
    }
    // The message carries the full name, such as "com.zalrorix.muke:id/xgmmLay".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
