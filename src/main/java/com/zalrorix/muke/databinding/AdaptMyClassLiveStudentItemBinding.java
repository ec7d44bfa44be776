/*
 * Binds the five child views of the adapt_my_class_live_student_item layout, img, info1Txv,
 * info2Txv, startBtn and titleTxv, to final fields under a LinearLayout root. Both inflate
 * overloads build the tree and call bind. bind resolves the ids in that order and constructs the
 * instance only when every one is found.
 */
package com.zalrorix.muke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrorix.muke.R;
import com.zalrorix.muke.views.RatioImageView;

public final class AdaptMyClassLiveStudentItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RatioImageView img;

  @NonNull
  public final TextView info1Txv;

  @NonNull
  public final TextView info2Txv;

  @NonNull
  public final TextView startBtn;

  @NonNull
  public final TextView titleTxv;

  private AdaptMyClassLiveStudentItemBinding(@NonNull LinearLayout rootView,
      @NonNull RatioImageView img, @NonNull TextView info1Txv, @NonNull TextView info2Txv,
      @NonNull TextView startBtn, @NonNull TextView titleTxv) {
    this.rootView = rootView;
    this.img = img;
    this.info1Txv = info1Txv;
    this.info2Txv = info2Txv;
    this.startBtn = startBtn;
    this.titleTxv = titleTxv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdaptMyClassLiveStudentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdaptMyClassLiveStudentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the call returns the inflated row rather than parent. parent only
    // shapes layout params, and addView below attaches the row when asked.
    View root = inflater.inflate(R.layout.adapt_my_class_live_student_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdaptMyClassLiveStudentItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      id = R.id.img;
      RatioImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.info1Txv;
      TextView info1Txv = ViewBindings.findChildViewById(rootView, id);
      if (info1Txv == null) {
        break missingId;
      }

      id = R.id.info2Txv;
      TextView info2Txv = ViewBindings.findChildViewById(rootView, id);
      if (info2Txv == null) {
        break missingId;
      }

      // startBtn is held as a TextView, so the lookup accepts a view of class TextView or any
      // subclass of it.
      id = R.id.startBtn;
      TextView startBtn = ViewBindings.findChildViewById(rootView, id);
      if (startBtn == null) {
        break missingId;
      }

      id = R.id.titleTxv;
      TextView titleTxv = ViewBindings.findChildViewById(rootView, id);
      if (titleTxv == null) {
        break missingId;
      }

      // Reached only after all five lookups returned non-null; the cast requires a LinearLayout
      // root.
      return new AdaptMyClassLiveStudentItemBinding((LinearLayout) rootView, img, info1Txv,
          info2Txv, startBtn, titleTxv);
    }
    // If info2Txv is missing, id stays R.id.info2Txv, startBtn and titleTxv are not searched, and
    // getResourceName gives the name reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
