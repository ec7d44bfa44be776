/*
 * Binds the twenty-three required child views of the activity_dsq_live layout, including a video
 * view, an edit field and a list, to typed final fields on a FrameLayout root. inflate creates the
 * tree from the layout, optionally adds it to a parent, and passes the root to bind. bind looks up
 * every child by id in a fixed order and either builds the binding once through the private
 * constructor or throws, naming the first view not found. The fields are final and set only in
 * that constructor. getRoot returns the FrameLayout root, so callers hold the whole screen through
 * one object.
 */
package com.zalrorix.muke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrorix.muke.R;
import com.tencent.rtmp.ui.TXCloudVideoView;

public final class ActivityDsqLiveBinding implements ViewBinding {
  /**
   * This field is typed FrameLayout because bind casts the received root to that type. getRoot is
   * the only way to read it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout btnLay;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final TextView commitBtn;

  @NonNull
  public final LinearLayout exitLay;

  @NonNull
  public final TextView exitTitleTxv;

  @NonNull
  public final ImageView head2Img;

  @NonNull
  public final ImageView headImg;

  @NonNull
  public final ImageView joinToLiveBtn;

  @NonNull
  public final ImageView lmImg;

  @NonNull
  public final CardView lmImgLay;

  @NonNull
  public final RelativeLayout lmLay;

  @NonNull
  public final TextView lmNameTxv;

  /**
   * This field is typed to the imported video view class, so a view with this id in the layout
   * must be of that class or bind fails.
   */
  @NonNull
  public final TXCloudVideoView mTrtcRootView;

  @NonNull
  public final ImageView msgBtn;

  @NonNull
  public final ImageView picBtn;

  @NonNull
  public final EditText questionEdt;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout replyLay;

  @NonNull
  public final TextView roomTxv;

  @NonNull
  public final ImageView showListBtn;

  @NonNull
  public final TextView timeTxv;

  @NonNull
  public final TextView tname;

  @NonNull
  public final TextView userNameTxv;

