/*
 * Holds typed references into the fragment_sy_live_discuss layout, whose root is a RelativeLayout
 * rather than a LinearLayout. bind searches the given root for six ids in a fixed order and
 * constructs the binding only if each one is found. Otherwise it throws a NullPointerException
 * carrying the resource name of the first absent id. The inflate overloads create the tree,
 * optionally add it to a parent, and pass it to bind.
 */
package com.zalrorix.muke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrorix.muke.R;

public final class FragmentSyLiveDiscussBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout chartLay;

  @NonNull
  public final TextView infoTxv;

  @NonNull
  public final LinearLayout inputLay;

  @NonNull
  public final ImageView inputTagImg;

  /**
   * Declared as TextView, so any TextView subclass in the layout, an EditText included, satisfies
   * the lookup. Code using this field sees only TextView methods.
   */
  @NonNull
  public final TextView messageEdt;

  /**
   * bind only finds this view; nothing here sets an adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView recycleView;

  private FragmentSyLiveDiscussBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout chartLay, @NonNull TextView infoTxv, @NonNull LinearLayout inputLay,
      @NonNull ImageView inputTagImg, @NonNull TextView messageEdt,
      @NonNull RecyclerView recycleView) {
    this.rootView = rootView;
    this.chartLay = chartLay;
    this.infoTxv = infoTxv;
    this.inputLay = inputLay;
    this.inputTagImg = inputTagImg;
    this.messageEdt = messageEdt;
    this.recycleView = recycleView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSyLiveDiscussBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSyLiveDiscussBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the returned view is the layout root that bind
    // expects. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_sy_live_discuss, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSyLiveDiscussBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Checking starts at chartLay and ends at recycleView. With both infoTxv and recycleView
      // missing, id stops at infoTxv and only that name is reported.
      id = R.id.chartLay;
      RelativeLayout chartLay = ViewBindings.findChildViewById(rootView, id);
      if (chartLay == null) {
        break missingId;
      }

      id = R.id.infoTxv;
      TextView infoTxv = ViewBindings.findChildViewById(rootView, id);
      if (infoTxv == null) {
        break missingId;
      }

      id = R.id.inputLay;
      LinearLayout inputLay = ViewBindings.findChildViewById(rootView, id);
      if (inputLay == null) {
        break missingId;
      }

      id = R.id.inputTagImg;
      ImageView inputTagImg = ViewBindings.findChildViewById(rootView, id);
      if (inputTagImg == null) {
        break missingId;
      }

      id = R.id.messageEdt;
      TextView messageEdt = ViewBindings.findChildViewById(rootView, id);
      if (messageEdt == null) {
        break missingId;
      }

      id = R.id.recycleView;
      RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a RelativeLayout.
      return new FragmentSyLiveDiscussBinding((RelativeLayout) rootView, chartLay, infoTxv,
          inputLay, inputTagImg, messageEdt, recycleView);
    }
    // getResourceName formats the id held at the break as package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
