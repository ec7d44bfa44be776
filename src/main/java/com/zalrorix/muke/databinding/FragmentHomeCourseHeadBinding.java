/*
 * Binds the fragment_home_course_head layout, a LinearLayout root, to two ImageView fields,
 * searchLay and typeBtn. inflate builds the views and calls bind. bind finds both children by ID
 * and throws, naming the first one missing, before any instance is created.
 */
package com.zalrorix.muke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrorix.muke.R;

public final class FragmentHomeCourseHeadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView searchLay;

  @NonNull
  public final ImageView typeBtn;

  /**
   * Private, so both image views are guaranteed non-null in any instance.
   */
  private FragmentHomeCourseHeadBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView searchLay, @NonNull ImageView typeBtn) {
    this.rootView = rootView;
    this.searchLay = searchLay;
    this.typeBtn = typeBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeCourseHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeCourseHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root rather than parent, because attachToRoot is false. attachToParent
    // set to true needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.fragment_home_course_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeCourseHeadBinding bind(@NonNull View rootView) {
    int id;
    // searchLay is checked before typeBtn, so it is the one reported if both are absent.
    missingId: {
      id = R.id.searchLay;
      ImageView searchLay = ViewBindings.findChildViewById(rootView, id);
      if (searchLay == null) {
        break missingId;
      }

      id = R.id.typeBtn;
      ImageView typeBtn = ViewBindings.findChildViewById(rootView, id);
      if (typeBtn == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise the cast throws ClassCastException.
      return new FragmentHomeCourseHeadBinding((LinearLayout) rootView, searchLay, typeBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
