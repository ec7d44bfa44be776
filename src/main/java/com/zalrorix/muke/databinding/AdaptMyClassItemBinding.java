/*
 * Maps the adapt_my_class_item layout onto a root LinearLayout with an itemPic ImageView and three
 * TextViews. Both inflate overloads end in bind, which resolves itemPic, itemTv1, itemTv2 and
 * itemTv3 in order. It calls the private constructor only after all four are found, so every field
 * of a built binding refers to a view of that layout.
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

public final class AdaptMyClassItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemPic;

  @NonNull
  public final TextView itemTv1;

  @NonNull
  public final TextView itemTv2;

  @NonNull
  public final TextView itemTv3;

  private AdaptMyClassItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView itemPic, @NonNull TextView itemTv1, @NonNull TextView itemTv2, @NonNull TextView itemTv3) {
    this.rootView = rootView;
    this.itemPic = itemPic;
    this.itemTv1 = itemTv1;
    this.itemTv2 = itemTv2;
    this.itemTv3 = itemTv3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdaptMyClassItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching; the caller places the root later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdaptMyClassItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; false makes this return the root for bind.
    View root = inflater.inflate(R.layout.adapt_my_class_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdaptMyClassItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups stop at the first null, so if itemPic and itemTv3 are both missing the message
      // names itemPic.
      id = R.id.itemPic;
      ImageView itemPic = ViewBindings.findChildViewById(rootView, id);
      if (itemPic == null) {
        break missingId;
      }

      id = R.id.itemTv1;
      TextView itemTv1 = ViewBindings.findChildViewById(rootView, id);
      if (itemTv1 == null) {
        break missingId;
      }

      id = R.id.itemTv2;
      TextView itemTv2 = ViewBindings.findChildViewById(rootView, id);
      if (itemTv2 == null) {
        break missingId;
      }

      id = R.id.itemTv3;
      TextView itemTv3 = ViewBindings.findChildViewById(rootView, id);
      if (itemTv3 == null) {
        break missingId;
      }

      return new AdaptMyClassItemBinding((LinearLayout) rootView, itemPic, itemTv1, itemTv2, itemTv3);
    }
    // Runs only after a break, with id still set to the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
