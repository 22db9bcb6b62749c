/*
 * Binds the tradinghistoryrequestlayout resource, whose root must be a RelativeLayout, to an
 * object that holds typed references to twenty-nine required child views. Either inflate overload
 * builds the view tree and passes it to bind. bind finds each child by ID in a fixed order and
 * calls the private constructor only after every lookup has succeeded. A child missing from the
 * tree makes bind throw a NullPointerException that names the first absent ID, so a built instance
 * never holds a null field. Callers read the public final fields directly, and getRoot() returns
 * the top of the tree.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;

/**
 * Every reference is final and set once in the constructor. Adding or removing a child view
 * therefore means changing the field, the constructor parameter list, the constructor call and the
 * lookup in bind together, or the class will not compile.
 */
public final class TradinghistoryrequestlayoutBinding implements ViewBinding {
  /**
   * Top of the inflated tree. It is kept private and exposed through getRoot(), which narrows the
   * ViewBinding return type to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field from here on is a child found beneath the root by its matching R.id. bind
   * rejects the tree before construction if any of them is absent, so none is null on a built
   * instance.
   */
  @NonNull
  public final TextView caption;

  @NonNull
  public final TextView disclaimer;

  @NonNull
  public final TextView enddate;

  @NonNull
  public final TextView enddatelabel;

  @NonNull
  public final TextView feed;

  @NonNull
  public final TextView feedlabel;

  @NonNull
  public final ImageView feednext;

  @NonNull
  public final LinearLayout feedselection;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final Button headerButtonLeft;

  @NonNull
  public final Button headerButtonRight;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final SeekBar pbtradedate;

  @NonNull
  public final TextView pricetype;

  @NonNull
  public final TextView pricetypelabel;

  @NonNull
  public final ImageView pricetypenext;

  @NonNull
  public final LinearLayout pricetypeselection;

  @NonNull
  public final TextView startdate;

  @NonNull
  public final TextView startdatelabel;

  @NonNull
  public final TextView symbol;

  @NonNull
  public final TextView symbollabel;

  @NonNull
  public final ImageView symbolnext;

  @NonNull
  public final LinearLayout symbolselection;

  @NonNull
  public final TextView timeframe;

  @NonNull
  public final TextView timeframelabel;

  @NonNull
  public final ImageView timeframenext;

  @NonNull
  public final LinearLayout timeframeselection;

  @NonNull
  public final TextView tradedate;

  @NonNull
  public final TextView tradedatelabel;

