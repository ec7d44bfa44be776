/*
 * Binds the layout_exam_option_item layout, giving direct access to an ImageView optionImgCB and a
 * TextView optionNameTxv inside a LinearLayout root. inflate creates the view and defers to bind,
 * which checks both children in order before building the object. A missing child is reported by
 * resource name, so a mismatched layout fails at bind time rather than when a field is first used.
 */
package com.zalrorix.muke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrorix.muke.R;

public final class LayoutExamOptionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView optionImgCB;

  @NonNull
  public final TextView optionNameTxv;

  private LayoutExamOptionItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView optionImgCB, @NonNull TextView optionNameTxv) {
    this.rootView = rootView;
    this.optionImgCB = optionImgCB;
    this.optionNameTxv = optionNameTxv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExamOptionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExamOptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done below with addView so the inflated root, not parent, is what bind
    // receives.
    View root = inflater.inflate(R.layout.layout_exam_option_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExamOptionItemBinding bind(@NonNull View rootView) {
    int id;
    // optionImgCB is checked before optionNameTxv; if both are absent the message names only
    // optionImgCB.
    missingId: {
      id = R.id.optionImgCB;
      ImageView optionImgCB = ViewBindings.findChildViewById(rootView, id);
      if (optionImgCB == null) {
        break missingId;
      }

      id = R.id.optionNameTxv;
      TextView optionNameTxv = ViewBindings.findChildViewById(rootView, id);
      if (optionNameTxv == null) {
        break missingId;
      }

      // Both children were found; the root must still be a LinearLayout or this cast throws
      // ClassCastException.
      return new LayoutExamOptionItemBinding((LinearLayout) rootView, optionImgCB, optionNameTxv);
    }
    // id still holds the identifier that failed its lookup, which getResourceName turns into a
    // readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
