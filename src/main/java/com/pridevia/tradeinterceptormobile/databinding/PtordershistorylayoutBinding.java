/*
 * Wraps the view tree of the ptordershistorylayout resource and gives typed, non-null handles to
 * ten of its descendant views. Either inflate overload inflates the resource and passes the result
 * to bind, or callers call bind themselves on a tree they already have. bind looks up every child
 * by id and either returns a complete instance or throws. The fields never change after
 * construction.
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

import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.customviews.NoOverscrollListView;

/**
 * Every public field is final and is set only by the private constructor, which only bind calls,
 * so a constructed instance never holds a null view.
 */
public final class PtordershistorylayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final RelativeLayout contextmenu;

  @NonNull
  public final Button delete;

  @NonNull
  public final Button headerButtonLeft;

  @NonNull
  public final ImageButton headerButtonRight;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final TextView label;

  @NonNull
  public final NoOverscrollListView listOrders;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final Button tradingreport;

  private PtordershistorylayoutBinding(@NonNull RelativeLayout rootView, @NonNull Button cancel,
      @NonNull RelativeLayout contextmenu, @NonNull Button delete,
      @NonNull Button headerButtonLeft, @NonNull ImageButton headerButtonRight,
      @NonNull TextView headerTitle, @NonNull TextView label,
      @NonNull NoOverscrollListView listOrders, @NonNull LinearLayout main,
      @NonNull Button tradingreport) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.contextmenu = contextmenu;
    this.delete = delete;
    this.headerButtonLeft = headerButtonLeft;
    this.headerButtonRight = headerButtonRight;
    this.headerTitle = headerTitle;
    this.label = label;
    this.listOrders = listOrders;
    this.main = main;
    this.tradingreport = tradingreport;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): no parent supplies layout parameters and the tree is
   * not attached anywhere.
   */
  @NonNull
  public static PtordershistorylayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PtordershistorylayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only shapes the root's layout
    // parameters. Attaching is done explicitly on the next step, which needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.ptordershistorylayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PtordershistorylayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step sets id before its lookup, so a break carries the id of the view that was not
    // found. For example, if cancel exists but contextmenu does not, the block exits with id equal
    // to R.id.contextmenu and the remaining checks never run.
    missingId: {
      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.contextmenu;
      RelativeLayout contextmenu = ViewBindings.findChildViewById(rootView, id);
      if (contextmenu == null) {
        break missingId;
      }

      id = R.id.delete;
      Button delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.header_button_left;
      Button headerButtonLeft = ViewBindings.findChildViewById(rootView, id);
      if (headerButtonLeft == null) {
        break missingId;
      }

      id = R.id.header_button_right;
      ImageButton headerButtonRight = ViewBindings.findChildViewById(rootView, id);
      if (headerButtonRight == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.listOrders;
      NoOverscrollListView listOrders = ViewBindings.findChildViewById(rootView, id);
      if (listOrders == null) {
        break missingId;
      }

      id = R.id.main;
      LinearLayout main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      id = R.id.tradingreport;
      Button tradingreport = ViewBindings.findChildViewById(rootView, id);
      if (tradingreport == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The cast assumes the root is a
      // RelativeLayout; any other root type throws ClassCastException here instead of the
      // missing-view error.
      return new PtordershistorylayoutBinding((RelativeLayout) rootView, cancel, contextmenu,
          delete, headerButtonLeft, headerButtonRight, headerTitle, label, listOrders, main,
          tradingreport);
    }
    // Turns the numeric id kept at the break into its resource name, so the exception message
    // identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
