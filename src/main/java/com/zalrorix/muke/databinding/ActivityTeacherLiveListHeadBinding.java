/*
 * Holds typed references to the views of the activity_teacher_live_list_head layout: a
 * LinearLayout root with four TextViews and a RadioGroup. The inflate overloads build the view
 * tree and pass its root to bind, which is also the entry point for a tree inflated elsewhere.
 * bind finds the five children by id in a fixed order. It either returns the filled holder or
 * throws, naming the first id it could not find.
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

public final class ActivityTeacherLiveListHeadBinding implements ViewBinding {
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

  @NonNull
  public final RadioGroup typeGroup;

  private ActivityTeacherLiveListHeadBinding(@NonNull LinearLayout rootView,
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
  public static ActivityTeacherLiveListHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached; the caller must add getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTeacherLiveListHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_teacher_live_list_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTeacherLiveListHeadBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id to report it.
    int id;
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

      id = R.id.typeGroup;
      RadioGroup typeGroup = ViewBindings.findChildViewById(rootView, id);
      if (typeGroup == null) {
        break missingId;
      }

      // The cast needs the root of the given tree to be a LinearLayout. Any other view type fails
      // here with ClassCastException, even after all five children were found.
      return new ActivityTeacherLiveListHeadBinding((LinearLayout) rootView, orgNameTxv, statusTxv,
          timeTxv, titleTxv, typeGroup);
    }
    // Turns the recorded id into its full resource name for the message. For example, if statusTxv
    // was absent, the lookups for timeTxv and later were skipped and the message names statusTxv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
