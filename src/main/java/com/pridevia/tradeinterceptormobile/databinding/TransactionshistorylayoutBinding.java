/*
 * Binds the eighteen views of the transactionshistorylayout layout, under a FrameLayout root, to
 * public final fields. A binding is built only by bind, either directly from an existing root or
 * at the end of either inflate method. bind resolves each id in a fixed order and casts every
 * found view to its field's type. It throws a NullPointerException naming the first id it cannot
 * find, so no instance ever holds a null view.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.core.ui.Panel;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.customviews.NoOverscrollListView;

public final class TransactionshistorylayoutBinding implements ViewBinding {
  /**
   * Typed FrameLayout to match the cast in bind; getRoot hands it back unchanged.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView amountlabel;

  /**
   * Unlike the plain View dividers in TransactionseqlayoutBinding, div1 and div2 here must be
   * Panel instances, or the typed lookup in bind fails with a ClassCastException.
   */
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

  @NonNull
  public final TextView label;

  /**
   * The view under R.id.list must be a NoOverscrollListView or a subclass for bind to succeed.
   */
  @NonNull
  public final NoOverscrollListView list;

  @NonNull
  public final RelativeLayout loading;

  @NonNull
  public final LinearLayout messagePanel;

  @NonNull
  public final TextView msg;

  @NonNull
  public final ImageView msgIcon;

  @NonNull
  public final HorizontalScrollView scroller;

  @NonNull
  public final LinearLayout sector;

  @NonNull
  public final Button share;

  @NonNull
  public final FrameLayout sharepanel;

  @NonNull
  public final LinearLayout track;

  @NonNull
  public final TextView typelabel;

  /**
   * Private and called only from bind with views already checked for null, so the public fields
   * can be used without null checks.
   */
  private TransactionshistorylayoutBinding(@NonNull FrameLayout rootView,
      @NonNull TextView amountlabel, @NonNull Panel div1, @NonNull Panel div2,
      @NonNull RelativeLayout header, @NonNull ImageButton headerButtonLeft,
      @NonNull TextView headerTitle, @NonNull TextView label, @NonNull NoOverscrollListView list,
      @NonNull RelativeLayout loading, @NonNull LinearLayout messagePanel, @NonNull TextView msg,
      @NonNull ImageView msgIcon, @NonNull HorizontalScrollView scroller,
      @NonNull LinearLayout sector, @NonNull Button share, @NonNull FrameLayout sharepanel,
      @NonNull LinearLayout track, @NonNull TextView typelabel) {
    this.rootView = rootView;
    this.amountlabel = amountlabel;
    this.div1 = div1;
    this.div2 = div2;
    this.header = header;
    this.headerButtonLeft = headerButtonLeft;
    this.headerTitle = headerTitle;
    this.label = label;
    this.list = list;
    this.loading = loading;
    this.messagePanel = messagePanel;
    this.msg = msg;
    this.msgIcon = msgIcon;
    this.scroller = scroller;
    this.sector = sector;
    this.share = share;
    this.sharepanel = sharepanel;
    this.track = track;
    this.typelabel = typelabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionshistorylayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, leaving the returned root detached for the
    // caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransactionshistorylayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // parent, which bind requires; parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.transactionshistorylayout, parent, false);
    // With attachToParent true, parent must not be null, because addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in declaration order; views found before a missing one are discarded, because the
   * block is left without constructing anything.
   */
  @NonNull
  public static TransactionshistorylayoutBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one breaks out with its id.
    int id;
    missingId: {
      // Each id is stored before its lookup, so after a break id names the view that failed; with
      // list and share both absent, only list is reported.
      id = R.id.amountlabel;
      TextView amountlabel = ViewBindings.findChildViewById(rootView, id);
      if (amountlabel == null) {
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

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.list;
      NoOverscrollListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.loading;
      RelativeLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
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

      id = R.id.scroller;
      HorizontalScrollView scroller = ViewBindings.findChildViewById(rootView, id);
      if (scroller == null) {
        break missingId;
      }

      id = R.id.sector;
      LinearLayout sector = ViewBindings.findChildViewById(rootView, id);
      if (sector == null) {
        break missingId;
      }

      id = R.id.share;
      Button share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.sharepanel;
      FrameLayout sharepanel = ViewBindings.findChildViewById(rootView, id);
      if (sharepanel == null) {
        break missingId;
      }

      id = R.id.track;
      LinearLayout track = ViewBindings.findChildViewById(rootView, id);
      if (track == null) {
        break missingId;
      }

      id = R.id.typelabel;
      TextView typelabel = ViewBindings.findChildViewById(rootView, id);
      if (typelabel == null) {
        break missingId;
      }

      // The FrameLayout cast is the last check: a root of another class passes every id lookup and
      // then fails here with a ClassCastException.
      return new TransactionshistorylayoutBinding((FrameLayout) rootView, amountlabel, div1, div2,
          header, headerButtonLeft, headerTitle, label, list, loading, messagePanel, msg, msgIcon,
          scroller, sector, share, sharepanel, track, typelabel);
    }
    // getResourceName yields a package:type/entry name, so a missing typelabel gives a message
    // ending in :id/typelabel.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, matching a null lookup, so callers see one exception type
    // for any absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
