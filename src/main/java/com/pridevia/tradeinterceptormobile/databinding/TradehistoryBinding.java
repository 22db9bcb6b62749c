/*
 * Binds the eleven named views of the tradehistory layout to final fields: text views such as
 * price, time, value and volume, a LoadingPanel, and a message panel with its icon. Unlike a
 * standalone root, inflate adds the layout's content straight into the given parent and then binds
 * that parent, so the binding's root is the caller's container rather than a new view. bind checks
 * every id in field order and throws naming the first one missing.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;
import com.veldevio.components.LoadingPanel;

public final class TradehistoryBinding implements ViewBinding {
  /**
   * Holds whatever view was passed to bind; after inflate this is the caller's parent, so getRoot
   * returns a view the binding did not create.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView condition;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final LoadingPanel loadingpanel;

  @NonNull
  public final LinearLayout messagePanel;

  @NonNull
  public final TextView msg;

  @NonNull
  public final ImageView msgIcon;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView value;

  @NonNull
  public final TextView volume;

  private TradehistoryBinding(@NonNull View rootView, @NonNull TextView condition,
      @NonNull LinearLayout content, @NonNull LinearLayout header,
      @NonNull LoadingPanel loadingpanel, @NonNull LinearLayout messagePanel, @NonNull TextView msg,
      @NonNull ImageView msgIcon, @NonNull TextView price, @NonNull TextView time,
      @NonNull TextView value, @NonNull TextView volume) {
    this.rootView = rootView;
    this.condition = condition;
    this.content = content;
    this.header = header;
    this.loadingpanel = loadingpanel;
    this.messagePanel = messagePanel;
    this.msg = msg;
    this.msgIcon = msgIcon;
    this.price = price;
    this.time = time;
    this.value = value;
    this.volume = volume;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no overload without a parent because the layout is inflated into an existing
   * container, and a null parent is rejected before any inflation.
   */
  @NonNull
  public static TradehistoryBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, so the children become
    // descendants of parent and can be found from it.
    inflater.inflate(R.layout.tradehistory, parent);
    // parent is bound instead of inflate's return value; with a non-null root and attachment,
    // LayoutInflater returns that root, so both are the same container.
    return bind(parent);
  }

  @NonNull
  public static TradehistoryBinding bind(@NonNull View rootView) {
    // Looks up each required child view; leaves the block with the id of the first one missing.
    int id;
    // Same labeled-block pattern: a null lookup breaks out with id naming the failed view.
    // Example: if only msgIcon is missing, condition through msg are found and the exception names
    // msgIcon's resource.
    missingId: {
      id = R.id.condition;
      TextView condition = ViewBindings.findChildViewById(rootView, id);
      if (condition == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.loadingpanel;
      LoadingPanel loadingpanel = ViewBindings.findChildViewById(rootView, id);
      if (loadingpanel == null) {
        break missingId;
      }

      id = R.id.messagePanel;
      LinearLayout messagePanel = ViewBindings.findChildViewById(rootView, id);
      if (messagePanel == null) {
        break missingId;
      }

      id = R.id.msg;
      TextView msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      id = R.id.msgIcon;
      ImageView msgIcon = ViewBindings.findChildViewById(rootView, id);
      if (msgIcon == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      id = R.id.volume;
      TextView volume = ViewBindings.findChildViewById(rootView, id);
      if (volume == null) {
        break missingId;
      }

      // No cast is needed because the root is typed as View, so any container holding all eleven
      // ids yields a binding.
      return new TradehistoryBinding(rootView, condition, content, header, loadingpanel,
          messagePanel, msg, msgIcon, price, time, value, volume);
    }
    // The full resource name in the message pins down which id a layout lost or renamed, at bind
    // time rather than later through a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
