/*
 * Binds the fourteen child views of the activity_register layout to typed fields; they include
 * EditTexts, a CheckBox, a Button and a TicketTextView. The inflate overloads inflate the layout
 * and pass the root to bind, and bind can also be used on its own with a root inflated elsewhere.
 * bind resolves each id in field order, stops at the first missing one and throws with its
 * resource name. Otherwise it casts the root to LinearLayout and builds the binding, so a returned
 * binding has all fields set.
 */
package com.zalrorix.muke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrorix.muke.R;
import com.zalrorix.muke.views.TicketTextView;

public final class ActivityRegisterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names follow the ids with underscores turned to camel case: button_register becomes
   * buttonRegister, rb_agree becomes rbAgree and tv_about becomes tvAbout, so search the layout
   * for the id form.
   */
  @NonNull
  public final Button buttonRegister;

  @NonNull
  public final ImageView cancelBtn;

  @NonNull
  public final EditText code;

  @NonNull
  public final LinearLayout loginNowBtn;

  @NonNull
  public final ImageView pass2Hidden;

  @NonNull
  public final ImageView passHidden;

  @NonNull
  public final ImageView phoneClean;

  @NonNull
  public final EditText phoneEdt;

  @NonNull
  public final EditText pwd2Edt;

  @NonNull
  public final EditText pwdEdt;

  @NonNull
  public final CheckBox rbAgree;

  /**
   * Typed as TicketTextView, so the view with id smsCodeBtn must be that class or a subclass;
   * otherwise the generic result of findChildViewById fails with ClassCastException at the
   * assignment in bind.
   */
  @NonNull
  public final TicketTextView smsCodeBtn;

  @NonNull
  public final TextView titleTxv;

  @NonNull
  public final LinearLayout tvAbout;

  /**
   * Private, and bind is its only caller, passing views that have already been checked for null.
   */
  private ActivityRegisterBinding(@NonNull LinearLayout rootView, @NonNull Button buttonRegister,
      @NonNull ImageView cancelBtn, @NonNull EditText code, @NonNull LinearLayout loginNowBtn,
      @NonNull ImageView pass2Hidden, @NonNull ImageView passHidden, @NonNull ImageView phoneClean,
      @NonNull EditText phoneEdt, @NonNull EditText pwd2Edt, @NonNull EditText pwdEdt,
      @NonNull CheckBox rbAgree, @NonNull TicketTextView smsCodeBtn, @NonNull TextView titleTxv,
      @NonNull LinearLayout tvAbout) {
    this.rootView = rootView;
    this.buttonRegister = buttonRegister;
    this.cancelBtn = cancelBtn;
    this.code = code;
    this.loginNowBtn = loginNowBtn;
    this.pass2Hidden = pass2Hidden;
    this.passHidden = passHidden;
    this.phoneClean = phoneClean;
    this.phoneEdt = phoneEdt;
    this.pwd2Edt = pwd2Edt;
    this.pwdEdt = pwdEdt;
    this.rbAgree = rbAgree;
    this.smsCodeBtn = smsCodeBtn;
    this.titleTxv = titleTxv;
    this.tvAbout = tvAbout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded: the inflater gets false, and parent is used only for layout
    // params.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // button_register is looked up first, so with button_register and tv_about both missing the
      // error names button_register and tv_about is never searched.
      id = R.id.button_register;
      Button buttonRegister = ViewBindings.findChildViewById(rootView, id);
      if (buttonRegister == null) {
        break missingId;
      }

      id = R.id.cancelBtn;
      ImageView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.code;
      EditText code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.loginNowBtn;
      LinearLayout loginNowBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginNowBtn == null) {
        break missingId;
      }

      id = R.id.pass2Hidden;
      ImageView pass2Hidden = ViewBindings.findChildViewById(rootView, id);
      if (pass2Hidden == null) {
        break missingId;
      }

      id = R.id.passHidden;
      ImageView passHidden = ViewBindings.findChildViewById(rootView, id);
      if (passHidden == null) {
        break missingId;
      }

      id = R.id.phoneClean;
      ImageView phoneClean = ViewBindings.findChildViewById(rootView, id);
      if (phoneClean == null) {
        break missingId;
      }

      id = R.id.phoneEdt;
      EditText phoneEdt = ViewBindings.findChildViewById(rootView, id);
      if (phoneEdt == null) {
        break missingId;
      }

      id = R.id.pwd2Edt;
      EditText pwd2Edt = ViewBindings.findChildViewById(rootView, id);
      if (pwd2Edt == null) {
        break missingId;
      }

      id = R.id.pwdEdt;
      EditText pwdEdt = ViewBindings.findChildViewById(rootView, id);
      if (pwdEdt == null) {
        break missingId;
      }

      id = R.id.rb_agree;
      CheckBox rbAgree = ViewBindings.findChildViewById(rootView, id);
      if (rbAgree == null) {
        break missingId;
      }

      id = R.id.smsCodeBtn;
      TicketTextView smsCodeBtn = ViewBindings.findChildViewById(rootView, id);
      if (smsCodeBtn == null) {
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

      // Reached only after all fourteen lookups; the LinearLayout cast throws ClassCastException
      // for any other root type.
      return new ActivityRegisterBinding((LinearLayout) rootView, buttonRegister, cancelBtn, code,
          loginNowBtn, pass2Hidden, passHidden, phoneClean, phoneEdt, pwd2Edt, pwdEdt, rbAgree,
          smsCodeBtn, titleTxv, tvAbout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing means a caller never gets a partly filled binding; for a missing rb_agree the
    // message ends in "com.zalrorix.muke:id/rb_agree", the id form and not the field name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
