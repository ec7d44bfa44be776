/*
 * Binds the fragment_teacher_wdzb_all_head layout, exposing the same four view handles as the wdbj
 * binding: allRB, titleLay, titleTxv and typeGroup, under a LinearLayout root. The flow is
 * inflate, then bind, then the private constructor, so an instance exists only when every required
 * child was found. Lookups go by id against this layout's own resources, so the two bindings stay
 * independent even though their field names match.
 */
package com.zalrorix.muke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrorix.muke.R;

public final class FragmentTeacherWdzbAllHeadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton allRB;

  @NonNull
  public final RelativeLayout titleLay;

  @NonNull
  public final TextView titleTxv;

  @NonNull
  public final RadioGroup typeGroup;

  private FragmentTeacherWdzbAllHeadBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton allRB, @NonNull RelativeLayout titleLay, @NonNull TextView titleTxv,
      @NonNull RadioGroup typeGroup) {
    this.rootView = rootView;
    this.allRB = allRB;
    this.titleLay = titleLay;
    this.titleTxv = titleTxv;
    this.typeGroup = typeGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTeacherWdzbAllHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTeacherWdzbAllHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so that the returned view is the layout root, not parent;
    // parent is still used for layout params when non-null.
    View root = inflater.inflate(R.layout.fragment_teacher_wdzb_all_head, parent, false);
    // If attachToParent is true, parent must be non-null for addView to be reached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTeacherWdzbAllHeadBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so after a break it holds the exact missing id; for
    // instance a missing titleLay stops the search before titleTxv and typeGroup are tried.
    missingId: {
      id = R.id.allRB;
      RadioButton allRB = ViewBindings.findChildViewById(rootView, id);
      if (allRB == null) {
        break missingId;
      }

      id = R.id.titleLay;
      RelativeLayout titleLay = ViewBindings.findChildViewById(rootView, id);
      if (titleLay == null) {
        break missingId;
      }

      id = R.id.titleTxv;
      TextView titleTxv = ViewBindings.findChildViewById(rootView, id);
      if (titleTxv == null) {
        break missingId;
      }

      id = R.id.typeGroup;
      RadioGroup typeGroup = ViewBindings.findChildViewById(rootView, id);
      if (typeGroup == null) {
        break missingId;
      }

      // Reaching this line means all four lookups returned views; the cast to LinearLayout is the
      // last check on the root.
      return new FragmentTeacherWdzbAllHeadBinding((LinearLayout) rootView, allRB, titleLay,
          titleTxv, typeGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
