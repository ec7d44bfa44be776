/*
 * Binds headImg, jyImg, lmImg and nameTxv from the adapt_master_student_item layout to final
 * fields under a LinearLayout root. Inflation always ends in bind, which looks the ids up in that
 * order and stops at the first one absent. Otherwise it builds the instance, so a constructed
 * binding has all four views.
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
import com.zalrorix.muke.views.RatioImageView;

public final class AdaptMasterStudentItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RatioImageView headImg;

  @NonNull
  public final ImageView jyImg;

  @NonNull
  public final ImageView lmImg;

  @NonNull
  public final TextView nameTxv;

  private AdaptMasterStudentItemBinding(@NonNull LinearLayout rootView,
      @NonNull RatioImageView headImg, @NonNull ImageView jyImg, @NonNull ImageView lmImg,
      @NonNull TextView nameTxv) {
    this.rootView = rootView;
    this.headImg = headImg;
    this.jyImg = jyImg;
    this.lmImg = lmImg;
    this.nameTxv = nameTxv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdaptMasterStudentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdaptMasterStudentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapt_master_student_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdaptMasterStudentItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      id = R.id.headImg;
      // The generic lookup is cast to RatioImageView on assignment; a view of another class under
      // this id throws ClassCastException.
      RatioImageView headImg = ViewBindings.findChildViewById(rootView, id);
      if (headImg == null) {
        break missingId;
      }

      id = R.id.jyImg;
      ImageView jyImg = ViewBindings.findChildViewById(rootView, id);
      if (jyImg == null) {
        break missingId;
      }

      id = R.id.lmImg;
      ImageView lmImg = ViewBindings.findChildViewById(rootView, id);
      if (lmImg == null) {
        break missingId;
      }

      id = R.id.nameTxv;
      TextView nameTxv = ViewBindings.findChildViewById(rootView, id);
      if (nameTxv == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to hold.
      return new AdaptMasterStudentItemBinding((LinearLayout) rootView, headImg, jyImg, lmImg,
          nameTxv);
    }
    // If headImg is missing, id is R.id.headImg, and none of the other three ids are searched
    // before the exception names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
