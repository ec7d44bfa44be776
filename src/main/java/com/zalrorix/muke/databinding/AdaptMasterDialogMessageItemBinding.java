/*
 * Binds chatTxv and nameTxv from the adapt_master_dialog_message_item layout, whose root is a
 * FrameLayout, to final fields. Both inflate overloads end in bind, which resolves each id in turn
 * and throws on the first absent view, so no instance is built with a view missing.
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

public final class AdaptMasterDialogMessageItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView chatTxv;

  @NonNull
  public final TextView nameTxv;

  private AdaptMasterDialogMessageItemBinding(@NonNull FrameLayout rootView,
      @NonNull TextView chatTxv, @NonNull TextView nameTxv) {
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
  public static AdaptMasterDialogMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root is inflated detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdaptMasterDialogMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapt_master_dialog_message_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdaptMasterDialogMessageItemBinding bind(@NonNull View rootView) {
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

      // The root must be a FrameLayout for this cast to succeed.
      return new AdaptMasterDialogMessageItemBinding((FrameLayout) rootView, chatTxv, nameTxv);
    }
    // getResourceName turns the stored id into its full package:type/entry name for the message.
    // If chatTxv was missing, nameTxv was never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
