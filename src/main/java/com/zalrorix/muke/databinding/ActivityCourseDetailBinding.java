/*
 * Binds the eleven required child views of the activity_course_detail layout to typed final fields
 * on a LinearLayout root. inflate builds the tree from the layout resource, optionally adds it to
 * a parent, and passes the root to bind. bind looks up each child by id in a fixed order. If every
 * child is found, bind stores them once through the private constructor. Otherwise it throws with
 * the resource name of the first view not found, so a caller never receives a partly filled
 * binding.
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

public final class ActivityCourseDetailBinding implements ViewBinding {
  /**
   * This holds the view that bind received. getRoot returns it, and the binding never replaces it.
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
   * The constructor is private and does no checks of its own; bind has already rejected any null
   * child before calling it.
   */
  private ActivityCourseDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView courseInfoTxv, @NonNull TextView courseNameTxv,
      @NonNull CoursePlayerView coursePlayerView, @NonNull ImageView coursePosterImg,
      @NonNull RadioButton detailCB, @NonNull TextView detailTxv, @NonNull RadioButton listCB,
      @NonNull RecyclerView recycleView, @NonNull LinearLayout tipLay, @NonNull TextView tipTxv,
      @NonNull RadioGroup typeGroup) {
    this.rootView = rootView;
    this.courseInfoTxv = courseInfoTxv;
    this.courseNameTxv = courseNameTxv;
    this.coursePlayerView = coursePlayerView;
    this.coursePosterImg = coursePosterImg;
    this.detailCB = detailCB;
    this.detailTxv = detailTxv;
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
   * This overload is the same as calling the three-argument inflate with a null parent and no
   * attaching.
   */
  @NonNull
  public static ActivityCourseDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCourseDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false, so the returned view is the layout's own
    // root and not the parent. That matters because bind searches beneath whatever view it is
    // given. Passing the parent lets the root take layout params suited to it.
    View root = inflater.inflate(R.layout.activity_course_detail, parent, false);
    if (attachToParent) {
      // This needs a non-null parent whenever attachToParent is true. The root is added after
      // inflating, then bound.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCourseDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    missingId: {
      // Each step sets id before the lookup, so that a break leaves id naming exactly the view
      // that failed.
      id = R.id.courseInfoTxv;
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

      // The order matters only for the message. If detailTxv and listCB were both missing,
      // detailTxv is reported, because it is checked first.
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

      // The root must be a LinearLayout, or this cast throws ClassCastException after all eleven
      // children were found.
      return new ActivityCourseDetailBinding((LinearLayout) rootView, courseInfoTxv, courseNameTxv,
          coursePlayerView, coursePosterImg, detailCB, detailTxv, listCB, recycleView, tipLay,
          tipTxv, typeGroup);
    }
    // Only reached by a break, with id left at the missing view. This turns it into a readable
    // name such as "com.zalrorix.muke:id/listCB".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
