/*
 * Binds the adapt_master_list_item layout's CardView, RatioImageView and three TextViews to final
 * fields under a FrameLayout root. Either inflate overload produces the tree and hands it to bind.
 * bind resolves the five ids in field order and builds the instance only when all are found, and
 * it is also usable on an already inflated view. The instance holds only references and never
 * changes them.
 */
package com.zalrorix.muke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrorix.muke.R;
import com.zalrorix.muke.views.RatioImageView;

public final class AdaptMasterListItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView img1Lay;

  @NonNull
  public final RatioImageView live1Img;

  @NonNull
  public final TextView live1InfoTxv;

  @NonNull
  public final TextView live1StatusTxv;

  @NonNull
  public final TextView live1TitleTxv;

  private AdaptMasterListItemBinding(@NonNull FrameLayout rootView, @NonNull CardView img1Lay,
      @NonNull RatioImageView live1Img, @NonNull TextView live1InfoTxv,
      @NonNull TextView live1StatusTxv, @NonNull TextView live1TitleTxv) {
    this.rootView = rootView;
    this.img1Lay = img1Lay;
    this.live1Img = live1Img;
    this.live1InfoTxv = live1InfoTxv;
    this.live1StatusTxv = live1StatusTxv;
    this.live1TitleTxv = live1TitleTxv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdaptMasterListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment, so the root has no container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdaptMasterListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapt_master_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdaptMasterListItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      id = R.id.img1Lay;
      // findChildViewById searches the descendants of rootView, so an id placed on the root itself
      // would not match.
      CardView img1Lay = ViewBindings.findChildViewById(rootView, id);
      if (img1Lay == null) {
        break missingId;
      }

      id = R.id.live1Img;
      RatioImageView live1Img = ViewBindings.findChildViewById(rootView, id);
      if (live1Img == null) {
        break missingId;
      }

      id = R.id.live1InfoTxv;
      TextView live1InfoTxv = ViewBindings.findChildViewById(rootView, id);
      if (live1InfoTxv == null) {
        break missingId;
      }

      id = R.id.live1StatusTxv;
      TextView live1StatusTxv = ViewBindings.findChildViewById(rootView, id);
      if (live1StatusTxv == null) {
        break missingId;
      }

      id = R.id.live1TitleTxv;
      TextView live1TitleTxv = ViewBindings.findChildViewById(rootView, id);
      if (live1TitleTxv == null) {
        break missingId;
      }

      // The cast needs a FrameLayout root; a layout whose root is another type throws
      // ClassCastException here.
      return new AdaptMasterListItemBinding((FrameLayout) rootView, img1Lay, live1Img,
          live1InfoTxv, live1StatusTxv, live1TitleTxv);
    }
    // id holds the last lookup tried. If live1StatusTxv is missing, live1TitleTxv is never
    // searched, and live1StatusTxv's full resource name from getResourceName goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
