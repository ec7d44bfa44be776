/*
 * Binds five child views of the adapt_master_handsup_item layout, closeImg, headImg, micImg,
 * nameTxv and videoImg, to final fields under a LinearLayout root. inflate builds the tree and
 * calls bind, which finds each view by id in that order and builds the instance only when all five
 * are present. The fields are final, so an instance keeps the same views for its lifetime.
 */
package com.zalrorix.muke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrorix.muke.R;
import com.zalrorix.muke.views.RatioImageView;

public final class AdaptMasterHandsupItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeImg;

  @NonNull
  public final RatioImageView headImg;

  @NonNull
  public final ImageView micImg;

  @NonNull
  public final TextView nameTxv;

  @NonNull
  public final ImageView videoImg;

  private AdaptMasterHandsupItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeImg, @NonNull RatioImageView headImg, @NonNull ImageView micImg,
      @NonNull TextView nameTxv, @NonNull ImageView videoImg) {
    this.rootView = rootView;
    this.closeImg = closeImg;
    this.headImg = headImg;
    this.micImg = micImg;
    this.nameTxv = nameTxv;
    this.videoImg = videoImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdaptMasterHandsupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdaptMasterHandsupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view afterwards keeps the returned root the
    // inflated row itself, not parent. parent still supplies its layout params.
    View root = inflater.inflate(R.layout.adapt_master_handsup_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdaptMasterHandsupItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      id = R.id.closeImg;
      ImageView closeImg = ViewBindings.findChildViewById(rootView, id);
      if (closeImg == null) {
        break missingId;
      }

      id = R.id.headImg;
      RatioImageView headImg = ViewBindings.findChildViewById(rootView, id);
      if (headImg == null) {
        break missingId;
      }

      id = R.id.micImg;
      ImageView micImg = ViewBindings.findChildViewById(rootView, id);
      if (micImg == null) {
        break missingId;
      }

      id = R.id.nameTxv;
      TextView nameTxv = ViewBindings.findChildViewById(rootView, id);
      if (nameTxv == null) {
        break missingId;
      }

      id = R.id.videoImg;
      ImageView videoImg = ViewBindings.findChildViewById(rootView, id);
      if (videoImg == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast needs the layout root to be a
      // LinearLayout.
      return new AdaptMasterHandsupItemBinding((LinearLayout) rootView, closeImg, headImg, micImg,
          nameTxv, videoImg);
    }
    // With micImg absent, id holds R.id.micImg, nameTxv and videoImg go unsearched, and micImg's
    // resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
