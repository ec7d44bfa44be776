/*
 * Binds the fragment_exam_single layout, a LinearLayout root, to two nested LinearLayouts
 * (answerLay and itemGroup) and five text views. The inflate overloads produce the view tree and
 * pass it to bind. bind resolves each child by ID in a fixed sequence and throws a
 * NullPointerException naming the first child it cannot find, so a returned binding always has
 * every field set.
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

public final class FragmentExamSingleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView analysisTxv;

  @NonNull
  public final LinearLayout answerLay;

  @NonNull
  public final TextView answerTxv;

  @NonNull
  public final LinearLayout itemGroup;

  @NonNull
  public final TextView rlTxv;

  @NonNull
  public final TextView sizeTxv;

  @NonNull
  public final TextView testTitleTxv;

  /**
   * Only bind reaches this constructor, after all seven views have been found.
   */
  private FragmentExamSingleBinding(@NonNull LinearLayout rootView, @NonNull TextView analysisTxv,
      @NonNull LinearLayout answerLay, @NonNull TextView answerTxv,
      @NonNull LinearLayout itemGroup, @NonNull TextView rlTxv, @NonNull TextView sizeTxv,
      @NonNull TextView testTitleTxv) {
    this.rootView = rootView;
    this.analysisTxv = analysisTxv;
    this.answerLay = answerLay;
    this.answerTxv = answerTxv;
    this.itemGroup = itemGroup;
    this.rlTxv = rlTxv;
    this.sizeTxv = sizeTxv;
    this.testTitleTxv = testTitleTxv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExamSingleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with a null parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExamSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the returned view is this layout's root. The explicit addView
    // below attaches it only on request and requires parent to be non-null then.
    View root = inflater.inflate(R.layout.fragment_exam_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExamSingleBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each search lets the shared exception code after the block report exactly
    // which lookup failed, without a separate variable per view.
    missingId: {
      id = R.id.analysisTxv;
      TextView analysisTxv = ViewBindings.findChildViewById(rootView, id);
      if (analysisTxv == null) {
        break missingId;
      }

      id = R.id.answerLay;
      // answerLay and itemGroup are resolved as LinearLayout, so the layout must use that type, or
      // a subclass, for these IDs.
      LinearLayout answerLay = ViewBindings.findChildViewById(rootView, id);
      if (answerLay == null) {
        break missingId;
      }

      id = R.id.answerTxv;
      TextView answerTxv = ViewBindings.findChildViewById(rootView, id);
      if (answerTxv == null) {
        break missingId;
      }

      id = R.id.itemGroup;
      LinearLayout itemGroup = ViewBindings.findChildViewById(rootView, id);
      if (itemGroup == null) {
        break missingId;
      }

      id = R.id.rlTxv;
      TextView rlTxv = ViewBindings.findChildViewById(rootView, id);
      if (rlTxv == null) {
        break missingId;
      }

      id = R.id.sizeTxv;
      TextView sizeTxv = ViewBindings.findChildViewById(rootView, id);
      if (sizeTxv == null) {
        break missingId;
      }

      id = R.id.testTitleTxv;
      TextView testTitleTxv = ViewBindings.findChildViewById(rootView, id);
      if (testTitleTxv == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, which throws ClassCastException for a root of another
      // type.
      return new FragmentExamSingleBinding((LinearLayout) rootView, analysisTxv, answerLay,
          answerTxv, itemGroup, rlTxv, sizeTxv, testTitleTxv);
    }
    // Turns the failing int ID into a name of the form package:id/analysisTxv for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
