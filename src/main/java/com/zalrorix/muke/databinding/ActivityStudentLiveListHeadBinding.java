/*
 * Binds the five child views of the activity_student_live_list_head layout, four TextViews and a
 * RadioGroup, to typed fields. The inflate overloads inflate the layout and pass the root to bind,
 * which can also take a root inflated elsewhere. bind checks each id in field order and throws on
 * the first missing one. Otherwise it casts the root to LinearLayout and returns the binding.
 */
package com.zalrorix.muke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrorix.muke.R;

public final class ActivityStudentLiveListHeadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView orgNameTxv;

  @NonNull
  public final TextView statusTxv;

  @NonNull
  public final TextView timeTxv;

  @NonNull
  public final TextView titleTxv;

  /**
   * Only the RadioGroup itself is bound; its buttons get no fields here, so reach them through
   * typeGroup.
   */
  @NonNull
  public final RadioGroup typeGroup;

  private ActivityStudentLiveListHeadBinding(@NonNull LinearLayout rootView,
      @NonNull TextView orgNameTxv, @NonNull TextView statusTxv, @NonNull TextView timeTxv,
      @NonNull TextView titleTxv, @NonNull RadioGroup typeGroup) {
    this.rootView = rootView;
    this.orgNameTxv = orgNameTxv;
    this.statusTxv = statusTxv;
    this.timeTxv = timeTxv;
    this.titleTxv = titleTxv;
    this.typeGroup = typeGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStudentLiveListHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStudentLiveListHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false; parent, if any, only supplies layout params.
    View root = inflater.inflate(R.layout.activity_student_live_list_head, parent, false);
    // A true flag needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStudentLiveListHeadBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // orgNameTxv is checked first, so with orgNameTxv and typeGroup both missing the error names
      // orgNameTxv.
      id = R.id.orgNameTxv;
      TextView orgNameTxv = ViewBindings.findChildViewById(rootView, id);
      if (orgNameTxv == null) {
        break missingId;
      }

      id = R.id.statusTxv;
      TextView statusTxv = ViewBindings.findChildViewById(rootView, id);
      if (statusTxv == null) {
        break missingId;
      }

      id = R.id.timeTxv;
      TextView timeTxv = ViewBindings.findChildViewById(rootView, id);
      if (timeTxv == null) {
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

      // The cast throws ClassCastException unless the root is a LinearLayout.
      return new ActivityStudentLiveListHeadBinding((LinearLayout) rootView, orgNameTxv, statusTxv,
          timeTxv, titleTxv, typeGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For a missing typeGroup the message is "Missing required view with ID:
    // com.zalrorix.muke:id/typeGroup"; a caller never gets a binding with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
