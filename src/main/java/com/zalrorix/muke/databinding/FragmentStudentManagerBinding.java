/*
 * Binds the fragment_student_manager layout: a LinearLayout root with two CheckedTextView children
 * found by R.id.allChatMute and R.id.allVoiceMute. Both inflate overloads end in bind. bind either
 * returns a binding holding both views or throws a NullPointerException naming the first id it
 * could not find.
 */
package com.zalrorix.muke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrorix.muke.R;

public final class FragmentStudentManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckedTextView allChatMute;

  @NonNull
  public final CheckedTextView allVoiceMute;

  private FragmentStudentManagerBinding(@NonNull LinearLayout rootView,
      @NonNull CheckedTextView allChatMute, @NonNull CheckedTextView allVoiceMute) {
    this.rootView = rootView;
    this.allChatMute = allChatMute;
    this.allVoiceMute = allVoiceMute;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStudentManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStudentManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the root gets the parent's layout params while
    // inflate still returns the root itself. Asking to attach with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_student_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStudentManagerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // allChatMute is checked before allVoiceMute, so if both are absent the message names
      // allChatMute.
      id = R.id.allChatMute;
      CheckedTextView allChatMute = ViewBindings.findChildViewById(rootView, id);
      if (allChatMute == null) {
        break missingId;
      }

      id = R.id.allVoiceMute;
      CheckedTextView allVoiceMute = ViewBindings.findChildViewById(rootView, id);
      if (allVoiceMute == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentStudentManagerBinding((LinearLayout) rootView, allChatMute, allVoiceMute);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
