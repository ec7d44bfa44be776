/*
 * Holds typed references to the views of layout_teacher_live_head: a title area plus a RadioGroup
 * holding three RadioButtons. Callers obtain an instance from inflate, which inflates the layout
 * and then calls bind, or from bind on a view they already have. bind finds every child once, so
 * the public fields can then be read with no further lookups.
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

public final class LayoutTeacherLiveHeadBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton allRB;

  @NonNull
  public final RadioButton dkbRB;

  @NonNull
  public final RelativeLayout titleLay;

  @NonNull
  public final TextView titleTxv;

  @NonNull
  public final RadioGroup typeGroup;

  @NonNull
  public final RadioButton zbjsRB;

  private LayoutTeacherLiveHeadBinding(@NonNull LinearLayout rootView, @NonNull RadioButton allRB,
      @NonNull RadioButton dkbRB, @NonNull RelativeLayout titleLay, @NonNull TextView titleTxv,
      @NonNull RadioGroup typeGroup, @NonNull RadioButton zbjsRB) {
    this.rootView = rootView;
    this.allRB = allRB;
    this.dkbRB = dkbRB;
    this.titleLay = titleLay;
    this.titleTxv = titleTxv;
    this.typeGroup = typeGroup;
    this.zbjsRB = zbjsRB;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTeacherLiveHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTeacherLiveHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so its layout params apply to root; attaching happens below, and
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.layout_teacher_live_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTeacherLiveHeadBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by ID.
    int id;
    // id is set before each lookup, so after a break it still names the view that failed; with
    // allRB and dkbRB found but titleLay absent, the message names titleLay and the later three
    // IDs are never searched.
    missingId: {
      id = R.id.allRB;
      RadioButton allRB = ViewBindings.findChildViewById(rootView, id);
      if (allRB == null) {
        break missingId;
      }

      id = R.id.dkbRB;
      RadioButton dkbRB = ViewBindings.findChildViewById(rootView, id);
      if (dkbRB == null) {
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

      id = R.id.zbjsRB;
      RadioButton zbjsRB = ViewBindings.findChildViewById(rootView, id);
      if (zbjsRB == null) {
        break missingId;
      }

      return new LayoutTeacherLiveHeadBinding((LinearLayout) rootView, allRB, dkbRB, titleLay,
          titleTxv, typeGroup, zbjsRB);
    }
    // Reached only through a break; getResourceName gives the ID's package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
