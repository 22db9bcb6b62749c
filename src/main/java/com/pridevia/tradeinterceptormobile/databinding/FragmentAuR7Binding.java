/*
 * Holds typed references to the views of the fragment_au_r7 layout: its FrameLayout root, the
 * answerContainer LinearLayout and the title TextView. Callers either go through inflate, which
 * inflates the layout and hands the root to bind, or pass an already inflated root straight to
 * bind. bind looks up both children and only then calls the private constructor, so both public
 * fields are non-null in any instance.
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

public final class FragmentAuR7Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout answerContainer;

  @NonNull
  public final TextView title;

  private FragmentAuR7Binding(@NonNull FrameLayout rootView,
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
  public static FragmentAuR7Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuR7Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root and uses the parent only for
    // layout params; attaching happens afterward through addView, which needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_au_r7, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuR7Binding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup jumps out of this labeled block to the error path with id unchanged, so
    // the message names the first view not found, checking answerContainer before title.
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

      // Reached only when both views were found; throws ClassCastException if rootView is not a
      // FrameLayout.
      return new FragmentAuR7Binding((FrameLayout) rootView, answerContainer, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
