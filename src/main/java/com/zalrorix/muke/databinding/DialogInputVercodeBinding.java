/*
 * Binds the dialog_input_vercode layout: two Buttons, an EditText, an ImageView and the
 * RelativeLayout root. inflate builds the tree and hands its root to bind. bind looks up
 * cancelBtn, cerCodeEdt, img and okBtn in that order and throws a NullPointerException naming the
 * first one not found. Once all four resolve, the root itself is also exposed as rootLay, so
 * getRoot and rootLay return one view.
 */
package com.zalrorix.muke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrorix.muke.R;

public final class DialogInputVercodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button cancelBtn;

  @NonNull
  public final EditText cerCodeEdt;

  @NonNull
  public final ImageView img;

  @NonNull
  public final Button okBtn;

  @NonNull
  public final RelativeLayout rootLay;

  private DialogInputVercodeBinding(@NonNull RelativeLayout rootView, @NonNull Button cancelBtn,
      @NonNull EditText cerCodeEdt, @NonNull ImageView img, @NonNull Button okBtn,
      @NonNull RelativeLayout rootLay) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.cerCodeEdt = cerCodeEdt;
    this.img = img;
    this.okBtn = okBtn;
    this.rootLay = rootLay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInputVercodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the tree is built detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInputVercodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and calling addView separately means the root is added
    // to parent only when asked, and at most once.
    View root = inflater.inflate(R.layout.dialog_input_vercode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInputVercodeBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives every failed lookup one shared exit. With cancelBtn and cerCodeEdt
    // present but img absent, id is R.id.img at the break, and img is the view reported.
    missingId: {
      id = R.id.cancelBtn;
      Button cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.cerCodeEdt;
      EditText cerCodeEdt = ViewBindings.findChildViewById(rootView, id);
      if (cerCodeEdt == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      // okBtn is the last lookup, so it is reported only when the three views before it were all
      // found.
      id = R.id.okBtn;
      Button okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      // Cast rather than looked up: rootLay is the root, which must be a RelativeLayout or this
      // throws ClassCastException.
      RelativeLayout rootLay = (RelativeLayout) rootView;

      return new DialogInputVercodeBinding((RelativeLayout) rootView, cancelBtn, cerCodeEdt, img,
          okBtn, rootLay);
    }
    // getResourceName makes the message carry the id's full resource name rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
