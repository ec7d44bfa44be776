/*
 * Binds the activity_master_live_broadcast layout, a ConstraintLayout root with twenty required
 * children, to public final fields. Three of the children use view classes from other packages:
 * WhiteBoardView, ChatDisplayView and SmallGroupView. The inflate overloads create the tree and
 * hand the root to bind, which searches for each child by ID in field order and throws on the
 * first one absent. A returned binding therefore has every field non-null and keeps referencing
 * the same views for as long as it is held.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrorix.muke.R;
import com.zalrorix.muke.app.live_broadcast.master_live_broadcast.views.ChatDisplayView;
import com.zalrorix.muke.app.live_broadcast.master_live_broadcast.views.SmallGroupView;
import com.yinghe.whiteboardlib.view.WhiteBoardView;

/**
 * The root is a ConstraintLayout rather than a LinearLayout, so getRoot() returns that type and
 * bind casts to it.
 */
public final class ActivityMasterLiveBroadcastBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout borderLay;

  @NonNull
  public final TextView borderReturnBtn;

  @NonNull
  public final LinearLayout bottomLay;

  @NonNull
  public final ImageView chatBtn;

  @NonNull
  public final ChatDisplayView chatDisplayView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final ImageView handUpBtn;

  @NonNull
  public final ImageView handUpDot;

  @NonNull
  public final FrameLayout masterLiveLay;

  @NonNull
  public final ImageView pausePlayBtn;

  @NonNull
  public final ImageView settingBtn;

  @NonNull
  public final ImageView showGroupBtn;

  @NonNull
  public final ImageView showHideStudentBtn;

  @NonNull
  public final TextView startLiveBtn;

  @NonNull
  public final FrameLayout studentDisplayLay;

  @NonNull
  public final SmallGroupView studentGroupView;

  @NonNull
  public final TextView titleTxv;

  @NonNull
  public final ImageView userBtn;

  @NonNull
  public final ImageView userDot;

  @NonNull
  public final WhiteBoardView whiteBorderView;

  /**
   * Takes one argument per field in declaration order, and bind passes them in that same order.
   * Adding a view means changing the field list, this signature and the call in bind together.
   */
  private ActivityMasterLiveBroadcastBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout borderLay, @NonNull TextView borderReturnBtn,
      @NonNull LinearLayout bottomLay, @NonNull ImageView chatBtn,
      @NonNull ChatDisplayView chatDisplayView, @NonNull ImageView closeBtn,
      @NonNull ImageView handUpBtn, @NonNull ImageView handUpDot,
      @NonNull FrameLayout masterLiveLay, @NonNull ImageView pausePlayBtn,
      @NonNull ImageView settingBtn, @NonNull ImageView showGroupBtn,
      @NonNull ImageView showHideStudentBtn, @NonNull TextView startLiveBtn,
      @NonNull FrameLayout studentDisplayLay, @NonNull SmallGroupView studentGroupView,
      @NonNull TextView titleTxv, @NonNull ImageView userBtn, @NonNull ImageView userDot,
      @NonNull WhiteBoardView whiteBorderView) {
    this.rootView = rootView;
    this.borderLay = borderLay;
    this.borderReturnBtn = borderReturnBtn;
    this.bottomLay = bottomLay;
    this.chatBtn = chatBtn;
    this.chatDisplayView = chatDisplayView;
    this.closeBtn = closeBtn;
    this.handUpBtn = handUpBtn;
    this.handUpDot = handUpDot;
    this.masterLiveLay = masterLiveLay;
    this.pausePlayBtn = pausePlayBtn;
    this.settingBtn = settingBtn;
    this.showGroupBtn = showGroupBtn;
    this.showHideStudentBtn = showHideStudentBtn;
    this.startLiveBtn = startLiveBtn;
    this.studentDisplayLay = studentDisplayLay;
    this.studentGroupView = studentGroupView;
    this.titleTxv = titleTxv;
    this.userBtn = userBtn;
    this.userDot = userDot;
    this.whiteBorderView = whiteBorderView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout given to bind, the top of the inflated tree.
    return rootView;
  }

  @NonNull
  public static ActivityMasterLiveBroadcastBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, leaving placement of getRoot() to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMasterLiveBroadcastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters during inflation; attachment happens through
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_master_live_broadcast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMasterLiveBroadcastBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // The labeled block gives every failed lookup one exit, and id always holds the ID of the view
    // just searched. For example, if settingBtn is missing, id stays R.id.settingBtn, the nine
    // lookups after it are skipped, and the error names settingBtn.
    missingId: {
      id = R.id.borderLay;
      LinearLayout borderLay = ViewBindings.findChildViewById(rootView, id);
      if (borderLay == null) {
        break missingId;
      }

      id = R.id.borderReturnBtn;
      TextView borderReturnBtn = ViewBindings.findChildViewById(rootView, id);
      if (borderReturnBtn == null) {
        break missingId;
      }

      id = R.id.bottomLay;
      LinearLayout bottomLay = ViewBindings.findChildViewById(rootView, id);
      if (bottomLay == null) {
        break missingId;
      }

      id = R.id.chatBtn;
      ImageView chatBtn = ViewBindings.findChildViewById(rootView, id);
      if (chatBtn == null) {
        break missingId;
      }

      id = R.id.chatDisplayView;
      // Custom views are found the same way as framework widgets. If this ID is on a view that is
      // not a ChatDisplayView, the assignment fails with a ClassCastException rather than the
      // missing-view error.
      ChatDisplayView chatDisplayView = ViewBindings.findChildViewById(rootView, id);
      if (chatDisplayView == null) {
        break missingId;
      }

      id = R.id.closeBtn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.handUpBtn;
      ImageView handUpBtn = ViewBindings.findChildViewById(rootView, id);
      if (handUpBtn == null) {
        break missingId;
      }

      id = R.id.handUpDot;
      ImageView handUpDot = ViewBindings.findChildViewById(rootView, id);
      if (handUpDot == null) {
        break missingId;
      }

      id = R.id.masterLiveLay;
      FrameLayout masterLiveLay = ViewBindings.findChildViewById(rootView, id);
      if (masterLiveLay == null) {
        break missingId;
      }

      id = R.id.pausePlayBtn;
      ImageView pausePlayBtn = ViewBindings.findChildViewById(rootView, id);
      if (pausePlayBtn == null) {
        break missingId;
      }

      id = R.id.settingBtn;
      ImageView settingBtn = ViewBindings.findChildViewById(rootView, id);
      if (settingBtn == null) {
        break missingId;
      }

      id = R.id.showGroupBtn;
      ImageView showGroupBtn = ViewBindings.findChildViewById(rootView, id);
      if (showGroupBtn == null) {
        break missingId;
      }

      id = R.id.showHideStudentBtn;
      ImageView showHideStudentBtn = ViewBindings.findChildViewById(rootView, id);
      if (showHideStudentBtn == null) {
        break missingId;
      }

      id = R.id.startLiveBtn;
      TextView startLiveBtn = ViewBindings.findChildViewById(rootView, id);
      if (startLiveBtn == null) {
        break missingId;
      }

      id = R.id.studentDisplayLay;
      FrameLayout studentDisplayLay = ViewBindings.findChildViewById(rootView, id);
      if (studentDisplayLay == null) {
        break missingId;
      }

      id = R.id.studentGroupView;
      // Like chatDisplayView, this must be a SmallGroupView or subclass for the assignment to
      // succeed.
      SmallGroupView studentGroupView = ViewBindings.findChildViewById(rootView, id);
      if (studentGroupView == null) {
        break missingId;
      }

      id = R.id.titleTxv;
      TextView titleTxv = ViewBindings.findChildViewById(rootView, id);
      if (titleTxv == null) {
        break missingId;
      }

      id = R.id.userBtn;
      ImageView userBtn = ViewBindings.findChildViewById(rootView, id);
      if (userBtn == null) {
        break missingId;
      }

      id = R.id.userDot;
      ImageView userDot = ViewBindings.findChildViewById(rootView, id);
      if (userDot == null) {
        break missingId;
      }

      id = R.id.whiteBorderView;
      // Last of the twenty lookups; passing it means every required view is present.
      WhiteBoardView whiteBorderView = ViewBindings.findChildViewById(rootView, id);
      if (whiteBorderView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws a
      // ClassCastException here.
      return new ActivityMasterLiveBroadcastBinding((ConstraintLayout) rootView, borderLay,
          borderReturnBtn, bottomLay, chatBtn, chatDisplayView, closeBtn, handUpBtn, handUpDot,
          masterLiveLay, pausePlayBtn, settingBtn, showGroupBtn, showHideStudentBtn, startLiveBtn,
          studentDisplayLay, studentGroupView, titleTxv, userBtn, userDot, whiteBorderView);
    }
    // Reached only by a break; the resource name of the recorded id tells the maintainer which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
