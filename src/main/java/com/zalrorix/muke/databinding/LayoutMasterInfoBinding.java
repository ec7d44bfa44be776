/*
 * Binds layout_master_info to typed fields for a LinearLayout root holding an image and two text
 * views. inflate builds the tree and delegates to bind. bind looks up userHeadImg, userInfoTxv and
 * userNameTxv in that order, and builds the object only when all three exist; otherwise it throws
 * a NullPointerException carrying the first absent ID's resource name.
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

public final class LayoutMasterInfoBinding implements ViewBinding {
  /**
   * Returned from getRoot typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RatioImageView userHeadImg;

  @NonNull
  public final TextView userInfoTxv;

  @NonNull
  public final TextView userNameTxv;

  /**
   * Called only from bind, once all three children are known to be non-null.
   */
  private LayoutMasterInfoBinding(@NonNull LinearLayout rootView,
      @NonNull RatioImageView userHeadImg, @NonNull TextView userInfoTxv,
      @NonNull TextView userNameTxv) {
    this.rootView = rootView;
    this.userHeadImg = userHeadImg;
    this.userInfoTxv = userInfoTxv;
    this.userNameTxv = userNameTxv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMasterInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true. It is passed to the inflater even when
   * not attaching, so the root receives layout params matching it.
   */
  @NonNull
  public static LayoutMasterInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_master_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout for the final cast to succeed. A child with a matching ID but
   * the wrong type throws ClassCastException.
   */
  @NonNull
  public static LayoutMasterInfoBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.userHeadImg;
      RatioImageView userHeadImg = ViewBindings.findChildViewById(rootView, id);
      if (userHeadImg == null) {
        break missingId;
      }

      id = R.id.userInfoTxv;
      TextView userInfoTxv = ViewBindings.findChildViewById(rootView, id);
      if (userInfoTxv == null) {
        break missingId;
      }

      id = R.id.userNameTxv;
      TextView userNameTxv = ViewBindings.findChildViewById(rootView, id);
      if (userNameTxv == null) {
        break missingId;
      }

      return new LayoutMasterInfoBinding((LinearLayout) rootView, userHeadImg, userInfoTxv,
          userNameTxv);
    }
    // If only userNameTxv is absent, the first two lookups succeed, id ends at R.id.userNameTxv,
    // and that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
