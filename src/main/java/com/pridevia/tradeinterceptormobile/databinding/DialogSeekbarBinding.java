/*
 * Binds the dialog_seekbar layout to seven typed children under a RelativeLayout root: a
 * CircularSeekBar, three image views, two text views and a nested RelativeLayout. inflate builds
 * the tree and hands it to bind. bind finds each child by id in a fixed order and throws on the
 * first one absent. Callers then reach these views only through the public final fields.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;
import com.veldevio.components.CircularSeekBar;

public final class DialogSeekbarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as CircularSeekBar, so the view carrying this id must be of that class or the assignment
   * in bind throws ClassCastException.
   */
  @NonNull
  public final CircularSeekBar circularSeekBar1;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView ivMinus;

  @NonNull
  public final ImageView ivPlus;

  @NonNull
  public final TextView mainSelectedTextView;

  /**
   * A separate RelativeLayout inside the tree, not the root; getRoot() returns a different object.
   */
  @NonNull
  public final RelativeLayout outercircle;

  @NonNull
  public final TextView tvProgress;

  private DialogSeekbarBinding(@NonNull RelativeLayout rootView,
      @NonNull CircularSeekBar circularSeekBar1, @NonNull ImageView imageView,
      @NonNull ImageView ivMinus, @NonNull ImageView ivPlus,
      @NonNull TextView mainSelectedTextView, @NonNull RelativeLayout outercircle,
      @NonNull TextView tvProgress) {
    this.rootView = rootView;
    this.circularSeekBar1 = circularSeekBar1;
    this.imageView = imageView;
    this.ivMinus = ivMinus;
    this.ivPlus = ivPlus;
    this.mainSelectedTextView = mainSelectedTextView;
    this.outercircle = outercircle;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSeekbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSeekbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent but not attached. Attaching, when asked, happens below
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_seekbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSeekbarBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before searching, so on any break the exception below can name the
    // exact view that was missing.
    missingId: {
      id = R.id.circularSeekBar1;
      CircularSeekBar circularSeekBar1 = ViewBindings.findChildViewById(rootView, id);
      if (circularSeekBar1 == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.ivMinus;
      ImageView ivMinus = ViewBindings.findChildViewById(rootView, id);
      if (ivMinus == null) {
        break missingId;
      }

      id = R.id.ivPlus;
      ImageView ivPlus = ViewBindings.findChildViewById(rootView, id);
      if (ivPlus == null) {
        break missingId;
      }

      // The field name differs from the resource id main_selected_textView. The lookup uses the
      // id, so renaming the field does not change which view is found.
      id = R.id.main_selected_textView;
      TextView mainSelectedTextView = ViewBindings.findChildViewById(rootView, id);
      if (mainSelectedTextView == null) {
        break missingId;
      }

      // Looked up like the other children, so it must be a descendant with this id and of class
      // RelativeLayout.
      id = R.id.outercircle;
      RelativeLayout outercircle = ViewBindings.findChildViewById(rootView, id);
      if (outercircle == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      // imageView, ivMinus and ivPlus share a type, as do the two text views, so the compiler
      // cannot catch a swap among them; the order must match the constructor.
      return new DialogSeekbarBinding((RelativeLayout) rootView, circularSeekBar1, imageView,
          ivMinus, ivPlus, mainSelectedTextView, outercircle, tvProgress);
    }
    // Reached only by a break. If ivPlus alone is absent, id holds R.id.ivPlus and the message
    // carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
