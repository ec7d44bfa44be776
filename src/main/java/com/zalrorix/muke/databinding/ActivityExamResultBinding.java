/*
 * Exposes the twelve views of the exam result layout through final fields, found once by id.
 * inflate creates R.layout.activity_exam_result and delegates to bind, which requires a
 * LinearLayout root and a view for every id. Lookups proceed in a fixed sequence and the first
 * miss aborts the search; the variable id then still holds the failing id, which is reported by
 * resource name in a NullPointerException. The private constructor only stores references, so a
 * successful bind is the only way to obtain an instance.
 */
package com.zalrorix.muke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrorix.muke.R;

public final class ActivityExamResultBinding implements ViewBinding {
  /**
   * Returned by getRoot; set from the view passed to bind after a cast to LinearLayout that throws
   * if the root has a different type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cancelBtn;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final TextView indexTestTxv;

  @NonNull
  public final ImageView listArrowImg;

  @NonNull
  public final TextView nextBtn;

  @NonNull
  public final TextView preBtn;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final TextView statusTxv;

  @NonNull
  public final LinearLayout testListGroup;

  @NonNull
  public final LinearLayout testTitleGroup;

  @NonNull
  public final RelativeLayout titleLay;

  @NonNull
  public final TextView titleTxv;

  /**
   * Only bind calls this, after every lookup has succeeded, so no argument is checked again.
   */
  private ActivityExamResultBinding(@NonNull LinearLayout rootView, @NonNull ImageView cancelBtn,
      @NonNull FrameLayout fragmentContainer, @NonNull TextView indexTestTxv,
      @NonNull ImageView listArrowImg, @NonNull TextView nextBtn, @NonNull TextView preBtn,
      @NonNull RecyclerView recycleView, @NonNull TextView statusTxv,
      @NonNull LinearLayout testListGroup, @NonNull LinearLayout testTitleGroup,
      @NonNull RelativeLayout titleLay, @NonNull TextView titleTxv) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.fragmentContainer = fragmentContainer;
    this.indexTestTxv = indexTestTxv;
    this.listArrowImg = listArrowImg;
    this.nextBtn = nextBtn;
    this.preBtn = preBtn;
    this.recycleView = recycleView;
    this.statusTxv = statusTxv;
    this.testListGroup = testListGroup;
    this.testTitleGroup = testTitleGroup;
    this.titleLay = titleLay;
    this.titleTxv = titleTxv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExamResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attaching turned off, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExamResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false the inflater returns the inflated root even when a parent is given,
    // and may still take layout params from that parent.
    View root = inflater.inflate(R.layout.activity_exam_result, parent, false);
    // Adding the root manually keeps bind's input the layout root; this branch needs a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExamResultBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Breaking out of this block is how a failed lookup reaches the error path below.
    missingId: {
      id = R.id.cancelBtn;
      ImageView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      // Looked up by fragment_container although the field is named fragmentContainer; changing
      // the id in the layout means changing this line.
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.indexTestTxv;
      TextView indexTestTxv = ViewBindings.findChildViewById(rootView, id);
      if (indexTestTxv == null) {
        break missingId;
      }

      id = R.id.listArrowImg;
      ImageView listArrowImg = ViewBindings.findChildViewById(rootView, id);
      if (listArrowImg == null) {
        break missingId;
      }

      id = R.id.nextBtn;
      TextView nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.preBtn;
      TextView preBtn = ViewBindings.findChildViewById(rootView, id);
      if (preBtn == null) {
        break missingId;
      }

      id = R.id.recycleView;
      RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      // statusTxv is the only view here that the exam layout's binding does not contain, and it is
      // looked up in the same way as the others.
      id = R.id.statusTxv;
      TextView statusTxv = ViewBindings.findChildViewById(rootView, id);
      if (statusTxv == null) {
        break missingId;
      }

      id = R.id.testListGroup;
      LinearLayout testListGroup = ViewBindings.findChildViewById(rootView, id);
      if (testListGroup == null) {
        break missingId;
      }

      id = R.id.testTitleGroup;
      LinearLayout testTitleGroup = ViewBindings.findChildViewById(rootView, id);
      if (testTitleGroup == null) {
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

      // Reached only when none of the twelve lookups returned null.
      return new ActivityExamResultBinding((LinearLayout) rootView, cancelBtn, fragmentContainer,
          indexTestTxv, listArrowImg, nextBtn, preBtn, recycleView, statusTxv, testListGroup,
          testTitleGroup, titleLay, titleTxv);
    }
    // Example: with recycleView absent, the lookups before it succeed, id is R.id.recycleView, and
    // the name produced ends in "id/recycleView".
    String missingId = rootView.getResources().getResourceName(id);
    // Ends bind with NullPointerException rather than returning a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