  /**
   * The constructor is private, so instances come only from bind, which has rejected every null
   * child before this point. The argument order must match the call at the end of bind.
   */
  private ActivityDsqLiveBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout btnLay,
      @NonNull TextView cancelBtn, @NonNull TextView commitBtn, @NonNull LinearLayout exitLay,
      @NonNull TextView exitTitleTxv, @NonNull ImageView head2Img, @NonNull ImageView headImg,
      @NonNull ImageView joinToLiveBtn, @NonNull ImageView lmImg, @NonNull CardView lmImgLay,
      @NonNull RelativeLayout lmLay, @NonNull TextView lmNameTxv,
      @NonNull TXCloudVideoView mTrtcRootView, @NonNull ImageView msgBtn,
      @NonNull ImageView picBtn, @NonNull EditText questionEdt, @NonNull RecyclerView recyclerView,
      @NonNull LinearLayout replyLay, @NonNull TextView roomTxv, @NonNull ImageView showListBtn,
      @NonNull TextView timeTxv, @NonNull TextView tname, @NonNull TextView userNameTxv) {
    this.rootView = rootView;
    this.btnLay = btnLay;
    this.cancelBtn = cancelBtn;
    this.commitBtn = commitBtn;
    this.exitLay = exitLay;
    this.exitTitleTxv = exitTitleTxv;
    this.head2Img = head2Img;
    this.headImg = headImg;
    this.joinToLiveBtn = joinToLiveBtn;
    this.lmImg = lmImg;
    this.lmImgLay = lmImgLay;
    this.lmLay = lmLay;
    this.lmNameTxv = lmNameTxv;
    this.mTrtcRootView = mTrtcRootView;
    this.msgBtn = msgBtn;
    this.picBtn = picBtn;
    this.questionEdt = questionEdt;
    this.recyclerView = recyclerView;
    this.replyLay = replyLay;
    this.roomTxv = roomTxv;
    this.showListBtn = showListBtn;
    this.timeTxv = timeTxv;
    this.tname = tname;
    this.userNameTxv = userNameTxv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * This overload is the same as the three-argument inflate with a null parent and no attaching.
   */
  @NonNull
  public static ActivityDsqLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDsqLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is kept false so that LayoutInflater returns the inflated root rather than
    // the parent; bind must receive that root to find the children. The parent, when given, still
    // supplies fitting layout params.
    View root = inflater.inflate(R.layout.activity_dsq_live, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDsqLiveBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    missingId: {
      // The id is assigned before each lookup, so whichever check breaks leaves id set to the view
      // that was missing.
      id = R.id.btnLay;
      // findChildViewById is generic, so the declared type of each local decides the cast. A view
      // of another type under this id would fail here with ClassCastException rather than reach
      // the null check.
      LinearLayout btnLay = ViewBindings.findChildViewById(rootView, id);
      if (btnLay == null) {
        break missingId;
      }

      id = R.id.cancelBtn;
      TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.commitBtn;
      TextView commitBtn = ViewBindings.findChildViewById(rootView, id);
      if (commitBtn == null) {
        break missingId;
      }

      id = R.id.exitLay;
      LinearLayout exitLay = ViewBindings.findChildViewById(rootView, id);
      if (exitLay == null) {
        break missingId;
      }

      id = R.id.exitTitleTxv;
      TextView exitTitleTxv = ViewBindings.findChildViewById(rootView, id);
      if (exitTitleTxv == null) {
        break missingId;
      }

      id = R.id.head2Img;
      ImageView head2Img = ViewBindings.findChildViewById(rootView, id);
      if (head2Img == null) {
        break missingId;
      }

      id = R.id.headImg;
      ImageView headImg = ViewBindings.findChildViewById(rootView, id);
      if (headImg == null) {
        break missingId;
      }

      id = R.id.joinToLiveBtn;
      ImageView joinToLiveBtn = ViewBindings.findChildViewById(rootView, id);
      if (joinToLiveBtn == null) {
        break missingId;
      }

      id = R.id.lmImg;
      ImageView lmImg = ViewBindings.findChildViewById(rootView, id);
      if (lmImg == null) {
        break missingId;
      }

      id = R.id.lmImgLay;
      CardView lmImgLay = ViewBindings.findChildViewById(rootView, id);
      if (lmImgLay == null) {
        break missingId;
      }

      id = R.id.lmLay;
      RelativeLayout lmLay = ViewBindings.findChildViewById(rootView, id);
      if (lmLay == null) {
        break missingId;
      }

      id = R.id.lmNameTxv;
      TextView lmNameTxv = ViewBindings.findChildViewById(rootView, id);
      if (lmNameTxv == null) {
        break missingId;
      }

      id = R.id.mTrtcRootView;
      // The same null check covers this video view as every other child. A layout without it stops
      // bind here, before any later view is looked up.
      TXCloudVideoView mTrtcRootView = ViewBindings.findChildViewById(rootView, id);
      if (mTrtcRootView == null) {
        break missingId;
      }

      id = R.id.msgBtn;
      ImageView msgBtn = ViewBindings.findChildViewById(rootView, id);
      if (msgBtn == null) {
        break missingId;
      }

      id = R.id.picBtn;
      ImageView picBtn = ViewBindings.findChildViewById(rootView, id);
      if (picBtn == null) {
        break missingId;
      }

      id = R.id.questionEdt;
      EditText questionEdt = ViewBindings.findChildViewById(rootView, id);
      if (questionEdt == null) {
        break missingId;
      }

      // The checks stop at the first miss. For example, with both recyclerView and replyLay
      // absent, only recyclerView is named in the message.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.replyLay;
      LinearLayout replyLay = ViewBindings.findChildViewById(rootView, id);
      if (replyLay == null) {
        break missingId;
      }

      id = R.id.roomTxv;
      TextView roomTxv = ViewBindings.findChildViewById(rootView, id);
      if (roomTxv == null) {
        break missingId;
      }

      id = R.id.showListBtn;
      ImageView showListBtn = ViewBindings.findChildViewById(rootView, id);
      if (showListBtn == null) {
        break missingId;
      }

      id = R.id.timeTxv;
      TextView timeTxv = ViewBindings.findChildViewById(rootView, id);
      if (timeTxv == null) {
        break missingId;
      }

      id = R.id.tname;
      TextView tname = ViewBindings.findChildViewById(rootView, id);
      if (tname == null) {
        break missingId;
      }

      id = R.id.userNameTxv;
      TextView userNameTxv = ViewBindings.findChildViewById(rootView, id);
      if (userNameTxv == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root passed to bind is not a FrameLayout. The
      // cast runs only after all twenty-three children were found.
      return new ActivityDsqLiveBinding((FrameLayout) rootView, btnLay, cancelBtn, commitBtn,
          exitLay, exitTitleTxv, head2Img, headImg, joinToLiveBtn, lmImg, lmImgLay, lmLay,
          lmNameTxv, mTrtcRootView, msgBtn, picBtn, questionEdt, recyclerView, replyLay, roomTxv,
          showListBtn, timeTxv, tname, userNameTxv);
    }
    // Reached only by a break. The full resource name, such as "com.zalrorix.muke:id/questionEdt",
    // tells which layout entry is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
