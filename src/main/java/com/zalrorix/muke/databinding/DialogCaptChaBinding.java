/*
 * Binds a dialog whose FrameLayout root holds seven required children: two RatioImageViews (bgImg,
 * tagImg), three ImageViews (closeBtn, reloadBtn, smoothImg) and two inner FrameLayouts
 * (imgContentLay, smoothLay). inflate creates the dialog_capt_cha layout and passes the root to
 * bind, which looks up all seven children before creating the holder. A missing child stops the
 * lookups and throws, so no partly filled holder can escape. The inner FrameLayouts are found by
 * id like any other child, so nesting depth below the root does not matter.
 */
package com.zalrorix.muke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrorix.muke.R;
import com.zalrorix.muke.views.RatioImageView;

public final class DialogCaptChaBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RatioImageView bgImg;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final FrameLayout imgContentLay;

  @NonNull
  public final ImageView reloadBtn;

  @NonNull
  public final ImageView smoothImg;

  @NonNull
  public final FrameLayout smoothLay;

  @NonNull
  public final RatioImageView tagImg;

  /**
   * Reachable only through bind, which supplies each view after its null check.
   */
  private DialogCaptChaBinding(@NonNull FrameLayout rootView, @NonNull RatioImageView bgImg,
      @NonNull ImageView closeBtn, @NonNull FrameLayout imgContentLay,
      @NonNull ImageView reloadBtn, @NonNull ImageView smoothImg,
      @NonNull FrameLayout smoothLay, @NonNull RatioImageView tagImg) {
    this.rootView = rootView;
    this.bgImg = bgImg;
    this.closeBtn = closeBtn;
    this.imgContentLay = imgContentLay;
    this.reloadBtn = reloadBtn;
    this.smoothImg = smoothImg;
    this.smoothLay = smoothLay;
    this.tagImg = tagImg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCaptChaBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attach returns a detached root that the caller must place in a dialog
    // or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCaptChaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the root, not the parent, is returned. addView below attaches
    // it when requested.
    View root = inflater.inflate(R.layout.dialog_capt_cha, parent, false);
    // If this is true, parent must be non-null, because it is used directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCaptChaBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and its id is reported.
    int id;
    missingId: {
      // Lookups run from bgImg to tagImg. If several are absent, the first one in this sequence is
      // the one reported.
      id = R.id.bgImg;
      RatioImageView bgImg = ViewBindings.findChildViewById(rootView, id);
      if (bgImg == null) {
        break missingId;
      }

      id = R.id.closeBtn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.imgContentLay;
      // findChildViewById searches the whole subtree below the root, so imgContentLay is found
      // whether it sits directly under the root or deeper.
      FrameLayout imgContentLay = ViewBindings.findChildViewById(rootView, id);
      if (imgContentLay == null) {
        break missingId;
      }

      id = R.id.reloadBtn;
      ImageView reloadBtn = ViewBindings.findChildViewById(rootView, id);
      if (reloadBtn == null) {
        break missingId;
      }

      id = R.id.smoothImg;
      ImageView smoothImg = ViewBindings.findChildViewById(rootView, id);
      if (smoothImg == null) {
        break missingId;
      }

      id = R.id.smoothLay;
      FrameLayout smoothLay = ViewBindings.findChildViewById(rootView, id);
      if (smoothLay == null) {
        break missingId;
      }

      id = R.id.tagImg;
      RatioImageView tagImg = ViewBindings.findChildViewById(rootView, id);
      if (tagImg == null) {
        break missingId;
      }

      // All seven references are known to be non-null here. The only remaining failure is the
      // cast, if the layout root is not a FrameLayout.
      return new DialogCaptChaBinding((FrameLayout) rootView, bgImg, closeBtn, imgContentLay,
          reloadBtn, smoothImg, smoothLay, tagImg);
    }
    // The numeric id from the last assignment before the break is turned into its resource name
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
