/*
 * Binds the dialog_home_alert layout to typed fields: a close button, a CardView content area, a
 * RatioImageView and the root LinearLayout. inflate creates the tree and passes its root to bind,
 * which resolves every required child by id before building the instance. bind therefore returns a
 * binding with all fields set or throws; it never returns one with a field left unset. rootLay and
 * getRoot return the same root view.
 */
package com.zalrorix.muke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrorix.muke.R;
import com.zalrorix.muke.views.RatioImageView;

public final class DialogHomeAlertBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final CardView contentLay;

  @NonNull
  public final RatioImageView image;

  @NonNull
  public final LinearLayout rootLay;

  private DialogHomeAlertBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeBtn,
      @NonNull CardView contentLay, @NonNull RatioImageView image,
      @NonNull LinearLayout rootLay) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.contentLay = contentLay;
    this.image = image;
    this.rootLay = rootLay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHomeAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent there is nothing to attach to, so the one-argument form inflates a detached
    // tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHomeAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attachToParent alone decides whether addView runs, keeping the
    // two steps separate.
    View root = inflater.inflate(R.layout.dialog_home_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHomeAlertBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block turns each failed lookup into a jump to the error path. For example, if
    // closeBtn and contentLay are found but image is not, id still holds R.id.image when the break
    // leaves the block, and the exception reports image.
    missingId: {
      id = R.id.closeBtn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.contentLay;
      CardView contentLay = ViewBindings.findChildViewById(rootView, id);
      if (contentLay == null) {
        break missingId;
      }

      id = R.id.image;
      RatioImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // No separate lookup is needed for rootLay because it is the root itself, cast to
      // LinearLayout.
      LinearLayout rootLay = (LinearLayout) rootView;

      return new DialogHomeAlertBinding((LinearLayout) rootView, closeBtn, contentLay, image,
          rootLay);
    }
    // Only reached through a break, so id is always the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
