/*
 * Binds the trailingstopinfodialog layout, whose root must be a LinearLayout, to an object
 * exposing its single close Button. inflate builds the tree, attaches it by hand when asked, and
 * passes it to bind, which throws a NullPointerException naming the close ID if that button is
 * absent.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;

public final class TrailingstopinfodialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button close;

  private TrailingstopinfodialogBinding(@NonNull LinearLayout rootView, @NonNull Button close) {
    this.rootView = rootView;
    this.close = close;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrailingstopinfodialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrailingstopinfodialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, or addView below throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.trailingstopinfodialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrailingstopinfodialogBinding bind(@NonNull View rootView) {
    // With only one child to find, no labelled block is needed. The result is checked directly,
    // and the same fixed ID is reused for the message.
    Button close = ViewBindings.findChildViewById(rootView, R.id.close);
    if (close == null) {
      String missingId = rootView.getResources().getResourceName(R.id.close);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires a LinearLayout root and throws ClassCastException otherwise.
    return new TrailingstopinfodialogBinding((LinearLayout) rootView, close);
  }
}
