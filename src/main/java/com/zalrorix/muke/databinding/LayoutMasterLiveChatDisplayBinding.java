/*
 * Binds the live chat layout, whose root is a LinearLayout, to typed fields for a RecyclerView and
 * an EditText. Both inflate overloads end in bind, which looks each child up by id and either
 * builds the holder or throws, naming the first id it could not find. The fields are final and set
 * once in the private constructor, so a binding always carries both children.
 */
package com.zalrorix.muke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrorix.muke.R;

public final class LayoutMasterLiveChatDisplayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView chatRecycleView;

  @NonNull
  public final EditText messageEdt;

  private LayoutMasterLiveChatDisplayBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView chatRecycleView, @NonNull EditText messageEdt) {
    this.rootView = rootView;
    this.chatRecycleView = chatRecycleView;
    this.messageEdt = messageEdt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMasterLiveChatDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMasterLiveChatDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater give root the parent's layout
    // params without adding it. Adding happens below only when asked, so parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_master_live_chat_display, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMasterLiveChatDisplayBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Example: if chatRecycleView is found but messageEdt is not, id still holds R.id.messageEdt
    // at the break, so the exception names messageEdt.
    missingId: {
      id = R.id.chatRecycleView;
      RecyclerView chatRecycleView = ViewBindings.findChildViewById(rootView, id);
      if (chatRecycleView == null) {
        break missingId;
      }

      id = R.id.messageEdt;
      EditText messageEdt = ViewBindings.findChildViewById(rootView, id);
      if (messageEdt == null) {
        break missingId;
      }

      return new LayoutMasterLiveChatDisplayBinding((LinearLayout) rootView, chatRecycleView,
          messageEdt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
