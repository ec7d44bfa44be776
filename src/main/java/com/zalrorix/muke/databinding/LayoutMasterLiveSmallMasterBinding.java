/*
 * Binds the small master layout, which is inflated straight into a caller's ViewGroup, to a name
 * TextView and a FrameLayout. The binding's root is the parent passed in, not a new view, because
 * the layout's views become children of that parent.
 */
package com.zalrorix.muke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrorix.muke.R;

public final class LayoutMasterLiveSmallMasterBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView nameTxv;

  @NonNull
  public final FrameLayout textureContainerLay;

  private LayoutMasterLiveSmallMasterBinding(@NonNull View rootView, @NonNull TextView nameTxv,
      @NonNull FrameLayout textureContainerLay) {
    this.rootView = rootView;
    this.nameTxv = nameTxv;
    this.textureContainerLay = textureContainerLay;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMasterLiveSmallMasterBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent. So bind then searches parent
    // itself, and the returned binding's getRoot is parent.
    inflater.inflate(R.layout.layout_master_live_small_master, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutMasterLiveSmallMasterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Lookups run name first, then container. The first null leaves the block with id still set to
    // that lookup, so the message names the view that was missing.
    missingId: {
      id = R.id.nameTxv;
      TextView nameTxv = ViewBindings.findChildViewById(rootView, id);
      if (nameTxv == null) {
        break missingId;
      }

      id = R.id.textureContainerLay;
      FrameLayout textureContainerLay = ViewBindings.findChildViewById(rootView, id);
      if (textureContainerLay == null) {
        break missingId;
      }

      return new LayoutMasterLiveSmallMasterBinding(rootView, nameTxv, textureContainerLay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
