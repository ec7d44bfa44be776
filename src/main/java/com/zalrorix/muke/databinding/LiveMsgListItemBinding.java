/*
 * Holds typed references to the views of live_msg_list_item: a head image inside a CardView plus
 * name and message text views. inflate creates the layout and passes its root to bind, which
 * resolves the four children and builds the binding; bind also works on a view inflated elsewhere.
 * getRoot returns the RelativeLayout at the top of the layout.
 */
package com.zalrorix.muke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrorix.muke.R;
import com.zalrorix.muke.views.RatioImageView;

public final class LiveMsgListItemBinding implements ViewBinding {

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RatioImageView headImg;

  /**
   * The CardView holding headImg; bind looks up both separately, so each must carry its own ID.
   */
  @NonNull
  public final CardView headLay;

  @NonNull
  public final TextView msgTxv;

  @NonNull
  public final TextView nameTxv;

  private LiveMsgListItemBinding(@NonNull RelativeLayout rootView, @NonNull RatioImageView headImg,
      @NonNull CardView headLay, @NonNull TextView msgTxv, @NonNull TextView nameTxv) {
    this.rootView = rootView;
    this.headImg = headImg;
    this.headLay = headLay;
    this.msgTxv = msgTxv;
    this.nameTxv = nameTxv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveMsgListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveMsgListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root stays detached here and is added to parent below only when attachToParent is true.
    View root = inflater.inflate(R.layout.live_msg_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveMsgListItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by ID.
    int id;
    // headImg is searched first, so a layout lacking several of these views is reported as missing
    // headImg.
    missingId: {
      id = R.id.headImg;
      RatioImageView headImg = ViewBindings.findChildViewById(rootView, id);
      if (headImg == null) {
        break missingId;
      }

      id = R.id.headLay;
      CardView headLay = ViewBindings.findChildViewById(rootView, id);
      if (headLay == null) {
        break missingId;
      }

      id = R.id.msgTxv;
      TextView msgTxv = ViewBindings.findChildViewById(rootView, id);
      if (msgTxv == null) {
        break missingId;
      }

      id = R.id.nameTxv;
      TextView nameTxv = ViewBindings.findChildViewById(rootView, id);
      if (nameTxv == null) {
        break missingId;
      }

      // The cast to RelativeLayout assumes the layout's root type and throws ClassCastException
      // for any other.
      return new LiveMsgListItemBinding((RelativeLayout) rootView, headImg, headLay, msgTxv,
          nameTxv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown exception is a NullPointerException that carries the missing view's resource
    // name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
