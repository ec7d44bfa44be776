/*
 * Gives typed access to the activity_student_my_class layout: its root LinearLayout and two
 * RadioButtons. Both inflate overloads end in bind, which finds each child by id and builds the
 * object only when all of them are present, so its fields are never null.
 */
package com.zalrorix.muke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrorix.muke.R;

public final class ActivityStudentMyClassBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton bjRB;

  @NonNull
  public final RadioButton zbRB;

  private ActivityStudentMyClassBinding(@NonNull LinearLayout rootView, @NonNull RadioButton bjRB, @NonNull RadioButton zbRB) {
    this.rootView = rootView;
    this.bjRB = bjRB;
    this.zbRB = zbRB;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStudentMyClassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStudentMyClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root, which bind needs; attaching
    // happens below, and a true attachToParent with a null parent fails there.
    View root = inflater.inflate(R.layout.activity_student_my_class, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStudentMyClassBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bjRB;
      RadioButton bjRB = ViewBindings.findChildViewById(rootView, id);
      if (bjRB == null) {
        break missingId;
      }

      id = R.id.zbRB;
      RadioButton zbRB = ViewBindings.findChildViewById(rootView, id);
      if (zbRB == null) {
        break missingId;
      }

      // The cast fails if the root is not a LinearLayout.
      return new ActivityStudentMyClassBinding((LinearLayout) rootView, bjRB, zbRB);
    }
    // id still holds the lookup that failed, so the message names the first missing view in check
    // order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
