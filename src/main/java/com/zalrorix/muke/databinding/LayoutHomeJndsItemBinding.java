/*
 * Binds layout_home_jnds_item to typed fields for a RelativeLayout root holding a CardView, an
 * image and three text views. inflate builds the view tree and then calls bind; bind can also be
 * called directly on a tree already inflated from this layout. bind finds the five children in
 * declaration order, and the first absent one aborts binding with a NullPointerException that
 * names it.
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

public final class LayoutHomeJndsItemBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as RelativeLayout.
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
   * Reachable only through bind, which has already checked every reference, so the fields are
   * never null.
   */
  private LayoutHomeJndsItemBinding(@NonNull RelativeLayout rootView, @NonNull CardView img1Lay,
      @NonNull TextView jndsDescTxv, @NonNull RatioImageView jndsImg, @NonNull TextView jndsInfoTxv,
      @NonNull TextView jndsNameTxv) {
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
  public static LayoutHomeJndsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true. It is always handed to the inflater so
   * the root gets layout params that fit that parent, even when it is not attached.
   */
  @NonNull
  public static LayoutHomeJndsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_home_jnds_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a RelativeLayout, or the final cast throws ClassCastException after all five
   * children are found.
   */
  @NonNull
  public static LayoutHomeJndsItemBinding bind(@NonNull View rootView) {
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

      return new LayoutHomeJndsItemBinding((RelativeLayout) rootView, img1Lay, jndsDescTxv,
          jndsImg, jndsInfoTxv, jndsNameTxv);
    }
    // If jndsImg alone is absent, id is R.id.jndsImg here and the message reports its resource
    // name. The later jndsInfoTxv and jndsNameTxv lookups never ran.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
