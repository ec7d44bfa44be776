/*
 * Exposes the views of the fragment_exam_true_or_false layout, rooted at a LinearLayout: two
 * ExamOptionView options (trueOpt and falseOpt), two nested LinearLayouts and five text views.
 * inflate builds the tree and calls bind. bind fetches the nine children in a fixed order and
 * aborts with a NullPointerException that names the first absent ID. Its text, answer and group
 * fields match FragmentExamSingleBinding's, with the two option views added.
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
import com.zalrorix.muke.views.ExamOptionView;

public final class FragmentExamTrueOrFalseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView analysisTxv;

  @NonNull
  public final LinearLayout answerLay;

  @NonNull
  public final TextView answerTxv;

  /**
   * ExamOptionView is an app view class, so the layout must declare this ID with that class or a
   * subclass.
   */
  @NonNull
  public final ExamOptionView falseOpt;

  @NonNull
  public final LinearLayout itemGroup;

  @NonNull
  public final TextView rlTxv;

  @NonNull
  public final TextView sizeTxv;

  @NonNull
  public final TextView testTitleTxv;

  @NonNull
  public final ExamOptionView trueOpt;

  /**
   * Private. bind is the only caller and passes every one of the nine views non-null.
   */
  private FragmentExamTrueOrFalseBinding(@NonNull LinearLayout rootView,
      @NonNull TextView analysisTxv, @NonNull LinearLayout answerLay, @NonNull TextView answerTxv,
      @NonNull ExamOptionView falseOpt, @NonNull LinearLayout itemGroup, @NonNull TextView rlTxv,
      @NonNull TextView sizeTxv, @NonNull TextView testTitleTxv, @NonNull ExamOptionView trueOpt) {
    this.rootView = rootView;
    this.analysisTxv = analysisTxv;
    this.answerLay = answerLay;
    this.answerTxv = answerTxv;
    this.falseOpt = falseOpt;
    this.itemGroup = itemGroup;
    this.rlTxv = rlTxv;
    this.sizeTxv = sizeTxv;
    this.testTitleTxv = testTitleTxv;
    this.trueOpt = trueOpt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExamTrueOrFalseBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the root is returned unattached and without parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExamTrueOrFalseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the root of this layout. When
    // attachToParent is true, parent is added to by hand and must not be null.
    View root = inflater.inflate(R.layout.fragment_exam_true_or_false, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExamTrueOrFalseBinding bind(@NonNull View rootView) {
    int id;
    // Views are searched in the order listed, and the first null ends the search. If both falseOpt
    // and trueOpt are missing, the message names falseOpt because it is searched first.
    missingId: {
      id = R.id.analysisTxv;
      TextView analysisTxv = ViewBindings.findChildViewById(rootView, id);
      if (analysisTxv == null) {
        break missingId;
      }

      id = R.id.answerLay;
      LinearLayout answerLay = ViewBindings.findChildViewById(rootView, id);
      if (answerLay == null) {
        break missingId;
      }

      id = R.id.answerTxv;
      TextView answerTxv = ViewBindings.findChildViewById(rootView, id);
      if (answerTxv == null) {
        break missingId;
      }

      id = R.id.falseOpt;
      // findChildViewById's return type is inferred from the declared variable, so no explicit
      // cast to ExamOptionView appears here.
      ExamOptionView falseOpt = ViewBindings.findChildViewById(rootView, id);
      if (falseOpt == null) {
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

      id = R.id.trueOpt;
      ExamOptionView trueOpt = ViewBindings.findChildViewById(rootView, id);
      if (trueOpt == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root given to bind is not a LinearLayout.
      return new FragmentExamTrueOrFalseBinding((LinearLayout) rootView, analysisTxv, answerLay,
          answerTxv, falseOpt, itemGroup, rlTxv, sizeTxv, testTitleTxv, trueOpt);
    }
    // id here is whichever ID failed to resolve, and its resource name, such as
    // package:id/trueOpt, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
