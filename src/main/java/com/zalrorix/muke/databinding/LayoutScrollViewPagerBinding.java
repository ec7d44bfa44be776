/*
 * Binds the scroll view pager layout, inflated into a caller's ViewGroup, to a RadioGroup and a
 * RecyclerView. The parent passed to inflate becomes the binding's root.
 */
package com.zalrorix.muke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrorix.muke.R;

public final class LayoutScrollViewPagerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RecyclerView recycleView;

  private LayoutScrollViewPagerBinding(@NonNull View rootView, @NonNull RadioGroup radioGroup,
      @NonNull RecyclerView recycleView) {
    this.rootView = rootView;
    this.radioGroup = radioGroup;
    this.recycleView = recycleView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutScrollViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with a non-null parent attaches the views, so the lookup that follows runs on
    // parent and finds them among its children.
    inflater.inflate(R.layout.layout_scroll_view_pager, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutScrollViewPagerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // radioGroup is looked up first. If it is absent, the exception names it even when recycleView
    // is absent too, since only the first miss is reported.
    missingId: {
      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.recycleView;
      RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      // No cast is applied to rootView, so bind accepts any View under which both ids resolve.
      return new LayoutScrollViewPagerBinding(rootView, radioGroup, recycleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
