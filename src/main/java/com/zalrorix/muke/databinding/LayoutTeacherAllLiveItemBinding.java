/*
 * Binds the teacher all-live item layout, a LinearLayout root, to eight child views: six
 * TextViews, a RatioImageView and a CardView. Both inflate overloads end in bind, which resolves
 * the ids in a fixed order beginning with classNameTxv. It either returns a holder whose fields
 * are all set or throws, naming the first missing id. The fields are final and public, so callers
 * read the children directly for the life of the binding.
 */
package com.zalrorix.muke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrorix.muke.R;
import com.zalrorix.muke.views.RatioImageView;

public final class LayoutTeacherAllLiveItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView classNameTxv;

  @NonNull
  public final TextView disableBtn;

  @NonNull
  public final RatioImageView img;

  @NonNull
  public final CardView imgLay;

  @NonNull
  public final TextView startLiveBtn;

  @NonNull
  public final TextView statusTxv;

  @NonNull
  public final TextView timeTxv;

  @NonNull
  public final TextView titleTxv;

  private LayoutTeacherAllLiveItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView classNameTxv, @NonNull TextView disableBtn, @NonNull RatioImageView img,
      @NonNull CardView imgLay, @NonNull TextView startLiveBtn, @NonNull TextView statusTxv,
      @NonNull TextView timeTxv, @NonNull TextView titleTxv) {
    this.rootView = rootView;
    this.classNameTxv = classNameTxv;
    this.disableBtn = disableBtn;
    this.img = img;
    this.imgLay = imgLay;
    this.startLiveBtn = startLiveBtn;
    this.statusTxv = statusTxv;
    this.timeTxv = timeTxv;
    this.titleTxv = titleTxv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTeacherAllLiveItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false means the root is built without a container's layout params
    // and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTeacherAllLiveItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the root can take layout params from parent without being
    // added. addView below adds it only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.layout_teacher_all_live_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTeacherAllLiveItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Example: a layout with classNameTxv, disableBtn and img but no imgLay leaves the block at
    // the fourth lookup with id equal to R.id.imgLay. The message then names imgLay, and the
    // remaining four lookups are skipped.
    missingId: {
      id = R.id.classNameTxv;
      TextView classNameTxv = ViewBindings.findChildViewById(rootView, id);
      if (classNameTxv == null) {
        break missingId;
      }

      id = R.id.disableBtn;
      TextView disableBtn = ViewBindings.findChildViewById(rootView, id);
      if (disableBtn == null) {
        break missingId;
      }

      id = R.id.img;
      RatioImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.imgLay;
      CardView imgLay = ViewBindings.findChildViewById(rootView, id);
      if (imgLay == null) {
        break missingId;
      }

      id = R.id.startLiveBtn;
      TextView startLiveBtn = ViewBindings.findChildViewById(rootView, id);
      if (startLiveBtn == null) {
        break missingId;
      }

      id = R.id.statusTxv;
      TextView statusTxv = ViewBindings.findChildViewById(rootView, id);
      if (statusTxv == null) {
        break missingId;
      }

      id = R.id.timeTxv;
      TextView timeTxv = ViewBindings.findChildViewById(rootView, id);
      if (timeTxv == null) {
        break missingId;
      }

      id = R.id.titleTxv;
      TextView titleTxv = ViewBindings.findChildViewById(rootView, id);
      if (titleTxv == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root and throws ClassCastException otherwise.
      return new LayoutTeacherAllLiveItemBinding((LinearLayout) rootView, classNameTxv, disableBtn,
          img, imgLay, startLiveBtn, statusTxv, timeTxv, titleTxv);
    }
    // This is reached only through a break, so id is the first id that did not resolve.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
