/*
 * Binds the layout_home_divider_view layout, whose LinearLayout root has no child views exposed.
 * inflate creates the view and bind only null-checks and casts it, so getRoot is the single handle
 * returned.
 */
package com.zalrorix.muke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrorix.muke.R;

public final class LayoutHomeDividerViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutHomeDividerViewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeDividerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeDividerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; the view is attached with addView below when asked,
    // which requires parent to be non-null.
    View root = inflater.inflate(R.layout.layout_home_divider_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeDividerViewBinding bind(@NonNull View rootView) {
    // A null root is rejected with a NullPointerException carrying the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout raises ClassCastException here.
    return new LayoutHomeDividerViewBinding((LinearLayout) rootView);
  }
}
