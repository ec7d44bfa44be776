/*
 * Binds layout_live_pop to typed fields for a RelativeLayout root with eight required children:
 * six ImageViews, one LinearLayout and one TextView. inflate builds the tree from the layout and
 * hands it to bind. bind searches for each child in declaration order, beginning with borderImg
 * and ending with voiceImg. It constructs the object only if all eight are found, and otherwise
 * throws a NullPointerException naming the first absent ID.
 */
package com.zalrorix.muke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrorix.muke.R;

public final class LayoutLivePopBinding implements ViewBinding {
  /**
   * Available through getRoot as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView borderImg;

  /**
   * The only container among the children. The layout must declare it as a LinearLayout, or its
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout bottomLay;

  @NonNull
  public final ImageView playImg;

  @NonNull
  public final ImageView scaleImg;

  @NonNull
  public final ImageView screenCapImg;

  @NonNull
  public final ImageView switchCameraImg;

  @NonNull
  public final TextView titleLiveTxv;

  @NonNull
  public final ImageView voiceImg;

  /**
   * Only bind creates instances, after checking all eight references, so every public field is
   * non-null.
   */
  private LayoutLivePopBinding(@NonNull RelativeLayout rootView, @NonNull ImageView borderImg,
      @NonNull LinearLayout bottomLay, @NonNull ImageView playImg, @NonNull ImageView scaleImg,
      @NonNull ImageView screenCapImg, @NonNull ImageView switchCameraImg,
      @NonNull TextView titleLiveTxv, @NonNull ImageView voiceImg) {
    this.rootView = rootView;
    this.borderImg = borderImg;
    this.bottomLay = bottomLay;
    this.playImg = playImg;
    this.scaleImg = scaleImg;
    this.screenCapImg = screenCapImg;
    this.switchCameraImg = switchCameraImg;
    this.titleLiveTxv = titleLiveTxv;
    this.voiceImg = voiceImg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLivePopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent. Attachment is done by addView after inflating, so
   * the returned binding always wraps this layout's root.
   */
  @NonNull
  public static LayoutLivePopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_live_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If a view other than a RelativeLayout is passed as the root, the final cast throws
   * ClassCastException once all eight children are found. If several children are absent, only the
   * earliest in field order is reported; for example, scaleImg is reported ahead of voiceImg.
   */
  @NonNull
  public static LayoutLivePopBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.borderImg;
      ImageView borderImg = ViewBindings.findChildViewById(rootView, id);
      if (borderImg == null) {
        break missingId;
      }

      id = R.id.bottomLay;
      LinearLayout bottomLay = ViewBindings.findChildViewById(rootView, id);
      if (bottomLay == null) {
        break missingId;
      }

      id = R.id.playImg;
      ImageView playImg = ViewBindings.findChildViewById(rootView, id);
      if (playImg == null) {
        break missingId;
      }

      id = R.id.scaleImg;
      ImageView scaleImg = ViewBindings.findChildViewById(rootView, id);
      if (scaleImg == null) {
        break missingId;
      }

      id = R.id.screenCapImg;
      ImageView screenCapImg = ViewBindings.findChildViewById(rootView, id);
      if (screenCapImg == null) {
        break missingId;
      }

      id = R.id.switchCameraImg;
      ImageView switchCameraImg = ViewBindings.findChildViewById(rootView, id);
      if (switchCameraImg == null) {
        break missingId;
      }

      id = R.id.titleLiveTxv;
      TextView titleLiveTxv = ViewBindings.findChildViewById(rootView, id);
      if (titleLiveTxv == null) {
        break missingId;
      }

      id = R.id.voiceImg;
      ImageView voiceImg = ViewBindings.findChildViewById(rootView, id);
      if (voiceImg == null) {
        break missingId;
      }

      return new LayoutLivePopBinding((RelativeLayout) rootView, borderImg, bottomLay, playImg,
          scaleImg, screenCapImg, switchCameraImg, titleLiveTxv, voiceImg);
    }
    // The last assignment before the break is the failed lookup's ID; for instance, an absent
    // titleLiveTxv leaves id at R.id.titleLiveTxv after seven lookups have succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
