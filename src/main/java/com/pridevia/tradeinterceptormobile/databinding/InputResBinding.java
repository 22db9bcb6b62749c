/*
 * Binds the input_res layout, whose root is a TextInputLayout holding a TextInputEditText, to
 * typed fields. bind looks up the firstname edit text and casts the root to get tilfirstname. It
 * throws an exception naming firstname when the edit text is absent.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pridevia.tradeinterceptormobile.R;

public final class InputResBinding implements ViewBinding {
  /**
   * The root here is a TextInputLayout, not a LinearLayout, so getRoot() returns that type.
   */
  @NonNull
  private final TextInputLayout rootView;

  @NonNull
  public final TextInputEditText firstname;

  /**
   * Same object as the root view; bind takes it by cast.
   */
  @NonNull
  public final TextInputLayout tilfirstname;

  private InputResBinding(@NonNull TextInputLayout rootView,
      @NonNull TextInputEditText firstname, @NonNull TextInputLayout tilfirstname) {
    this.rootView = rootView;
    this.firstname = firstname;
    this.tilfirstname = tilfirstname;
  }

  @Override
  @NonNull
  public TextInputLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputResBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputResBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so bind receives the TextInputLayout root rather than the parent;
    // attaching, when asked, needs a non-null parent.
    View root = inflater.inflate(R.layout.input_res, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputResBinding bind(@NonNull View rootView) {
    // On a missing view, break out of the block and report the id last looked up.
    int id;
    missingId: {
      id = R.id.firstname;
      // findChildViewById searches the root's children, so the edit text is found beneath the
      // TextInputLayout and the root itself is never matched.
      TextInputEditText firstname = ViewBindings.findChildViewById(rootView, id);
      if (firstname == null) {
        break missingId;
      }

      // This cast runs after firstname is found; a root that is not a TextInputLayout throws
      // ClassCastException here.
      TextInputLayout tilfirstname = (TextInputLayout) rootView;

      return new InputResBinding((TextInputLayout) rootView, firstname, tilfirstname);
    }
    // firstname is the only id that can break out, so the message always names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
