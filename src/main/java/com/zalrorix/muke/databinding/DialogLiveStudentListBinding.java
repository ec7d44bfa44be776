/*
 * Binds the dialog_live_student_list layout: two CheckedTextView mute toggles, a LinearLayout
 * contentLay, an online-count TextView and a student RecyclerView under a FrameLayout root.
 * inflate builds the tree and hands its root to bind. bind looks up the five required children in
 * a fixed order and throws a NullPointerException naming the first one missing. The root is also
 * exposed as rootLay. Because rootLay is cast partway through the lookups, a wrong root type can
 * surface before a missing studentRecycleView does.
 */
package com.zalrorix.muke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrorix.muke.R;

public final class DialogLiveStudentListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckedTextView allChatMute;

  @NonNull
  public final CheckedTextView allVoiceMute;

  @NonNull
  public final LinearLayout contentLay;

  @NonNull
  public final TextView onlineSizeTxv;

  @NonNull
  public final FrameLayout rootLay;

  @NonNull
  public final RecyclerView studentRecycleView;

  private DialogLiveStudentListBinding(@NonNull FrameLayout rootView,
      @NonNull CheckedTextView allChatMute, @NonNull CheckedTextView allVoiceMute,
      @NonNull LinearLayout contentLay, @NonNull TextView onlineSizeTxv,
      @NonNull FrameLayout rootLay, @NonNull RecyclerView studentRecycleView) {
    this.rootView = rootView;
    this.allChatMute = allChatMute;
    this.allVoiceMute = allVoiceMute;
    this.contentLay = contentLay;
    this.onlineSizeTxv = onlineSizeTxv;
    this.rootLay = rootLay;
    this.studentRecycleView = studentRecycleView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLiveStudentListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the tree is inflated detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLiveStudentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so addView below is the only attachment and happens only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_live_student_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLiveStudentListBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives all five lookups one exit. If allChatMute is present but
    // allVoiceMute is not, id is R.id.allVoiceMute at the break and that view is named, even if
    // later views are missing too.
    missingId: {
      id = R.id.allChatMute;
      CheckedTextView allChatMute = ViewBindings.findChildViewById(rootView, id);
      if (allChatMute == null) {
        break missingId;
      }

      id = R.id.allVoiceMute;
      CheckedTextView allVoiceMute = ViewBindings.findChildViewById(rootView, id);
      if (allVoiceMute == null) {
        break missingId;
      }

      id = R.id.contentLay;
      LinearLayout contentLay = ViewBindings.findChildViewById(rootView, id);
      if (contentLay == null) {
        break missingId;
      }

      id = R.id.onlineSizeTxv;
      TextView onlineSizeTxv = ViewBindings.findChildViewById(rootView, id);
      if (onlineSizeTxv == null) {
        break missingId;
      }

      // This cast runs before studentRecycleView is looked up. A root that is not a FrameLayout
      // therefore throws ClassCastException here, even when studentRecycleView is also missing.
      FrameLayout rootLay = (FrameLayout) rootView;

      // studentRecycleView is checked last, so it is reported only when the four earlier children
      // were found and the root cast succeeded.
      id = R.id.studentRecycleView;
      RecyclerView studentRecycleView = ViewBindings.findChildViewById(rootView, id);
      if (studentRecycleView == null) {
        break missingId;
      }

      return new DialogLiveStudentListBinding((FrameLayout) rootView, allChatMute, allVoiceMute,
          contentLay, onlineSizeTxv, rootLay, studentRecycleView);
    }
    // getResourceName turns the failed id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
