/*
 * Binds the dialog_live_handsup_list layout to a LinearLayout contentLay and a RecyclerView inside
 * a FrameLayout root. inflate creates the tree and passes its root to bind. bind resolves both
 * children, contentLay first, and throws a NullPointerException naming the first one it cannot
 * find. rootLay is the root view itself, so it and getRoot return the same object.
 */
package com.zalrorix.muke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrorix.muke.R;

public final class DialogLiveHandsupListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout contentLay;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final FrameLayout rootLay;

  private DialogLiveHandsupListBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout contentLay, @NonNull RecyclerView recycleView,
      @NonNull FrameLayout rootLay) {
    this.rootView = rootView;
    this.contentLay = contentLay;
    this.recycleView = recycleView;
    this.rootLay = rootLay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLiveHandsupListBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form builds the tree without a parent and leaves it detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLiveHandsupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below keeps attachment under the caller's control and
    // prevents a double add.
    View root = inflater.inflate(R.layout.dialog_live_handsup_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLiveHandsupListBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id before searching, so whichever break fires, the error path reports the
    // view that was being looked for.
    missingId: {
      id = R.id.contentLay;
      LinearLayout contentLay = ViewBindings.findChildViewById(rootView, id);
      if (contentLay == null) {
        break missingId;
      }

      id = R.id.recycleView;
      RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      // No id lookup for rootLay: it is the root cast to FrameLayout, which throws
      // ClassCastException for any other root type.
      FrameLayout rootLay = (FrameLayout) rootView;

      return new DialogLiveHandsupListBinding((FrameLayout) rootView, contentLay, recycleView,
          rootLay);
    }
    // Only reachable through a break, so id is always the first missing child's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
