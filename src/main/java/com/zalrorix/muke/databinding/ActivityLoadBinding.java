/*
 * Binds the activity_load layout's LinearLayout root and its two required children, a Button and a
 * TextView, to final fields. inflate creates the tree and passes it to bind, which returns the
 * holder or throws when either child is absent.
 */
package com.zalrorix.muke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrorix.muke.R;

public final class ActivityLoadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button aboutBtn;

  @NonNull
  public final TextView debugTag;

  private ActivityLoadBinding(@NonNull LinearLayout rootView, @NonNull Button aboutBtn,
      @NonNull TextView debugTag) {
    this.rootView = rootView;
    this.aboutBtn = aboutBtn;
    this.debugTag = debugTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added afterwards, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_load, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoadBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // Lookups run in field order, aboutBtn then debugTag. A missing aboutBtn is reported even when
    // debugTag is also absent, because the block exits at the first null.
    missingId: {
      id = R.id.aboutBtn;
      Button aboutBtn = ViewBindings.findChildViewById(rootView, id);
      if (aboutBtn == null) {
        break missingId;
      }

      id = R.id.debugTag;
      TextView debugTag = ViewBindings.findChildViewById(rootView, id);
      if (debugTag == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new ActivityLoadBinding((LinearLayout) rootView, aboutBtn, debugTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
