/*
 * Wraps layout_home_jnds_poster, whose only bound view is its CardView root. inflate builds the
 * tree and passes it to bind, which wraps the root without looking up any children.
 */
package com.zalrorix.muke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.zalrorix.muke.R;

public final class LayoutHomeJndsPosterBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  private LayoutHomeJndsPosterBinding(@NonNull CardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeJndsPosterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is called on it.
   */
  @NonNull
  public static LayoutHomeJndsPosterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_home_jnds_poster, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A null view throws NullPointerException with the message rootView, and a non-CardView root
   * throws ClassCastException. No child IDs are checked, so any CardView is accepted.
   */
  @NonNull
  public static LayoutHomeJndsPosterBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutHomeJndsPosterBinding((CardView) rootView);
  }
}
