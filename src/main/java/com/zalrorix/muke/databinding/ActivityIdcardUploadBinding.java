/*
 * Binds the views of the activity_idcard_upload layout, whose root is a LinearLayout, to typed
 * public fields so callers can reach each child directly. The two inflate overloads create the
 * view tree and hand its root to bind. bind looks up ten required children by ID and either builds
 * the holder or throws, naming the first child it could not find. The constructor is private, so
 * instances come only from bind, and every field of a returned object is non-null.
 */
package com.zalrorix.muke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrorix.muke.R;

/**
 * Fields are final and set once in the constructor, so a binding stays tied to the view tree it
 * was built from.
 */
public final class ActivityIdcardUploadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cancelBtn;

  @NonNull
  public final TextView nameTxv;

  @NonNull
  public final LinearLayout sfLay;

  @NonNull
  public final LinearLayout sfSelectLay;

  @NonNull
  public final TextView sfTxv;

  @NonNull
  public final TextView submit2Btn;

  @NonNull
  public final RelativeLayout titleLay;

  @NonNull
  public final TextView titleTxv;

  @NonNull
  public final LinearLayout xlLay;

  @NonNull
  public final TextView xlTxv;

  private ActivityIdcardUploadBinding(@NonNull LinearLayout rootView, @NonNull ImageView cancelBtn,
      @NonNull TextView nameTxv, @NonNull LinearLayout sfLay, @NonNull LinearLayout sfSelectLay,
      @NonNull TextView sfTxv, @NonNull TextView submit2Btn, @NonNull RelativeLayout titleLay,
      @NonNull TextView titleTxv, @NonNull LinearLayout xlLay, @NonNull TextView xlTxv) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.nameTxv = nameTxv;
    this.sfLay = sfLay;
    this.sfSelectLay = sfSelectLay;
    this.sfTxv = sfTxv;
    this.submit2Btn = submit2Btn;
    this.titleLay = titleLay;
    this.titleTxv = titleTxv;
    this.xlLay = xlLay;
    this.xlTxv = xlTxv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that was passed to bind, the top of the inflated tree.
    return rootView;
  }

  @NonNull
  public static ActivityIdcardUploadBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must place getRoot() in the
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIdcardUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater for layout parameters, and attachment is done separately
    // below. That means parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_idcard_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIdcardUploadBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // A labeled block serves as the single failure exit. A lookup that returns null breaks out,
    // and because id was set just before that lookup, it still holds the missing view's ID
    // afterwards. For example, if nameTxv is absent, id equals R.id.nameTxv and the lookups after
    // it are skipped.
    missingId: {
      id = R.id.cancelBtn;
      ImageView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.nameTxv;
      TextView nameTxv = ViewBindings.findChildViewById(rootView, id);
      if (nameTxv == null) {
        break missingId;
      }

      id = R.id.sfLay;
      LinearLayout sfLay = ViewBindings.findChildViewById(rootView, id);
      if (sfLay == null) {
        break missingId;
      }

      id = R.id.sfSelectLay;
      LinearLayout sfSelectLay = ViewBindings.findChildViewById(rootView, id);
      if (sfSelectLay == null) {
        break missingId;
      }

      id = R.id.sfTxv;
      TextView sfTxv = ViewBindings.findChildViewById(rootView, id);
      if (sfTxv == null) {
        break missingId;
      }

      id = R.id.submit2Btn;
      TextView submit2Btn = ViewBindings.findChildViewById(rootView, id);
      if (submit2Btn == null) {
        break missingId;
      }

      id = R.id.titleLay;
      RelativeLayout titleLay = ViewBindings.findChildViewById(rootView, id);
      if (titleLay == null) {
        break missingId;
      }

      id = R.id.titleTxv;
      TextView titleTxv = ViewBindings.findChildViewById(rootView, id);
      if (titleTxv == null) {
        break missingId;
      }

      id = R.id.xlLay;
      LinearLayout xlLay = ViewBindings.findChildViewById(rootView, id);
      if (xlLay == null) {
        break missingId;
      }

      id = R.id.xlTxv;
      TextView xlTxv = ViewBindings.findChildViewById(rootView, id);
      if (xlTxv == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast requires the layout's root to be a
      // LinearLayout, otherwise a ClassCastException is thrown.
      return new ActivityIdcardUploadBinding((LinearLayout) rootView, cancelBtn, nameTxv, sfLay,
          sfSelectLay, sfTxv, submit2Btn, titleLay, titleTxv, xlLay, xlTxv);
    }
    // getResourceName turns the numeric ID into its full resource name so the exception message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
