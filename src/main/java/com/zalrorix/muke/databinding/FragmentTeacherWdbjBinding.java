/*
 * Holds the views of the fragment_teacher_wdbj layout: a LinearLayout root, a title area made of
 * titleLay and titleTxv, a RadioGroup typeGroup and a RadioButton allRB. Either inflate overload
 * passes the new view to bind, which looks up all four children in a fixed order and only then
 * calls the private constructor. As a result every public field of an existing instance is
 * non-null. bind also accepts a view inflated by other means, provided its root is a LinearLayout
 * holding those ids.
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

public final class FragmentTeacherWdbjBinding implements ViewBinding {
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

  private FragmentTeacherWdbjBinding(@NonNull LinearLayout rootView, @NonNull RadioButton allRB,
      @NonNull RelativeLayout titleLay, @NonNull TextView titleTxv, @NonNull RadioGroup typeGroup) {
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
  public static FragmentTeacherWdbjBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTeacherWdbjBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled with addView, because inflating with attach set to true would
    // return parent instead of the layout root, and bind must receive the root itself.
    View root = inflater.inflate(R.layout.fragment_teacher_wdbj, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTeacherWdbjBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run as allRB, titleLay, titleTxv, typeGroup, and the first null stops the search;
    // with both titleTxv and typeGroup absent, only titleTxv is named in the exception.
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

      // The cast requires the root to be a LinearLayout; a different root type fails here with
      // ClassCastException even though all four children were found.
      return new FragmentTeacherWdbjBinding((LinearLayout) rootView, allRB, titleLay, titleTxv,
          typeGroup);
    }
    // getResourceName turns the stored id into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
