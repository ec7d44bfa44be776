/*
 * Binds layout_home_jnds_list_item to typed fields. It has the same five children and the same
 * RelativeLayout root type as LayoutHomeJndsItemBinding, but inflates a different layout resource.
 * inflate creates the tree and delegates to bind. bind checks each child in turn and builds the
 * object only when every one is present; otherwise it throws a NullPointerException naming the
 * first absent ID.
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

public final class LayoutHomeJndsListItemBinding implements ViewBinding {
  /**
   * Exposed through getRoot with its concrete RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView img1Lay;

  @NonNull
  public final TextView jndsDescTxv;

  @NonNull
  public final RatioImageView jndsImg;

  @NonNull
  public final TextView jndsInfoTxv;

  @NonNull
  public final TextView jndsNameTxv;

  /**
   * Only bind calls this, after confirming each argument is non-null, so callers can use the
   * fields without null checks.
   */
  private LayoutHomeJndsListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView img1Lay, @NonNull TextView jndsDescTxv, @NonNull RatioImageView jndsImg,
      @NonNull TextView jndsInfoTxv, @NonNull TextView jndsNameTxv) {
    this.rootView = rootView;
    this.img1Lay = img1Lay;
    this.jndsDescTxv = jndsDescTxv;
    this.jndsImg = jndsImg;
    this.jndsInfoTxv = jndsInfoTxv;
    this.jndsNameTxv = jndsNameTxv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeJndsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is inflated against parent but never attached by the inflater itself. It is added
   * with addView only when attachToParent is true, and a null parent then throws
   * NullPointerException.
   */
  @NonNull
  public static LayoutHomeJndsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_home_jnds_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A child found under the right ID but of another type throws ClassCastException at its
   * assignment. A root that is not a RelativeLayout fails at the final cast.
   */
  @NonNull
  public static LayoutHomeJndsListItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.img1Lay;
      CardView img1Lay = ViewBindings.findChildViewById(rootView, id);
      if (img1Lay == null) {
        break missingId;
      }

      id = R.id.jndsDescTxv;
      TextView jndsDescTxv = ViewBindings.findChildViewById(rootView, id);
      if (jndsDescTxv == null) {
        break missingId;
      }

      id = R.id.jndsImg;
      RatioImageView jndsImg = ViewBindings.findChildViewById(rootView, id);
      if (jndsImg == null) {
        break missingId;
      }

      id = R.id.jndsInfoTxv;
      TextView jndsInfoTxv = ViewBindings.findChildViewById(rootView, id);
      if (jndsInfoTxv == null) {
        break missingId;
      }

      id = R.id.jndsNameTxv;
      TextView jndsNameTxv = ViewBindings.findChildViewById(rootView, id);
      if (jndsNameTxv == null) {
        break missingId;
      }

      return new LayoutHomeJndsListItemBinding((RelativeLayout) rootView, img1Lay, jndsDescTxv,
          jndsImg, jndsInfoTxv, jndsNameTxv);
    }
    // For example, if img1Lay is absent, the first check breaks out at once with id equal to
    // R.id.img1Lay, and the message carries that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
