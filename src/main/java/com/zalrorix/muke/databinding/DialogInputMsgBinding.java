/*
 * Binds the dialog_input_msg layout to typed fields: a confirm TextView, an EditText for the
 * message, an inner LinearLayout and the RelativeLayout root. inflate creates the tree and passes
 * it to bind. bind resolves three required children by id and fails with a NullPointerException
 * naming the first one absent. The root appears both through getRoot and as rootLay.
 */
package com.zalrorix.muke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrorix.muke.R;

public final class DialogInputMsgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Its field name is the camel-case form of the id R.id.confrim_btn, spelling included.
   */
  @NonNull
  public final TextView confrimBtn;

  @NonNull
  public final EditText inputMessage;

  /**
   * Bound from R.id.rl_inputdlg_view; despite the rl prefix, the code types it as a LinearLayout.
   */
  @NonNull
  public final LinearLayout rlInputdlgView;

  @NonNull
  public final RelativeLayout rootLay;

  private DialogInputMsgBinding(@NonNull RelativeLayout rootView, @NonNull TextView confrimBtn,
      @NonNull EditText inputMessage, @NonNull LinearLayout rlInputdlgView,
      @NonNull RelativeLayout rootLay) {
    this.rootView = rootView;
    this.confrimBtn = confrimBtn;
    this.inputMessage = inputMessage;
    this.rlInputdlgView = rlInputdlgView;
    this.rootLay = rootLay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInputMsgBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is created detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInputMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that attachToParent alone controls the addView call.
    View root = inflater.inflate(R.layout.dialog_input_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInputMsgBinding bind(@NonNull View rootView) {
    int id;
    // Each break carries control past the return to the error path with id still set; if
    // input_message is missing, the message names input_message, not confrim_btn.
    missingId: {
      id = R.id.confrim_btn;
      TextView confrimBtn = ViewBindings.findChildViewById(rootView, id);
      if (confrimBtn == null) {
        break missingId;
      }

      id = R.id.input_message;
      EditText inputMessage = ViewBindings.findChildViewById(rootView, id);
      if (inputMessage == null) {
        break missingId;
      }

      id = R.id.rl_inputdlg_view;
      LinearLayout rlInputdlgView = ViewBindings.findChildViewById(rootView, id);
      if (rlInputdlgView == null) {
        break missingId;
      }

      // rootLay is the root itself, so a RelativeLayout root is required or this cast throws
      // ClassCastException.
      RelativeLayout rootLay = (RelativeLayout) rootView;

      return new DialogInputMsgBinding((RelativeLayout) rootView, confrimBtn, inputMessage,
          rlInputdlgView, rootLay);
    }
    // Reached only after a break, so the name is always that of the first missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
