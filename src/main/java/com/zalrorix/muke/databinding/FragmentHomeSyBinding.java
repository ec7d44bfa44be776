/*
 * Holds typed references to the views of the fragment_home_sy layout, whose root is a
 * SmartRefreshLayout containing a banner, many LinearLayout buttons and rows, five
 * HomeGroupHeadLay headers, two recommend groups, a master-live group and several image and text
 * views. Callers either inflate the layout through one of the inflate overloads, both of which end
 * in bind, or pass an already inflated view to bind directly. bind finds each child by its ID
 * under the root and hands all of them to the private constructor, so a returned binding never
 * holds a null view. The root is stored twice, as rootView for getRoot and as the public
 * smartRefreshLayout field.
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
import com.zalrorix.muke.app.home.student.fragment_home.HomeGroupHeadLay;
import com.zalrorix.muke.app.home.student.fragment_home.HomeGroupMasterLiveLay;
import com.zalrorix.muke.app.home.student.fragment_home.HomeGroupRecommendLay;
import com.zalrorix.muke.views.RatioImageView;
import com.mx.adapt.pager.MXBannerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Instances come only from bind, because the constructor is private; every public field is final
 * and is set once there.
 */
public final class FragmentHomeSyBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; it is the same object as smartRefreshLayout,
   * because bind casts the root view for both.
   */
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final MXBannerView bannerView;

  @NonNull
  public final LinearLayout cypxBtn;

  @NonNull
  public final HomeGroupMasterLiveLay homeMasterLiveLay;

  @NonNull
  public final HomeGroupRecommendLay homeRecommend1Lay;

  @NonNull
  public final HomeGroupRecommendLay homeRecommend2Lay;

  @NonNull
  public final LinearLayout jndsGroupLay;

  @NonNull
  public final HomeGroupHeadLay jndsHeadLay;

  @NonNull
  public final LinearLayout kcmlBtn;

  @NonNull
  public final LinearLayout kykcBtn;

  @NonNull
  public final HomeGroupHeadLay liveHeadLay;

  @NonNull
  public final RatioImageView livePosterImg;

  @NonNull
  public final TextView liveStatusTxv;

  @NonNull
  public final TextView liveTitleTxv;

  @NonNull
  public final CardView masterLiveLay;

  @NonNull
  public final LinearLayout newsGroupLay;

  @NonNull
  public final HomeGroupHeadLay newsHeadLay;

  @NonNull
  public final LinearLayout newsLay;

  @NonNull
  public final RatioImageView pxjImg;

  @NonNull
  public final LinearLayout qgdpxBtn;

  @NonNull
  public final LinearLayout qysgBtn;

  @NonNull
  public final HomeGroupHeadLay recommendHeadLay;

  @NonNull
  public final LinearLayout searchLay;

  /**
   * Not looked up by ID: bind fills it by casting the root view itself, so it always refers to the
   * same instance as rootView.
   */
  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final LinearLayout xzypxBtn;

  @NonNull
  public final HomeGroupHeadLay zqHeadLay;

  @NonNull
  public final CardView zqImg;

  @NonNull
  public final LinearLayout zqLay;

  @NonNull
  public final LinearLayout zxnlBtn;

  @NonNull
  public final LinearLayout zyjnBtn;

  private FragmentHomeSyBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull MXBannerView bannerView, @NonNull LinearLayout cypxBtn,
      @NonNull HomeGroupMasterLiveLay homeMasterLiveLay,
      @NonNull HomeGroupRecommendLay homeRecommend1Lay,
      @NonNull HomeGroupRecommendLay homeRecommend2Lay, @NonNull LinearLayout jndsGroupLay,
      @NonNull HomeGroupHeadLay jndsHeadLay, @NonNull LinearLayout kcmlBtn,
      @NonNull LinearLayout kykcBtn, @NonNull HomeGroupHeadLay liveHeadLay,
      @NonNull RatioImageView livePosterImg, @NonNull TextView liveStatusTxv,
      @NonNull TextView liveTitleTxv, @NonNull CardView masterLiveLay,
      @NonNull LinearLayout newsGroupLay, @NonNull HomeGroupHeadLay newsHeadLay,
      @NonNull LinearLayout newsLay, @NonNull RatioImageView pxjImg,
      @NonNull LinearLayout qgdpxBtn, @NonNull LinearLayout qysgBtn,
      @NonNull HomeGroupHeadLay recommendHeadLay, @NonNull LinearLayout searchLay,
      @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull LinearLayout xzypxBtn,
      @NonNull HomeGroupHeadLay zqHeadLay, @NonNull CardView zqImg, @NonNull LinearLayout zqLay,
      @NonNull LinearLayout zxnlBtn, @NonNull LinearLayout zyjnBtn) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.cypxBtn = cypxBtn;
    this.homeMasterLiveLay = homeMasterLiveLay;
    this.homeRecommend1Lay = homeRecommend1Lay;
    this.homeRecommend2Lay = homeRecommend2Lay;
    this.jndsGroupLay = jndsGroupLay;
    this.jndsHeadLay = jndsHeadLay;
    this.kcmlBtn = kcmlBtn;
    this.kykcBtn = kykcBtn;
    this.liveHeadLay = liveHeadLay;
    this.livePosterImg = livePosterImg;
    this.liveStatusTxv = liveStatusTxv;
    this.liveTitleTxv = liveTitleTxv;
    this.masterLiveLay = masterLiveLay;
    this.newsGroupLay = newsGroupLay;
    this.newsHeadLay = newsHeadLay;
    this.newsLay = newsLay;
    this.pxjImg = pxjImg;
    this.qgdpxBtn = qgdpxBtn;
    this.qysgBtn = qysgBtn;
    this.recommendHeadLay = recommendHeadLay;
    this.searchLay = searchLay;
    this.smartRefreshLayout = smartRefreshLayout;
    this.xzypxBtn = xzypxBtn;
    this.zqHeadLay = zqHeadLay;
    this.zqImg = zqImg;
    this.zqLay = zqLay;
    this.zxnlBtn = zxnlBtn;
    this.zyjnBtn = zyjnBtn;
  }

  /**
   * Narrows the ViewBinding return type so callers get the root as a SmartRefreshLayout without a
   * cast.
   */
  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is attached nowhere and gets no layout params from a
   * container; the caller must add getRoot() to a view hierarchy itself.
   */
  @NonNull
  public static FragmentHomeSyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeSyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here so the inflater returns the layout root itself rather than the
    // parent, while the parent, when given, still supplies the root's layout params.
    View root = inflater.inflate(R.layout.fragment_home_sy, parent, false);
    // Attaching is done by hand, so passing true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so if a view is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Works on any view, not only one from inflate; rootView must be a SmartRefreshLayout, or the
   * cast on the root throws ClassCastException.
   */
  @NonNull
  public static FragmentHomeSyBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // The labeled block is the single failure exit: each null lookup breaks out of it and skips
    // the return, leaving id set to the ID that was just searched for, which the code after the
    // block turns into a name.
    missingId: {
      id = R.id.bannerView;
      // findChildViewById searches the descendants of rootView by ID and returns null when none
      // matches; assigning the result to a typed local is a checked cast, so a view with the right
      // ID but another class throws ClassCastException instead of breaking out.
      MXBannerView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.cypxBtn;
      LinearLayout cypxBtn = ViewBindings.findChildViewById(rootView, id);
      if (cypxBtn == null) {
        break missingId;
      }

      id = R.id.homeMasterLiveLay;
      HomeGroupMasterLiveLay homeMasterLiveLay = ViewBindings.findChildViewById(rootView, id);
      if (homeMasterLiveLay == null) {
        break missingId;
      }

      id = R.id.homeRecommend1Lay;
      HomeGroupRecommendLay homeRecommend1Lay = ViewBindings.findChildViewById(rootView, id);
      if (homeRecommend1Lay == null) {
        break missingId;
      }

      id = R.id.homeRecommend2Lay;
      HomeGroupRecommendLay homeRecommend2Lay = ViewBindings.findChildViewById(rootView, id);
      if (homeRecommend2Lay == null) {
        break missingId;
      }

      id = R.id.jndsGroupLay;
      LinearLayout jndsGroupLay = ViewBindings.findChildViewById(rootView, id);
      if (jndsGroupLay == null) {
        break missingId;
      }

      id = R.id.jndsHeadLay;
      HomeGroupHeadLay jndsHeadLay = ViewBindings.findChildViewById(rootView, id);
      if (jndsHeadLay == null) {
        break missingId;
      }

      id = R.id.kcmlBtn;
      LinearLayout kcmlBtn = ViewBindings.findChildViewById(rootView, id);
      if (kcmlBtn == null) {
        break missingId;
      }

      id = R.id.kykcBtn;
      LinearLayout kykcBtn = ViewBindings.findChildViewById(rootView, id);
      if (kykcBtn == null) {
        break missingId;
      }

      id = R.id.liveHeadLay;
      HomeGroupHeadLay liveHeadLay = ViewBindings.findChildViewById(rootView, id);
      if (liveHeadLay == null) {
        break missingId;
      }

      id = R.id.livePosterImg;
      RatioImageView livePosterImg = ViewBindings.findChildViewById(rootView, id);
      if (livePosterImg == null) {
        break missingId;
      }

      id = R.id.liveStatusTxv;
      TextView liveStatusTxv = ViewBindings.findChildViewById(rootView, id);
      if (liveStatusTxv == null) {
        break missingId;
      }

      id = R.id.liveTitleTxv;
      TextView liveTitleTxv = ViewBindings.findChildViewById(rootView, id);
      if (liveTitleTxv == null) {
        break missingId;
      }

      id = R.id.masterLiveLay;
      CardView masterLiveLay = ViewBindings.findChildViewById(rootView, id);
      if (masterLiveLay == null) {
        break missingId;
      }

      id = R.id.newsGroupLay;
      LinearLayout newsGroupLay = ViewBindings.findChildViewById(rootView, id);
      if (newsGroupLay == null) {
        break missingId;
      }

      id = R.id.newsHeadLay;
      HomeGroupHeadLay newsHeadLay = ViewBindings.findChildViewById(rootView, id);
      if (newsHeadLay == null) {
        break missingId;
      }

      id = R.id.newsLay;
      LinearLayout newsLay = ViewBindings.findChildViewById(rootView, id);
      if (newsLay == null) {
        break missingId;
      }

      id = R.id.pxjImg;
      RatioImageView pxjImg = ViewBindings.findChildViewById(rootView, id);
      if (pxjImg == null) {
        break missingId;
      }

      id = R.id.qgdpxBtn;
      LinearLayout qgdpxBtn = ViewBindings.findChildViewById(rootView, id);
      if (qgdpxBtn == null) {
        break missingId;
      }

      id = R.id.qysgBtn;
      LinearLayout qysgBtn = ViewBindings.findChildViewById(rootView, id);
      if (qysgBtn == null) {
        break missingId;
      }

      id = R.id.recommendHeadLay;
      HomeGroupHeadLay recommendHeadLay = ViewBindings.findChildViewById(rootView, id);
      if (recommendHeadLay == null) {
        break missingId;
      }

      id = R.id.searchLay;
      LinearLayout searchLay = ViewBindings.findChildViewById(rootView, id);
      if (searchLay == null) {
        break missingId;
      }

      // The root is cast here, between the searchLay and xzypxBtn lookups: with a root of the
      // wrong type, a view missing among the first twenty-two lookups still yields the
      // NullPointerException, and only once those succeed does this cast throw ClassCastException.
      SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) rootView;

      id = R.id.xzypxBtn;
      LinearLayout xzypxBtn = ViewBindings.findChildViewById(rootView, id);
      if (xzypxBtn == null) {
        break missingId;
      }

      id = R.id.zqHeadLay;
      HomeGroupHeadLay zqHeadLay = ViewBindings.findChildViewById(rootView, id);
      if (zqHeadLay == null) {
        break missingId;
      }

      id = R.id.zqImg;
      CardView zqImg = ViewBindings.findChildViewById(rootView, id);
      if (zqImg == null) {
        break missingId;
      }

      id = R.id.zqLay;
      LinearLayout zqLay = ViewBindings.findChildViewById(rootView, id);
      if (zqLay == null) {
        break missingId;
      }

      id = R.id.zxnlBtn;
      LinearLayout zxnlBtn = ViewBindings.findChildViewById(rootView, id);
      if (zxnlBtn == null) {
        break missingId;
      }

      id = R.id.zyjnBtn;
      LinearLayout zyjnBtn = ViewBindings.findChildViewById(rootView, id);
      if (zyjnBtn == null) {
        break missingId;
      }

      // Reached only when all twenty-eight lookups succeed; the root is cast again for the
      // rootView argument, giving the same object as smartRefreshLayout.
      return new FragmentHomeSyBinding((SmartRefreshLayout) rootView, bannerView, cypxBtn,
          homeMasterLiveLay, homeRecommend1Lay, homeRecommend2Lay, jndsGroupLay, jndsHeadLay,
          kcmlBtn, kykcBtn, liveHeadLay, livePosterImg, liveStatusTxv, liveTitleTxv, masterLiveLay,
          newsGroupLay, newsHeadLay, newsLay, pxjImg, qgdpxBtn, qysgBtn, recommendHeadLay, searchLay,
          smartRefreshLayout, xzypxBtn, zqHeadLay, zqImg, zqLay, zxnlBtn, zyjnBtn);
    }
    // getResourceName turns the numeric ID into its full resource name, so a missing zqLay is
    // reported by a name ending in id/zqLay rather than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here rather than returning null keeps bind's @NonNull return contract and puts the
    // failing ID in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
