/*
 * Wraps the adapt_home_sy_banner layout, a root FrameLayout holding one RatioImageView. inflate
 * builds the views and bind finds img by id, returning a binding only when it exists and otherwise
 * throwing with its resource name.
 */
package com.zalrorix.muke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrorix.muke.R;
import com.zalrorix.muke.views.RatioImageView;

public final class AdaptHomeSyBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The view must be a RatioImageView in the layout, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final RatioImageView img;

  private AdaptHomeSyBannerBinding(@NonNull FrameLayout rootView, @NonNull RatioImageView img) {
    this.rootView = rootView;
    this.img = img;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout type, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static AdaptHomeSyBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdaptHomeSyBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the FrameLayout root; if attaching is asked for, it follows
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.adapt_home_sy_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdaptHomeSyBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img;
      RatioImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      // Casts the root to FrameLayout without a check.
      return new AdaptHomeSyBannerBinding((FrameLayout) rootView, img);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
