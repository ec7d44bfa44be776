/*
 * Inflates the fragment_login_student layout, or wraps one already inflated, and keeps typed
 * references to its fifteen child views and its LinearLayout root. Both inflate overloads build
 * the view tree and pass it to bind. bind looks up each id in a fixed order. When all of them are
 * found, it calls the private constructor. If a lookup fails, it throws a NullPointerException
 * naming the first id it could not find. So no instance ever holds a null view.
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

public final class FragmentLoginStudentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText codeEdt;

  @NonNull
  public final TextView forgetPwd;

  @NonNull
  public final Button loginBtn;

  @NonNull
  public final EditText nameEdt;

  @NonNull
  public final ImageView passHidden;

  @NonNull
  public final ImageView phoneClean;

  @NonNull
  public final EditText phoneEdt;

  @NonNull
  public final LinearLayout phoneLay;

  @NonNull
  public final EditText pwdEdt;

  @NonNull
  public final LinearLayout pwdLay;

  @NonNull
  public final TextView register;

  @NonNull
  public final LinearLayout registerAndForget;

  @NonNull
  public final TicketTextView smsCodeBtn;

  @NonNull
  public final ImageView userNameClean;

  @NonNull
  public final TextView yzmType;

  /**
   * Only bind calls this, after every lookup has returned non-null. It stores the references
   * without checking them again.
   */
  private FragmentLoginStudentBinding(@NonNull LinearLayout rootView, @NonNull EditText codeEdt,
      @NonNull TextView forgetPwd, @NonNull Button loginBtn, @NonNull EditText nameEdt,
      @NonNull ImageView passHidden, @NonNull ImageView phoneClean, @NonNull EditText phoneEdt,
      @NonNull LinearLayout phoneLay, @NonNull EditText pwdEdt, @NonNull LinearLayout pwdLay,
      @NonNull TextView register, @NonNull LinearLayout registerAndForget,
      @NonNull TicketTextView smsCodeBtn, @NonNull ImageView userNameClean,
      @NonNull TextView yzmType) {
    this.rootView = rootView;
    this.codeEdt = codeEdt;
    this.forgetPwd = forgetPwd;
    this.loginBtn = loginBtn;
    this.nameEdt = nameEdt;
    this.passHidden = passHidden;
    this.phoneClean = phoneClean;
    this.phoneEdt = phoneEdt;
    this.phoneLay = phoneLay;
    this.pwdEdt = pwdEdt;
    this.pwdLay = pwdLay;
    this.register = register;
    this.registerAndForget = registerAndForget;
    this.smsCodeBtn = smsCodeBtn;
    this.userNameClean = userNameClean;
    this.yzmType = yzmType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginStudentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching. The root's layout_ attributes then have no parent to
    // become layout params, and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginStudentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false. Passing parent still lets the inflater build layout
    // params for the root. Attaching by hand afterwards keeps root pointing at the layout's own
    // root, which bind needs, rather than at the parent that LayoutInflater would return with
    // attachToRoot true.
    View root = inflater.inflate(R.layout.fragment_login_student, parent, false);
    // If attachToParent is true and parent is null, addView throws a NullPointerException, so a
    // caller asking to attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginStudentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Ids are checked in this order, so when several views are missing only the first is
      // reported. For example, if both codeEdt and yzmType are absent, the message names codeEdt.
      id = R.id.codeEdt;
      // findChildViewById returns null when no view with this id exists under rootView; the check
      // below turns that null into the break.
      EditText codeEdt = ViewBindings.findChildViewById(rootView, id);
      if (codeEdt == null) {
        break missingId;
      }

      id = R.id.forget_pwd;
      TextView forgetPwd = ViewBindings.findChildViewById(rootView, id);
      if (forgetPwd == null) {
        break missingId;
      }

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

      id = R.id.phoneLay;
      LinearLayout phoneLay = ViewBindings.findChildViewById(rootView, id);
      if (phoneLay == null) {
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

      id = R.id.register;
      TextView register = ViewBindings.findChildViewById(rootView, id);
      if (register == null) {
        break missingId;
      }

      id = R.id.register_and_forget;
      LinearLayout registerAndForget = ViewBindings.findChildViewById(rootView, id);
      if (registerAndForget == null) {
        break missingId;
      }

      id = R.id.smsCodeBtn;
      TicketTextView smsCodeBtn = ViewBindings.findChildViewById(rootView, id);
      if (smsCodeBtn == null) {
        break missingId;
      }

      id = R.id.userNameClean;
      ImageView userNameClean = ViewBindings.findChildViewById(rootView, id);
      if (userNameClean == null) {
        break missingId;
      }

      id = R.id.yzmType;
      TextView yzmType = ViewBindings.findChildViewById(rootView, id);
      if (yzmType == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups have returned views.
      return new FragmentLoginStudentBinding((LinearLayout) rootView, codeEdt, forgetPwd, loginBtn,
          nameEdt, passHidden, phoneClean, phoneEdt, phoneLay, pwdEdt, pwdLay, register,
          registerAndForget, smsCodeBtn, userNameClean, yzmType);
    }
    // id still holds the value set just before the failed lookup. getResourceName turns it into
    // package:type/entry form, for example ending in id/forget_pwd when that view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view always surfaces as an unchecked NullPointerException carrying that name,
    // never as a null binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
