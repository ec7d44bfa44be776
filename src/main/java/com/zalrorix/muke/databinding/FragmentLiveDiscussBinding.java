/*
 * Holds typed references to the views of the fragment_live_discuss layout, a RelativeLayout
 * holding a RecyclerView, an input row with an ImageView and an EditText, and an exit TextView.
 * The inflate overloads build the tree and pass its root to bind, which finds the five children by
 * ID and passes them with the root to the private constructor, so a returned binding has no null
 * fields.
 */
package com.zalrorix.muke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

public final class FragmentLiveDiscussBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView exitBtn;

  @NonNull
  public final LinearLayout inputLay;

  @NonNull
  public final ImageView inputTagImg;

  @NonNull
  public final EditText messageEdt;

  @NonNull
  public final RecyclerView recycleView;

  /**
   * Called only from bind after every lookup has succeeded.
   */
  private FragmentLiveDiscussBinding(@NonNull RelativeLayout rootView, @NonNull TextView exitBtn,
      @NonNull LinearLayout inputLay, @NonNull ImageView inputTagImg, @NonNull EditText messageEdt,
      @NonNull RecyclerView recycleView) {
    this.rootView = rootView;
    this.exitBtn = exitBtn;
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
  public static FragmentLiveDiscussBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveDiscussBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so the RelativeLayout root comes back itself, while a given parent
    // still supplies its layout params.
    View root = inflater.inflate(R.layout.fragment_live_discuss, parent, false);
    // Attaching is manual, so true here requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveDiscussBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // The five lookups run in field order; the first null breaks out to the throw with id naming
    // that view, so if both exitBtn and recycleView are missing, exitBtn is reported.
    missingId: {
      id = R.id.exitBtn;
      TextView exitBtn = ViewBindings.findChildViewById(rootView, id);
      if (exitBtn == null) {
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
      EditText messageEdt = ViewBindings.findChildViewById(rootView, id);
      if (messageEdt == null) {
        break missingId;
      }

      id = R.id.recycleView;
      RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      // The RelativeLayout cast happens only after all five lookups succeed, so a root of another
      // type throws ClassCastException here.
      return new FragmentLiveDiscussBinding((RelativeLayout) rootView, exitBtn, inputLay,
          inputTagImg, messageEdt, recycleView);
    }
    // Converts the numeric ID to its resource name so the exception message identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
