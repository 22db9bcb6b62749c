/*
 * Binds the priceedit_component layout, a RelativeLayout root holding a LinearLayout drag and a
 * Panel line, and exposes both as final fields. inflate inflates the layout and passes its root to
 * bind. bind returns a binding only when both children exist, and otherwise throws naming the
 * absent one.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.core.ui.Panel;
import com.pridevia.tradeinterceptormobile.R;

public final class PriceeditComponentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout drag;

  @NonNull
  public final Panel line;

  /**
   * Private; instances come only from bind, so drag and line are never null.
   */
  private PriceeditComponentBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout drag,
      @NonNull Panel line) {
    this.rootView = rootView;
    this.drag = drag;
    this.line = line;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PriceeditComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null for addView. Either way bind receives the
   * inflated root, not parent.
   */
  @NonNull
  public static PriceeditComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.priceedit_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * drag is looked up first, so a layout lacking both views reports drag. line must be a Panel or
   * a subclass of it, or its assignment throws ClassCastException.
   */
  @NonNull
  public static PriceeditComponentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.drag;
      LinearLayout drag = ViewBindings.findChildViewById(rootView, id);
      if (drag == null) {
        break missingId;
      }

      id = R.id.line;
      Panel line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      return new PriceeditComponentBinding((RelativeLayout) rootView, drag, line);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
