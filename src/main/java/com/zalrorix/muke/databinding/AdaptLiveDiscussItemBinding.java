/*
 * Binds the three TextViews of the adapt_live_discuss_item layout to final fields so callers reach
 * them without repeated lookups. Both inflate overloads build the view tree and pass it to bind,
 * which looks up each child by id and constructs the instance. bind also works on a view inflated
 * elsewhere. An instance never changes after construction.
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

public final class AdaptLiveDiscussItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fromNameTxv;

  @NonNull
  public final TextView messageTxv;

  @NonNull
  public final TextView teacherTag;

  private AdaptLiveDiscussItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView fromNameTxv, @NonNull TextView messageTxv, @NonNull TextView teacherTag) {
    this.rootView = rootView;
    this.fromNameTxv = fromNameTxv;
    this.messageTxv = messageTxv;
    this.teacherTag = teacherTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdaptLiveDiscussItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdaptLiveDiscussItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The root is added to it on the next lines, and
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.adapt_live_discuss_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdaptLiveDiscussItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      id = R.id.fromNameTxv;
      TextView fromNameTxv = ViewBindings.findChildViewById(rootView, id);
      if (fromNameTxv == null) {
        break missingId;
      }

      id = R.id.messageTxv;
      TextView messageTxv = ViewBindings.findChildViewById(rootView, id);
      if (messageTxv == null) {
        break missingId;
      }

      id = R.id.teacherTag;
      TextView teacherTag = ViewBindings.findChildViewById(rootView, id);
      if (teacherTag == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new AdaptLiveDiscussItemBinding((LinearLayout) rootView, fromNameTxv, messageTxv,
          teacherTag);
    }
    // id still holds the lookup that failed: if messageTxv is absent, the break leaves id at
    // R.id.messageTxv, teacherTag is never searched, and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
