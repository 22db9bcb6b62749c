/*
 * Gives typed, non-null access to the thirty-three views of the transactionseqlayout layout, which
 * sit under a FrameLayout root. Instances come only from bind, and both inflate methods also end
 * in bind, so a caller either inflates the layout here or hands an already-inflated root to bind.
 * bind resolves each view by id in a fixed order and constructs the binding once all of them are
 * present; otherwise it throws, naming the first id it could not find. Fields are final and set
 * once in the private constructor, so the views a binding exposes never change after it is made.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.customviews.RadioPanel;
import com.veldevio.components.Drawer;

public final class TransactionseqlayoutBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot; it is typed FrameLayout because bind casts the
   * root to that class.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button apply;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final EditText datefrom;

  @NonNull
  public final DatePicker datepicker;

  @NonNull
  public final EditText dateto;

  /**
   * div1, div2 and pivot are typed as plain View, so the lookup in bind accepts whatever view
   * class carries those ids.
   */
  @NonNull
  public final View div1;

  @NonNull
  public final View div2;

  /**
   * The view found under R.id.drawer must be a Drawer or a subclass, because the generic lookup in
   * bind casts it on assignment; any other class fails with a ClassCastException rather than a
   * null.
   */
  @NonNull
  public final Drawer drawer;

  @NonNull
  public final TextView filter;

  @NonNull
  public final TextView filterLabel;

  @NonNull
  public final ImageView filtericon;

  @NonNull
  public final LinearLayout filterpanel;

  @NonNull
  public final LinearLayout filterwrap;

  @NonNull
  public final ImageView fromdowm;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ImageButton headerButtonLeft;

  @NonNull
  public final ImageButton headerButtonRight;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final TextView label;

  @NonNull
  public final ListView listtransactions;

  @NonNull
  public final RelativeLayout loading;

  @NonNull
  public final LinearLayout messagePanel;

  @NonNull
  public final TextView msg;

  @NonNull
  public final ImageView msgIcon;

  @NonNull
  public final LinearLayout pickers;

  @NonNull
  public final View pivot;

  @NonNull
  public final TextView sort;

  @NonNull
  public final RelativeLayout sortandfilter;

  @NonNull
  public final ImageView sorticon;

  @NonNull
  public final LinearLayout sortwrap;

  /**
   * Same rule as drawer: the view under R.id.switchPanel must be a RadioPanel, or bind fails with
   * a ClassCastException.
   */
  @NonNull
  public final RadioPanel switchPanel;

  @NonNull
  public final RelativeLayout switchPanelContainer;

  @NonNull
  public final ImageView todowm;

  /**
   * Private, so bind is the only caller; because bind passes only views it has null-checked, every
   * public field of an instance is non-null.
   */
  private TransactionseqlayoutBinding(@NonNull FrameLayout rootView, @NonNull Button apply,
      @NonNull LinearLayout content, @NonNull EditText datefrom, @NonNull DatePicker datepicker,
      @NonNull EditText dateto, @NonNull View div1, @NonNull View div2, @NonNull Drawer drawer,
      @NonNull TextView filter, @NonNull TextView filterLabel, @NonNull ImageView filtericon,
      @NonNull LinearLayout filterpanel, @NonNull LinearLayout filterwrap,
      @NonNull ImageView fromdowm, @NonNull RelativeLayout header,
      @NonNull ImageButton headerButtonLeft, @NonNull ImageButton headerButtonRight,
      @NonNull TextView headerTitle, @NonNull TextView label, @NonNull ListView listtransactions,
      @NonNull RelativeLayout loading, @NonNull LinearLayout messagePanel, @NonNull TextView msg,
      @NonNull ImageView msgIcon, @NonNull LinearLayout pickers, @NonNull View pivot,
      @NonNull TextView sort, @NonNull RelativeLayout sortandfilter, @NonNull ImageView sorticon,
      @NonNull LinearLayout sortwrap, @NonNull RadioPanel switchPanel,
      @NonNull RelativeLayout switchPanelContainer, @NonNull ImageView todowm) {
    this.rootView = rootView;
    this.apply = apply;
    this.content = content;
    this.datefrom = datefrom;
    this.datepicker = datepicker;
    this.dateto = dateto;
    this.div1 = div1;
    this.div2 = div2;
    this.drawer = drawer;
    this.filter = filter;
    this.filterLabel = filterLabel;
    this.filtericon = filtericon;
    this.filterpanel = filterpanel;
    this.filterwrap = filterwrap;
    this.fromdowm = fromdowm;
    this.header = header;
    this.headerButtonLeft = headerButtonLeft;
    this.headerButtonRight = headerButtonRight;
    this.headerTitle = headerTitle;
    this.label = label;
    this.listtransactions = listtransactions;
    this.loading = loading;
    this.messagePanel = messagePanel;
    this.msg = msg;
    this.msgIcon = msgIcon;
    this.pickers = pickers;
    this.pivot = pivot;
    this.sort = sort;
    this.sortandfilter = sortandfilter;
    this.sorticon = sorticon;
    this.sortwrap = sortwrap;
    this.switchPanel = switchPanel;
    this.switchPanelContainer = switchPanelContainer;
    this.todowm = todowm;
  }

  /**
   * Returns the same root that was passed into bind; for inflate that is the inflated layout's top
   * view, never parent.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut that inflates with no parent and no attachment; with a null parent the inflater
   * cannot build layout params for the root, so the layout_ attributes on the root element are not
   * turned into params.
   */
  @NonNull
  public static TransactionseqlayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransactionseqlayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed here even when attaching, so the inflater uses parent only to build the
    // root's layout params and returns the inflated root itself; with true it would return parent
    // instead, and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.transactionseqlayout, parent, false);
    // Setting attachToParent to true requires a non-null parent, since addView is called on it
    // directly and a null parent throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The cast to FrameLayout happens only after every lookup succeeds, so a root of another class
   * fails with a ClassCastException, while a root lacking any required view fails earlier with the
   * NullPointerException below.
   */
  @NonNull
  public static TransactionseqlayoutBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one breaks out with its id.
    int id;
    missingId: {
      // id is set before each lookup so that after a break it still holds the id that was not
      // found; if apply and dateto were both absent, id stays R.id.apply and only that one is
      // reported.
      id = R.id.apply;
      // findChildViewById returns null when no view under rootView has the id; its generic result
      // is cast to Button by this assignment.
      Button apply = ViewBindings.findChildViewById(rootView, id);
      if (apply == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.datefrom;
      EditText datefrom = ViewBindings.findChildViewById(rootView, id);
      if (datefrom == null) {
        break missingId;
      }

      id = R.id.datepicker;
      DatePicker datepicker = ViewBindings.findChildViewById(rootView, id);
      if (datepicker == null) {
        break missingId;
      }

      id = R.id.dateto;
      EditText dateto = ViewBindings.findChildViewById(rootView, id);
      if (dateto == null) {
        break missingId;
      }

      id = R.id.div1;
      View div1 = ViewBindings.findChildViewById(rootView, id);
      if (div1 == null) {
        break missingId;
      }

      id = R.id.div2;
      View div2 = ViewBindings.findChildViewById(rootView, id);
      if (div2 == null) {
        break missingId;
      }

      id = R.id.drawer;
      Drawer drawer = ViewBindings.findChildViewById(rootView, id);
      if (drawer == null) {
        break missingId;
      }

      id = R.id.filter;
      TextView filter = ViewBindings.findChildViewById(rootView, id);
      if (filter == null) {
        break missingId;
      }

      id = R.id.filterLabel;
      TextView filterLabel = ViewBindings.findChildViewById(rootView, id);
      if (filterLabel == null) {
        break missingId;
      }

      id = R.id.filtericon;
      ImageView filtericon = ViewBindings.findChildViewById(rootView, id);
      if (filtericon == null) {
        break missingId;
      }

      id = R.id.filterpanel;
      LinearLayout filterpanel = ViewBindings.findChildViewById(rootView, id);
      if (filterpanel == null) {
        break missingId;
      }

      id = R.id.filterwrap;
      LinearLayout filterwrap = ViewBindings.findChildViewById(rootView, id);
      if (filterwrap == null) {
        break missingId;
      }

      id = R.id.fromdowm;
      ImageView fromdowm = ViewBindings.findChildViewById(rootView, id);
      if (fromdowm == null) {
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

      id = R.id.listtransactions;
      ListView listtransactions = ViewBindings.findChildViewById(rootView, id);
      if (listtransactions == null) {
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

      id = R.id.pickers;
      LinearLayout pickers = ViewBindings.findChildViewById(rootView, id);
      if (pickers == null) {
        break missingId;
      }

      id = R.id.pivot;
      View pivot = ViewBindings.findChildViewById(rootView, id);
      if (pivot == null) {
        break missingId;
      }

      id = R.id.sort;
      TextView sort = ViewBindings.findChildViewById(rootView, id);
      if (sort == null) {
        break missingId;
      }

      id = R.id.sortandfilter;
      RelativeLayout sortandfilter = ViewBindings.findChildViewById(rootView, id);
      if (sortandfilter == null) {
        break missingId;
      }

      id = R.id.sorticon;
      ImageView sorticon = ViewBindings.findChildViewById(rootView, id);
      if (sorticon == null) {
        break missingId;
      }

      id = R.id.sortwrap;
      LinearLayout sortwrap = ViewBindings.findChildViewById(rootView, id);
      if (sortwrap == null) {
        break missingId;
      }

      id = R.id.switchPanel;
      RadioPanel switchPanel = ViewBindings.findChildViewById(rootView, id);
      if (switchPanel == null) {
        break missingId;
      }

      id = R.id.switchPanelContainer;
      RelativeLayout switchPanelContainer = ViewBindings.findChildViewById(rootView, id);
      if (switchPanelContainer == null) {
        break missingId;
      }

      id = R.id.todowm;
      ImageView todowm = ViewBindings.findChildViewById(rootView, id);
      if (todowm == null) {
        break missingId;
      }

      // Reached only when all thirty-three lookups returned non-null; the argument order must
      // match the constructor's parameter list, because several adjacent parameters share a type
      // and a swap would still compile.
      return new TransactionseqlayoutBinding((FrameLayout) rootView, apply, content, datefrom,
          datepicker, dateto, div1, div2, drawer, filter, filterLabel, filtericon, filterpanel,
          filterwrap, fromdowm, header, headerButtonLeft, headerButtonRight, headerTitle, label,
          listtransactions, loading, messagePanel, msg, msgIcon, pickers, pivot, sort,
          sortandfilter, sorticon, sortwrap, switchPanel, switchPanelContainer, todowm);
    }
    // getResourceName turns the numeric id into a package:type/entry string, so a missing dateto
    // gives a message ending in :id/dateto.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown rather than returned, so callers never receive a partly bound
    // instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
