/*
 * Gives typed access to the activity_teacher_main layout: a FrameLayout root containing a fragment
 * container, a bottom bar with three TabView tabs, and a divider view. An inflate overload creates
 * the tree, optionally attaches it, and then calls bind, which locates the six child views by id
 * and wraps them together with the root. A missing child stops binding with a NullPointerException
 * that names its id.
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

public final class ActivityTeacherMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout bottomLay;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final TabView grzxTab;

  /**
   * Typed as a plain View, so the layout may use any view class under this id.
   */
  @NonNull
  public final View line;

  /**
   * Points at the same FrameLayout as rootView; bind takes it from the root instead of looking it
   * up by id.
   */
  @NonNull
  public final FrameLayout rootLay;

  @NonNull
  public final TabView wdbjTab;

  @NonNull
  public final TabView wdzbTab;

  private ActivityTeacherMainBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout bottomLay, @NonNull FrameLayout fragmentContainer,
      @NonNull TabView grzxTab, @NonNull View line, @NonNull FrameLayout rootLay,
      @NonNull TabView wdbjTab, @NonNull TabView wdzbTab) {
    this.rootView = rootView;
    this.bottomLay = bottomLay;
    this.fragmentContainer = fragmentContainer;
    this.grzxTab = grzxTab;
    this.line = line;
    this.rootLay = rootLay;
    this.wdbjTab = wdbjTab;
    this.wdzbTab = wdzbTab;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTeacherMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTeacherMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is called with false so that it returns the inflated root, not the parent, and bind
    // always receives the layout's own top view; attachment is done separately by addView.
    View root = inflater.inflate(R.layout.activity_teacher_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTeacherMainBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id to report it.
    int id;
    missingId: {
      id = R.id.bottomLay;
      LinearLayout bottomLay = ViewBindings.findChildViewById(rootView, id);
      if (bottomLay == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.grzxTab;
      TabView grzxTab = ViewBindings.findChildViewById(rootView, id);
      if (grzxTab == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // This is taken from rootView without a search, so id keeps R.id.line until the next
      // assignment. No break comes before that assignment, so the error path never sees the stale
      // value.
      FrameLayout rootLay = (FrameLayout) rootView;

      id = R.id.wdbjTab;
      TabView wdbjTab = ViewBindings.findChildViewById(rootView, id);
      if (wdbjTab == null) {
        break missingId;
      }

      id = R.id.wdzbTab;
      TabView wdzbTab = ViewBindings.findChildViewById(rootView, id);
      if (wdzbTab == null) {
        break missingId;
      }

      return new ActivityTeacherMainBinding((FrameLayout) rootView, bottomLay, fragmentContainer,
          grzxTab, line, rootLay, wdbjTab, wdzbTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
