/*
 * Wraps the dialog_master_live_end layout, whose root is a LinearLayout, and exposes its close
 * image and four numbered text views plus liveInfoTxv as final fields. Both inflate overloads
 * build the view tree and pass its root to bind. bind looks up each required child by ID and stops
 * at the first one that is absent. getRoot returns the same root object that bind received.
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

public final class DialogMasterLiveEndBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final TextView info1Txv;

  @NonNull
  public final TextView info2Txv;

  @NonNull
  public final TextView info3Txv;

  @NonNull
  public final TextView info4Txv;

  @NonNull
  public final TextView liveInfoTxv;

  /**
   * Private, so instances come only from bind, which passes every field in non-null.
   */
  private DialogMasterLiveEndBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeBtn,
      @NonNull TextView info1Txv, @NonNull TextView info2Txv, @NonNull TextView info3Txv,
      @NonNull TextView info4Txv, @NonNull TextView liveInfoTxv) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.info1Txv = info1Txv;
    this.info2Txv = info2Txv;
    this.info3Txv = info3Txv;
    this.info4Txv = info4Txv;
    this.liveInfoTxv = liveInfoTxv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no container layout params and is not attached
   * anywhere.
   */
  @NonNull
  public static DialogMasterLiveEndBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMasterLiveEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attaching, so the inflater still uses parent to
    // build the root's layout params and the add is done explicitly below. parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_master_live_end, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMasterLiveEndBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before searching, so breaking out of this labeled block leaves id
    // holding the first ID not found and skips the remaining lookups.
    missingId: {
      id = R.id.closeBtn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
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

      id = R.id.info3Txv;
      TextView info3Txv = ViewBindings.findChildViewById(rootView, id);
      if (info3Txv == null) {
        break missingId;
      }

      id = R.id.info4Txv;
      TextView info4Txv = ViewBindings.findChildViewById(rootView, id);
      if (info4Txv == null) {
        break missingId;
      }

      id = R.id.liveInfoTxv;
      TextView liveInfoTxv = ViewBindings.findChildViewById(rootView, id);
      if (liveInfoTxv == null) {
        break missingId;
      }

      // The cast requires the passed view to be a LinearLayout, and any other root type throws
      // ClassCastException.
      return new DialogMasterLiveEndBinding((LinearLayout) rootView, closeBtn, info1Txv, info2Txv,
          info3Txv, info4Txv, liveInfoTxv);
    }
    // Converts the int ID into its resource name, of the form package:id/closeBtn, so the
    // exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
