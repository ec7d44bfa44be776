/*
 * Binds the fragment_teacher_home_wd layout, whose root is a ScrollView, and keeps six named
 * descendants in public final fields. bind resolves ids in order from icon_head through tv_login.
 * The first lookup that comes back null stops the chain, and that id's resource name goes into a
 * NullPointerException. If every lookup succeeds, bind passes all the views to the private
 * constructor. The inflate overloads only build the tree and forward it to bind.
 */
package com.zalrorix.muke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrorix.muke.R;
import com.zalrorix.muke.views.RatioImageView;

public final class FragmentTeacherHomeWdBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Filled from R.id.icon_head. It must be a RatioImageView, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final RatioImageView iconHead;

  @NonNull
  public final LinearLayout infoLay;

  @NonNull
  public final LinearLayout llAbout;

  @NonNull
  public final LinearLayout llLoginOut;

  /**
   * Declared as LinearLayout to match the view under R.id.tv_change_info; a different view class
   * there makes bind throw ClassCastException.
   */
  @NonNull
  public final LinearLayout tvChangeInfo;

  @NonNull
  public final TextView tvLogin;

  private FragmentTeacherHomeWdBinding(@NonNull ScrollView rootView,
      @NonNull RatioImageView iconHead, @NonNull LinearLayout infoLay,
      @NonNull LinearLayout llAbout, @NonNull LinearLayout llLoginOut,
      @NonNull LinearLayout tvChangeInfo, @NonNull TextView tvLogin) {
    this.rootView = rootView;
    this.iconHead = iconHead;
    this.infoLay = infoLay;
    this.llAbout = llAbout;
    this.llLoginOut = llLoginOut;
    this.tvChangeInfo = tvChangeInfo;
    this.tvLogin = tvLogin;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTeacherHomeWdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTeacherHomeWdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets layout params be built for the root. attachToRoot false keeps the
    // returned view the ScrollView root, so the cast in bind holds. attachToParent with a null
    // parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_teacher_home_wd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTeacherHomeWdBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Order matters only for the message: if ll_about and tv_login are both missing, ll_about is
      // reported.
      id = R.id.icon_head;
      RatioImageView iconHead = ViewBindings.findChildViewById(rootView, id);
      if (iconHead == null) {
        break missingId;
      }

      id = R.id.infoLay;
      LinearLayout infoLay = ViewBindings.findChildViewById(rootView, id);
      if (infoLay == null) {
        break missingId;
      }

      id = R.id.ll_about;
      LinearLayout llAbout = ViewBindings.findChildViewById(rootView, id);
      if (llAbout == null) {
        break missingId;
      }

      id = R.id.ll_login_out;
      LinearLayout llLoginOut = ViewBindings.findChildViewById(rootView, id);
      if (llLoginOut == null) {
        break missingId;
      }

      id = R.id.tv_change_info;
      LinearLayout tvChangeInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeInfo == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      // rootView must be a ScrollView; a LinearLayout or any other root type throws
      // ClassCastException here.
      return new FragmentTeacherHomeWdBinding((ScrollView) rootView, iconHead, infoLay, llAbout,
          llLoginOut, tvChangeInfo, tvLogin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
