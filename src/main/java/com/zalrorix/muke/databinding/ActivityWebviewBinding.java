/*
 * Binds the activity_webview layout to typed fields: a FrameLayout root holding another
 * FrameLayout, a ProgressBar, and a TBSWebView. Callers either go through inflate, which creates
 * and optionally attaches the tree before calling bind, or call bind on an existing root. bind
 * resolves the three children by id in order and throws, naming the first one missing.
 */
package com.zalrorix.muke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrorix.muke.R;
import com.zalrorix.muke.views.webview.TBSWebView;

public final class ActivityWebviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout playGroup;

  /**
   * This is the same view as rootView, exposed under its layout name; bind casts the root instead
   * of searching for it.
   */
  @NonNull
  public final FrameLayout rootLay;

  @NonNull
  public final ProgressBar webLoadingView;

  @NonNull
  public final TBSWebView webView;

  private ActivityWebviewBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout playGroup,
      @NonNull FrameLayout rootLay, @NonNull ProgressBar webLoadingView,
      @NonNull TBSWebView webView) {
    this.rootView = rootView;
    this.playGroup = playGroup;
    this.rootLay = rootLay;
    this.webLoadingView = webLoadingView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_webview, parent, false);
    // parent must be non-null here. The single-argument overload always passes false, so it never
    // reaches this line.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebviewBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id to report it.
    int id;
    missingId: {
      id = R.id.playGroup;
      FrameLayout playGroup = ViewBindings.findChildViewById(rootView, id);
      if (playGroup == null) {
        break missingId;
      }

      // There is no lookup here, so id keeps R.id.playGroup; the next assignment replaces it
      // before any break can occur.
      FrameLayout rootLay = (FrameLayout) rootView;

      id = R.id.webLoadingView;
      ProgressBar webLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (webLoadingView == null) {
        break missingId;
      }

      id = R.id.webView;
      TBSWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new ActivityWebviewBinding((FrameLayout) rootView, playGroup, rootLay, webLoadingView,
          webView);
    }
    // The message names whichever id was held when the block was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
