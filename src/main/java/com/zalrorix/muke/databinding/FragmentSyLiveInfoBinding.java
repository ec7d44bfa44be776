/*
 * Binds the fragment_sy_live_info layout: a LinearLayout root with three TextViews and one
 * RatioImageView, each found by id. The static inflate methods produce the view tree and defer to
 * bind. bind resolves infoTxv, livePosterImg, timeTxv and titleTxv in that order. It either passes
 * all four to the private constructor or throws naming the first one missing.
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

public final class FragmentSyLiveInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView infoTxv;

  @NonNull
  public final RatioImageView livePosterImg;

  @NonNull
  public final TextView timeTxv;

  @NonNull
  public final TextView titleTxv;

  private FragmentSyLiveInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView infoTxv,
      @NonNull RatioImageView livePosterImg, @NonNull TextView timeTxv,
      @NonNull TextView titleTxv) {
    this.rootView = rootView;
    this.infoTxv = infoTxv;
    this.livePosterImg = livePosterImg;
    this.timeTxv = timeTxv;
    this.titleTxv = titleTxv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSyLiveInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root's layout_ attributes have no parent to become
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSyLiveInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached and then added by hand, so bind receives the layout root rather
    // than the parent. Attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_sy_live_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSyLiveInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // If livePosterImg and titleTxv are both missing, the break happens at livePosterImg and
      // only that id is reported.
      id = R.id.infoTxv;
      TextView infoTxv = ViewBindings.findChildViewById(rootView, id);
      if (infoTxv == null) {
        break missingId;
      }

      id = R.id.livePosterImg;
      RatioImageView livePosterImg = ViewBindings.findChildViewById(rootView, id);
      if (livePosterImg == null) {
        break missingId;
      }

      id = R.id.timeTxv;
      TextView timeTxv = ViewBindings.findChildViewById(rootView, id);
      if (timeTxv == null) {
        break missingId;
      }

      id = R.id.titleTxv;
      TextView titleTxv = ViewBindings.findChildViewById(rootView, id);
      if (titleTxv == null) {
        break missingId;
      }

      // Precondition of bind: rootView is a LinearLayout, otherwise this cast throws
      // ClassCastException.
      return new FragmentSyLiveInfoBinding((LinearLayout) rootView, infoTxv, livePosterImg, timeTxv,
          titleTxv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
