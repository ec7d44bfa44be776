/*
 * Binds the two TextViews of the adapt_live_discuss_item_self layout, fromNameMyTxv and
 * myMessageTxv, to final fields. The inflate overloads build the tree and delegate to bind. bind
 * searches rootView's descendants for each id in order and builds the immutable instance only when
 * both views are found.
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

public final class AdaptLiveDiscussItemSelfBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fromNameMyTxv;

  @NonNull
  public final TextView myMessageTxv;

  private AdaptLiveDiscussItemSelfBinding(@NonNull LinearLayout rootView,
      @NonNull TextView fromNameMyTxv, @NonNull TextView myMessageTxv) {
    this.rootView = rootView;
    this.fromNameMyTxv = fromNameMyTxv;
    this.myMessageTxv = myMessageTxv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdaptLiveDiscussItemSelfBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdaptLiveDiscussItemSelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapt_live_discuss_item_self, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdaptLiveDiscussItemSelfBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      id = R.id.fromNameMyTxv;
      TextView fromNameMyTxv = ViewBindings.findChildViewById(rootView, id);
      if (fromNameMyTxv == null) {
        break missingId;
      }

      id = R.id.myMessageTxv;
      TextView myMessageTxv = ViewBindings.findChildViewById(rootView, id);
      if (myMessageTxv == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new AdaptLiveDiscussItemSelfBinding((LinearLayout) rootView, fromNameMyTxv,
          myMessageTxv);
    }
    // Reached only after a break, with id naming the first absent view. A missing fromNameMyTxv
    // stops the lookups before myMessageTxv is searched, and getResourceName turns that id into
    // the name reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
