/*
 * Gives typed access to the sixteen views of the activity_master_live_package layout, whose root
 * is a LinearLayout. inflate builds the tree from the layout resource and passes its root to bind,
 * and bind can also be called on an existing tree. bind looks up each id under the root in order
 * and stops at the first one not found, reporting it through a NullPointerException. Any binding
 * it does return has every field set.
 */
package com.zalrorix.muke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrorix.muke.R;
import com.zalrorix.muke.views.RatioImageView;

public final class ActivityMasterLivePackageBinding implements ViewBinding {
  /**
   * Only getRoot exposes this; it is the view bind received, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cancelBtn;

  @NonNull
  public final LinearLayout infoAskLay;

  @NonNull
  public final LinearLayout infoLay;

  @NonNull
  public final TextView joinLiveBtn;

  /**
   * The binding keeps no checked state of its own; reading or changing this button goes straight
   * to the view.
   */
  @NonNull
  public final RadioButton kcapRB;

  @NonNull
  public final RadioButton kcjsRB;

  @NonNull
  public final TextView liveInfoTxv;

  @NonNull
  public final LinearLayout liveListLay;

  @NonNull
  public final TextView liveTimeTxv;

  @NonNull
  public final LinearLayout masterListLay;

  /**
   * Declared as the app's RatioImageView, so the view at this id must be that class or a subclass,
   * or bind fails with ClassCastException.
   */
  @NonNull
  public final RatioImageView posterImg;

  @NonNull
  public final TextView price2Txv;

  @NonNull
  public final TextView priceTxv;

  @NonNull
  public final TextView stuJoinNumTxv;

  @NonNull
  public final RelativeLayout titleLay;

  @NonNull
  public final TextView titleTxv;

  /**
   * Reached only from bind, after every argument has been checked for null.
   */
  private ActivityMasterLivePackageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView cancelBtn, @NonNull LinearLayout infoAskLay,
      @NonNull LinearLayout infoLay, @NonNull TextView joinLiveBtn, @NonNull RadioButton kcapRB,
      @NonNull RadioButton kcjsRB, @NonNull TextView liveInfoTxv, @NonNull LinearLayout liveListLay,
      @NonNull TextView liveTimeTxv, @NonNull LinearLayout masterListLay,
      @NonNull RatioImageView posterImg, @NonNull TextView price2Txv, @NonNull TextView priceTxv,
      @NonNull TextView stuJoinNumTxv, @NonNull RelativeLayout titleLay, @NonNull TextView titleTxv) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.infoAskLay = infoAskLay;
    this.infoLay = infoLay;
    this.joinLiveBtn = joinLiveBtn;
    this.kcapRB = kcapRB;
    this.kcjsRB = kcjsRB;
    this.liveInfoTxv = liveInfoTxv;
    this.liveListLay = liveListLay;
    this.liveTimeTxv = liveTimeTxv;
    this.masterListLay = masterListLay;
    this.posterImg = posterImg;
    this.price2Txv = price2Txv;
    this.priceTxv = priceTxv;
    this.stuJoinNumTxv = stuJoinNumTxv;
    this.titleLay = titleLay;
    this.titleTxv = titleTxv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the new root with no parent and no parent layout params; the caller attaches it.
   */
  @NonNull
  public static ActivityMasterLivePackageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to the inflater only so that it builds matching layout params; the root is
   * added to parent by hand, and only when attachToParent is true, which then needs a non-null
   * parent.
   */
  @NonNull
  public static ActivityMasterLivePackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_master_live_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches only below rootView; rootView must itself be a LinearLayout for the final cast to
   * succeed.
   */
  @NonNull
  public static ActivityMasterLivePackageBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // If price2Txv is absent, the first eleven lookups succeed, id holds R.id.price2Txv and the
    // block is left; priceTxv and the later ids are never checked, so only the first gap is
    // reported.
    missingId: {
      id = R.id.cancelBtn;
      ImageView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.infoAskLay;
      LinearLayout infoAskLay = ViewBindings.findChildViewById(rootView, id);
      if (infoAskLay == null) {
        break missingId;
      }

      id = R.id.infoLay;
      LinearLayout infoLay = ViewBindings.findChildViewById(rootView, id);
      if (infoLay == null) {
        break missingId;
      }

      id = R.id.joinLiveBtn;
      TextView joinLiveBtn = ViewBindings.findChildViewById(rootView, id);
      if (joinLiveBtn == null) {
        break missingId;
      }

      id = R.id.kcapRB;
      RadioButton kcapRB = ViewBindings.findChildViewById(rootView, id);
      if (kcapRB == null) {
        break missingId;
      }

      id = R.id.kcjsRB;
      RadioButton kcjsRB = ViewBindings.findChildViewById(rootView, id);
      if (kcjsRB == null) {
        break missingId;
      }

      id = R.id.liveInfoTxv;
      TextView liveInfoTxv = ViewBindings.findChildViewById(rootView, id);
      if (liveInfoTxv == null) {
        break missingId;
      }

      id = R.id.liveListLay;
      LinearLayout liveListLay = ViewBindings.findChildViewById(rootView, id);
      if (liveListLay == null) {
        break missingId;
      }

      id = R.id.liveTimeTxv;
      TextView liveTimeTxv = ViewBindings.findChildViewById(rootView, id);
      if (liveTimeTxv == null) {
        break missingId;
      }

      id = R.id.masterListLay;
      LinearLayout masterListLay = ViewBindings.findChildViewById(rootView, id);
      if (masterListLay == null) {
        break missingId;
      }

      id = R.id.posterImg;
      RatioImageView posterImg = ViewBindings.findChildViewById(rootView, id);
      if (posterImg == null) {
        break missingId;
      }

      id = R.id.price2Txv;
      TextView price2Txv = ViewBindings.findChildViewById(rootView, id);
      if (price2Txv == null) {
        break missingId;
      }

      id = R.id.priceTxv;
      TextView priceTxv = ViewBindings.findChildViewById(rootView, id);
      if (priceTxv == null) {
        break missingId;
      }

      id = R.id.stuJoinNumTxv;
      TextView stuJoinNumTxv = ViewBindings.findChildViewById(rootView, id);
      if (stuJoinNumTxv == null) {
        break missingId;
      }

      id = R.id.titleLay;
      RelativeLayout titleLay = ViewBindings.findChildViewById(rootView, id);
      if (titleLay == null) {
        break missingId;
      }

      id = R.id.titleTxv;
      TextView titleTxv = ViewBindings.findChildViewById(rootView, id);
      if (titleTxv == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups found a view; the root is passed along as the same
      // object.
      return new ActivityMasterLivePackageBinding((LinearLayout) rootView, cancelBtn, infoAskLay,
          infoLay, joinLiveBtn, kcapRB, kcjsRB, liveInfoTxv, liveListLay, liveTimeTxv,
          masterListLay, posterImg, price2Txv, priceTxv, stuJoinNumTxv, titleLay, titleTxv);
    }
    // id keeps the last value set before the break, so getResourceName turns it into the readable
    // name of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
