/*
 * Exposes the adapt_course_type_item layout as a root LinearLayout holding a titleTxv TextView and
 * a nested wrapLayout LinearLayout. Either inflate overload creates the views and calls bind,
 * which finds both children by id and throws on the first one missing, so a returned binding
 * always has both.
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

public final class AdaptCourseTypeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleTxv;

  /**
   * Found by its own id below the root, so it is a separate view from rootView even though both
   * are LinearLayouts.
   */
  @NonNull
  public final LinearLayout wrapLayout;

  private AdaptCourseTypeItemBinding(@NonNull LinearLayout rootView, @NonNull TextView titleTxv, @NonNull LinearLayout wrapLayout) {
    this.rootView = rootView;
    this.titleTxv = titleTxv;
    this.wrapLayout = wrapLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdaptCourseTypeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdaptCourseTypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root; the attaching step below runs only when
    // asked for.
    View root = inflater.inflate(R.layout.adapt_course_type_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdaptCourseTypeItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.titleTxv;
      TextView titleTxv = ViewBindings.findChildViewById(rootView, id);
      if (titleTxv == null) {
        break missingId;
      }

      id = R.id.wrapLayout;
      LinearLayout wrapLayout = ViewBindings.findChildViewById(rootView, id);
      if (wrapLayout == null) {
        break missingId;
      }

      // Fails with ClassCastException unless the root is a LinearLayout.
      return new AdaptCourseTypeItemBinding((LinearLayout) rootView, titleTxv, wrapLayout);
    }
    // Reached only through a break, with id naming the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
