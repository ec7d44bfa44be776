/*
 * Maps the activity_sy_live_list layout onto typed fields; its top view is a RadioGroup that holds
 * three RadioButtons. Callers either use an inflate overload, which builds the tree and passes its
 * root to bind, or pass an already inflated root straight to bind. bind resolves each button by id
 * and builds the holder, or throws if any button is absent.
 */
package com.zalrorix.muke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrorix.muke.R;

public final class ActivitySyLiveListBinding implements ViewBinding {
  @NonNull
  private final RadioGroup rootView;

  @NonNull
  public final RadioButton kcjjRB;

  @NonNull
  public final RadioButton tlqRB;

  /**
   * This is the same object as rootView, because bind casts the root itself instead of searching
   * for a child with this id.
   */
  @NonNull
  public final RadioGroup typeRb;

  @NonNull
  public final RadioButton zblbRB;

  private ActivitySyLiveListBinding(@NonNull RadioGroup rootView, @NonNull RadioButton kcjjRB,
      @NonNull RadioButton tlqRB, @NonNull RadioGroup typeRb, @NonNull RadioButton zblbRB) {
    this.rootView = rootView;
    this.kcjjRB = kcjjRB;
    this.tlqRB = tlqRB;
    this.typeRb = typeRb;
    this.zblbRB = zblbRB;
  }

  @Override
  @NonNull
  public RadioGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySyLiveListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySyLiveListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, because inflation does not attach the view;
    // attaching happens on the next line, so parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_sy_live_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySyLiveListBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id to report it.
    int id;
    missingId: {
      id = R.id.kcjjRB;
      RadioButton kcjjRB = ViewBindings.findChildViewById(rootView, id);
      if (kcjjRB == null) {
        break missingId;
      }

      id = R.id.tlqRB;
      RadioButton tlqRB = ViewBindings.findChildViewById(rootView, id);
      if (tlqRB == null) {
        break missingId;
      }

      // There is no lookup here, so id still holds R.id.tlqRB. Nothing can break out before the
      // next assignment, so the error path never reports that stale value.
      RadioGroup typeRb = (RadioGroup) rootView;

      id = R.id.zblbRB;
      RadioButton zblbRB = ViewBindings.findChildViewById(rootView, id);
      if (zblbRB == null) {
        break missingId;
      }

      return new ActivitySyLiveListBinding((RadioGroup) rootView, kcjjRB, tlqRB, typeRb, zblbRB);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
