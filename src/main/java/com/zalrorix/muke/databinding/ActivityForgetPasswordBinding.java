/*
 * Binds the password-reset layout's eleven views, including three text fields, two hide toggles
 * and a clear icon, to final fields. inflate builds R.layout.activity_forget_password and passes
 * the root to bind. bind checks each id in turn and constructs the binding only if all are found;
 * otherwise it reports the first missing id by name. No field is reassigned after construction.
 */
package com.zalrorix.muke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class ActivityForgetPasswordBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind fills it with a cast to LinearLayout, which throws
   * ClassCastException if the root is another type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cancelBtn;

  @NonNull
  public final EditText code;

  /**
   * Declared as Button, so the view at okBtn must be a Button or a subclass, or the cast in bind
   * fails.
   */
  @NonNull
  public final Button okBtn;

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

  /**
   * The view at smsCodeBtn must be a TicketTextView; any other class fails the cast when bind
   * assigns the lookup result.
   */
  @NonNull
  public final TicketTextView smsCodeBtn;

  @NonNull
  public final TextView titleTxv;

  /**
   * Stores the references as given; bind has already guaranteed that none is null.
   */
  private ActivityForgetPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView cancelBtn, @NonNull EditText code, @NonNull Button okBtn,
      @NonNull ImageView pass2Hidden, @NonNull ImageView passHidden, @NonNull ImageView phoneClean,
      @NonNull EditText phoneEdt, @NonNull EditText pwd2Edt, @NonNull EditText pwdEdt,
      @NonNull TicketTextView smsCodeBtn, @NonNull TextView titleTxv) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.code = code;
    this.okBtn = okBtn;
    this.pass2Hidden = pass2Hidden;
    this.passHidden = passHidden;
    this.phoneClean = phoneClean;
    this.phoneEdt = phoneEdt;
    this.pwd2Edt = pwd2Edt;
    this.pwdEdt = pwdEdt;
    this.smsCodeBtn = smsCodeBtn;
    this.titleTxv = titleTxv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the inflated root itself, which is what bind
    // expects.
    View root = inflater.inflate(R.layout.activity_forget_password, parent, false);
    // This branch needs a non-null parent; attaching after inflation keeps the return value as the
    // layout root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgetPasswordBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The first lookup that returns null breaks out of this block, skipping the constructor call.
    missingId: {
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

      id = R.id.okBtn;
      Button okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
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

      // Runs only after all eleven views were found.
      return new ActivityForgetPasswordBinding((LinearLayout) rootView, cancelBtn, code, okBtn,
          pass2Hidden, passHidden, phoneClean, phoneEdt, pwd2Edt, pwdEdt, smsCodeBtn, titleTxv);
    }
    // Example: if pwd2Edt alone is missing, the six lookups before it pass, id holds R.id.pwd2Edt,
    // and the name ends in "id/pwd2Edt".
    String missingId = rootView.getResources().getResourceName(id);
    // The message prefix plus the resource name identify which layout view is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
