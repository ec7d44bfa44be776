/*
 * Binds the layout_home_group_master_live layout, whose root is a CardView holding fourteen named
 * child views: two CardViews, two parallel groups of five views numbered 1 and 2, and a
 * LinearLayout and TextView outside those groups. Both inflate overloads finish in bind, which
 * looks up all fourteen children in a fixed order and hands them to the private constructor only
 * when every lookup succeeds. Callers therefore get either a fully populated binding or a
 * NullPointerException naming the first missing id. The root cast to CardView is the last check
 * made.
 */
package com.zalrorix.muke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrorix.muke.R;
import com.zalrorix.muke.views.RatioImageView;

public final class LayoutHomeGroupMasterLiveBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * img1Lay and img2Lay are CardViews found by id; they are separate views from the CardView root
   * returned by getRoot.
   */
  @NonNull
  public final CardView img1Lay;

  @NonNull
  public final CardView img2Lay;

  /**
   * live1Img and live2Img are RatioImageViews; each starts a group of five views: one image, one
   * LinearLayout and three TextViews for info, status and title.
   */
  @NonNull
  public final RatioImageView live1Img;

  @NonNull
  public final TextView live1InfoTxv;

  @NonNull
  public final LinearLayout live1Lay;

  @NonNull
  public final TextView live1StatusTxv;

  @NonNull
  public final TextView live1TitleTxv;

  /**
   * The live2 fields repeat the live1 view types one for one, so code handling one group can use
   * the same calls on the other.
   */
  @NonNull
  public final RatioImageView live2Img;

  @NonNull
  public final TextView live2InfoTxv;

  @NonNull
  public final LinearLayout live2Lay;

  @NonNull
  public final TextView live2StatusTxv;

  @NonNull
  public final TextView live2TitleTxv;

  /**
   * liveMoreLay and liveTitleTxv carry no number and sit outside both groups.
   */
  @NonNull
  public final LinearLayout liveMoreLay;

  @NonNull
  public final TextView liveTitleTxv;

  /**
   * The constructor is private and called only from bind after every lookup has returned a view,
   * which is what backs the NonNull annotations on every field.
   */
  private LayoutHomeGroupMasterLiveBinding(@NonNull CardView rootView, @NonNull CardView img1Lay,
      @NonNull CardView img2Lay, @NonNull RatioImageView live1Img, @NonNull TextView live1InfoTxv,
      @NonNull LinearLayout live1Lay, @NonNull TextView live1StatusTxv,
      @NonNull TextView live1TitleTxv, @NonNull RatioImageView live2Img,
      @NonNull TextView live2InfoTxv, @NonNull LinearLayout live2Lay,
      @NonNull TextView live2StatusTxv, @NonNull TextView live2TitleTxv,
      @NonNull LinearLayout liveMoreLay, @NonNull TextView liveTitleTxv) {
    this.rootView = rootView;
    this.img1Lay = img1Lay;
    this.img2Lay = img2Lay;
    this.live1Img = live1Img;
    this.live1InfoTxv = live1InfoTxv;
    this.live1Lay = live1Lay;
    this.live1StatusTxv = live1StatusTxv;
    this.live1TitleTxv = live1TitleTxv;
    this.live2Img = live2Img;
    this.live2InfoTxv = live2InfoTxv;
    this.live2Lay = live2Lay;
    this.live2StatusTxv = live2StatusTxv;
    this.live2TitleTxv = live2TitleTxv;
    this.liveMoreLay = liveMoreLay;
    this.liveTitleTxv = liveTitleTxv;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeGroupMasterLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeGroupMasterLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is not attached here so the layout root, not parent, is passed to bind;
    // attachToParent true then adds it and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_home_group_master_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeGroupMasterLiveBinding bind(@NonNull View rootView) {
    int id;
    // The fourteen lookups run in the order written: img1Lay, img2Lay, the five live1 views, the
    // five live2 views, then liveMoreLay and liveTitleTxv. Each assigns id before searching, so a
    // break leaves the failing id behind. For example, a layout lacking live2Lay passes the first
    // nine lookups and fails on the tenth; the message then names live2Lay, and the later lookups
    // never run.
    missingId: {
      id = R.id.img1Lay;
      CardView img1Lay = ViewBindings.findChildViewById(rootView, id);
      if (img1Lay == null) {
        break missingId;
      }

      id = R.id.img2Lay;
      CardView img2Lay = ViewBindings.findChildViewById(rootView, id);
      if (img2Lay == null) {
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

      id = R.id.live1Lay;
      LinearLayout live1Lay = ViewBindings.findChildViewById(rootView, id);
      if (live1Lay == null) {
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

      // From this point on the same five view types are checked for the second group in the same
      // order as for the first, so a layout missing one view from each group reports the live1
      // view.
      id = R.id.live2Img;
      RatioImageView live2Img = ViewBindings.findChildViewById(rootView, id);
      if (live2Img == null) {
        break missingId;
      }

      id = R.id.live2InfoTxv;
      TextView live2InfoTxv = ViewBindings.findChildViewById(rootView, id);
      if (live2InfoTxv == null) {
        break missingId;
      }

      id = R.id.live2Lay;
      LinearLayout live2Lay = ViewBindings.findChildViewById(rootView, id);
      if (live2Lay == null) {
        break missingId;
      }

      id = R.id.live2StatusTxv;
      TextView live2StatusTxv = ViewBindings.findChildViewById(rootView, id);
      if (live2StatusTxv == null) {
        break missingId;
      }

      id = R.id.live2TitleTxv;
      TextView live2TitleTxv = ViewBindings.findChildViewById(rootView, id);
      if (live2TitleTxv == null) {
        break missingId;
      }

      id = R.id.liveMoreLay;
      LinearLayout liveMoreLay = ViewBindings.findChildViewById(rootView, id);
      if (liveMoreLay == null) {
        break missingId;
      }

      id = R.id.liveTitleTxv;
      TextView liveTitleTxv = ViewBindings.findChildViewById(rootView, id);
      if (liveTitleTxv == null) {
        break missingId;
      }

      // All fourteen children were found; the root must still be a CardView or this cast raises
      // ClassCastException.
      return new LayoutHomeGroupMasterLiveBinding((CardView) rootView, img1Lay, img2Lay, live1Img,
          live1InfoTxv, live1Lay, live1StatusTxv, live1TitleTxv, live2Img, live2InfoTxv, live2Lay,
          live2StatusTxv, live2TitleTxv, liveMoreLay, liveTitleTxv);
    }
    // getResourceName resolves the stored id to its package:type/name form, which is appended to
    // the fixed message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
