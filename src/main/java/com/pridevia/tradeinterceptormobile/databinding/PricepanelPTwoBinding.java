/*
 * Binds the five children of the pricepanel_p_two layout to typed fields under a FrameLayout root.
 * inflate builds the tree and delegates to bind. Bind looks the views up in order and throws on
 * the first missing one, so a constructed instance always holds all five views.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;

public final class PricepanelPTwoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View div3P;

  @NonNull
  public final TextView highP;

  @NonNull
  public final TextView highlabelP;

  @NonNull
  public final TextView lowP;

  @NonNull
  public final TextView lowlabelP;

  /**
   * The order of the four TextView parameters must match the call in bind, because swapping two of
   * them would still compile.
   */
  private PricepanelPTwoBinding(@NonNull FrameLayout rootView, @NonNull View div3P,
      @NonNull TextView highP, @NonNull TextView highlabelP, @NonNull TextView lowP,
      @NonNull TextView lowlabelP) {
    this.rootView = rootView;
    this.div3P = div3P;
    this.highP = highP;
    this.highlabelP = highlabelP;
    this.lowP = lowP;
    this.lowlabelP = lowlabelP;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PricepanelPTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PricepanelPTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is never attached during inflation; any attaching happens through addView below,
    // which needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.pricepanel_p_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PricepanelPTwoBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run div3_p, high_p, highlabel_p, low_p, lowlabel_p. A missing high_p, for
    // example, breaks out with id equal to R.id.high_p, and the remaining three lookups are
    // skipped.
    missingId: {
      id = R.id.div3_p;
      View div3P = ViewBindings.findChildViewById(rootView, id);
      if (div3P == null) {
        break missingId;
      }

      id = R.id.high_p;
      TextView highP = ViewBindings.findChildViewById(rootView, id);
      if (highP == null) {
        break missingId;
      }

      id = R.id.highlabel_p;
      TextView highlabelP = ViewBindings.findChildViewById(rootView, id);
      if (highlabelP == null) {
        break missingId;
      }

      id = R.id.low_p;
      TextView lowP = ViewBindings.findChildViewById(rootView, id);
      if (lowP == null) {
        break missingId;
      }

      id = R.id.lowlabel_p;
      TextView lowlabelP = ViewBindings.findChildViewById(rootView, id);
      if (lowlabelP == null) {
        break missingId;
      }

      // Reached once all five lookups succeed; rootView must be a FrameLayout for the cast to
      // pass.
      return new PricepanelPTwoBinding((FrameLayout) rootView, div3P, highP, highlabelP, lowP,
          lowlabelP);
    }
    // Resolves the failed id to its resource name so the exception message identifies which view
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
