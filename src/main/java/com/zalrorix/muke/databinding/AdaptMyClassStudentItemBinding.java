/*
 * Binds the adapt_my_class_student_item layout's RatioImageView and four TextViews to final fields
 * under a LinearLayout root. inflate builds the tree and calls bind, which resolves each id in
 * field order and throws on the first one absent. As a result, a constructed instance holds all
 * five views.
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

public final class AdaptMyClassStudentItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names are camel-case forms of the layout ids: itemPic comes from item_pic, and itemTv1
   * to itemTv3 from item_tv1 to item_tv3.
   */
  @NonNull
  public final RatioImageView itemPic;

  @NonNull
  public final TextView itemTv1;

  @NonNull
  public final TextView itemTv2;

  @NonNull
  public final TextView itemTv3;

  @NonNull
  public final TextView startBtn;

  private AdaptMyClassStudentItemBinding(@NonNull LinearLayout rootView,
      @NonNull RatioImageView itemPic, @NonNull TextView itemTv1, @NonNull TextView itemTv2,
      @NonNull TextView itemTv3, @NonNull TextView startBtn) {
    this.rootView = rootView;
    this.itemPic = itemPic;
    this.itemTv1 = itemTv1;
    this.itemTv2 = itemTv2;
    this.itemTv3 = itemTv3;
    this.startBtn = startBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdaptMyClassStudentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdaptMyClassStudentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the call return the row itself instead of parent, whose only role
    // here is supplying layout params.
    View root = inflater.inflate(R.layout.adapt_my_class_student_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdaptMyClassStudentItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      id = R.id.item_pic;
      RatioImageView itemPic = ViewBindings.findChildViewById(rootView, id);
      if (itemPic == null) {
        break missingId;
      }

      id = R.id.item_tv1;
      TextView itemTv1 = ViewBindings.findChildViewById(rootView, id);
      if (itemTv1 == null) {
        break missingId;
      }

      id = R.id.item_tv2;
      TextView itemTv2 = ViewBindings.findChildViewById(rootView, id);
      if (itemTv2 == null) {
        break missingId;
      }

      id = R.id.item_tv3;
      TextView itemTv3 = ViewBindings.findChildViewById(rootView, id);
      if (itemTv3 == null) {
        break missingId;
      }

      id = R.id.startBtn;
      TextView startBtn = ViewBindings.findChildViewById(rootView, id);
      if (startBtn == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new AdaptMyClassStudentItemBinding((LinearLayout) rootView, itemPic, itemTv1, itemTv2,
          itemTv3, startBtn);
    }
    // With item_tv2 absent, id holds R.id.item_tv2, item_tv3 and startBtn are skipped, and
    // item_tv2's resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
