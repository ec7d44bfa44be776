/*
 * Binds the adapt_exam_test_item layout: a root LinearLayout with a containerLay FrameLayout and
 * an indexTxv TextView. inflate builds the tree, and bind finds containerLay and then indexTxv,
 * constructing the binding only when both exist. Its fields are therefore non-null and fixed for
 * its lifetime.
 */
package com.zalrorix.muke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrorix.muke.R;

public final class AdaptExamTestItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout containerLay;

  @NonNull
  public final TextView indexTxv;

  /**
   * Only bind calls this, after both lookups succeed.
   */
  private AdaptExamTestItemBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout containerLay, @NonNull TextView indexTxv) {
    this.rootView = rootView;
    this.containerLay = containerLay;
    this.indexTxv = indexTxv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdaptExamTestItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdaptExamTestItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapt_exam_test_item, parent, false);
    // A true attachToParent with a null parent fails at addView; false leaves placement to the
    // caller.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdaptExamTestItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first, so if both children are missing the message names containerLay.
      id = R.id.containerLay;
      FrameLayout containerLay = ViewBindings.findChildViewById(rootView, id);
      if (containerLay == null) {
        break missingId;
      }

      id = R.id.indexTxv;
      TextView indexTxv = ViewBindings.findChildViewById(rootView, id);
      if (indexTxv == null) {
        break missingId;
      }

      return new AdaptExamTestItemBinding((LinearLayout) rootView, containerLay, indexTxv);
    }
    // id holds the failed lookup when this line runs, because the return above exits on success.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
