/*
 * Binds chatTxv and nameTxv of the adapt_master_message_item layout to final fields beneath a
 * FrameLayout root. The inflate overloads inflate the tree and call bind. bind finds both views by
 * id, in that order, and throws naming the first one absent.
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

public final class AdaptMasterMessageItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView chatTxv;

  @NonNull
  public final TextView nameTxv;

  private AdaptMasterMessageItemBinding(@NonNull FrameLayout rootView, @NonNull TextView chatTxv,
      @NonNull TextView nameTxv) {
    this.rootView = rootView;
    this.chatTxv = chatTxv;
    this.nameTxv = nameTxv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdaptMasterMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdaptMasterMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the row view itself instead of parent. parent,
    // when given, still sets its layout params, and attachment follows only if requested.
    View root = inflater.inflate(R.layout.adapt_master_message_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdaptMasterMessageItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      id = R.id.chatTxv;
      TextView chatTxv = ViewBindings.findChildViewById(rootView, id);
      if (chatTxv == null) {
        break missingId;
      }

      id = R.id.nameTxv;
      TextView nameTxv = ViewBindings.findChildViewById(rootView, id);
      if (nameTxv == null) {
        break missingId;
      }

      return new AdaptMasterMessageItemBinding((FrameLayout) rootView, chatTxv, nameTxv);
    }
    // Only a break lands here, so id names the missing view. When nameTxv is the absent one,
    // chatTxv was found but is discarded with the throw.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
