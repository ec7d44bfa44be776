/*
 * Holds typed references to the views of the fragment_home_user layout, a ScrollView whose
 * children include a CardView info block, a RatioImageView for the user head image, three
 * TextViews for name, sign count and validate status, and ten LinearLayout rows. The inflate
 * overloads build the view tree and hand its root to bind, which looks up the fifteen children by
 * ID and passes them with the root to the private constructor. A binding therefore exists only
 * when every child was found, and each field refers to the same view object for its whole life.
 */
package com.zalrorix.muke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrorix.muke.R;
import com.zalrorix.muke.views.RatioImageView;

public final class FragmentHomeUserBinding implements ViewBinding {
  /**
   * Root returned by getRoot; unlike the children it is not looked up, but is the view that bind
   * received, cast to ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout bjxxLay;

  @NonNull
  public final TextView countSignTxv;

  @NonNull
  public final LinearLayout grxxLay;

  @NonNull
  public final CardView infoLay;

  @NonNull
  public final TextView nameTxv;

  @NonNull
  public final LinearLayout orderLay;

  @NonNull
  public final LinearLayout tcdlLay;

  @NonNull
  public final RatioImageView userHeadImg;

  @NonNull
  public final LinearLayout validateStatusLay;

  @NonNull
  public final TextView validateStatusTxv;

  @NonNull
  public final LinearLayout wdcjLay;

  @NonNull
  public final LinearLayout xxcjLay;

  @NonNull
  public final LinearLayout yszcLay;

  @NonNull
  public final LinearLayout zhszLay;

  @NonNull
  public final LinearLayout zlszLay;

  /**
   * Called only from bind once all fifteen lookups are non-null; the argument order must follow
   * the field order, since ten parameters are LinearLayouts and a swap would still compile.
   */
  private FragmentHomeUserBinding(@NonNull ScrollView rootView, @NonNull LinearLayout bjxxLay,
      @NonNull TextView countSignTxv, @NonNull LinearLayout grxxLay, @NonNull CardView infoLay,
      @NonNull TextView nameTxv, @NonNull LinearLayout orderLay, @NonNull LinearLayout tcdlLay,
      @NonNull RatioImageView userHeadImg, @NonNull LinearLayout validateStatusLay,
      @NonNull TextView validateStatusTxv, @NonNull LinearLayout wdcjLay,
      @NonNull LinearLayout xxcjLay, @NonNull LinearLayout yszcLay, @NonNull LinearLayout zhszLay,
      @NonNull LinearLayout zlszLay) {
    this.rootView = rootView;
    this.bjxxLay = bjxxLay;
    this.countSignTxv = countSignTxv;
    this.grxxLay = grxxLay;
    this.infoLay = infoLay;
    this.nameTxv = nameTxv;
    this.orderLay = orderLay;
    this.tcdlLay = tcdlLay;
    this.userHeadImg = userHeadImg;
    this.validateStatusLay = validateStatusLay;
    this.validateStatusTxv = validateStatusTxv;
    this.wdcjLay = wdcjLay;
    this.xxcjLay = xxcjLay;
    this.yszcLay = yszcLay;
    this.zhszLay = zhszLay;
    this.zlszLay = zlszLay;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the caller must place getRoot() in a
   * container itself.
   */
  @NonNull
  public static FragmentHomeUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so the inflater returns the ScrollView root rather than the parent,
    // while a given parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.fragment_home_user, parent, false);
    // Attaching is done by hand, so attachToParent true requires a non-null parent; bind then runs
    // on a root that is already attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeUserBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // Each failed lookup leaves its ID in id and breaks to the throw after the block; lookups run
    // in field order, so if both nameTxv and zlszLay are missing, nameTxv is the one reported.
    missingId: {
      id = R.id.bjxxLay;
      // A view found under this ID but of another class throws ClassCastException on this
      // assignment rather than breaking out.
      LinearLayout bjxxLay = ViewBindings.findChildViewById(rootView, id);
      if (bjxxLay == null) {
        break missingId;
      }

      id = R.id.countSignTxv;
      TextView countSignTxv = ViewBindings.findChildViewById(rootView, id);
      if (countSignTxv == null) {
        break missingId;
      }

      id = R.id.grxxLay;
      LinearLayout grxxLay = ViewBindings.findChildViewById(rootView, id);
      if (grxxLay == null) {
        break missingId;
      }

      id = R.id.infoLay;
      CardView infoLay = ViewBindings.findChildViewById(rootView, id);
      if (infoLay == null) {
        break missingId;
      }

      id = R.id.nameTxv;
      TextView nameTxv = ViewBindings.findChildViewById(rootView, id);
      if (nameTxv == null) {
        break missingId;
      }

      id = R.id.orderLay;
      LinearLayout orderLay = ViewBindings.findChildViewById(rootView, id);
      if (orderLay == null) {
        break missingId;
      }

      id = R.id.tcdlLay;
      LinearLayout tcdlLay = ViewBindings.findChildViewById(rootView, id);
      if (tcdlLay == null) {
        break missingId;
      }

      id = R.id.userHeadImg;
      RatioImageView userHeadImg = ViewBindings.findChildViewById(rootView, id);
      if (userHeadImg == null) {
        break missingId;
      }

      id = R.id.validateStatusLay;
      LinearLayout validateStatusLay = ViewBindings.findChildViewById(rootView, id);
      if (validateStatusLay == null) {
        break missingId;
      }

      id = R.id.validateStatusTxv;
      TextView validateStatusTxv = ViewBindings.findChildViewById(rootView, id);
      if (validateStatusTxv == null) {
        break missingId;
      }

      id = R.id.wdcjLay;
      LinearLayout wdcjLay = ViewBindings.findChildViewById(rootView, id);
      if (wdcjLay == null) {
        break missingId;
      }

      id = R.id.xxcjLay;
      LinearLayout xxcjLay = ViewBindings.findChildViewById(rootView, id);
      if (xxcjLay == null) {
        break missingId;
      }

      id = R.id.yszcLay;
      LinearLayout yszcLay = ViewBindings.findChildViewById(rootView, id);
      if (yszcLay == null) {
        break missingId;
      }

      id = R.id.zhszLay;
      LinearLayout zhszLay = ViewBindings.findChildViewById(rootView, id);
      if (zhszLay == null) {
        break missingId;
      }

      id = R.id.zlszLay;
      LinearLayout zlszLay = ViewBindings.findChildViewById(rootView, id);
      if (zlszLay == null) {
        break missingId;
      }

      // The root is cast only here, after all fifteen lookups, so a non-ScrollView root with every
      // child present fails with ClassCastException rather than the missing-view error.
      return new FragmentHomeUserBinding((ScrollView) rootView, bjxxLay, countSignTxv, grxxLay,
          infoLay, nameTxv, orderLay, tcdlLay, userHeadImg, validateStatusLay, validateStatusTxv,
          wdcjLay, xxcjLay, yszcLay, zhszLay, zlszLay);
    }
    // Turns the numeric ID into its resource name, so the message names the view, for example one
    // ending in id/tcdlLay.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps bind's @NonNull return contract instead of handing back a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
