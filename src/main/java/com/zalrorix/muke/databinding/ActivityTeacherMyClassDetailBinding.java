/*
 * Maps the activity_teacher_my_class_detail layout onto final fields: a LinearLayout root holding
 * two RadioButtons, an ImageView, and a FrameLayout for fragment content. Both inflate overloads
 * end in bind, which fetches the four children by id one after another. It constructs the holder
 * only when all four were found; otherwise it throws before any instance exists, so a holder never
 * has a null field.
 */
package com.zalrorix.muke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrorix.muke.R;

public final class ActivityTeacherMyClassDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton bjRB;

  @NonNull
  public final ImageView cancelBtn;

  @NonNull
  public final FrameLayout fragmentContent;

  @NonNull
  public final RadioButton zbRB;

  private ActivityTeacherMyClassDetailBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton bjRB, @NonNull ImageView cancelBtn,
      @NonNull FrameLayout fragmentContent, @NonNull RadioButton zbRB) {
    this.rootView = rootView;
    this.bjRB = bjRB;
    this.cancelBtn = cancelBtn;
    this.fragmentContent = fragmentContent;
    this.zbRB = zbRB;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTeacherMyClassDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout attributes on the root element are not turned into layout params, and
    // the root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTeacherMyClassDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_teacher_my_class_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTeacherMyClassDetailBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id to report it.
    int id;
    missingId: {
      id = R.id.bjRB;
      RadioButton bjRB = ViewBindings.findChildViewById(rootView, id);
      if (bjRB == null) {
        break missingId;
      }

      id = R.id.cancelBtn;
      ImageView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      // The resource id is fragment_content while the field is fragmentContent; bind maps the one
      // to the other here.
      id = R.id.fragment_content;
      FrameLayout fragmentContent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContent == null) {
        break missingId;
      }

      id = R.id.zbRB;
      RadioButton zbRB = ViewBindings.findChildViewById(rootView, id);
      if (zbRB == null) {
        break missingId;
      }

      // Fails with ClassCastException unless the root passed in is a LinearLayout.
      return new ActivityTeacherMyClassDetailBinding((LinearLayout) rootView, bjRB, cancelBtn,
          fragmentContent, zbRB);
    }
    // getResourceName returns the package-qualified form, such as package:id/cancelBtn, so the
    // message shows exactly which id was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
