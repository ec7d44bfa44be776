/*
 * Holds typed references to the views of layout_zbkt_item: a poster image and four text views.
 * inflate inflates the layout without attaching it unless asked, then calls bind; bind looks up
 * each child by ID and fails fast on the first one missing. Field names follow the layout IDs in
 * camel case, so img_live_poster becomes imgLivePoster.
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
import com.zalrorix.muke.views.RatioImageView;

public final class LayoutZbktItemBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RatioImageView imgLivePoster;

  @NonNull
  public final TextView statusTxv;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUser;

  private LayoutZbktItemBinding(@NonNull LinearLayout rootView,
      @NonNull RatioImageView imgLivePoster, @NonNull TextView statusTxv, @NonNull TextView tvTime,
      @NonNull TextView tvTitle, @NonNull TextView tvUser) {
    this.rootView = rootView;
    this.imgLivePoster = imgLivePoster;
    this.statusTxv = statusTxv;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.tvUser = tvUser;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutZbktItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached inflate with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutZbktItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the returned root is the item itself; parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.layout_zbkt_item, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutZbktItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by ID.
    int id;
    // Lookups run in the order of the fields below; if tv_title is missing, id is R.id.tv_title
    // when the block is left and tv_user is never searched.
    missingId: {
      id = R.id.img_live_poster;
      RatioImageView imgLivePoster = ViewBindings.findChildViewById(rootView, id);
      if (imgLivePoster == null) {
        break missingId;
      }

      id = R.id.statusTxv;
      TextView statusTxv = ViewBindings.findChildViewById(rootView, id);
      if (statusTxv == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_user;
      TextView tvUser = ViewBindings.findChildViewById(rootView, id);
      if (tvUser == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after all five children are found.
      return new LayoutZbktItemBinding((LinearLayout) rootView, imgLivePoster, statusTxv, tvTime,
          tvTitle, tvUser);
    }
    // getResourceName turns the failing numeric ID into a readable name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
