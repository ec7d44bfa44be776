/*
 * Binds the img and txv views of tab_view, whose contents are inflated straight into a
 * caller-supplied parent. Because of that the binding's root is the parent itself, typed as plain
 * View, and inflate requires a parent.
 */
package com.zalrorix.muke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrorix.muke.R;

public final class TabViewBinding implements ViewBinding {

  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView txv;

  private TabViewBinding(@NonNull View rootView, @NonNull ImageView img, @NonNull TextView txv) {
    this.rootView = rootView;
    this.img = img;
    this.txv = txv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TabViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime, so a null parent is rejected here rather than passed to
    // the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so bind then searches
    // parent's children.
    inflater.inflate(R.layout.tab_view, parent);
    return bind(parent);
  }

  @NonNull
  public static TabViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by ID.
    int id;
    // When bind runs on parent, img and txv are searched among all of parent's children, so other
    // views there with the same IDs could be found first.
    missingId: {
      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.txv;
      TextView txv = ViewBindings.findChildViewById(rootView, id);
      if (txv == null) {
        break missingId;
      }

      return new TabViewBinding(rootView, img, txv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
