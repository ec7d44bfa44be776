/*
 * Holds typed references to the views of the exam layout, so callers reach them as fields instead
 * of looking them up. A binding comes from inflate, which builds R.layout.activity_exam and hands
 * its root to bind, or from bind called directly on a view that is already built. bind finds all
 * thirteen child views by id and constructs the object only when every one is present; the first
 * absent id ends the search with an exception that names it. Every field is final and set once in
 * the private constructor, so a binding keeps pointing at the same views.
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
import com.zalrorix.muke.views.TimerText;

public final class ActivityExamBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it receives to LinearLayout, so a root of any other
   * type fails with ClassCastException once the lookups succeed.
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
  public final TextView submitBtn;

  @NonNull
  public final LinearLayout testListGroup;

  @NonNull
  public final LinearLayout testTitleGroup;

  /**
   * The view at timerTicketTxv must be a TimerText, because the generic lookup result is cast on
   * assignment and any other view class fails there.
   */
  @NonNull
  public final TimerText timerTicketTxv;

  @NonNull
  public final RelativeLayout titleLay;

  @NonNull
  public final TextView titleTxv;

  /**
   * Private, so instances come only from bind; it stores its arguments unchecked and relies on
   * bind to have rejected every null.
   */
  private ActivityExamBinding(@NonNull LinearLayout rootView, @NonNull ImageView cancelBtn,
      @NonNull FrameLayout fragmentContainer, @NonNull TextView indexTestTxv,
      @NonNull ImageView listArrowImg, @NonNull TextView nextBtn, @NonNull TextView preBtn,
      @NonNull RecyclerView recycleView, @NonNull TextView submitBtn,
      @NonNull LinearLayout testListGroup, @NonNull LinearLayout testTitleGroup,
      @NonNull TimerText timerTicketTxv, @NonNull RelativeLayout titleLay,
      @NonNull TextView titleTxv) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.fragmentContainer = fragmentContainer;
    this.indexTestTxv = indexTestTxv;
    this.listArrowImg = listArrowImg;
    this.nextBtn = nextBtn;
    this.preBtn = preBtn;
    this.recycleView = recycleView;
    this.submitBtn = submitBtn;
    this.testListGroup = testListGroup;
    this.testTitleGroup = testTitleGroup;
    this.timerTicketTxv = timerTicketTxv;
    this.titleLay = titleLay;
    this.titleTxv = titleTxv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExamBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent with attach set to false lets the inflater build layout params from it
    // while still returning the layout root, which bind needs, rather than the parent.
    View root = inflater.inflate(R.layout.activity_exam, parent, false);
    // A true flag needs a non-null parent; the root is added by hand so the view passed to bind is
    // still the layout root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExamBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any break skips the return and falls through to the exception, with id still holding the
    // lookup that failed.
    missingId: {
      id = R.id.cancelBtn;
      ImageView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      // The id is fragment_container while the field is fragmentContainer; the field name does not
      // have to match the id's spelling.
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

      id = R.id.submitBtn;
      TextView submitBtn = ViewBindings.findChildViewById(rootView, id);
      if (submitBtn == null) {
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

      id = R.id.timerTicketTxv;
      TimerText timerTicketTxv = ViewBindings.findChildViewById(rootView, id);
      if (timerTicketTxv == null) {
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

      // Reached only after all thirteen lookups returned a view.
      return new ActivityExamBinding((LinearLayout) rootView, cancelBtn, fragmentContainer,
          indexTestTxv, listArrowImg, nextBtn, preBtn, recycleView, submitBtn, testListGroup,
          testTitleGroup, timerTicketTxv, titleLay, titleTxv);
    }
    // Example: if cancelBtn is found but fragment_container is not, id is R.id.fragment_container
    // here and the name reads like "com.zalrorix.muke:id/fragment_container".
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view raises NullPointerException instead of leaving a null field, so no caller
    // ever receives a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
