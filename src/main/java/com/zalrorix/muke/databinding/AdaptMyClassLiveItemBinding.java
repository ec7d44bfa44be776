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

public final class AdaptMyClassLiveItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RatioImageView img;

  @NonNull
  public final TextView info1Txv;

  @NonNull
  public final TextView info2Txv;

  @NonNull
  public final TextView titleTxv;

  private AdaptMyClassLiveItemBinding(@NonNull LinearLayout rootView, @NonNull RatioImageView img, @NonNull TextView info1Txv, @NonNull TextView info2Txv, @NonNull TextView titleTxv) {
    this.rootView = rootView;
    this.img = img;
    this.info1Txv = info1Txv;
    this.info2Txv = info2Txv;
    this.titleTxv = titleTxv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdaptMyClassLiveItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdaptMyClassLiveItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapt_my_class_live_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdaptMyClassLiveItemBinding bind(@NonNull View rootView) {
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

      id = R.id.titleTxv;
      TextView titleTxv = ViewBindings.findChildViewById(rootView, id);
      if (titleTxv == null) {
        break missingId;
      }

      return new AdaptMyClassLiveItemBinding((LinearLayout) rootView, img, info1Txv, info2Txv, titleTxv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
