/*
 * Inflates or wraps the fragment_au_r2 layout and keeps typed references to its title and its
 * LinearLayout answerContainer. Both inflate overloads finish in bind. bind checks answerContainer
 * and then title below the root, and builds the binding only if both exist. Otherwise it throws a
 * NullPointerException naming the missing id.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;

public final class FragmentAuR2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each field is final and non-null, because an instance is created only after both lookups in
   * bind succeed.
   */
  @NonNull
  public final LinearLayout answerContainer;

  @NonNull
  public final TextView title;

  private FragmentAuR2Binding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout answerContainer, @NonNull TextView title) {
    this.rootView = rootView;
    this.answerContainer = answerContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuR2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuR2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_au_r2, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent. The root is attached before bind runs
      // and stays attached if bind throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuR2Binding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which goes into the error message.
    int id;
    missingId: {
      id = R.id.answerContainer;
      LinearLayout answerContainer = ViewBindings.findChildViewById(rootView, id);
      if (answerContainer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView must be a FrameLayout, or this cast throws ClassCastException.
      return new FragmentAuR2Binding((FrameLayout) rootView, answerContainer, title);
    }
    // getResourceName gives the package:type/entry form, so a missing title yields a message
    // ending in id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
