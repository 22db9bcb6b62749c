/*
 * Gives typed access to a trading layout whose LinearLayout root holds two FrameLayout hosts with
 * a separator view between them. Both inflate overloads end in bind, which looks up each child by
 * id and builds the instance. The constructor is private, so bind is the only way to get one, and
 * every field it sets is non-null.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;

@SuppressWarnings("all")
public final class TmTradingwrapviewBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which returns this same object on every call.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout graphviewhost;

  @NonNull
  public final View separator;

  @NonNull
  public final FrameLayout tradinghost;

  private TmTradingwrapviewBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout graphviewhost, @NonNull View separator,
      @NonNull FrameLayout tradinghost) {
    this.rootView = rootView;
    this.graphviewhost = graphviewhost;
    this.separator = separator;
    this.tradinghost = tradinghost;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmTradingwrapviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmTradingwrapviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but forcing false lets the inflater resolve the root's layout params against
    // the parent without attaching it; attaching happens below. With attachToParent true, parent
    // must be non-null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.tm_tradingwrapview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmTradingwrapviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A break skips the return and leaves id holding the first id not found. For example, if
    // graphviewhost is present and separator is absent, the message ends with the resource name of
    // separator, in package:id/separator form.
    missingId: {
      id = R.id.graphviewhost;
      FrameLayout graphviewhost = ViewBindings.findChildViewById(rootView, id);
      if (graphviewhost == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.tradinghost;
      FrameLayout tradinghost = ViewBindings.findChildViewById(rootView, id);
      if (tradinghost == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; a root that is not a LinearLayout then fails
      // here with ClassCastException.
      return new TmTradingwrapviewBinding((LinearLayout) rootView, graphviewhost, separator,
          tradinghost);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
