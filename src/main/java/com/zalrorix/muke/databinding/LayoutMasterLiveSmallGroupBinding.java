/*
 * Wraps the small group layout, whose root is itself the student container LinearLayout, so
 * containerStudentLay and getRoot return the same object. No child lookup is made: bind only
 * checks for null and casts.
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

public final class LayoutMasterLiveSmallGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerStudentLay;

  private LayoutMasterLiveSmallGroupBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerStudentLay) {
    this.rootView = rootView;
    this.containerStudentLay = containerStudentLay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMasterLiveSmallGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMasterLiveSmallGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, if any, only provides layout params here. Attaching is left to the next step, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_master_live_small_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMasterLiveSmallGroupBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The container is the root view itself, so a root of any other type fails this cast with
    // ClassCastException.
    LinearLayout containerStudentLay = (LinearLayout) rootView;

    return new LayoutMasterLiveSmallGroupBinding((LinearLayout) rootView, containerStudentLay);
  }
}
