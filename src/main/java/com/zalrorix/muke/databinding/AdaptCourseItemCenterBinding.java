/*
 * Exposes the adapt_course_item_center layout, a LinearLayout containing an ImageView and two
 * TextViews, through final typed fields. The inflate overloads create the tree and delegate to
 * bind, which looks up the three children by id. It returns the holder, or throws a
 * NullPointerException carrying the resource name of the first id not found.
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

public final class AdaptCourseItemCenterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView centerArrowImg;

  @NonNull
  public final TextView centerIndexTxv;

  @NonNull
  public final TextView centerTitleTxv;

  private AdaptCourseItemCenterBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView centerArrowImg, @NonNull TextView centerIndexTxv,
      @NonNull TextView centerTitleTxv) {
    this.rootView = rootView;
    this.centerArrowImg = centerArrowImg;
    this.centerIndexTxv = centerIndexTxv;
    this.centerTitleTxv = centerTitleTxv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdaptCourseItemCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdaptCourseItemCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root comes back unattached because the third argument is false; parent only contributes
    // layout params.
    View root = inflater.inflate(R.layout.adapt_course_item_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdaptCourseItemCenterBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id to report it.
    int id;
    // If centerArrowImg is missing, the later two lookups are skipped and id stays
    // R.id.centerArrowImg for the report.
    missingId: {
      id = R.id.centerArrowImg;
      ImageView centerArrowImg = ViewBindings.findChildViewById(rootView, id);
      if (centerArrowImg == null) {
        break missingId;
      }

      id = R.id.centerIndexTxv;
      TextView centerIndexTxv = ViewBindings.findChildViewById(rootView, id);
      if (centerIndexTxv == null) {
        break missingId;
      }

      id = R.id.centerTitleTxv;
      TextView centerTitleTxv = ViewBindings.findChildViewById(rootView, id);
      if (centerTitleTxv == null) {
        break missingId;
      }

      return new AdaptCourseItemCenterBinding((LinearLayout) rootView, centerArrowImg,
          centerIndexTxv, centerTitleTxv);
    }
    // This is reached only by a break; the successful path returns inside the block, so this line
    // never runs after a complete bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
