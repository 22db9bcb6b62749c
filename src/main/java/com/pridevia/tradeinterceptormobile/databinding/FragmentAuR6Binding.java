/*
 * Holds typed references to the views of the fragment_au_r6 layout: its FrameLayout root, the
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

public final class FragmentAuR6Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout answerContainer;

  @NonNull
  public final TextView title;

  private FragmentAuR6Binding(@NonNull FrameLayout rootView,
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
  public static FragmentAuR6Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuR6Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root and the parent only
    // provides layout params; addView then attaches it when asked, which requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_au_r6, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuR6Binding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id still set to the ID just tried, so only the first absent
    // view, answerContainer before title, is reported.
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

      // The cast throws ClassCastException if rootView is not a FrameLayout.
      return new FragmentAuR6Binding((FrameLayout) rootView, answerContainer, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
