/*
 * Binds the fragment_home_jnds_head layout, a LinearLayout root, to its single ImageView child,
 * searchLay. The inflate overloads inflate and then call bind, which throws a NullPointerException
 * naming the ID if the child is absent.
 */
package com.zalrorix.muke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrorix.muke.R;

public final class FragmentHomeJndsHeadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView searchLay;

  private FragmentHomeJndsHeadBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView searchLay) {
    this.rootView = rootView;
    this.searchLay = searchLay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeJndsHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeJndsHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so a non-null parent is needed only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_home_jnds_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeJndsHeadBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, a break can only mean searchLay was not found below the root.
    missingId: {
      id = R.id.searchLay;
      ImageView searchLay = ViewBindings.findChildViewById(rootView, id);
      if (searchLay == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new FragmentHomeJndsHeadBinding((LinearLayout) rootView, searchLay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
