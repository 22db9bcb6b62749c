/*
 * Wraps the pttradingpopup resource, whose LinearLayout root holds a PTGraphView and a
 * PTAdvancedTradingView that are found by id. inflate builds the tree and passes it to bind, which
 * returns an instance only when both views are present.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.pt.PTAdvancedTradingView;
import com.pridevia.tradeinterceptormobile.pt.PTGraphView;

public final class PttradingpopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PTGraphView graphview;

  @NonNull
  public final PTAdvancedTradingView tradingview;

  private PttradingpopupBinding(@NonNull LinearLayout rootView, @NonNull PTGraphView graphview,
      @NonNull PTAdvancedTradingView tradingview) {
    this.rootView = rootView;
    this.graphview = graphview;
    this.tradingview = tradingview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PttradingpopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PttradingpopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching. If attachToParent is true, the next line adds the root to
    // parent, so parent must then be non-null.
    View root = inflater.inflate(R.layout.pttradingpopup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PttradingpopupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The graph view is checked first, so when both views are missing the error names graphview.
    missingId: {
      id = R.id.graphview;
      PTGraphView graphview = ViewBindings.findChildViewById(rootView, id);
      if (graphview == null) {
        break missingId;
      }

      id = R.id.tradingview;
      PTAdvancedTradingView tradingview = ViewBindings.findChildViewById(rootView, id);
      if (tradingview == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; a different root type throws ClassCastException
      // instead of the missing-view error.
      return new PttradingpopupBinding((LinearLayout) rootView, graphview, tradingview);
    }
    // Maps the id kept at the break to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
