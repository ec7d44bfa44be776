/*
 * Binds the dialog_live_chat_list layout to a LinearLayout contentLay and a RecyclerView under a
 * FrameLayout root. inflate builds the tree and passes it to bind. bind checks both ids in order
 * and throws a NullPointerException naming the first one missing. The root is also exposed as
 * rootLay, which is the same object getRoot returns.
 */
package com.zalrorix.muke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrorix.muke.R;

public final class DialogLiveChatListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout contentLay;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final FrameLayout rootLay;

  private DialogLiveChatListBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout contentLay, @NonNull RecyclerView recycleView,
      @NonNull FrameLayout rootLay) {
    this.rootView = rootView;
    this.contentLay = contentLay;
    this.recycleView = recycleView;
    this.rootLay = rootLay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLiveChatListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is inflated detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLiveChatListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; the explicit addView below is the only place the
    // root joins parent.
    View root = inflater.inflate(R.layout.dialog_live_chat_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLiveChatListBinding bind(@NonNull View rootView) {
    int id;
    // If contentLay is missing the break fires before recycleView is tried, so only contentLay is
    // named even when both are absent.
    missingId: {
      id = R.id.contentLay;
      LinearLayout contentLay = ViewBindings.findChildViewById(rootView, id);
      if (contentLay == null) {
        break missingId;
      }

      id = R.id.recycleView;
      RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      // rootLay needs no lookup because it is the root; a root that is not a FrameLayout throws
      // ClassCastException here.
      FrameLayout rootLay = (FrameLayout) rootView;

      return new DialogLiveChatListBinding((FrameLayout) rootView, contentLay, recycleView,
          rootLay);
    }
    // id still holds the failed lookup's id, which becomes the full resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
