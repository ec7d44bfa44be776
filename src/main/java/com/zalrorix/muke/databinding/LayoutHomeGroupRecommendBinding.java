/*
 * Binds the layout_home_group_recommend view tree to typed fields. inflate builds the tree from
 * that layout resource and hands its root to bind. bind looks up seventeen required children under
 * a CardView root and passes them, with the root, to the private constructor. The children form
 * three numbered groups, each with a CardView, an image, a container and title and info texts,
 * plus a header title and a more row. Callers can inflate a fresh tree or call bind on an existing
 * one. Either way, the public fields and getRoot give direct access to the views, and any absent
 * child ends binding with a NullPointerException that names it.
 */
package com.zalrorix.muke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrorix.muke.R;
import com.zalrorix.muke.views.RatioImageView;

public final class LayoutHomeGroupRecommendBinding implements ViewBinding {
  /**
   * Root of the tree. It is kept private and exposed only through getRoot, which returns it typed
   * as CardView so callers need no cast.
   */
  @NonNull
  private final CardView rootView;

  /**
   * The public child references are final and set once by the constructor. After bind returns,
   * each one is non-null, because bind refuses a tree that lacks any of them.
   */
  @NonNull
  public final CardView img1Lay;

  @NonNull
  public final CardView img2Lay;

  @NonNull
  public final CardView img3Lay;

  @NonNull
  public final RatioImageView recommend1Img;

  @NonNull
  public final TextView recommend1InfoTxv;

  @NonNull
  public final RelativeLayout recommend1Lay;

  @NonNull
  public final TextView recommend1TitleTxv;

  @NonNull
  public final RatioImageView recommend2Img;

  @NonNull
  public final TextView recommend2InfoTxv;

  @NonNull
  public final RelativeLayout recommend2Lay;

  @NonNull
  public final TextView recommend2TitleTxv;

  @NonNull
  public final RatioImageView recommend3Img;

  @NonNull
  public final TextView recommend3InfoTxv;

  @NonNull
  public final RelativeLayout recommend3Lay;

  @NonNull
  public final TextView recommend3TitleTxv;

  @NonNull
  public final LinearLayout recommendMoreLay;

