/*
 * Exposes the views of R.layout.news_context_menu as typed fields under a FrameLayout root. Three
 * of them are TMLinearLayout containers and four are TMTextViews. inflate builds the tree and
 * delegates to bind. bind resolves ten children by ID in a fixed order and stops at the first one
 * missing. bounds is not looked up; it is the root itself, so a tree from this layout can never
 * report it as missing.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;
import com.veldevio.views.base.TMLinearLayout;
import com.veldevio.views.base.TMTextView;

public final class NewsContextMenuBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TMLinearLayout add;

  @NonNull
  public final TMTextView addText;

  /**
   * Refers to the same FrameLayout as rootView, just exposed publicly under this name.
   */
  @NonNull
  public final FrameLayout bounds;

  @NonNull
  public final ImageView contextMenuBackground;

  @NonNull
  public final LinearLayout contextMenuContainer;

  @NonNull
  public final TMTextView instrument;

  @NonNull
  public final TMTextView message;

  @NonNull
  public final TMLinearLayout share;

  @NonNull
  public final TMTextView shareText;

  @NonNull
  public final TMLinearLayout trade;

  @NonNull
  public final TextView tradeText;

  /**
   * Only bind calls this, once all ten looked-up children are non-null. bounds and rootView both
   * receive the same cast root.
   */
  private NewsContextMenuBinding(@NonNull FrameLayout rootView, @NonNull TMLinearLayout add,
      @NonNull TMTextView addText, @NonNull FrameLayout bounds,
      @NonNull ImageView contextMenuBackground, @NonNull LinearLayout contextMenuContainer,
      @NonNull TMTextView instrument, @NonNull TMTextView message, @NonNull TMLinearLayout share,
      @NonNull TMTextView shareText, @NonNull TMLinearLayout trade, @NonNull TextView tradeText) {
    this.rootView = rootView;
    this.add = add;
    this.addText = addText;
    this.bounds = bounds;
    this.contextMenuBackground = contextMenuBackground;
    this.contextMenuContainer = contextMenuContainer;
    this.instrument = instrument;
    this.message = message;
    this.share = share;
    this.shareText = shareText;
    this.trade = trade;
    this.tradeText = tradeText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsContextMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsContextMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params. The inflater does not attach,
    // so the menu's own root is what bind receives.
    View root = inflater.inflate(R.layout.news_context_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsContextMenuBinding bind(@NonNull View rootView) {
    // Each view is looked up in order; the first missing one is reported by ID.
    int id;
    // Lookups run in the order add, addText, contextMenuBackground, contextMenuContainer,
    // instrument, message, share, shareText, trade, tradeText. For example, if share is absent,
    // the first six succeed, the break leaves id equal to R.id.share, and the last three are never
    // searched.
    missingId: {
      id = R.id.add;
      // The generic result is cast to the declared TMLinearLayout. A view with this ID of another
      // class throws ClassCastException instead of the missing-view error.
      TMLinearLayout add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.addText;
      TMTextView addText = ViewBindings.findChildViewById(rootView, id);
      if (addText == null) {
        break missingId;
      }

      // findChildViewById does not match the root itself, so bounds comes from casting the root. A
      // non-FrameLayout root throws ClassCastException here.
      FrameLayout bounds = (FrameLayout) rootView;

      id = R.id.contextMenuBackground;
      ImageView contextMenuBackground = ViewBindings.findChildViewById(rootView, id);
      if (contextMenuBackground == null) {
        break missingId;
      }

      id = R.id.contextMenuContainer;
      LinearLayout contextMenuContainer = ViewBindings.findChildViewById(rootView, id);
      if (contextMenuContainer == null) {
        break missingId;
      }

      id = R.id.instrument;
      TMTextView instrument = ViewBindings.findChildViewById(rootView, id);
      if (instrument == null) {
        break missingId;
      }

      id = R.id.message;
      TMTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.share;
      TMLinearLayout share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.shareText;
      TMTextView shareText = ViewBindings.findChildViewById(rootView, id);
      if (shareText == null) {
        break missingId;
      }

      id = R.id.trade;
      TMLinearLayout trade = ViewBindings.findChildViewById(rootView, id);
      if (trade == null) {
        break missingId;
      }

      id = R.id.tradeText;
      // The lookup here only requires a TextView, whereas addText and shareText are checked
      // against TMTextView.
      TextView tradeText = ViewBindings.findChildViewById(rootView, id);
      if (tradeText == null) {
        break missingId;
      }

      // The root is cast a second time for rootView, yielding the same object already held as
      // bounds.
      return new NewsContextMenuBinding((FrameLayout) rootView, add, addText, bounds,
          contextMenuBackground, contextMenuContainer, instrument, message, share, shareText, trade,
          tradeText);
    }
    // The exception message carries the resource name in package:id/entry form, naming only the
    // first view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
