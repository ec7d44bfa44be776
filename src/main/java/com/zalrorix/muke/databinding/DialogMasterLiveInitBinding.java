/*
 * Binds the dialog_master_live_init layout, rooted at a LinearLayout, to typed fields for a radio
 * group with two radio buttons, a close image and three text views. inflate always creates the
 * tree first, then defers to bind, so both entry points share one lookup path. bind resolves the
 * seven children in a fixed order and throws on the first ID it cannot find. When it succeeds,
 * every field is non-null.
 */
package com.zalrorix.muke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrorix.muke.R;

public final class DialogMasterLiveInitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton cameraBackRB;

  @NonNull
  public final RadioGroup cameraDirectRG;

  @NonNull
  public final RadioButton cameraFrontRB;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final TextView liveNameTxv;

  @NonNull
  public final TextView shareBtn;

  @NonNull
  public final TextView startLiveBtn;

  /**
   * Only bind calls this, after all seven lookups have succeeded.
   */
  private DialogMasterLiveInitBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton cameraBackRB, @NonNull RadioGroup cameraDirectRG,
      @NonNull RadioButton cameraFrontRB, @NonNull ImageView closeBtn,
      @NonNull TextView liveNameTxv, @NonNull TextView shareBtn, @NonNull TextView startLiveBtn) {
    this.rootView = rootView;
    this.cameraBackRB = cameraBackRB;
    this.cameraDirectRG = cameraDirectRG;
    this.cameraFrontRB = cameraFrontRB;
    this.closeBtn = closeBtn;
    this.liveNameTxv = liveNameTxv;
    this.shareBtn = shareBtn;
    this.startLiveBtn = startLiveBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMasterLiveInitBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false), so the root has no parent and no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMasterLiveInitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot so the returned view is the layout root itself rather than
    // parent. The explicit addView then attaches it, which throws if parent is null while
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_master_live_init, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMasterLiveInitBinding bind(@NonNull View rootView) {
    int id;
    // If several views are missing, only the first in this order is reported. For example, with
    // cameraFrontRB and shareBtn both absent, the message names cameraFrontRB.
    missingId: {
      id = R.id.cameraBackRB;
      // The radio buttons are searched from the root independently of cameraDirectRG, so they are
      // found anywhere below the root.
      RadioButton cameraBackRB = ViewBindings.findChildViewById(rootView, id);
      if (cameraBackRB == null) {
        break missingId;
      }

      id = R.id.cameraDirectRG;
      RadioGroup cameraDirectRG = ViewBindings.findChildViewById(rootView, id);
      if (cameraDirectRG == null) {
        break missingId;
      }

      id = R.id.cameraFrontRB;
      RadioButton cameraFrontRB = ViewBindings.findChildViewById(rootView, id);
      if (cameraFrontRB == null) {
        break missingId;
      }

      id = R.id.closeBtn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.liveNameTxv;
      TextView liveNameTxv = ViewBindings.findChildViewById(rootView, id);
      if (liveNameTxv == null) {
        break missingId;
      }

      id = R.id.shareBtn;
      TextView shareBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareBtn == null) {
        break missingId;
      }

      id = R.id.startLiveBtn;
      TextView startLiveBtn = ViewBindings.findChildViewById(rootView, id);
      if (startLiveBtn == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a LinearLayout.
      return new DialogMasterLiveInitBinding((LinearLayout) rootView, cameraBackRB, cameraDirectRG,
          cameraFrontRB, closeBtn, liveNameTxv, shareBtn, startLiveBtn);
    }
    // Reached only through a break, when id holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
