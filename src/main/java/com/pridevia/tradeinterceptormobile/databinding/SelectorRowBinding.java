/*
 * Gives typed access to five child views of the selector_row layout, whose root is a LinearLayout.
 * The inflate overloads create the layout and hand its root to bind. bind looks the children up by
 * id and builds an instance only when all five exist; otherwise it throws with the name of the
 * first absent id.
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

import com.pridevia.core.ui.Panel;
import com.pridevia.tradeinterceptormobile.R;

public final class SelectorRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView check;

  @NonNull
  public final TextView desc;

  @NonNull
  public final Panel divider;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView item;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private SelectorRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView check,
      @NonNull TextView desc, @NonNull Panel divider, @NonNull ImageView icon,
      @NonNull TextView item) {
    this.rootView = rootView;
    this.check = check;
    this.desc = desc;
    this.divider = divider;
    this.icon = icon;
    this.item = item;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectorRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectorRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that root stays the layout's root for bind; it is added
    // to parent by hand when asked.
    View root = inflater.inflate(R.layout.selector_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectorRowBinding bind(@NonNull View rootView) {
    // The id of the current lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.check;
      ImageView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.divider;
      // The lookup is generic, so its result is cast to Panel at this assignment. A view with this
      // id of another class throws ClassCastException rather than yielding null.
      Panel divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.item;
      TextView item = ViewBindings.findChildViewById(rootView, id);
      if (item == null) {
        break missingId;
      }

      return new SelectorRowBinding((LinearLayout) rootView, check, desc, divider, icon, item);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Lookups stop at the first gap. If desc is missing, id still holds R.id.desc, so the message
    // names desc, and divider, icon and item are not sought.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
