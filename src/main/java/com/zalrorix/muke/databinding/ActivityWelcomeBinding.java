/*
 * Provides typed handles for the activity_welcome layout: a FrameLayout root with a TextView and
 * an MXBannerView. Every inflate path ends in bind, which checks the TextView first and then the
 * banner. When both are missing, only goHomeBtn is reported.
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
import com.mx.adapt.pager.MXBannerView;

public final class ActivityWelcomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView goHomeBtn;

  @NonNull
  public final MXBannerView pagerView;

  private ActivityWelcomeBinding(@NonNull FrameLayout rootView, @NonNull TextView goHomeBtn,
      @NonNull MXBannerView pagerView) {
    this.rootView = rootView;
    this.goHomeBtn = goHomeBtn;
    this.pagerView = pagerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller is responsible for placing getRoot() in a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelcomeBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id to report it.
    int id;
    missingId: {
      id = R.id.goHomeBtn;
      TextView goHomeBtn = ViewBindings.findChildViewById(rootView, id);
      if (goHomeBtn == null) {
        break missingId;
      }

      id = R.id.pagerView;
      // This is reached only after goHomeBtn was found; if the banner is absent, id now names
      // pagerView for the message.
      MXBannerView pagerView = ViewBindings.findChildViewById(rootView, id);
      if (pagerView == null) {
        break missingId;
      }

      // The cast needs a FrameLayout root, which matches the return type of getRoot.
      return new ActivityWelcomeBinding((FrameLayout) rootView, goHomeBtn, pagerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
