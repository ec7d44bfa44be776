/*
 * Gives typed access to the eighteen required child views of the activity_class_course_detail
 * layout, whose root is a LinearLayout. inflate() builds the view tree and passes the root to
 * bind(). bind() resolves each child by id in a fixed order and either returns a binding with
 * every field set or throws on the first id it cannot find. The fields are public final and set
 * once in the private constructor, so a binding never changes its view references after creation.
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
import com.mx.ratingstar.MXRatingStar;
import com.player.CoursePlayerView;

public final class ActivityClassCourseDetailBinding implements ViewBinding {
  /**
   * The layout root is not looked up by id. bind() receives it directly and stores it, and it is
   * exposed only through getRoot().
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addQuestionBtn;

  @NonNull
  public final TextView addScoreBtn;

  /**
   * The generic lookup result is assigned to this third-party type. A view of a different type
   * under this id therefore fails with ClassCastException during bind() rather than returning
   * null.
   */
  @NonNull
  public final MXRatingStar avgRatingStar;

  @NonNull
  public final TextView courseInfoTxv;

  @NonNull
  public final TextView courseNameTxv;

  @NonNull
  public final CoursePlayerView coursePlayerView;

  @NonNull
  public final ImageView coursePosterImg;

  @NonNull
  public final RadioButton discussCB;

  @NonNull
  public final LinearLayout discussLay;

  @NonNull
  public final RadioButton listCB;

  @NonNull
  public final RecyclerView mlRecycleView;

  @NonNull
  public final RecyclerView plRecycleView;

  @NonNull
  public final RadioButton questionCB;

  @NonNull
  public final LinearLayout questionLay;

  @NonNull
  public final RecyclerView questionRecycleView;

  @NonNull
  public final LinearLayout tipLay;

  @NonNull
  public final TextView tipTxv;

  @NonNull
  public final RadioGroup typeGroup;

  private ActivityClassCourseDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addQuestionBtn, @NonNull TextView addScoreBtn,
      @NonNull MXRatingStar avgRatingStar, @NonNull TextView courseInfoTxv,
      @NonNull TextView courseNameTxv, @NonNull CoursePlayerView coursePlayerView,
      @NonNull ImageView coursePosterImg, @NonNull RadioButton discussCB,
      @NonNull LinearLayout discussLay, @NonNull RadioButton listCB,
      @NonNull RecyclerView mlRecycleView, @NonNull RecyclerView plRecycleView,
      @NonNull RadioButton questionCB, @NonNull LinearLayout questionLay,
      @NonNull RecyclerView questionRecycleView, @NonNull LinearLayout tipLay,
      @NonNull TextView tipTxv, @NonNull RadioGroup typeGroup) {
    this.rootView = rootView;
    this.addQuestionBtn = addQuestionBtn;
    this.addScoreBtn = addScoreBtn;
    this.avgRatingStar = avgRatingStar;
    this.courseInfoTxv = courseInfoTxv;
    this.courseNameTxv = courseNameTxv;
    this.coursePlayerView = coursePlayerView;
    this.coursePosterImg = coursePosterImg;
    this.discussCB = discussCB;
    this.discussLay = discussLay;
    this.listCB = listCB;
    this.mlRecycleView = mlRecycleView;
    this.plRecycleView = plRecycleView;
    this.questionCB = questionCB;
    this.questionLay = questionLay;
    this.questionRecycleView = questionRecycleView;
    this.tipLay = tipLay;
    this.tipTxv = tipTxv;
    this.typeGroup = typeGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClassCourseDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that inflates with no parent and no attaching, leaving the caller to place the
    // returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClassCourseDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot true would return the parent instead of the layout root.
    // Attaching is therefore done separately below.
    View root = inflater.inflate(R.layout.activity_class_course_detail, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClassCourseDetailBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block used as a jump target: any failed lookup breaks out past the return, and id
    // still holds that lookup's resource id for the error below.
    missingId: {
      id = R.id.addQuestionBtn;
      // Lookups run in this order and stop at the first null. If discussLay and tipTxv were both
      // absent, the error would name discussLay only.
      TextView addQuestionBtn = ViewBindings.findChildViewById(rootView, id);
      if (addQuestionBtn == null) {
        break missingId;
      }

      id = R.id.addScoreBtn;
      TextView addScoreBtn = ViewBindings.findChildViewById(rootView, id);
      if (addScoreBtn == null) {
        break missingId;
      }

      id = R.id.avgRatingStar;
      MXRatingStar avgRatingStar = ViewBindings.findChildViewById(rootView, id);
      if (avgRatingStar == null) {
        break missingId;
      }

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

      id = R.id.discussCB;
      RadioButton discussCB = ViewBindings.findChildViewById(rootView, id);
      if (discussCB == null) {
        break missingId;
      }

      id = R.id.discussLay;
      LinearLayout discussLay = ViewBindings.findChildViewById(rootView, id);
      if (discussLay == null) {
        break missingId;
      }

      id = R.id.listCB;
      RadioButton listCB = ViewBindings.findChildViewById(rootView, id);
      if (listCB == null) {
        break missingId;
      }

      id = R.id.mlRecycleView;
      RecyclerView mlRecycleView = ViewBindings.findChildViewById(rootView, id);
      if (mlRecycleView == null) {
        break missingId;
      }

      id = R.id.plRecycleView;
      RecyclerView plRecycleView = ViewBindings.findChildViewById(rootView, id);
      if (plRecycleView == null) {
        break missingId;
      }

      id = R.id.questionCB;
      RadioButton questionCB = ViewBindings.findChildViewById(rootView, id);
      if (questionCB == null) {
        break missingId;
      }

      id = R.id.questionLay;
      LinearLayout questionLay = ViewBindings.findChildViewById(rootView, id);
      if (questionLay == null) {
        break missingId;
      }

      id = R.id.questionRecycleView;
      RecyclerView questionRecycleView = ViewBindings.findChildViewById(rootView, id);
      if (questionRecycleView == null) {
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

      // Reached only when every lookup succeeded. The cast to LinearLayout requires the layout
      // root to be a LinearLayout.
      return new ActivityClassCourseDetailBinding((LinearLayout) rootView, addQuestionBtn,
          addScoreBtn, avgRatingStar, courseInfoTxv, courseNameTxv, coursePlayerView,
          coursePosterImg, discussCB, discussLay, listCB, mlRecycleView, plRecycleView, questionCB,
          questionLay, questionRecycleView, tipLay, tipTxv, typeGroup);
    }
    // getResourceName turns the numeric id into package:type/name text, such as
    // com.zalrorix.muke:id/tipTxv.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown rather than returned, so callers get either a complete binding or an
    // exception, never a partly filled one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
