/*
 * Binds a text-entry dialog: a FrameLayout root with cancel and OK buttons and an EditText.
 * inflate creates the dialog_class_question_add_score layout and passes its root to bind. bind
 * searches for the three children and reuses the root as rootLay. It either returns a holder with
 * every field set or throws naming the first missing child.
 */
package com.zalrorix.muke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrorix.muke.R;

public final class DialogClassQuestionAddScoreBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button cancelBtn;

  @NonNull
  public final EditText infoEdt;

  @NonNull
  public final Button okBtn;

  /**
   * The same FrameLayout object that getRoot() returns. It gets no lookup of its own.
   */
  @NonNull
  public final FrameLayout rootLay;

  private DialogClassQuestionAddScoreBinding(@NonNull FrameLayout rootView,
      @NonNull Button cancelBtn, @NonNull EditText infoEdt, @NonNull Button okBtn,
      @NonNull FrameLayout rootLay) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.infoEdt = infoEdt;
    this.okBtn = okBtn;
    this.rootLay = rootLay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogClassQuestionAddScoreBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attach leaves the root detached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogClassQuestionAddScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root, not the parent, comes back because attachToRoot is false. Attaching is handled
    // separately below.
    View root = inflater.inflate(R.layout.dialog_class_question_add_score, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogClassQuestionAddScoreBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and its id is reported.
    int id;
    missingId: {
      // Three lookups in the order cancelBtn, infoEdt, okBtn. The first null ends the block.
      id = R.id.cancelBtn;
      Button cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.infoEdt;
      EditText infoEdt = ViewBindings.findChildViewById(rootView, id);
      if (infoEdt == null) {
        break missingId;
      }

      id = R.id.okBtn;
      Button okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      // findChildViewById never checks rootView itself, so the root is used directly and cannot be
      // reported missing. Only a root of another type, which fails the cast, stops the holder from
      // being built.
      FrameLayout rootLay = (FrameLayout) rootView;

      return new DialogClassQuestionAddScoreBinding((FrameLayout) rootView, cancelBtn, infoEdt,
          okBtn, rootLay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
