/*
 * Binds the activity_login layout, a LinearLayout root with eleven required children, to public
 * final fields. The children include three RadioButtons, their RadioGroup, a CheckBox and a
 * FrameLayout. The inflate overloads build the tree and pass its root to bind. bind checks every
 * child in field order and either returns the filled holder or throws a NullPointerException
 * naming the first ID it failed to find. Nothing here sets listeners or state; callers only read
 * the fields.
 */
package com.zalrorix.muke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrorix.muke.R;

/**
 * The constructor is private, so bind is the only way to get an instance, and it creates one only
 * after every lookup has succeeded.
 */
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cancelBtn;

  /**
   * Bound from the ID fragment_container. Snake_case IDs become camelCase fields, as with
   * icon_logo, login_info, tv_about and tv_about_cb below.
   */
  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageView iconLogo;

  @NonNull
  public final RadioButton loginByMaster;

  @NonNull
  public final RadioButton loginByStudent;

  @NonNull
  public final RadioButton loginByTeacher;

  @NonNull
  public final LinearLayout loginInfo;

  @NonNull
  public final TextView titleTxv;

  @NonNull
  public final LinearLayout tvAbout;

  @NonNull
  public final CheckBox tvAboutCb;

  /**
   * The group and its three buttons are bound separately, so callers can read the group's checked
   * ID or address one button directly.
   */
  @NonNull
  public final RadioGroup userTypeRadioGroup;

  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull ImageView cancelBtn,
      @NonNull FrameLayout fragmentContainer, @NonNull ImageView iconLogo,
      @NonNull RadioButton loginByMaster, @NonNull RadioButton loginByStudent,
      @NonNull RadioButton loginByTeacher, @NonNull LinearLayout loginInfo,
      @NonNull TextView titleTxv, @NonNull LinearLayout tvAbout, @NonNull CheckBox tvAboutCb,
      @NonNull RadioGroup userTypeRadioGroup) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.fragmentContainer = fragmentContainer;
    this.iconLogo = iconLogo;
    this.loginByMaster = loginByMaster;
    this.loginByStudent = loginByStudent;
    this.loginByTeacher = loginByTeacher;
    this.loginInfo = loginInfo;
    this.titleTxv = titleTxv;
    this.tvAbout = tvAbout;
    this.tvAboutCb = tvAboutCb;
    this.userTypeRadioGroup = userTypeRadioGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached; the caller must add getRoot() to a window or parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to addView below while the parent still informs layout parameters, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // Each step records the ID before searching, so a break leaves id pointing at the view that
    // was not found. The search covers the views below rootView, so the root's own ID is never
    // matched.
    missingId: {
      id = R.id.cancelBtn;
      ImageView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.icon_logo;
      ImageView iconLogo = ViewBindings.findChildViewById(rootView, id);
      if (iconLogo == null) {
        break missingId;
      }

      id = R.id.loginByMaster;
      RadioButton loginByMaster = ViewBindings.findChildViewById(rootView, id);
      if (loginByMaster == null) {
        break missingId;
      }

      id = R.id.loginByStudent;
      RadioButton loginByStudent = ViewBindings.findChildViewById(rootView, id);
      if (loginByStudent == null) {
        break missingId;
      }

      id = R.id.loginByTeacher;
      RadioButton loginByTeacher = ViewBindings.findChildViewById(rootView, id);
      if (loginByTeacher == null) {
        break missingId;
      }

      id = R.id.login_info;
      LinearLayout loginInfo = ViewBindings.findChildViewById(rootView, id);
      if (loginInfo == null) {
        break missingId;
      }

      id = R.id.titleTxv;
      TextView titleTxv = ViewBindings.findChildViewById(rootView, id);
      if (titleTxv == null) {
        break missingId;
      }

      id = R.id.tv_about;
      LinearLayout tvAbout = ViewBindings.findChildViewById(rootView, id);
      if (tvAbout == null) {
        break missingId;
      }

      id = R.id.tv_about_cb;
      CheckBox tvAboutCb = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutCb == null) {
        break missingId;
      }

      id = R.id.userTypeRadioGroup;
      RadioGroup userTypeRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (userTypeRadioGroup == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; otherwise a ClassCastException is thrown
      // instead of the missing-view error.
      return new ActivityLoginBinding((LinearLayout) rootView, cancelBtn, fragmentContainer,
          iconLogo, loginByMaster, loginByStudent, loginByTeacher, loginInfo, titleTxv, tvAbout,
          tvAboutCb, userTypeRadioGroup);
    }
    // Reached only through a break, with id holding the failed lookup's ID; the resource name
    // makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