  @NonNull
  public final TextView recommendTitleTxv;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null. The constructor only stores the references.
   */
  private LayoutHomeGroupRecommendBinding(@NonNull CardView rootView, @NonNull CardView img1Lay,
      @NonNull CardView img2Lay, @NonNull CardView img3Lay, @NonNull RatioImageView recommend1Img,
      @NonNull TextView recommend1InfoTxv, @NonNull RelativeLayout recommend1Lay,
      @NonNull TextView recommend1TitleTxv, @NonNull RatioImageView recommend2Img,
      @NonNull TextView recommend2InfoTxv, @NonNull RelativeLayout recommend2Lay,
      @NonNull TextView recommend2TitleTxv, @NonNull RatioImageView recommend3Img,
      @NonNull TextView recommend3InfoTxv, @NonNull RelativeLayout recommend3Lay,
      @NonNull TextView recommend3TitleTxv, @NonNull LinearLayout recommendMoreLay,
      @NonNull TextView recommendTitleTxv) {
    this.rootView = rootView;
    this.img1Lay = img1Lay;
    this.img2Lay = img2Lay;
    this.img3Lay = img3Lay;
    this.recommend1Img = recommend1Img;
    this.recommend1InfoTxv = recommend1InfoTxv;
    this.recommend1Lay = recommend1Lay;
    this.recommend1TitleTxv = recommend1TitleTxv;
    this.recommend2Img = recommend2Img;
    this.recommend2InfoTxv = recommend2InfoTxv;
    this.recommend2Lay = recommend2Lay;
    this.recommend2TitleTxv = recommend2TitleTxv;
    this.recommend3Img = recommend3Img;
    this.recommend3InfoTxv = recommend3InfoTxv;
    this.recommend3Lay = recommend3Lay;
    this.recommend3TitleTxv = recommend3TitleTxv;
    this.recommendMoreLay = recommendMoreLay;
    this.recommendTitleTxv = recommendTitleTxv;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. The root therefore gets no parent-derived layout
   * params until a caller adds it to a container.
   */
  @NonNull
  public static LayoutHomeGroupRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is then called on
   * it directly.
   */
  @NonNull
  public static LayoutHomeGroupRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params suited to that parent
    // without attaching the view. Attaching is done separately below, so bind always gets this
    // layout's own root: when attaching, LayoutInflater.inflate returns the parent instead.
    View root = inflater.inflate(R.layout.layout_home_group_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a CardView, or the cast at the end throws ClassCastException even after every
   * child is found. A view with one of these IDs but a different type also throws
   * ClassCastException at its assignment. Lookups run in field order, so if img1Lay and
   * recommend3Img are both absent, only img1Lay is reported.
   */
  @NonNull
  public static LayoutHomeGroupRecommendBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to report its ID.
    int id;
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

      id = R.id.img3Lay;
      CardView img3Lay = ViewBindings.findChildViewById(rootView, id);
      if (img3Lay == null) {
        break missingId;
      }

      id = R.id.recommend1Img;
      RatioImageView recommend1Img = ViewBindings.findChildViewById(rootView, id);
      if (recommend1Img == null) {
        break missingId;
      }

      id = R.id.recommend1InfoTxv;
      TextView recommend1InfoTxv = ViewBindings.findChildViewById(rootView, id);
      if (recommend1InfoTxv == null) {
        break missingId;
      }

      id = R.id.recommend1Lay;
      RelativeLayout recommend1Lay = ViewBindings.findChildViewById(rootView, id);
      if (recommend1Lay == null) {
        break missingId;
      }

      id = R.id.recommend1TitleTxv;
      TextView recommend1TitleTxv = ViewBindings.findChildViewById(rootView, id);
      if (recommend1TitleTxv == null) {
        break missingId;
      }

      id = R.id.recommend2Img;
      RatioImageView recommend2Img = ViewBindings.findChildViewById(rootView, id);
      if (recommend2Img == null) {
        break missingId;
      }

      id = R.id.recommend2InfoTxv;
      TextView recommend2InfoTxv = ViewBindings.findChildViewById(rootView, id);
      if (recommend2InfoTxv == null) {
        break missingId;
      }

      id = R.id.recommend2Lay;
      RelativeLayout recommend2Lay = ViewBindings.findChildViewById(rootView, id);
      if (recommend2Lay == null) {
        break missingId;
      }

      id = R.id.recommend2TitleTxv;
      TextView recommend2TitleTxv = ViewBindings.findChildViewById(rootView, id);
      if (recommend2TitleTxv == null) {
        break missingId;
      }

      id = R.id.recommend3Img;
      RatioImageView recommend3Img = ViewBindings.findChildViewById(rootView, id);
      if (recommend3Img == null) {
        break missingId;
      }

      id = R.id.recommend3InfoTxv;
      TextView recommend3InfoTxv = ViewBindings.findChildViewById(rootView, id);
      if (recommend3InfoTxv == null) {
        break missingId;
      }

      id = R.id.recommend3Lay;
      RelativeLayout recommend3Lay = ViewBindings.findChildViewById(rootView, id);
      if (recommend3Lay == null) {
        break missingId;
      }

      id = R.id.recommend3TitleTxv;
      TextView recommend3TitleTxv = ViewBindings.findChildViewById(rootView, id);
      if (recommend3TitleTxv == null) {
        break missingId;
      }

      id = R.id.recommendMoreLay;
      LinearLayout recommendMoreLay = ViewBindings.findChildViewById(rootView, id);
      if (recommendMoreLay == null) {
        break missingId;
      }

      id = R.id.recommendTitleTxv;
      TextView recommendTitleTxv = ViewBindings.findChildViewById(rootView, id);
      if (recommendTitleTxv == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned a view.
      return new LayoutHomeGroupRecommendBinding((CardView) rootView, img1Lay, img2Lay, img3Lay,
          recommend1Img, recommend1InfoTxv, recommend1Lay, recommend1TitleTxv, recommend2Img,
          recommend2InfoTxv, recommend2Lay, recommend2TitleTxv, recommend3Img, recommend3InfoTxv,
          recommend3Lay, recommend3TitleTxv, recommendMoreLay, recommendTitleTxv);
    }
    // id still holds the ID of the lookup that failed, since each step assigns id before
    // searching. For example, a missing recommend2Lay leaves id at R.id.recommend2Lay, and the
    // message ends with that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
