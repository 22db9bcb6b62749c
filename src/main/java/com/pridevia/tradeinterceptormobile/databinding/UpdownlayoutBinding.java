/*
 * Gives typed access to the updownlayout views: a LinearLayout root with a customtext TextView,
 * down and up Buttons and a value TextView. The inflate overloads create the view tree and hand it
 * to bind. bind finds the four children by id, throws if any is missing, and fills the final
 * fields through the private constructor. Callers read the public fields after that; nothing in
 * the class changes them.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;

public final class UpdownlayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView customtext;

  @NonNull
  public final Button down;

  @NonNull
  public final Button up;

  @NonNull
  public final TextView value;

  private UpdownlayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView customtext,
      @NonNull Button down, @NonNull Button up, @NonNull TextView value) {
    this.rootView = rootView;
    this.customtext = customtext;
    this.down = down;
    this.up = up;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Creates a detached tree with no parent; layout params then come from the inflated XML alone.
   */
  @NonNull
  public static UpdownlayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Keeps the inflater from attaching, so the root is added to parent in one place and bind always
   * receives the layout's root rather than the parent.
   */
  @NonNull
  public static UpdownlayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.updownlayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpdownlayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in the order customtext, down, up, value; each stores its id first, so a break
    // leaves id set to the first one missing.
    missingId: {
      id = R.id.customtext;
      TextView customtext = ViewBindings.findChildViewById(rootView, id);
      if (customtext == null) {
        break missingId;
      }

      id = R.id.down;
      Button down = ViewBindings.findChildViewById(rootView, id);
      if (down == null) {
        break missingId;
      }

      id = R.id.up;
      Button up = ViewBindings.findChildViewById(rootView, id);
      if (up == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a view of another type throws
      // ClassCastException even when all four children exist.
      return new UpdownlayoutBinding((LinearLayout) rootView, customtext, down, up, value);
    }
    // Builds the exception text from the resource name of the missing id, so a layout without the
    // up button fails with a message that names R.id.up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
