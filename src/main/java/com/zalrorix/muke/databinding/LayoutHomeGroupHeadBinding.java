/*
 * Binds the layout_home_group_head layout, exposing headMoreLay, a LinearLayout, and headTxv, a
 * TextView, below a LinearLayout root. inflate produces the view and bind resolves the two
 * children before calling the private constructor. headMoreLay and the root share the type
 * LinearLayout, but they are separate views found by different means: the root is cast directly,
 * the child is looked up by id.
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

public final class LayoutHomeGroupHeadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout headMoreLay;

  @NonNull
  public final TextView headTxv;

  private LayoutHomeGroupHeadBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout headMoreLay, @NonNull TextView headTxv) {
    this.rootView = rootView;
    this.headMoreLay = headMoreLay;
    this.headTxv = headTxv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeGroupHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeGroupHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is asked not to attach so that it returns the layout root; addView below
    // handles attachToParent.
    View root = inflater.inflate(R.layout.layout_home_group_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeGroupHeadBinding bind(@NonNull View rootView) {
    int id;
    // headMoreLay is looked up first; if it is missing, headTxv is never checked and the message
    // names headMoreLay.
    missingId: {
      id = R.id.headMoreLay;
      LinearLayout headMoreLay = ViewBindings.findChildViewById(rootView, id);
      if (headMoreLay == null) {
        break missingId;
      }

      id = R.id.headTxv;
      TextView headTxv = ViewBindings.findChildViewById(rootView, id);
      if (headTxv == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; another root type raises ClassCastException.
      return new LayoutHomeGroupHeadBinding((LinearLayout) rootView, headMoreLay, headTxv);
    }
    // The message carries the resource name of the id that was being looked up when the block was
    // left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
