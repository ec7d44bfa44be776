/*
 * Wraps the fragment_teacher_my_class_detail layout so callers reach its ScrollView root, the
 * RatioImageView img and the TextView infoTxv through fields rather than repeated lookups. Both
 * inflate overloads end in bind, which resolves both children before building the object. bind can
 * also be called on its own for a view inflated elsewhere.
 */
package com.zalrorix.muke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrorix.muke.R;
import com.zalrorix.muke.views.RatioImageView;

public final class FragmentTeacherMyClassDetailBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RatioImageView img;

  @NonNull
  public final TextView infoTxv;

  private FragmentTeacherMyClassDetailBinding(@NonNull ScrollView rootView,
      @NonNull RatioImageView img, @NonNull TextView infoTxv) {
    this.rootView = rootView;
    this.img = img;
    this.infoTxv = infoTxv;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTeacherMyClassDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTeacherMyClassDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only supplies layout params here, and the view
    // is added by hand below; attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_teacher_my_class_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTeacherMyClassDetailBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup leaves the block with id still holding the view that was missing, so the
    // exception names the first absent child in lookup order; a layout with img but no infoTxv
    // reports the resource name of R.id.infoTxv.
    missingId: {
      id = R.id.img;
      RatioImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.infoTxv;
      TextView infoTxv = ViewBindings.findChildViewById(rootView, id);
      if (infoTxv == null) {
        break missingId;
      }

      // The cast assumes the root is this layout's ScrollView; any other root type raises
      // ClassCastException.
      return new FragmentTeacherMyClassDetailBinding((ScrollView) rootView, img, infoTxv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
