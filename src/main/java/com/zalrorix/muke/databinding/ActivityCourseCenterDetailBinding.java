/*
 * Binds the twelve required child views of the activity_course_center_detail layout to typed final
 * fields, so callers use them without lookups by id. inflate builds the view tree from the layout
 * and can attach it to a parent. It then hands the root to bind, which looks up each child by id
 * in a fixed order. bind either builds the binding through the private constructor or throws,
 * naming the first child that is absent. getRoot returns the LinearLayout at the top of that tree.
 */
package com.zalrorix.muke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrorix.muke.R;
import com.player.CoursePlayerView;

public final class ActivityCourseCenterDetailBinding implements ViewBinding {
  /**
   * This is the same view that was passed to bind, cast to LinearLayout, and it is reachable only
   * through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView courseInfoTxv;

  @NonNull
  public final TextView courseNameTxv;

  @NonNull
  public final CoursePlayerView coursePlayerView;

  @NonNull
  public final ImageView coursePosterImg;

  @NonNull
  public final RadioButton detailCB;

  @NonNull
  public final TextView detailTxv;

  @NonNull
  public final TextView joinClassBtn;

  @NonNull
  public final RadioButton listCB;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final LinearLayout tipLay;

  @NonNull
  public final TextView tipTxv;

  @NonNull
  public final RadioGroup typeGroup;

  /**
   * The constructor is private, so bind is the only way to get an instance, and bind has already
   * checked that every child is non-null. The constructor stores its arguments without checking
   * them again.
   */
  private ActivityCourseCenterDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView courseInfoTxv, @NonNull TextView courseNameTxv,
      @NonNull CoursePlayerView coursePlayerView, @NonNull ImageView coursePosterImg,
      @NonNull RadioButton detailCB, @NonNull TextView detailTxv, @NonNull TextView joinClassBtn,
      @NonNull RadioButton listCB, @NonNull RecyclerView recycleView,
      @NonNull LinearLayout tipLay, @NonNull TextView tipTxv, @NonNull RadioGroup typeGroup) {
    this.rootView = rootView;
    this.courseInfoTxv = courseInfoTxv;
    this.courseNameTxv = courseNameTxv;
    this.coursePlayerView = coursePlayerView;
    this.coursePosterImg = coursePosterImg;
    this.detailCB = detailCB;
    this.detailTxv = detailTxv;
    this.joinClassBtn = joinClassBtn;
    this.listCB = listCB;
    this.recycleView = recycleView;
    this.tipLay = tipLay;
    this.tipTxv = tipTxv;
    this.typeGroup = typeGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * This overload inflates with no parent, so the root is left detached and the caller adds it
   * where it is needed.
   */
  @NonNull
  public static ActivityCourseCenterDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCourseCenterDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag passed here is always false. With true, LayoutInflater would return the
    // parent rather than the inflated root, and bind would then search the wrong view. The parent
    // is still passed so that the root gets layout params fitting it.
    View root = inflater.inflate(R.layout.activity_course_center_detail, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCourseCenterDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    missingId: {
      // The checks run in the listed order and stop at the first miss. For example, if both tipLay
      // and typeGroup were absent, the message would name only tipLay.
      id = R.id.courseInfoTxv;
      // findChildViewById searches the children of rootView and returns null when no view has this
      // id. The check below turns that null into a break.
      TextView courseInfoTxv = ViewBindings.findChildViewById(rootView, id);
      if (courseInfoTxv == null) {
        break missingId;
      }

      id = R.id.courseNameTxv;
      TextView courseNameTxv = ViewBindings.findChildViewById(rootView, id);
      if (courseNameTxv == null) {
        break missingId;
      }

      id = R.id.coursePlayerView;
      CoursePlayerView coursePlayerView = ViewBindings.findChildViewById(rootView, id);
      if (coursePlayerView == null) {
        break missingId;
      }

      id = R.id.coursePosterImg;
      ImageView coursePosterImg = ViewBindings.findChildViewById(rootView, id);
      if (coursePosterImg == null) {
        break missingId;
      }

      id = R.id.detailCB;
      RadioButton detailCB = ViewBindings.findChildViewById(rootView, id);
      if (detailCB == null) {
        break missingId;
      }

      id = R.id.detailTxv;
      TextView detailTxv = ViewBindings.findChildViewById(rootView, id);
      if (detailTxv == null) {
        break missingId;
      }

      id = R.id.joinClassBtn;
      TextView joinClassBtn = ViewBindings.findChildViewById(rootView, id);
      if (joinClassBtn == null) {
        break missingId;
      }

      id = R.id.listCB;
      RadioButton listCB = ViewBindings.findChildViewById(rootView, id);
      if (listCB == null) {
        break missingId;
      }

      id = R.id.recycleView;
      RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.tipLay;
      LinearLayout tipLay = ViewBindings.findChildViewById(rootView, id);
      if (tipLay == null) {
        break missingId;
      }

      id = R.id.tipTxv;
      TextView tipTxv = ViewBindings.findChildViewById(rootView, id);
      if (tipTxv == null) {
        break missingId;
      }

      id = R.id.typeGroup;
      RadioGroup typeGroup = ViewBindings.findChildViewById(rootView, id);
      if (typeGroup == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the view given to bind is not a LinearLayout, even
      // when every child was found. Through inflate, the root always comes from this class's own
      // layout.
      return new ActivityCourseCenterDetailBinding((LinearLayout) rootView, courseInfoTxv,
          courseNameTxv, coursePlayerView, coursePosterImg, detailCB, detailTxv, joinClassBtn,
          listCB, recycleView, tipLay, tipTxv, typeGroup);
    }
    // This is reached only through a break, and id still holds the missing view's id. The full
    // resource name is used, for example "com.zalrorix.muke:id/tipTxv", so the message points at the
    // layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
