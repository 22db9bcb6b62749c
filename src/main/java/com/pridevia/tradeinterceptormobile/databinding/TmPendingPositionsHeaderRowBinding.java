/*
 * Gives typed access to the five child views of a header row under a LinearLayout root: two
 * ImageViews, a name TextView and two LinearLayouts. inflate builds the tree from the layout
 * resource and passes it to bind. bind either builds the binding from all five views or throws for
 * the first one that is absent.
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

public final class TmPendingPositionsHeaderRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cancel;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView state;

  @NonNull
  public final LinearLayout titlebar;

  @NonNull
  public final LinearLayout wrap;

  private TmPendingPositionsHeaderRowBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView cancel, @NonNull TextView name, @NonNull ImageView state,
      @NonNull LinearLayout titlebar, @NonNull LinearLayout wrap) {
    this.rootView = rootView;
    this.cancel = cancel;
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
  public static TmPendingPositionsHeaderRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no container to resolve against until it
    // is added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmPendingPositionsHeaderRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is this row's root, not the parent; a null parent
    // with attachToParent true then fails at addView.
    View root = inflater.inflate(R.layout.tm_pending_positions_header_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmPendingPositionsHeaderRowBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing id is reported below.
    int id;
    // A break leaves id on the failed lookup and skips construction. With cancel and wrap both
    // missing, cancel is reported because it is checked first.
    missingId: {
      id = R.id.cancel;
      ImageView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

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

      // The cast needs a LinearLayout root, otherwise ClassCastException.
      return new TmPendingPositionsHeaderRowBinding((LinearLayout) rootView, cancel, name, state,
          titlebar, wrap);
    }
    // Example message: Missing required view with ID: <package>:id/titlebar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
