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

public final class AdaptMyClassLiveGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView groupNameTxv;

  private AdaptMyClassLiveGroupBinding(@NonNull LinearLayout rootView, @NonNull TextView groupNameTxv) {
    this.rootView = rootView;
    this.groupNameTxv = groupNameTxv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdaptMyClassLiveGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdaptMyClassLiveGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapt_my_class_live_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdaptMyClassLiveGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.groupNameTxv;
      TextView groupNameTxv = ViewBindings.findChildViewById(rootView, id);
      if (groupNameTxv == null) {
        break missingId;
      }

      return new AdaptMyClassLiveGroupBinding((LinearLayout) rootView, groupNameTxv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
