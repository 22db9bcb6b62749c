/*
 * Exposes seven child views of a layout rooted in a LinearLayout, including a Panel and left and
 * right header buttons of different widget types. Both inflate overloads hand the inflated root to
 * bind. bind checks the children in field order and either returns a fully populated binding or
 * throws NullPointerException naming the first absent id.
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

public final class TmDetailslayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final Panel div1;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ImageButton headerButtonLeft;

  /**
   * headerButtonRight is a Button here, unlike the ImageButton of the same id in the content
   * layout, so code shared across these bindings cannot treat both right buttons as one type.
   */
  @NonNull
  public final Button headerButtonRight;

  @NonNull
  public final TextView headerTitle;

  private TmDetailslayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnClose,
      @NonNull LinearLayout container, @NonNull Panel div1, @NonNull RelativeLayout header,
      @NonNull ImageButton headerButtonLeft, @NonNull Button headerButtonRight,
      @NonNull TextView headerTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.container = container;
    this.div1 = div1;
    this.header = header;
    this.headerButtonLeft = headerButtonLeft;
    this.headerButtonRight = headerButtonRight;
    this.headerTitle = headerTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmDetailslayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's own width and height attributes are not turned into
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmDetailslayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tm_detailslayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmDetailslayoutBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error message.
    int id;
    missingId: {
      id = R.id.btnClose;
      // Lookups stop at the first null, so when btnClose is missing none of the later ids is
      // searched.
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.div1;
      // The view with id div1 must be a Panel or a subclass of it, otherwise the implicit cast
      // throws ClassCastException.
      Panel div1 = ViewBindings.findChildViewById(rootView, id);
      if (div1 == null) {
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
      // The layout's header_button_right must be a Button; an ImageButton does not extend Button,
      // so using one here fails with ClassCastException.
      Button headerButtonRight = ViewBindings.findChildViewById(rootView, id);
      if (headerButtonRight == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      return new TmDetailslayoutBinding((LinearLayout) rootView, btnClose, container, div1, header,
          headerButtonLeft, headerButtonRight, headerTitle);
    }
    // Reached only via break missingId; a layout lacking both header and header_title reports
    // header, the earlier of the two.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
