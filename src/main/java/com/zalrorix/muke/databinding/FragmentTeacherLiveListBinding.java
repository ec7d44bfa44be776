/*
 * Binds the fragment_teacher_live_list layout: a LinearLayout root with a RadioGroup, three
 * RadioButtons, a RelativeLayout and a TextView, each found by id. The inflate methods create the
 * tree and forward it to bind. bind resolves the six ids alphabetically, from allRB to zbjsRB. It
 * builds the binding only when none of the lookups is null, and otherwise throws with the resource
 * name of the first id not found.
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

public final class FragmentTeacherLiveListBinding implements ViewBinding {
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

  /**
   * Called only from bind once all six lookups have succeeded; it just stores the references.
   */
  private FragmentTeacherLiveListBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton allRB, @NonNull RadioButton dkbRB, @NonNull RelativeLayout titleLay,
      @NonNull TextView titleTxv, @NonNull RadioGroup typeGroup, @NonNull RadioButton zbjsRB) {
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
  public static FragmentTeacherLiveListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root comes back detached and without parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTeacherLiveListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view the LinearLayout root that bind
    // casts. Attaching happens by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_teacher_live_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTeacherLiveListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The order fixes which id is reported: with dkbRB and zbjsRB both missing, the message
      // names dkbRB.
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

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new FragmentTeacherLiveListBinding((LinearLayout) rootView, allRB, dkbRB, titleLay,
          titleTxv, typeGroup, zbjsRB);
    }
    // id still holds the entry whose lookup failed; its resource name is added to the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
