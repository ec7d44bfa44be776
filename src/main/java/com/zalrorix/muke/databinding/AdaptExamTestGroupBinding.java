/*
 * Wraps the adapt_exam_test_group layout, a root LinearLayout with one titleTxv TextView. inflate
 * creates the views and bind looks up titleTxv, returning a binding only if it exists and
 * otherwise throwing with its resource name.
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

public final class AdaptExamTestGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleTxv;

  private AdaptExamTestGroupBinding(@NonNull LinearLayout rootView, @NonNull TextView titleTxv) {
    this.rootView = rootView;
    this.titleTxv = titleTxv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdaptExamTestGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is neither attached nor given a parent, so its layout_ attributes get no
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdaptExamTestGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means inflate returns the root, not the parent.
    View root = inflater.inflate(R.layout.adapt_exam_test_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdaptExamTestGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The single required child; its absence is the only path to the exception.
      id = R.id.titleTxv;
      TextView titleTxv = ViewBindings.findChildViewById(rootView, id);
      if (titleTxv == null) {
        break missingId;
      }

      // Casts the root to LinearLayout without a check.
      return new AdaptExamTestGroupBinding((LinearLayout) rootView, titleTxv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
