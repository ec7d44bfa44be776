/*
 * Binds the teacher class item layout, a LinearLayout root, to four TextViews. inflate builds the
 * tree and calls bind, which resolves org name, status, time and title in that order and throws
 * for the first one missing.
 */
package com.zalrorix.muke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrorix.muke.R;

public final class LayoutTeacherClassItemBinding implements ViewBinding {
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

  private LayoutTeacherClassItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView orgNameTxv, @NonNull TextView statusTxv, @NonNull TextView timeTxv,
      @NonNull TextView titleTxv) {
    this.rootView = rootView;
    this.orgNameTxv = orgNameTxv;
    this.statusTxv = statusTxv;
    this.timeTxv = timeTxv;
    this.titleTxv = titleTxv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTeacherClassItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is neither given container layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTeacherClassItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflater from adding root. The next step adds it when
    // attachToParent is true, which fails if parent is null.
    View root = inflater.inflate(R.layout.layout_teacher_class_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTeacherClassItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Example: if orgNameTxv resolves and statusTxv does not, id is R.id.statusTxv at the break
    // and the exception names statusTxv. timeTxv and titleTxv are never searched.
    missingId: {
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

      // ClassCastException results here if the root view is not a LinearLayout.
      return new LayoutTeacherClassItemBinding((LinearLayout) rootView, orgNameTxv, statusTxv,
          timeTxv, titleTxv);
    }
    // The message carries the resource name of id, not its number, to show which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