  /**
   * Private, so within this class only bind creates instances. It stores the references it is
   * handed in parameter order and does no checking of its own, so the null checks in bind are the
   * only guard.
   */
  private TradinghistoryrequestlayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView caption, @NonNull TextView disclaimer, @NonNull TextView enddate,
      @NonNull TextView enddatelabel, @NonNull TextView feed, @NonNull TextView feedlabel,
      @NonNull ImageView feednext, @NonNull LinearLayout feedselection,
      @NonNull RelativeLayout header, @NonNull Button headerButtonLeft,
      @NonNull Button headerButtonRight, @NonNull TextView headerTitle,
      @NonNull SeekBar pbtradedate, @NonNull TextView pricetype,
      @NonNull TextView pricetypelabel, @NonNull ImageView pricetypenext,
      @NonNull LinearLayout pricetypeselection, @NonNull TextView startdate,
      @NonNull TextView startdatelabel, @NonNull TextView symbol, @NonNull TextView symbollabel,
      @NonNull ImageView symbolnext, @NonNull LinearLayout symbolselection,
      @NonNull TextView timeframe, @NonNull TextView timeframelabel, @NonNull ImageView timeframenext,
      @NonNull LinearLayout timeframeselection, @NonNull TextView tradedate,
      @NonNull TextView tradedatelabel) {
    this.rootView = rootView;
    this.caption = caption;
    this.disclaimer = disclaimer;
    this.enddate = enddate;
    this.enddatelabel = enddatelabel;
    this.feed = feed;
    this.feedlabel = feedlabel;
    this.feednext = feednext;
    this.feedselection = feedselection;
    this.header = header;
    this.headerButtonLeft = headerButtonLeft;
    this.headerButtonRight = headerButtonRight;
    this.headerTitle = headerTitle;
    this.pbtradedate = pbtradedate;
    this.pricetype = pricetype;
    this.pricetypelabel = pricetypelabel;
    this.pricetypenext = pricetypenext;
    this.pricetypeselection = pricetypeselection;
    this.startdate = startdate;
    this.startdatelabel = startdatelabel;
    this.symbol = symbol;
    this.symbollabel = symbollabel;
    this.symbolnext = symbolnext;
    this.symbolselection = symbolselection;
    this.timeframe = timeframe;
    this.timeframelabel = timeframelabel;
    this.timeframenext = timeframenext;
    this.timeframeselection = timeframeselection;
    this.tradedate = tradedate;
    this.tradedatelabel = tradedatelabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. The inflater then has no container from which to derive layout
   * parameters for the root, and the view is not attached anywhere.
   */
  @NonNull
  public static TradinghistoryrequestlayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TradinghistoryrequestlayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters that suit it.
    // attachToRoot is fixed at false here, so the inflater itself never adds the view.
    View root = inflater.inflate(R.layout.tradinghistoryrequestlayout, parent, false);
    // Attaching is done by hand after inflation. Passing true together with a null parent throws a
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach. A missing child therefore throws while the root is already
    // inside the parent.
    return bind(root);
  }

  /**
   * Also works on a tree inflated elsewhere. rootView must be a RelativeLayout, or the cast in the
   * final return throws ClassCastException.
   */
  @NonNull
  public static TradinghistoryrequestlayoutBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so after a break it holds the ID that failed.
    int id;
    // Labelled block: a failed lookup breaks out to the error path below. The remaining lookups
    // are skipped and the constructor is never reached.
    missingId: {
      // Lookups run in field order. If caption is present but disclaimer is absent, the block
      // breaks with id equal to R.id.disclaimer, and no later ID is checked.
      id = R.id.caption;
      // findChildViewById searches beneath rootView, and its result is assigned to the declared
      // type. A view of another class under this ID therefore fails with ClassCastException rather
      // than with the missing-view error.
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.disclaimer;
      TextView disclaimer = ViewBindings.findChildViewById(rootView, id);
      if (disclaimer == null) {
        break missingId;
      }

      id = R.id.enddate;
      TextView enddate = ViewBindings.findChildViewById(rootView, id);
      if (enddate == null) {
        break missingId;
      }

      id = R.id.enddatelabel;
      TextView enddatelabel = ViewBindings.findChildViewById(rootView, id);
      if (enddatelabel == null) {
        break missingId;
      }

      id = R.id.feed;
      TextView feed = ViewBindings.findChildViewById(rootView, id);
      if (feed == null) {
        break missingId;
      }

      id = R.id.feedlabel;
      TextView feedlabel = ViewBindings.findChildViewById(rootView, id);
      if (feedlabel == null) {
        break missingId;
      }

      id = R.id.feednext;
      ImageView feednext = ViewBindings.findChildViewById(rootView, id);
      if (feednext == null) {
        break missingId;
      }

      id = R.id.feedselection;
      LinearLayout feedselection = ViewBindings.findChildViewById(rootView, id);
      if (feedselection == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // The layout ID uses underscores while the field name is camel case, so trace it in the
      // layout as header_button_left.
      id = R.id.header_button_left;
      Button headerButtonLeft = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.pbtradedate;
      // Typed as SeekBar, so the layout must put a SeekBar or one of its subclasses under this ID.
      SeekBar pbtradedate = ViewBindings.findChildViewById(rootView, id);
      if (pbtradedate == null) {
        break missingId;
      }

      id = R.id.pricetype;
      TextView pricetype = ViewBindings.findChildViewById(rootView, id);
      if (pricetype == null) {
        break missingId;
      }

      id = R.id.pricetypelabel;
      TextView pricetypelabel = ViewBindings.findChildViewById(rootView, id);
      if (pricetypelabel == null) {
        break missingId;
      }

      id = R.id.pricetypenext;
      ImageView pricetypenext = ViewBindings.findChildViewById(rootView, id);
      if (pricetypenext == null) {
        break missingId;
      }

      id = R.id.pricetypeselection;
      LinearLayout pricetypeselection = ViewBindings.findChildViewById(rootView, id);
      if (pricetypeselection == null) {
        break missingId;
      }

      id = R.id.startdate;
      TextView startdate = ViewBindings.findChildViewById(rootView, id);
      if (startdate == null) {
        break missingId;
      }

      id = R.id.startdatelabel;
      TextView startdatelabel = ViewBindings.findChildViewById(rootView, id);
      if (startdatelabel == null) {
        break missingId;
      }

      id = R.id.symbol;
      TextView symbol = ViewBindings.findChildViewById(rootView, id);
      if (symbol == null) {
        break missingId;
      }

      id = R.id.symbollabel;
      TextView symbollabel = ViewBindings.findChildViewById(rootView, id);
      if (symbollabel == null) {
        break missingId;
      }

      id = R.id.symbolnext;
      ImageView symbolnext = ViewBindings.findChildViewById(rootView, id);
      if (symbolnext == null) {
        break missingId;
      }

      id = R.id.symbolselection;
      LinearLayout symbolselection = ViewBindings.findChildViewById(rootView, id);
      if (symbolselection == null) {
        break missingId;
      }

      id = R.id.timeframe;
      TextView timeframe = ViewBindings.findChildViewById(rootView, id);
      if (timeframe == null) {
        break missingId;
      }

      id = R.id.timeframelabel;
      TextView timeframelabel = ViewBindings.findChildViewById(rootView, id);
      if (timeframelabel == null) {
        break missingId;
      }

      id = R.id.timeframenext;
      ImageView timeframenext = ViewBindings.findChildViewById(rootView, id);
      if (timeframenext == null) {
        break missingId;
      }

      id = R.id.timeframeselection;
      LinearLayout timeframeselection = ViewBindings.findChildViewById(rootView, id);
      if (timeframeselection == null) {
        break missingId;
      }

      id = R.id.tradedate;
      TextView tradedate = ViewBindings.findChildViewById(rootView, id);
      if (tradedate == null) {
        break missingId;
      }

      id = R.id.tradedatelabel;
      TextView tradedatelabel = ViewBindings.findChildViewById(rootView, id);
      if (tradedatelabel == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The cast assumes that the layout root is
      // a RelativeLayout.
      return new TradinghistoryrequestlayoutBinding((RelativeLayout) rootView, caption, disclaimer,
          enddate, enddatelabel, feed, feedlabel, feednext, feedselection, header, headerButtonLeft,
          headerButtonRight, headerTitle, pbtradedate, pricetype, pricetypelabel, pricetypenext,
          pricetypeselection, startdate, startdatelabel, symbol, symbollabel, symbolnext,
          symbolselection, timeframe, timeframelabel, timeframenext, timeframeselection, tradedate,
          tradedatelabel);
    }
    // Reached only through a break, so id is the first missing ID. getResourceName turns it into a
    // package:type/entry name, and it throws Resources.NotFoundException instead if these
    // resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that resource name, which lets a stack trace
    // show which child was absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
