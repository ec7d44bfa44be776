/*
 * Binds the fragment_login_teacher layout, keeping six child views found under its LinearLayout
 * root in public final fields. inflate builds the view tree and hands it to bind. bind looks up
 * each id in turn. It either passes all six views to the private constructor or throws with the
 * name of the missing id, so no instance exists with a null field.
 */
package com.zalrorix.muke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrorix.muke.R;

public final class FragmentLoginTeacherBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button loginBtn;

  @NonNull
  public final EditText nameEdt;

  @NonNull
  public final ImageView passHidden;

  @NonNull
  public final EditText pwdEdt;

  @NonNull
  public final LinearLayout pwdLay;

  @NonNull
  public final ImageView userNameClean;

  /**
   * Reached only from bind. It stores each reference without checking, relying on the null checks
   * bind has already made.
   */
  private FragmentLoginTeacherBinding(@NonNull LinearLayout rootView, @NonNull Button loginBtn,
      @NonNull EditText nameEdt, @NonNull ImageView passHidden, @NonNull EditText pwdEdt,
      @NonNull LinearLayout pwdLay, @NonNull ImageView userNameClean) {
    this.rootView = rootView;
    this.loginBtn = loginBtn;
    this.nameEdt = nameEdt;
    this.passHidden = passHidden;
    this.pwdEdt = pwdEdt;
    this.pwdLay = pwdLay;
    this.userNameClean = userNameClean;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginTeacherBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the root detached for the caller to
    // add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginTeacherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so layout params can be made for the root. attachToRoot stays false so
    // inflate returns the layout root that bind requires, and the attach happens below. parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_login_teacher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginTeacherBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run from loginBtn to userNameClean, and the first null leaves id on that entry.
      // For example, a layout lacking both pwdEdt and pwdLay reports pwdEdt.
      id = R.id.loginBtn;
      Button loginBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.nameEdt;
      EditText nameEdt = ViewBindings.findChildViewById(rootView, id);
      if (nameEdt == null) {
        break missingId;
      }

      id = R.id.passHidden;
      ImageView passHidden = ViewBindings.findChildViewById(rootView, id);
      if (passHidden == null) {
        break missingId;
      }

      id = R.id.pwdEdt;
      EditText pwdEdt = ViewBindings.findChildViewById(rootView, id);
      if (pwdEdt == null) {
        break missingId;
      }

      id = R.id.pwdLay;
      LinearLayout pwdLay = ViewBindings.findChildViewById(rootView, id);
      if (pwdLay == null) {
        break missingId;
      }

      id = R.id.userNameClean;
      ImageView userNameClean = ViewBindings.findChildViewById(rootView, id);
      if (userNameClean == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout, for example when bind is
      // handed a child view instead of the layout root.
      return new FragmentLoginTeacherBinding((LinearLayout) rootView, loginBtn, nameEdt, passHidden,
          pwdEdt, pwdLay, userNameClean);
    }
    // Turns the id kept at the break into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
