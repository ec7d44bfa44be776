/*
 * Binds the ten child views of the activity_sy_live_detail layout to typed fields; they include a
 * NormalPlayerView, a RatioImageView, two RadioButtons and three FrameLayouts. The inflate
 * overloads inflate the layout and pass the root to bind, which can also take a root inflated
 * elsewhere. bind resolves the ids in field order and throws on the first missing one. Otherwise
 * it casts the root to LinearLayout and returns a binding whose fields are all set and never
 * change.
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
import com.zalrorix.muke.views.RatioImageView;
import com.player.NormalPlayerView;

public final class ActivitySyLiveDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cancelBtn;

  /**
   * Named from the id fragment_container with the underscore form turned to camel case; the layout
   * uses the id form.
   */
  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * Typed as NormalPlayerView from the com.player package, so the view with id mxVideo must be
   * that class or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final NormalPlayerView mxVideo;

  @NonNull
  public final FrameLayout playLay;

  @NonNull
  public final RatioImageView ratioImg;

  @NonNull
  public final ImageView ticketBgImg;

  @NonNull
  public final FrameLayout ticketLay;

  @NonNull
  public final TextView ticketTimeTxv;

  /**
   * tlqRB and zbjsRB are bound as separate RadioButtons; this class has no field for any group
   * that holds them.
   */
  @NonNull
  public final RadioButton tlqRB;

  @NonNull
  public final RadioButton zbjsRB;

  private ActivitySyLiveDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView cancelBtn,
      @NonNull FrameLayout fragmentContainer, @NonNull NormalPlayerView mxVideo,
      @NonNull FrameLayout playLay, @NonNull RatioImageView ratioImg,
      @NonNull ImageView ticketBgImg, @NonNull FrameLayout ticketLay,
      @NonNull TextView ticketTimeTxv, @NonNull RadioButton tlqRB, @NonNull RadioButton zbjsRB) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.fragmentContainer = fragmentContainer;
    this.mxVideo = mxVideo;
    this.playLay = playLay;
    this.ratioImg = ratioImg;
    this.ticketBgImg = ticketBgImg;
    this.ticketLay = ticketLay;
    this.ticketTimeTxv = ticketTimeTxv;
    this.tlqRB = tlqRB;
    this.zbjsRB = zbjsRB;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySyLiveDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySyLiveDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; parent only supplies layout params.
    View root = inflater.inflate(R.layout.activity_sy_live_detail, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySyLiveDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // With playLay and zbjsRB both absent, the block exits at playLay and zbjsRB is never
      // searched.
      id = R.id.cancelBtn;
      ImageView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.mxVideo;
      NormalPlayerView mxVideo = ViewBindings.findChildViewById(rootView, id);
      if (mxVideo == null) {
        break missingId;
      }

      id = R.id.playLay;
      FrameLayout playLay = ViewBindings.findChildViewById(rootView, id);
      if (playLay == null) {
        break missingId;
      }

      id = R.id.ratioImg;
      RatioImageView ratioImg = ViewBindings.findChildViewById(rootView, id);
      if (ratioImg == null) {
        break missingId;
      }

      id = R.id.ticketBgImg;
      ImageView ticketBgImg = ViewBindings.findChildViewById(rootView, id);
      if (ticketBgImg == null) {
        break missingId;
      }

      id = R.id.ticketLay;
      FrameLayout ticketLay = ViewBindings.findChildViewById(rootView, id);
      if (ticketLay == null) {
        break missingId;
      }

      id = R.id.ticketTimeTxv;
      TextView ticketTimeTxv = ViewBindings.findChildViewById(rootView, id);
      if (ticketTimeTxv == null) {
        break missingId;
      }

      id = R.id.tlqRB;
      RadioButton tlqRB = ViewBindings.findChildViewById(rootView, id);
      if (tlqRB == null) {
        break missingId;
      }

      id = R.id.zbjsRB;
      RadioButton zbjsRB = ViewBindings.findChildViewById(rootView, id);
      if (zbjsRB == null) {
        break missingId;
      }

      // Reached only after all ten lookups; any root other than a LinearLayout throws
      // ClassCastException here.
      return new ActivitySyLiveDetailBinding((LinearLayout) rootView, cancelBtn, fragmentContainer,
          mxVideo, playLay, ratioImg, ticketBgImg, ticketLay, ticketTimeTxv, tlqRB, zbjsRB);
    }
    // If several views are missing, only the first in field order is named, such as
    // "com.zalrorix.muke:id/mxVideo".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null lets code that holds a binding use every field without
    // null checks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
