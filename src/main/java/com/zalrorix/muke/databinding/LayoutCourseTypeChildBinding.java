/*
 * Binds the layout_course_type_child layout, whose root is itself a single TextView, so getRoot is
 * the only view handle this class offers. inflate builds that view and passes it to bind, which
 * does a null check and a cast with no child lookups.
 */
package com.zalrorix.muke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrorix.muke.R;

public final class LayoutCourseTypeChildBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private LayoutCourseTypeChildBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCourseTypeChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCourseTypeChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_course_type_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCourseTypeChildBinding bind(@NonNull View rootView) {
    // This explicit check produces a NullPointerException with the message rootView instead of
    // letting a null root be stored.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any view that is not a TextView raises ClassCastException here.
    return new LayoutCourseTypeChildBinding((TextView) rootView);
  }
}
