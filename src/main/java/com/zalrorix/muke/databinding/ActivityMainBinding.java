/*
 * Binds the activity_main layout, a LinearLayout root holding a FrameLayout, a plain View and four
 * TabView children, exposed as final fields. inflate builds the tree and calls bind. bind resolves
 * each child by ID, throws on the first absent one, and otherwise returns the holder. Unlike the
 * other fields, rootLay is the root itself, so getRoot() and rootLay return the same object.
 */
package com.zalrorix.muke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrorix.muke.R;
import com.zalrorix.muke.views.TabView;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final TabView jndsTab;

  @NonNull
  public final TabView kczxTab;

  /**
   * Typed as View rather than a subclass, so any widget carrying this ID satisfies the lookup.
   */
  @NonNull
  public final View line;

  /**
   * Same object as rootView; it is cast, never searched for, so it cannot cause a missing-view
   * error.
   */
  @NonNull
  public final LinearLayout rootLay;

  @NonNull
  public final TabView syTab;

  @NonNull
  public final TabView wdTab;

  private ActivityMainBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull TabView jndsTab, @NonNull TabView kczxTab,
      @NonNull View line, @NonNull LinearLayout rootLay, @NonNull TabView syTab,
      @NonNull TabView wdTab) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.jndsTab = jndsTab;
    this.kczxTab = kczxTab;
    this.line = line;
    this.rootLay = rootLay;
    this.syTab = syTab;
    this.wdTab = wdTab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached through addView after inflation rather than by the inflater, so parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.jndsTab;
      TabView jndsTab = ViewBindings.findChildViewById(rootView, id);
      if (jndsTab == null) {
        break missingId;
      }

      id = R.id.kczxTab;
      TabView kczxTab = ViewBindings.findChildViewById(rootView, id);
      if (kczxTab == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // There is no lookup and no failure path here, so id is left untouched. rootLay is simply
      // the root cast to LinearLayout.
      LinearLayout rootLay = (LinearLayout) rootView;

      id = R.id.syTab;
      TabView syTab = ViewBindings.findChildViewById(rootView, id);
      if (syTab == null) {
        break missingId;
      }

      id = R.id.wdTab;
      TabView wdTab = ViewBindings.findChildViewById(rootView, id);
      if (wdTab == null) {
        break missingId;
      }

      // All six lookups passed; the root is cast again for the rootView field.
      return new ActivityMainBinding((LinearLayout) rootView, fragmentContainer, jndsTab, kczxTab,
          line, rootLay, syTab, wdTab);
    }
    // id holds the ID of the lookup that returned null, converted to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
