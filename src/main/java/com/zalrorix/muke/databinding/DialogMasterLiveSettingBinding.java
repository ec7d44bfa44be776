/*
 * Binds the dialog_master_live_setting layout, whose root is a FrameLayout, to fields for three
 * images, two linear layouts and a text view. The root is also exposed under its own field,
 * rootLay. inflate builds the tree and calls bind. bind searches the six children in a fixed order
 * and throws, naming the first one that is missing.
 */
package com.zalrorix.muke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrorix.muke.R;

public final class DialogMasterLiveSettingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView audioOnSC;

  @NonNull
  public final LinearLayout cameraDirectLay;

  @NonNull
  public final TextView cameraDirectTxv;

  @NonNull
  public final ImageView cameraOnSC;

  @NonNull
  public final LinearLayout contentLay;

  @NonNull
  public final ImageView micOnSC;

  /**
   * Always the same object as rootView, so rootLay and getRoot() are interchangeable.
   */
  @NonNull
  public final FrameLayout rootLay;

  /**
   * Private. It receives rootView twice, once as the root and once as rootLay.
   */
  private DialogMasterLiveSettingBinding(@NonNull FrameLayout rootView, @NonNull ImageView audioOnSC,
      @NonNull LinearLayout cameraDirectLay, @NonNull TextView cameraDirectTxv,
      @NonNull ImageView cameraOnSC, @NonNull LinearLayout contentLay, @NonNull ImageView micOnSC,
      @NonNull FrameLayout rootLay) {
    this.rootView = rootView;
    this.audioOnSC = audioOnSC;
    this.cameraDirectLay = cameraDirectLay;
    this.cameraDirectTxv = cameraDirectTxv;
    this.cameraOnSC = cameraOnSC;
    this.contentLay = contentLay;
    this.micOnSC = micOnSC;
    this.rootLay = rootLay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMasterLiveSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root carries no container layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMasterLiveSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns the layout's own root. Attaching is
    // done by hand below and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_master_live_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMasterLiveSettingBinding bind(@NonNull View rootView) {
    int id;
    // A null result from any lookup breaks to the exception code with id still set to that view's
    // ID, so later views are never searched.
    missingId: {
      id = R.id.audioOnSC;
      // findChildViewById searches below rootView, which is why rootLay, the root itself, is not
      // looked up here.
      ImageView audioOnSC = ViewBindings.findChildViewById(rootView, id);
      if (audioOnSC == null) {
        break missingId;
      }

      id = R.id.cameraDirectLay;
      LinearLayout cameraDirectLay = ViewBindings.findChildViewById(rootView, id);
      if (cameraDirectLay == null) {
        break missingId;
      }

      id = R.id.cameraDirectTxv;
      TextView cameraDirectTxv = ViewBindings.findChildViewById(rootView, id);
      if (cameraDirectTxv == null) {
        break missingId;
      }

      id = R.id.cameraOnSC;
      ImageView cameraOnSC = ViewBindings.findChildViewById(rootView, id);
      if (cameraOnSC == null) {
        break missingId;
      }

      id = R.id.contentLay;
      LinearLayout contentLay = ViewBindings.findChildViewById(rootView, id);
      if (contentLay == null) {
        break missingId;
      }

      id = R.id.micOnSC;
      ImageView micOnSC = ViewBindings.findChildViewById(rootView, id);
      if (micOnSC == null) {
        break missingId;
      }

      // rootLay needs no lookup or null check, because it is the root view cast to FrameLayout. A
      // root of any other type fails this cast with ClassCastException.
      FrameLayout rootLay = (FrameLayout) rootView;

      return new DialogMasterLiveSettingBinding((FrameLayout) rootView, audioOnSC, cameraDirectLay,
          cameraDirectTxv, cameraOnSC, contentLay, micOnSC, rootLay);
    }
    // Produces a name like package:id/audioOnSC for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
