/*
 * Binds the fourteen required child views of the activity_class_live layout, whose root is a
 * FrameLayout, to typed public final fields. inflate() creates the tree and passes its root to
 * bind(), which resolves the children by id one after another. If all are found, bind() returns a
 * binding; if any is missing, it throws an exception naming that id. Several fields use app or
 * library view types, and each typed assignment also checks that the view under the id has that
 * type.
 */
package com.zalrorix.muke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrorix.muke.R;
import com.zalrorix.muke.views.LivePopView;
import com.zalrorix.muke.views.RatioImageView;
import com.zalrorix.muke.views.StatusSpaceView;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.yinghe.whiteboardlib.view.WhiteBoardView;

public final class ActivityClassLiveBinding implements ViewBinding {
  /**
   * The root here is a FrameLayout, unlike the LinearLayout roots of the other bindings, and
   * getRoot() returns it with that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout borderLay;

  @NonNull
  public final TextView borderReturnBtn;

  @NonNull
  public final LinearLayout bottomLay;

  @NonNull
  public final ImageView coverLay;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final LivePopView livePopView;

  @NonNull
  public final RatioImageView playImgTag;

  @NonNull
  public final FrameLayout playLay;

  @NonNull
  public final StatusSpaceView spaceView;

  /**
   * teacherShareVideo and teacherVideo share the TXCloudVideoView type but are separate views
   * under different ids.
   */
  @NonNull
  public final TXCloudVideoView teacherShareVideo;

  @NonNull
  public final TXCloudVideoView teacherVideo;

  @NonNull
  public final RadioButton tlqRB;

  @NonNull
  public final WhiteBoardView whiteBorderView;

  @NonNull
  public final RadioButton xyglRB;

  /**
   * Private; bind() is the only caller and passes views already checked to be non-null.
   */
  private ActivityClassLiveBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout borderLay,
      @NonNull TextView borderReturnBtn, @NonNull LinearLayout bottomLay,
      @NonNull ImageView coverLay, @NonNull FrameLayout fragmentContainer,
      @NonNull LivePopView livePopView, @NonNull RatioImageView playImgTag,
      @NonNull FrameLayout playLay, @NonNull StatusSpaceView spaceView,
      @NonNull TXCloudVideoView teacherShareVideo, @NonNull TXCloudVideoView teacherVideo,
      @NonNull RadioButton tlqRB, @NonNull WhiteBoardView whiteBorderView,
      @NonNull RadioButton xyglRB) {
    this.rootView = rootView;
    this.borderLay = borderLay;
    this.borderReturnBtn = borderReturnBtn;
    this.bottomLay = bottomLay;
    this.coverLay = coverLay;
    this.fragmentContainer = fragmentContainer;
    this.livePopView = livePopView;
    this.playImgTag = playImgTag;
    this.playLay = playLay;
    this.spaceView = spaceView;
    this.teacherShareVideo = teacherShareVideo;
    this.teacherVideo = teacherVideo;
    this.tlqRB = tlqRB;
    this.whiteBorderView = whiteBorderView;
    this.xyglRB = xyglRB;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClassLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClassLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand below, so bind() gets the FrameLayout root rather
    // than the parent.
    View root = inflater.inflate(R.layout.activity_class_live, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClassLiveBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first, so breaking out of this block leaves id at the view that failed.
    // The code after the block turns that id into a resource name.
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

      id = R.id.coverLay;
      ImageView coverLay = ViewBindings.findChildViewById(rootView, id);
      if (coverLay == null) {
        break missingId;
      }

      // The field name fragmentContainer is the camel-case form of the layout id
      // fragment_container.
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.livePopView;
      LivePopView livePopView = ViewBindings.findChildViewById(rootView, id);
      if (livePopView == null) {
        break missingId;
      }

      id = R.id.playImgTag;
      RatioImageView playImgTag = ViewBindings.findChildViewById(rootView, id);
      if (playImgTag == null) {
        break missingId;
      }

      id = R.id.playLay;
      FrameLayout playLay = ViewBindings.findChildViewById(rootView, id);
      if (playLay == null) {
        break missingId;
      }

      id = R.id.spaceView;
      StatusSpaceView spaceView = ViewBindings.findChildViewById(rootView, id);
      if (spaceView == null) {
        break missingId;
      }

      id = R.id.teacherShareVideo;
      TXCloudVideoView teacherShareVideo = ViewBindings.findChildViewById(rootView, id);
      if (teacherShareVideo == null) {
        break missingId;
      }

      id = R.id.teacherVideo;
      TXCloudVideoView teacherVideo = ViewBindings.findChildViewById(rootView, id);
      if (teacherVideo == null) {
        break missingId;
      }

      id = R.id.tlqRB;
      RadioButton tlqRB = ViewBindings.findChildViewById(rootView, id);
      if (tlqRB == null) {
        break missingId;
      }

      id = R.id.whiteBorderView;
      WhiteBoardView whiteBorderView = ViewBindings.findChildViewById(rootView, id);
      if (whiteBorderView == null) {
        break missingId;
      }

      id = R.id.xyglRB;
      RadioButton xyglRB = ViewBindings.findChildViewById(rootView, id);
      if (xyglRB == null) {
        break missingId;
      }

      // All fourteen views are non-null at this point. The cast holds only if the layout root is a
      // FrameLayout.
      return new ActivityClassLiveBinding((FrameLayout) rootView, borderLay, borderReturnBtn,
          bottomLay, coverLay, fragmentContainer, livePopView, playImgTag, playLay, spaceView,
          teacherShareVideo, teacherVideo, tlqRB, whiteBorderView, xyglRB);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name is appended to the message; for example, when whiteBorderView is absent,
    // the message names that id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
