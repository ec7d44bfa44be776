/*
 * Binds the thirteen named views of the exam information layout to final fields for direct access.
 * inflate builds R.layout.activity_exam_info, optionally attaches it to a parent, and passes the
 * result to bind. bind looks up each id below the root in a fixed order, stops at the first one it
 * cannot find, and turns that id into its resource name for the exception message. Only a complete
 * set of views reaches the private constructor, so every public field of an instance is non-null.
 */
package com.zalrorix.muke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrorix.muke.R;

public final class ActivityExamInfoBinding implements ViewBinding {
  /**
   * The layout root; its declared type forces bind to cast the incoming view to LinearLayout,
   * which throws ClassCastException for other root types.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cancelBtn;

  @NonNull
  public final TextView error2SizeTxv;

  @NonNull
  public final TextView errorSizeTxv;

  @NonNull
  public final LinearLayout failedLay;

  @NonNull
  public final TextView finishBtn;

  @NonNull
  public final TextView retryExamBtn;

  @NonNull
  public final TextView success2SizeTxv;

  @NonNull
  public final LinearLayout successLay;

  @NonNull
  public final TextView successSizeTxv;

  @NonNull
  public final TextView successStatusTxv;

  @NonNull
  public final RelativeLayout titleLay;

  @NonNull
  public final TextView titleTxv;

  @NonNull
  public final TextView watchDetailBtn;

  /**
   * Performs no checks of its own; bind is the only caller and has already confirmed that every
   * view exists.
   */
  private ActivityExamInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView cancelBtn,
      @NonNull TextView error2SizeTxv, @NonNull TextView errorSizeTxv,
      @NonNull LinearLayout failedLay, @NonNull TextView finishBtn, @NonNull TextView retryExamBtn,
      @NonNull TextView success2SizeTxv, @NonNull LinearLayout successLay,
      @NonNull TextView successSizeTxv, @NonNull TextView successStatusTxv,
      @NonNull RelativeLayout titleLay, @NonNull TextView titleTxv,
      @NonNull TextView watchDetailBtn) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.error2SizeTxv = error2SizeTxv;
    this.errorSizeTxv = errorSizeTxv;
    this.failedLay = failedLay;
    this.finishBtn = finishBtn;
    this.retryExamBtn = retryExamBtn;
    this.success2SizeTxv = success2SizeTxv;
    this.successLay = successLay;
    this.successSizeTxv = successSizeTxv;
    this.successStatusTxv = successStatusTxv;
    this.titleLay = titleLay;
    this.titleTxv = titleTxv;
    this.watchDetailBtn = watchDetailBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExamInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a container; the root stays unattached and has no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExamInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater's return value the inflated root even when a parent is
    // given.
    View root = inflater.inflate(R.layout.activity_exam_info, parent, false);
    // Attaching happens here rather than in inflate so that bind still receives the root view; a
    // null parent with this flag set fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExamInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The lookups run in the order written, so when several views are absent the exception reports
    // only the first one reached.
    missingId: {
      id = R.id.cancelBtn;
      ImageView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      // Example: if only error2SizeTxv is absent, cancelBtn passes, this lookup returns null, and
      // the break leaves id equal to R.id.error2SizeTxv.
      id = R.id.error2SizeTxv;
      TextView error2SizeTxv = ViewBindings.findChildViewById(rootView, id);
      if (error2SizeTxv == null) {
        break missingId;
      }

      id = R.id.errorSizeTxv;
      TextView errorSizeTxv = ViewBindings.findChildViewById(rootView, id);
      if (errorSizeTxv == null) {
        break missingId;
      }

      id = R.id.failedLay;
      LinearLayout failedLay = ViewBindings.findChildViewById(rootView, id);
      if (failedLay == null) {
        break missingId;
      }

      id = R.id.finishBtn;
      TextView finishBtn = ViewBindings.findChildViewById(rootView, id);
      if (finishBtn == null) {
        break missingId;
      }

      id = R.id.retryExamBtn;
      TextView retryExamBtn = ViewBindings.findChildViewById(rootView, id);
      if (retryExamBtn == null) {
        break missingId;
      }

      id = R.id.success2SizeTxv;
      TextView success2SizeTxv = ViewBindings.findChildViewById(rootView, id);
      if (success2SizeTxv == null) {
        break missingId;
      }

      id = R.id.successLay;
      LinearLayout successLay = ViewBindings.findChildViewById(rootView, id);
      if (successLay == null) {
        break missingId;
      }

      id = R.id.successSizeTxv;
      TextView successSizeTxv = ViewBindings.findChildViewById(rootView, id);
      if (successSizeTxv == null) {
        break missingId;
      }

      id = R.id.successStatusTxv;
      TextView successStatusTxv = ViewBindings.findChildViewById(rootView, id);
      if (successStatusTxv == null) {
        break missingId;
      }

      id = R.id.titleLay;
      RelativeLayout titleLay = ViewBindings.findChildViewById(rootView, id);
      if (titleLay == null) {
        break missingId;
      }

      id = R.id.titleTxv;
      TextView titleTxv = ViewBindings.findChildViewById(rootView, id);
      if (titleTxv == null) {
        break missingId;
      }

      id = R.id.watchDetailBtn;
      TextView watchDetailBtn = ViewBindings.findChildViewById(rootView, id);
      if (watchDetailBtn == null) {
        break missingId;
      }

      // All thirteen local views are non-null at this point, so the instance is complete.
      return new ActivityExamInfoBinding((LinearLayout) rootView, cancelBtn, error2SizeTxv,
          errorSizeTxv, failedLay, finishBtn, retryExamBtn, success2SizeTxv, successLay,
          successSizeTxv, successStatusTxv, titleLay, titleTxv, watchDetailBtn);
    }
    // getResourceName turns the numeric id that failed into its full "package:type/entry" name,
    // which makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so a caller that catches only other exception types sees
    // bind fail outright.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
