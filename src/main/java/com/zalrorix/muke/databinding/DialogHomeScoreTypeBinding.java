/*
 * Binds the dialog_home_score_type layout: a CardView allBtn, a cancel ImageView, an empty-state
 * TextView, a RadioGroup and a RecyclerView under a LinearLayout root. inflate builds the tree and
 * hands it to bind. bind checks the five ids in a fixed order and stops at the first one missing,
 * throwing a NullPointerException with that id's resource name. Unlike layouts that expose the
 * root as a named field, this binding reaches the root only through getRoot.
 */
package com.zalrorix.muke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrorix.muke.R;

public final class DialogHomeScoreTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView allBtn;

  @NonNull
  public final ImageView cancelBtn;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RecyclerView recycleView;

  private DialogHomeScoreTypeBinding(@NonNull LinearLayout rootView, @NonNull CardView allBtn,
      @NonNull ImageView cancelBtn, @NonNull TextView emptyView, @NonNull RadioGroup radioGroup,
      @NonNull RecyclerView recycleView) {
    this.rootView = rootView;
    this.allBtn = allBtn;
    this.cancelBtn = cancelBtn;
    this.emptyView = emptyView;
    this.radioGroup = radioGroup;
    this.recycleView = recycleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false, so the returned root is detached.
   */
  @NonNull
  public static DialogHomeScoreTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHomeScoreTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; it happens only through addView when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_home_score_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHomeScoreTypeBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block so the error path after it can still read the last
    // id tried.
    int id;
    missingId: {
      // Lookup order decides which view is reported when several are missing: if both allBtn and
      // recycleView are absent, only allBtn is named, because the first break ends the search.
      id = R.id.allBtn;
      CardView allBtn = ViewBindings.findChildViewById(rootView, id);
      if (allBtn == null) {
        break missingId;
      }

      id = R.id.cancelBtn;
      ImageView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.emptyView;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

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

      // Every lookup has succeeded by this point. The root must be a LinearLayout or the cast
      // throws ClassCastException.
      return new DialogHomeScoreTypeBinding((LinearLayout) rootView, allBtn, cancelBtn, emptyView,
          radioGroup, recycleView);
    }
    // Converts the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
