/*
 * Binds the student link layout, inflated directly into a caller's ViewGroup, to three ImageViews,
 * a name TextView and a FrameLayout. inflate attaches the layout's views to the parent and then
 * binds against that parent, so getRoot returns the parent rather than a view of this layout. bind
 * resolves all five ids and fails on the first one absent.
 */
package com.zalrorix.muke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrorix.muke.R;

public final class LayoutMasterLiveStudentLinkBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView coverImg;

  @NonNull
  public final ImageView headImg;

  @NonNull
  public final ImageView micImg;

  @NonNull
  public final TextView nameTxv;

  @NonNull
  public final FrameLayout textureContainerLay;

  private LayoutMasterLiveStudentLinkBinding(@NonNull View rootView, @NonNull ImageView coverImg,
      @NonNull ImageView headImg, @NonNull ImageView micImg, @NonNull TextView nameTxv,
      @NonNull FrameLayout textureContainerLay) {
    this.rootView = rootView;
    this.coverImg = coverImg;
    this.headImg = headImg;
    this.micImg = micImg;
    this.nameTxv = nameTxv;
    this.textureContainerLay = textureContainerLay;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMasterLiveStudentLinkBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because the inflated views must have a container to join. The check fails
    // fast with a named NullPointerException before inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_master_live_student_link, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutMasterLiveStudentLinkBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // The order is cover, head, mic, name, container. Example: if coverImg and headImg are found
    // but micImg is not, id equals R.id.micImg at the break, the exception reports it, and nameTxv
    // and textureContainerLay are never looked up.
    missingId: {
      id = R.id.coverImg;
      ImageView coverImg = ViewBindings.findChildViewById(rootView, id);
      if (coverImg == null) {
        break missingId;
      }

      id = R.id.headImg;
      ImageView headImg = ViewBindings.findChildViewById(rootView, id);
      if (headImg == null) {
        break missingId;
      }

      id = R.id.micImg;
      ImageView micImg = ViewBindings.findChildViewById(rootView, id);
      if (micImg == null) {
        break missingId;
      }

      id = R.id.nameTxv;
      TextView nameTxv = ViewBindings.findChildViewById(rootView, id);
      if (nameTxv == null) {
        break missingId;
      }

      id = R.id.textureContainerLay;
      FrameLayout textureContainerLay = ViewBindings.findChildViewById(rootView, id);
      if (textureContainerLay == null) {
        break missingId;
      }

      // Unlike the LinearLayout-rooted bindings, no cast is made, so any View that holds the five
      // children can serve as root.
      return new LayoutMasterLiveStudentLinkBinding(rootView, coverImg, headImg, micImg, nameTxv,
          textureContainerLay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
