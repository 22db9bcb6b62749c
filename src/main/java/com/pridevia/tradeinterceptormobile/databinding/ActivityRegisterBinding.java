/*
 * Finds the six required views of activity_register: the header with its two buttons, the fragment
 * container, the loading overlay and a label. Both inflate overloads build the view tree and pass
 * it to bind, which looks each id up in turn and builds the holder only when every one is present.
 * A missing view makes bind throw with that view's resource name, so no holder ever has a null
 * field.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;

/**
 * Holds the views of activity_register. Each field refers to a view inside the root and is non-null once bind
 * returns.
 */
public final class ActivityRegisterBinding implements ViewBinding {
  /**
   * bind casts the view it is given to RelativeLayout, so inflating or binding a layout whose root
   * is another type fails with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ImageButton headerButtonLeft;

  @NonNull
  public final ImageButton headerButtonRight;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final RelativeLayout loading;

  @NonNull
  public final TextView label;

  private ActivityRegisterBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout header,
      @NonNull ImageButton headerButtonLeft, @NonNull ImageButton headerButtonRight,
      @NonNull FrameLayout fragmentContainer, @NonNull RelativeLayout loading,
      @NonNull TextView label) {
    this.rootView = rootView;
    this.header = header;
    this.headerButtonLeft = headerButtonLeft;
    this.headerButtonRight = headerButtonRight;
    this.fragmentContainer = fragmentContainer;
    this.loading = loading;
    this.label = label;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with false so the parent only supplies layout params; the root is added to it below
    // only when attachToParent is true, and then the parent must not be null.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup so that after a break it names the first missing view; the
    // order is header, headerButtonLeft, headerButtonRight, fragmentContainer, loading, label.
    int id;
    missingId: {
      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.headerButtonLeft;
      ImageButton headerButtonLeft = ViewBindings.findChildViewById(rootView, id);
      if (headerButtonLeft == null) {
        break missingId;
      }

      id = R.id.headerButtonRight;
      ImageButton headerButtonRight = ViewBindings.findChildViewById(rootView, id);
      if (headerButtonRight == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.loading;
      RelativeLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // Reached only when all six lookups found a view.
      return new ActivityRegisterBinding((RelativeLayout) rootView, header, headerButtonLeft,
          headerButtonRight, fragmentContainer, loading, label);
    }
    // getResourceName gives the full name of the id for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
