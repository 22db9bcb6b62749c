/*
 * Binds the views of the indicatorpropertylayout layout to typed fields, so callers reach them
 * without repeated lookups. Callers either call inflate, which builds the view tree and hands it
 * to bind, or call bind directly on a tree they already hold. bind searches the tree for each
 * required id in a fixed order and builds the object only when every one is found. Otherwise it
 * throws an exception naming the first missing id. All fields are final and set once, so a binding
 * always reflects the tree it was made from.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.core.ui.Panel;
import com.pridevia.tradeinterceptormobile.R;

public final class IndicatorpropertylayoutBinding implements ViewBinding {
  /**
   * Root of the bound tree; it is kept private and reached only through getRoot().
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout defaults;

  @NonNull
  public final Panel div1;

  @NonNull
  public final Panel div2;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ImageButton headerButtonLeft;

  @NonNull
  public final Button headerButtonRight;

  @NonNull
  public final TextView headerTitle;

  /**
   * Same object as the root view: bind fills it by casting the root rather than by an id search,
   * so main and getRoot() return one object.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final LinearLayout panel;

  @NonNull
  public final Button resettodefault;

  @NonNull
  public final Button saveasdefault;

  /**
   * Private, so bind is the only way to get an instance, and every argument has already been
   * checked non-null when this runs.
   */
  private IndicatorpropertylayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout defaults, @NonNull Panel div1, @NonNull Panel div2,
      @NonNull RelativeLayout header, @NonNull ImageButton headerButtonLeft,
      @NonNull Button headerButtonRight, @NonNull TextView headerTitle,
      @NonNull LinearLayout main, @NonNull LinearLayout panel, @NonNull Button resettodefault,
      @NonNull Button saveasdefault) {
    this.rootView = rootView;
    this.defaults = defaults;
    this.div1 = div1;
    this.div2 = div2;
    this.header = header;
    this.headerButtonLeft = headerButtonLeft;
    this.headerButtonRight = headerButtonRight;
    this.headerTitle = headerTitle;
    this.main = main;
    this.panel = panel;
    this.resettodefault = resettodefault;
    this.saveasdefault = saveasdefault;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IndicatorpropertylayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching, so the root gets no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IndicatorpropertylayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching. The parent is still passed so the
    // inflater can build the root's layout params from it. Adding is done separately below, so
    // bind always receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.indicatorpropertylayout, parent, false);
    if (attachToParent) {
      // parent must be non-null here; a null parent with attachToParent true fails with a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IndicatorpropertylayoutBinding bind(@NonNull View rootView) {
    // On a missing view, break out of the block and report the id last looked up.
    int id;
    missingId: {
      // Lookups run in this order and the first miss ends the search, so if both div1 and panel
      // are absent the error names div1.
      id = R.id.defaults;
      LinearLayout defaults = ViewBindings.findChildViewById(rootView, id);
      if (defaults == null) {
        break missingId;
      }

      id = R.id.div1;
      Panel div1 = ViewBindings.findChildViewById(rootView, id);
      if (div1 == null) {
        break missingId;
      }

      id = R.id.div2;
      Panel div2 = ViewBindings.findChildViewById(rootView, id);
      if (div2 == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.header_button_left;
      ImageButton headerButtonLeft = ViewBindings.findChildViewById(rootView, id);
      if (headerButtonLeft == null) {
        break missingId;
      }

      id = R.id.header_button_right;
      Button headerButtonRight = ViewBindings.findChildViewById(rootView, id);
      if (headerButtonRight == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      // The root is cast here, between the header_title and panel lookups. A root that is not a
      // LinearLayout therefore fails with ClassCastException before panel, resettodefault or
      // saveasdefault are looked up.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.panel;
      LinearLayout panel = ViewBindings.findChildViewById(rootView, id);
      if (panel == null) {
        break missingId;
      }

      id = R.id.resettodefault;
      Button resettodefault = ViewBindings.findChildViewById(rootView, id);
      if (resettodefault == null) {
        break missingId;
      }

      id = R.id.saveasdefault;
      Button saveasdefault = ViewBindings.findChildViewById(rootView, id);
      if (saveasdefault == null) {
        break missingId;
      }

      // Reached only when all ten lookups above found their views.
      return new IndicatorpropertylayoutBinding((LinearLayout) rootView, defaults, div1, div2,
          header, headerButtonLeft, headerButtonRight, headerTitle, main, panel, resettodefault,
          saveasdefault);
    }
    // id still holds the last id assigned, which is the one that failed; getResourceName turns it
    // into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
