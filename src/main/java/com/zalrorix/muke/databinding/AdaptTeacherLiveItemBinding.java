/*
 * Binds a teacher live item built on a FrameLayout root with eleven required children: an image,
 * its CardView, a status text, four item texts, three TextView buttons and a LinearLayout. inflate
 * creates the adapt_teacher_live_item layout and forwards its root to bind. bind resolves the
 * children one at a time in the order the fields are declared. It returns a fully populated holder
 * or throws a NullPointerException naming the first child not found. Nothing is cached between
 * calls, so each inflate or bind yields a separate holder for its own view tree.
 */
package com.zalrorix.muke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrorix.muke.R;
import com.zalrorix.muke.views.RatioImageView;

public final class AdaptTeacherLiveItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RatioImageView itemPic;

  @NonNull
  public final CardView itemPicLay;

  @NonNull
  public final TextView itemStatus;

  @NonNull
  public final TextView itemTv1;

  @NonNull
  public final TextView itemTv2;

  @NonNull
  public final TextView itemTv3;

  @NonNull
  public final TextView itemTv4;

  @NonNull
  public final TextView liveBackBtn;

  @NonNull
  public final TextView liveDataBtn;

  @NonNull
  public final TextView startLiveBtn;

  @NonNull
  public final LinearLayout topLay;

  /**
   * Private, so bind is the only way an instance comes to exist, and it passes only views it has
   * already checked for null.
   */
  private AdaptTeacherLiveItemBinding(@NonNull FrameLayout rootView,
      @NonNull RatioImageView itemPic, @NonNull CardView itemPicLay,
      @NonNull TextView itemStatus, @NonNull TextView itemTv1, @NonNull TextView itemTv2,
      @NonNull TextView itemTv3, @NonNull TextView itemTv4, @NonNull TextView liveBackBtn,
      @NonNull TextView liveDataBtn, @NonNull TextView startLiveBtn,
      @NonNull LinearLayout topLay) {
    this.rootView = rootView;
    this.itemPic = itemPic;
    this.itemPicLay = itemPicLay;
    this.itemStatus = itemStatus;
    this.itemTv1 = itemTv1;
    this.itemTv2 = itemTv2;
    this.itemTv3 = itemTv3;
    this.itemTv4 = itemTv4;
    this.liveBackBtn = liveBackBtn;
    this.liveDataBtn = liveDataBtn;
    this.startLiveBtn = startLiveBtn;
    this.topLay = topLay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdaptTeacherLiveItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdaptTeacherLiveItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot true would make the call return parent instead of the item root.
    // Attaching is therefore done below, after inflation.
    View root = inflater.inflate(R.layout.adapt_teacher_live_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdaptTeacherLiveItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and its id is reported.
    int id;
    missingId: {
      // The checks run in a fixed order, and a break ends them. If item_tv2 and liveDataBtn are
      // both absent, the exception names only item_tv2, because it is checked first.
      id = R.id.item_pic;
      RatioImageView itemPic = ViewBindings.findChildViewById(rootView, id);
      if (itemPic == null) {
        break missingId;
      }

      id = R.id.item_pic_lay;
      CardView itemPicLay = ViewBindings.findChildViewById(rootView, id);
      if (itemPicLay == null) {
        break missingId;
      }

      id = R.id.item_status;
      TextView itemStatus = ViewBindings.findChildViewById(rootView, id);
      if (itemStatus == null) {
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

      id = R.id.item_tv4;
      TextView itemTv4 = ViewBindings.findChildViewById(rootView, id);
      if (itemTv4 == null) {
        break missingId;
      }

      id = R.id.liveBackBtn;
      TextView liveBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (liveBackBtn == null) {
        break missingId;
      }

      id = R.id.liveDataBtn;
      TextView liveDataBtn = ViewBindings.findChildViewById(rootView, id);
      if (liveDataBtn == null) {
        break missingId;
      }

      id = R.id.startLiveBtn;
      TextView startLiveBtn = ViewBindings.findChildViewById(rootView, id);
      if (startLiveBtn == null) {
        break missingId;
      }

      id = R.id.topLay;
      // The result type is inferred from the variable. A view with this id but a different class
      // fails with ClassCastException rather than returning null.
      LinearLayout topLay = ViewBindings.findChildViewById(rootView, id);
      if (topLay == null) {
        break missingId;
      }

      // The cast to FrameLayout is reached only after all eleven lookups succeed. A root of
      // another type passes every lookup and fails only here.
      return new AdaptTeacherLiveItemBinding((FrameLayout) rootView, itemPic, itemPicLay,
          itemStatus, itemTv1, itemTv2, itemTv3, itemTv4, liveBackBtn, liveDataBtn, startLiveBtn,
          topLay);
    }
    // Reached only through a break, so id still holds the id that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
