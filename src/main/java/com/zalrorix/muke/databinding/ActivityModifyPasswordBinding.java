/*
 * Holds typed references to the nine views of the activity_modify_password layout under a
 * LinearLayout root. Callers get an instance from inflate, which creates the tree and delegates to
 * bind, or from bind on a tree that already exists. bind resolves the ids one after another and
 * throws a NullPointerException naming the first one it cannot find.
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

public final class ActivityModifyPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cancelBtn;

  @NonNull
  public final Button okBtn;

  /**
   * Only the view is held; any text is read from the EditText when it is used and is never copied
   * into this class.
   */
  @NonNull
  public final EditText oldPwdEdt;

  @NonNull
  public final ImageView oldPwdHidden;

  @NonNull
  public final ImageView pass2Hidden;

  @NonNull
  public final ImageView passHidden;

  @NonNull
  public final EditText pwd2Edt;

  @NonNull
  public final EditText pwdEdt;

  @NonNull
  public final TextView titleTxv;

  /**
   * Stores views that bind has already found and checked for null.
   */
  private ActivityModifyPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView cancelBtn, @NonNull Button okBtn, @NonNull EditText oldPwdEdt,
      @NonNull ImageView oldPwdHidden, @NonNull ImageView pass2Hidden,
      @NonNull ImageView passHidden, @NonNull EditText pwd2Edt, @NonNull EditText pwdEdt,
      @NonNull TextView titleTxv) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.okBtn = okBtn;
    this.oldPwdEdt = oldPwdEdt;
    this.oldPwdHidden = oldPwdHidden;
    this.pass2Hidden = pass2Hidden;
    this.passHidden = passHidden;
    this.pwd2Edt = pwd2Edt;
    this.pwdEdt = pwdEdt;
    this.titleTxv = titleTxv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModifyPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches the root itself; it is added to parent afterwards only when
   * attachToParent is true, and parent must then be non-null.
   */
  @NonNull
  public static ActivityModifyPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_modify_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every lookup searches below rootView, and rootView must be a LinearLayout for the cast at the
   * end.
   */
  @NonNull
  public static ActivityModifyPasswordBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Lookups run in field order; for example, if pwdEdt is absent, the first seven succeed, id
    // ends as R.id.pwdEdt, and titleTxv is never checked.
    missingId: {
      id = R.id.cancelBtn;
      ImageView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.okBtn;
      Button okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.oldPwdEdt;
      EditText oldPwdEdt = ViewBindings.findChildViewById(rootView, id);
      if (oldPwdEdt == null) {
        break missingId;
      }

      id = R.id.oldPwdHidden;
      ImageView oldPwdHidden = ViewBindings.findChildViewById(rootView, id);
      if (oldPwdHidden == null) {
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

      id = R.id.titleTxv;
      TextView titleTxv = ViewBindings.findChildViewById(rootView, id);
      if (titleTxv == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast throws ClassCastException for any
      // other root type.
      return new ActivityModifyPasswordBinding((LinearLayout) rootView, cancelBtn, okBtn, oldPwdEdt,
          oldPwdHidden, pass2Hidden, passHidden, pwd2Edt, pwdEdt, titleTxv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
