/*
 * Gives typed, ready-found references to the views of the default_header layout, so callers skip
 * repeated id lookups. Both inflate overloads build the view tree from that layout and pass its
 * root to bind. bind finds the two buttons and the title, or throws if one is absent. bind can
 * also be called alone on a tree inflated elsewhere. All fields are final and set once in the
 * private constructor, so a binding stays tied to one tree.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;

public final class DefaultHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ImageButton headerButtonLeft;

  @NonNull
  public final ImageButton headerButtonRight;

  @NonNull
  public final TextView headerTitle;

  private DefaultHeaderBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout header,
      @NonNull ImageButton headerButtonLeft, @NonNull ImageButton headerButtonRight,
      @NonNull TextView headerTitle) {
    this.rootView = rootView;
    // header is the same object as rootView, because bind casts the root itself instead of looking
    // up a child, so header and getRoot() return one view.
    this.header = header;
    this.headerButtonLeft = headerButtonLeft;
    this.headerButtonRight = headerButtonRight;
    this.headerTitle = headerTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DefaultHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DefaultHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent supply layout params without attaching; attaching
    // is done by hand below. When attachToParent is true, parent must be non-null, or addView is
    // called on null.
    View root = inflater.inflate(R.layout.default_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DefaultHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break from this labeled block leaves id
    // holding the first id not found, which the exception then names.
    missingId: {
      RelativeLayout header = (RelativeLayout) rootView;

      id = R.id.header_button_left;
      ImageButton headerButtonLeft = ViewBindings.findChildViewById(rootView, id);
      if (headerButtonLeft == null) {
        break missingId;
      }

      id = R.id.header_button_right;
      ImageButton headerButtonRight = ViewBindings.findChildViewById(rootView, id);
      if (headerButtonRight == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      return new DefaultHeaderBinding((RelativeLayout) rootView, header, headerButtonLeft,
          headerButtonRight, headerTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
