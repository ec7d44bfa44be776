/*
 * Binds the views of the activity_master_live_broadcast_student layout to typed final fields, so
 * callers reach each view without their own id lookups. A caller either calls inflate, which
 * builds the tree from the layout resource and hands the new root to bind, or calls bind directly
 * on a tree that already exists. bind looks up twenty-one views by id under the root in a fixed
 * order and builds an instance only when every one is found. The first missing id ends the search
 * and is reported through a NullPointerException. The fields never change after construction, so a
 * binding stays tied to the one tree it was built from.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrorix.muke.R;
import com.zalrorix.muke.app.live_broadcast.master_live_broadcast.views.ChatDisplayView;
import com.zalrorix.muke.app.live_broadcast.master_live_broadcast.views.SmallGroupView;
import com.zalrorix.muke.app.live_broadcast.master_live_broadcast.views.SmallMasterView;
import com.zalrorix.muke.views.RatioImageView;

public final class ActivityMasterLiveBroadcastStudentBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which the ViewBinding interface requires; it is the
   * same object bind received, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomLay;

  @NonNull
  public final ImageView cancelNowBtn;

  @NonNull
  public final ImageView chatBtn;

  /**
   * Typed as the app's own view class, so the view found at this id must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ChatDisplayView chatDisplayView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final ImageView coverImg;

  @NonNull
  public final ImageView handUpBtn;

  @NonNull
  public final SmallMasterView masterLive2Lay;

  @NonNull
  public final FrameLayout masterLiveLay;

  @NonNull
  public final ImageView pausePlayBtn;

  @NonNull
  public final ImageView reloadBtn;

  @NonNull
  public final LinearLayout rightLay;

  @NonNull
  public final ImageView settingBtn;

  @NonNull
  public final ImageView showHideStudentBtn;

  @NonNull
  public final FrameLayout studentDisplayLay;

  @NonNull
  public final SmallGroupView studentGroupView;

  @NonNull
  public final TextView titleTxv;

  @NonNull
  public final RatioImageView tjGroupImg;

  @NonNull
  public final CardView tjGroupLay;

  @NonNull
  public final TextView tjGroupName;

  @NonNull
  public final FrameLayout waitLay;

  /**
   * Private so that instances come only from bind, which passes views it has already checked for
   * null; the constructor only stores them.
   */
  private ActivityMasterLiveBroadcastStudentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomLay, @NonNull ImageView cancelNowBtn,
      @NonNull ImageView chatBtn, @NonNull ChatDisplayView chatDisplayView,
      @NonNull ImageView closeBtn, @NonNull ImageView coverImg, @NonNull ImageView handUpBtn,
      @NonNull SmallMasterView masterLive2Lay, @NonNull FrameLayout masterLiveLay,
      @NonNull ImageView pausePlayBtn, @NonNull ImageView reloadBtn,
      @NonNull LinearLayout rightLay, @NonNull ImageView settingBtn,
      @NonNull ImageView showHideStudentBtn, @NonNull FrameLayout studentDisplayLay,
      @NonNull SmallGroupView studentGroupView, @NonNull TextView titleTxv,
      @NonNull RatioImageView tjGroupImg, @NonNull CardView tjGroupLay, @NonNull TextView tjGroupName,
      @NonNull FrameLayout waitLay) {
    this.rootView = rootView;
    this.bottomLay = bottomLay;
    this.cancelNowBtn = cancelNowBtn;
    this.chatBtn = chatBtn;
    this.chatDisplayView = chatDisplayView;
    this.closeBtn = closeBtn;
    this.coverImg = coverImg;
    this.handUpBtn = handUpBtn;
    this.masterLive2Lay = masterLive2Lay;
    this.masterLiveLay = masterLiveLay;
    this.pausePlayBtn = pausePlayBtn;
    this.reloadBtn = reloadBtn;
    this.rightLay = rightLay;
    this.settingBtn = settingBtn;
    this.showHideStudentBtn = showHideStudentBtn;
    this.studentDisplayLay = studentDisplayLay;
    this.studentGroupView = studentGroupView;
    this.titleTxv = titleTxv;
    this.tjGroupImg = tjGroupImg;
    this.tjGroupLay = tjGroupLay;
    this.tjGroupName = tjGroupName;
    this.waitLay = waitLay;
  }

  /**
   * Every other field was found by searching below this view, so they are all descendants of the
   * object returned here.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and is left
   * unattached; the caller must place it in a window or container.
   */
  @NonNull
  public static ActivityMasterLiveBroadcastStudentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with attach set to false still lets the inflater create layout params of the
   * parent's type for the root, and the root is then added by hand only when asked. When
   * attachToParent is true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static ActivityMasterLiveBroadcastStudentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_master_live_broadcast_student, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A layout that lacks any required id fails here with NullPointerException, after the root may
    // already have been added to parent.
    return bind(root);
  }

  /**
   * Works on any tree inflated from this layout, even one inflated elsewhere. Each lookup searches
   * the children of rootView, not rootView itself, and each found view must match the type of its
   * field.
   */
  @NonNull
  public static ActivityMasterLiveBroadcastStudentBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // The labelled block acts as a forward jump: each failed lookup breaks past the return to the
    // throw below. Example: if coverImg is absent, the first five lookups succeed, id is set to
    // R.id.coverImg, the sixth returns null, and the views after it are never looked up.
    missingId: {
      id = R.id.bottomLay;
      LinearLayout bottomLay = ViewBindings.findChildViewById(rootView, id);
      if (bottomLay == null) {
        break missingId;
      }

      id = R.id.cancelNowBtn;
      ImageView cancelNowBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelNowBtn == null) {
        break missingId;
      }

      id = R.id.chatBtn;
      ImageView chatBtn = ViewBindings.findChildViewById(rootView, id);
      if (chatBtn == null) {
        break missingId;
      }

      id = R.id.chatDisplayView;
      ChatDisplayView chatDisplayView = ViewBindings.findChildViewById(rootView, id);
      if (chatDisplayView == null) {
        break missingId;
      }

      id = R.id.closeBtn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.coverImg;
      ImageView coverImg = ViewBindings.findChildViewById(rootView, id);
      if (coverImg == null) {
        break missingId;
      }

      id = R.id.handUpBtn;
      ImageView handUpBtn = ViewBindings.findChildViewById(rootView, id);
      if (handUpBtn == null) {
        break missingId;
      }

      id = R.id.masterLive2Lay;
      SmallMasterView masterLive2Lay = ViewBindings.findChildViewById(rootView, id);
      if (masterLive2Lay == null) {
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

      id = R.id.reloadBtn;
      ImageView reloadBtn = ViewBindings.findChildViewById(rootView, id);
      if (reloadBtn == null) {
        break missingId;
      }

      id = R.id.rightLay;
      LinearLayout rightLay = ViewBindings.findChildViewById(rootView, id);
      if (rightLay == null) {
        break missingId;
      }

      id = R.id.settingBtn;
      ImageView settingBtn = ViewBindings.findChildViewById(rootView, id);
      if (settingBtn == null) {
        break missingId;
      }

      id = R.id.showHideStudentBtn;
      ImageView showHideStudentBtn = ViewBindings.findChildViewById(rootView, id);
      if (showHideStudentBtn == null) {
        break missingId;
      }

      id = R.id.studentDisplayLay;
      FrameLayout studentDisplayLay = ViewBindings.findChildViewById(rootView, id);
      if (studentDisplayLay == null) {
        break missingId;
      }

      id = R.id.studentGroupView;
      SmallGroupView studentGroupView = ViewBindings.findChildViewById(rootView, id);
      if (studentGroupView == null) {
        break missingId;
      }

      id = R.id.titleTxv;
      TextView titleTxv = ViewBindings.findChildViewById(rootView, id);
      if (titleTxv == null) {
        break missingId;
      }

      id = R.id.tjGroupImg;
      RatioImageView tjGroupImg = ViewBindings.findChildViewById(rootView, id);
      if (tjGroupImg == null) {
        break missingId;
      }

      id = R.id.tjGroupLay;
      CardView tjGroupLay = ViewBindings.findChildViewById(rootView, id);
      if (tjGroupLay == null) {
        break missingId;
      }

      id = R.id.tjGroupName;
      TextView tjGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tjGroupName == null) {
        break missingId;
      }

      id = R.id.waitLay;
      FrameLayout waitLay = ViewBindings.findChildViewById(rootView, id);
      if (waitLay == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups returned non-null; the cast throws
      // ClassCastException if the root is some other layout type.
      return new ActivityMasterLiveBroadcastStudentBinding((ConstraintLayout) rootView, bottomLay,
          cancelNowBtn, chatBtn, chatDisplayView, closeBtn, coverImg, handUpBtn, masterLive2Lay,
          masterLiveLay, pausePlayBtn, reloadBtn, rightLay, settingBtn, showHideStudentBtn,
          studentDisplayLay, studentGroupView, titleTxv, tjGroupImg, tjGroupLay, tjGroupName,
          waitLay);
    }
    // id still holds the value set just before the failed lookup, so this names the missing view
    // in package:type/entry form, e.g. com.zalrorix.muke:id/waitLay.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals that the inflated tree does not match the set of views this class expects; no partly
    // filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
