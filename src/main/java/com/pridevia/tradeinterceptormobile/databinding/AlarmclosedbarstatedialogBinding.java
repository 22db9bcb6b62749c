/*
 * Binds a dialog layout whose LinearLayout root holds two Buttons, a caption TextView and a
 * TMSwitch. The inflate overloads inflate the layout and pass the root to bind. bind looks up the
 * four children by ID and either returns the binding or throws a NullPointerException naming the
 * first absent ID.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.core.ui.customViews.TMSwitch;
import com.pridevia.tradeinterceptormobile.R;

public final class AlarmclosedbarstatedialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final TextView caption;

  @NonNull
  public final TMSwitch toggle;

  @NonNull
  public final Button yes;

  /**
   * Only bind calls this, after every lookup has succeeded, so callers never see null fields.
   */
  private AlarmclosedbarstatedialogBinding(@NonNull LinearLayout rootView, @NonNull Button cancel,
      @NonNull TextView caption, @NonNull TMSwitch toggle, @NonNull Button yes) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.caption = caption;
    this.toggle = toggle;
    this.yes = yes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlarmclosedbarstatedialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no parent-derived layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlarmclosedbarstatedialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching. addView then attaches only on request,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.alarmclosedbarstatedialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlarmclosedbarstatedialogBinding bind(@NonNull View rootView) {
    int id;
    // Checks cancel, caption, toggle and yes in that order. On break, id holds the first missing
    // one; for example, if toggle and yes are both absent, toggle is reported.
    missingId: {
      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.caption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.toggle;
      TMSwitch toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      id = R.id.yes;
      Button yes = ViewBindings.findChildViewById(rootView, id);
      if (yes == null) {
        break missingId;
      }

      // Unlike the root cast in some bindings, the LinearLayout cast happens only here. A wrongly
      // typed root therefore fails only after all four children were found.
      return new AlarmclosedbarstatedialogBinding((LinearLayout) rootView, cancel, caption, toggle,
          yes);
    }
    // Turns the failing ID into a package:type/name string for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
