/*
 * Binds the tm_closed_positions_header_row layout, a LinearLayout root with name, state, titlebar
 * and wrap children, to one object of typed references. Inflating goes through bind, which looks
 * the four children up by id and either builds the binding or throws for the first absent one, so
 * every field is always set.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;

@SuppressWarnings("unchecked")
public final class TmClosedPositionsHeaderRowBinding implements ViewBinding {
  /**
   * Returned by getRoot as the LinearLayout that bind cast the root to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView state;

  @NonNull
  public final LinearLayout titlebar;

  @NonNull
  public final LinearLayout wrap;

  private TmClosedPositionsHeaderRowBinding(@NonNull LinearLayout rootView, @NonNull TextView name,
      @NonNull ImageView state, @NonNull LinearLayout titlebar, @NonNull LinearLayout wrap) {
    this.rootView = rootView;
    this.name = name;
    this.state = state;
    this.titlebar = titlebar;
    this.wrap = wrap;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmClosedPositionsHeaderRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmClosedPositionsHeaderRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so parent only shapes layout params; attaching is
    // done by addView, which requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.tm_closed_positions_header_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmClosedPositionsHeaderRowBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id for the exception below.
    int id;
    // Lookups run name, state, titlebar, wrap; if state is missing, id still holds R.id.state when
    // the break fires and the exception names it, even if titlebar or wrap are also absent.
    missingId: {
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.state;
      ImageView state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      id = R.id.titlebar;
      LinearLayout titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }

      id = R.id.wrap;
      LinearLayout wrap = ViewBindings.findChildViewById(rootView, id);
      if (wrap == null) {
        break missingId;
      }

      // titlebar and wrap share the LinearLayout type, so their order here must follow the
      // constructor; swapping them would still compile.
      return new TmClosedPositionsHeaderRowBinding((LinearLayout) rootView, name, state, titlebar,
          wrap);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
