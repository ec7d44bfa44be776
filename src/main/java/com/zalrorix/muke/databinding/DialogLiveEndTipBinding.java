/*
 * Binds the dialog_live_end_tip layout: a message TextView and an OK Button inside a
 * RelativeLayout root. inflate builds the tree and hands it to bind. bind resolves both children
 * by id, messageTxv first, and throws a NullPointerException naming the first one missing. The
 * root is available both through getRoot and as rootLay.
 */
package com.zalrorix.muke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrorix.muke.R;

public final class DialogLiveEndTipBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView messageTxv;

  @NonNull
  public final Button okBtn;

  @NonNull
  public final RelativeLayout rootLay;

  private DialogLiveEndTipBinding(@NonNull RelativeLayout rootView, @NonNull TextView messageTxv,
      @NonNull Button okBtn, @NonNull RelativeLayout rootLay) {
    this.rootView = rootView;
    this.messageTxv = messageTxv;
    this.okBtn = okBtn;
    this.rootLay = rootLay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLiveEndTipBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLiveEndTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; addView runs only when attachToParent is true, so the root is
    // added at most once.
    View root = inflater.inflate(R.layout.dialog_live_end_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLiveEndTipBinding bind(@NonNull View rootView) {
    int id;
    // A break skips the return and lands on the error path with id pointing at the missing view:
    // with messageTxv found and okBtn absent, okBtn is reported.
    missingId: {
      id = R.id.messageTxv;
      TextView messageTxv = ViewBindings.findChildViewById(rootView, id);
      if (messageTxv == null) {
        break missingId;
      }

      id = R.id.okBtn;
      Button okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      // The root doubles as rootLay and must be a RelativeLayout, or this cast throws
      // ClassCastException.
      RelativeLayout rootLay = (RelativeLayout) rootView;

      return new DialogLiveEndTipBinding((RelativeLayout) rootView, messageTxv, okBtn, rootLay);
    }
    // Converts the numeric id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
