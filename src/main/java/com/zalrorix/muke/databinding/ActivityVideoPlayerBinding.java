/*
 * Wraps the activity_video_player layout, a FrameLayout holding a single NormalPlayerView, in a
 * holder with typed access to both. An inflate overload builds the tree and hands its root to
 * bind. bind looks up the player by id and throws a NullPointerException naming that id when it is
 * absent.
 */
package com.zalrorix.muke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrorix.muke.R;
import com.player.NormalPlayerView;

public final class ActivityVideoPlayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NormalPlayerView mxVideo;

  private ActivityVideoPlayerBinding(@NonNull FrameLayout rootView,
      @NonNull NormalPlayerView mxVideo) {
    this.rootView = rootView;
    this.mxVideo = mxVideo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoPlayerBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id to report it.
    int id;
    missingId: {
      id = R.id.mxVideo;
      // The search runs over the views under rootView. Because this is the only lookup, a failure
      // here always reports R.id.mxVideo.
      NormalPlayerView mxVideo = ViewBindings.findChildViewById(rootView, id);
      if (mxVideo == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new ActivityVideoPlayerBinding((FrameLayout) rootView, mxVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
