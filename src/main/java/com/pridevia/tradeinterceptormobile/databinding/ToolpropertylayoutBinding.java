/*
 * Holds typed references to the views of a tool-property screen whose root is a LinearLayout: a
 * header with a left button and a title, two divider panels, the content containers, and the
 * save-as-default and reset-to-default buttons. Both inflate overloads create the view tree and
 * pass its root to bind. Calling bind directly on an already inflated root works the same way.
 * bind looks up each child by resource id in a fixed order and throws on the first one absent.
 * Only bind calls the private constructor, so every field of a built object is non-null.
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

public final class ToolpropertylayoutBinding implements ViewBinding {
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
  public final TextView headerTitle;

  /**
   * This is the same object as the root. bind fills it by casting rootView, not by looking up a
   * child, so main and getRoot() return one reference.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final LinearLayout panel;

  @NonNull
  public final Button resettodefault;

  @NonNull
  public final Button saveasdefault;

  private ToolpropertylayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout defaults,
      @NonNull Panel div1, @NonNull Panel div2, @NonNull RelativeLayout header,
      @NonNull ImageButton headerButtonLeft, @NonNull TextView headerTitle,
      @NonNull LinearLayout main, @NonNull LinearLayout panel, @NonNull Button resettodefault,
      @NonNull Button saveasdefault) {
    this.rootView = rootView;
    this.defaults = defaults;
    this.div1 = div1;
    this.div2 = div2;
    this.header = header;
    this.headerButtonLeft = headerButtonLeft;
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
  public static ToolpropertylayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolpropertylayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater uses parent only to build layout params. Attaching happens
    // in the next step, and a true attachToParent with a null parent fails inside addView.
    View root = inflater.inflate(R.layout.toolpropertylayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolpropertylayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    // A successful pass returns from inside this labeled block. The code after the block therefore
    // runs only after a break, with id set to the lookup that failed.
    missingId: {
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

      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      // The lookup searches only the root's descendants, so the root's own view is taken by
      // casting rootView. A root that is not a LinearLayout throws ClassCastException here, before
      // the later lookups run.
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

      return new ToolpropertylayoutBinding((LinearLayout) rootView, defaults, div1, div2, header,
          headerButtonLeft, headerTitle, main, panel, resettodefault, saveasdefault);
    }
    // For example, if defaults and div1 are found but div2 is not, id holds R.id.div2. The message
    // then carries that resource's full name as the platform resolves it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
