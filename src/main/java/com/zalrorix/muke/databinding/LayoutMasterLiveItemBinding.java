/*
 * Binds the live item layout, a LinearLayout root holding four TextViews, to final fields that
 * callers read. The inflate overloads build the view tree and hand it to bind. bind resolves the
 * four ids in the order back, info, join, name, and either returns a complete holder or throws.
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

public final class LayoutMasterLiveItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView liveBackBtn;

  @NonNull
  public final TextView liveInfoTxv;

  @NonNull
  public final TextView liveJoinBtn;

  @NonNull
  public final TextView liveNameTxv;

  private LayoutMasterLiveItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView liveBackBtn, @NonNull TextView liveInfoTxv, @NonNull TextView liveJoinBtn,
      @NonNull TextView liveNameTxv) {
    this.rootView = rootView;
    this.liveBackBtn = liveBackBtn;
    this.liveInfoTxv = liveInfoTxv;
    this.liveJoinBtn = liveJoinBtn;
    this.liveNameTxv = liveNameTxv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMasterLiveItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMasterLiveItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. It is attached in the next step
    // when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_master_live_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMasterLiveItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // id is reassigned before each lookup, so on a break it still holds the one that failed. With
    // liveBackBtn and liveInfoTxv found but liveJoinBtn missing, the exception names liveJoinBtn
    // and liveNameTxv is never looked up.
    missingId: {
      id = R.id.liveBackBtn;
      TextView liveBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (liveBackBtn == null) {
        break missingId;
      }

      id = R.id.liveInfoTxv;
      TextView liveInfoTxv = ViewBindings.findChildViewById(rootView, id);
      if (liveInfoTxv == null) {
        break missingId;
      }

      id = R.id.liveJoinBtn;
      TextView liveJoinBtn = ViewBindings.findChildViewById(rootView, id);
      if (liveJoinBtn == null) {
        break missingId;
      }

      id = R.id.liveNameTxv;
      TextView liveNameTxv = ViewBindings.findChildViewById(rootView, id);
      if (liveNameTxv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new LayoutMasterLiveItemBinding((LinearLayout) rootView, liveBackBtn, liveInfoTxv,
          liveJoinBtn, liveNameTxv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
