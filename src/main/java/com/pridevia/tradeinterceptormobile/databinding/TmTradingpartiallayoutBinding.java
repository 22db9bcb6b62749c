/*
 * Binds the views of the tm_tradingpartiallayout layout to typed, final fields so that callers can
 * reach them without repeated lookups. A caller either inflates the layout through one of the two
 * inflate overloads, which end in bind, or passes an already inflated root straight to bind. bind
 * looks up every required child by id in a fixed order and builds the holder only when all lookups
 * succeed. The first id that finds no view stops the process with a NullPointerException that
 * names that id's resource. The root view has to be a FrameLayout, because bind casts it to one.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pridevia.tradeinterceptormobile.R;
import com.veldevio.components.FloatingKeyboard;
import com.veldevio.custom.ScrollViewWithHorizontalChildScrolling;

/**
 * Holds one reference per required view, plus the root. Nothing in the class changes after
 * construction, so a single instance can be kept for as long as its view tree lives.
 */
public final class TmTradingpartiallayoutBinding implements ViewBinding {
  /**
   * The root of the inflated tree that getRoot hands back. It is kept private, while the child
   * views are exposed as public fields.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Every public field below is final and non-null once an instance exists, because the only
   * construction path goes through bind after each lookup has returned a view.
   */
  @NonNull
  public final TextInputEditText amount;

  @NonNull
  public final TextView amountlabel;

  @NonNull
  public final SeekBar amountseek;

  @NonNull
  public final LinearLayout amountwrap;

  @NonNull
  public final Button cancel;

  @NonNull
  public final Button confirm;

  @NonNull
  public final TextView current;

  @NonNull
  public final TextView currentlabel;

  @NonNull
  public final LinearLayout currentwrap;

  @NonNull
  public final TextView detailslabel;

  @NonNull
  public final FloatingKeyboard keyboard;

  @NonNull
  public final TextView max;

  @NonNull
  public final TextView min;

  @NonNull
  public final TextView modifylabel;

  @NonNull
  public final LinearLayout navigation;

  @NonNull
  public final TextView open;

  @NonNull
  public final TextView openlabel;

  @NonNull
  public final LinearLayout openwrap;

  @NonNull
  public final TextView pips;

  @NonNull
  public final TextView pl;

  @NonNull
  public final TextView plclose;

  @NonNull
  public final ImageView plcloseinfo;

  @NonNull
  public final TextView plcloselabel;

  @NonNull
  public final LinearLayout plclosewrap;

  @NonNull
  public final ImageView plinfo;

  @NonNull
  public final TextView pllabel;

  @NonNull
  public final RelativeLayout plwrap;

  @NonNull
  public final ScrollViewWithHorizontalChildScrolling scroller;

  @NonNull
  public final LinearLayout sectordetails;

  @NonNull
  public final LinearLayout sectormodify;

  @NonNull
  public final TextInputLayout tilAmount;

  @NonNull
  public final TextView type;

  @NonNull
  public final TextView typelabel;

  @NonNull
  public final LinearLayout typewrap;

  /**
   * Private, so bind is the sole way to create an instance, and that keeps the non-null guarantee
   * on every field.
   */
  private TmTradingpartiallayoutBinding(@NonNull FrameLayout rootView,
      @NonNull TextInputEditText amount, @NonNull TextView amountlabel,
      @NonNull SeekBar amountseek, @NonNull LinearLayout amountwrap, @NonNull Button cancel,
      @NonNull Button confirm, @NonNull TextView current, @NonNull TextView currentlabel,
      @NonNull LinearLayout currentwrap, @NonNull TextView detailslabel,
      @NonNull FloatingKeyboard keyboard, @NonNull TextView max, @NonNull TextView min,
      @NonNull TextView modifylabel, @NonNull LinearLayout navigation, @NonNull TextView open,
      @NonNull TextView openlabel, @NonNull LinearLayout openwrap, @NonNull TextView pips,
      @NonNull TextView pl, @NonNull TextView plclose, @NonNull ImageView plcloseinfo,
      @NonNull TextView plcloselabel, @NonNull LinearLayout plclosewrap, @NonNull ImageView plinfo,
      @NonNull TextView pllabel, @NonNull RelativeLayout plwrap,
      @NonNull ScrollViewWithHorizontalChildScrolling scroller,
      @NonNull LinearLayout sectordetails, @NonNull LinearLayout sectormodify,
      @NonNull TextInputLayout tilAmount, @NonNull TextView type, @NonNull TextView typelabel,
      @NonNull LinearLayout typewrap) {
    this.rootView = rootView;
    this.amount = amount;
    this.amountlabel = amountlabel;
    this.amountseek = amountseek;
    this.amountwrap = amountwrap;
    this.cancel = cancel;
    this.confirm = confirm;
    this.current = current;
    this.currentlabel = currentlabel;
    this.currentwrap = currentwrap;
    this.detailslabel = detailslabel;
    this.keyboard = keyboard;
    this.max = max;
    this.min = min;
    this.modifylabel = modifylabel;
    this.navigation = navigation;
    this.open = open;
    this.openlabel = openlabel;
    this.openwrap = openwrap;
    this.pips = pips;
    this.pl = pl;
    this.plclose = plclose;
    this.plcloseinfo = plcloseinfo;
    this.plcloselabel = plcloselabel;
    this.plclosewrap = plclosewrap;
    this.plinfo = plinfo;
    this.pllabel = pllabel;
    this.plwrap = plwrap;
    this.scroller = scroller;
    this.sectordetails = sectordetails;
    this.sectormodify = sectormodify;
    this.tilAmount = tilAmount;
    this.type = type;
    this.typelabel = typelabel;
    this.typewrap = typewrap;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same root on every call; it does not inflate a new tree.
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching. Because of that, LayoutInflater ignores the
   * layout_ attributes on the layout's root element, and the caller has to set layout params
   * itself when adding the root somewhere.
   */
  @NonNull
  public static TmTradingpartiallayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, since parent.addView is
   * then called on it directly. A null parent with false is allowed and behaves like the
   * one-argument overload.
   */
  @NonNull
  public static TmTradingpartiallayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so inflate returns the layout's own root rather than the
    // parent. A non-null parent still supplies matching LayoutParams for that root.
    View root = inflater.inflate(R.layout.tm_tradingpartiallayout, parent, false);
    if (attachToParent) {
      // addView appends the root as the parent's last child.
      parent.addView(root);
    }
    // Binding happens after any attach, so the lookups run over the tree inflated just above.
    return bind(root);
  }

  /**
   * Also usable on a tree that was inflated elsewhere, for example by a fragment or an include, as
   * long as every required id is present under rootView.
   */
  @NonNull
  public static TmTradingpartiallayoutBinding bind(@NonNull View rootView) {
    // Always holds the id of the lookup currently being tried, so the error path after the block
    // can name the view that failed.
    int id;
    // Labelled block: each break skips the constructor call and lands on the exception code below.
    // Falling out of the block is only possible through a break, because the block ends with a
    // return.
    missingId: {
      // Lookups run in this order, and the first missing one is the one reported. For example, if
      // amount is found but amountlabel is not, id still holds R.id.amountlabel when the break
      // happens, and the message names amountlabel.
      id = R.id.amount;
      // findChildViewById searches the views under rootView. Its generic result is cast to the
      // local's declared type, so a view with this id but an unrelated class throws
      // ClassCastException here instead of taking the missing-id path.
      TextInputEditText amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.amountlabel;
      TextView amountlabel = ViewBindings.findChildViewById(rootView, id);
      if (amountlabel == null) {
        break missingId;
      }

      id = R.id.amountseek;
      SeekBar amountseek = ViewBindings.findChildViewById(rootView, id);
      if (amountseek == null) {
        break missingId;
      }

      id = R.id.amountwrap;
      LinearLayout amountwrap = ViewBindings.findChildViewById(rootView, id);
      if (amountwrap == null) {
        break missingId;
      }

      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm;
      Button confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.current;
      TextView current = ViewBindings.findChildViewById(rootView, id);
      if (current == null) {
        break missingId;
      }

      id = R.id.currentlabel;
      TextView currentlabel = ViewBindings.findChildViewById(rootView, id);
      if (currentlabel == null) {
        break missingId;
      }

      id = R.id.currentwrap;
      LinearLayout currentwrap = ViewBindings.findChildViewById(rootView, id);
      if (currentwrap == null) {
        break missingId;
      }

      id = R.id.detailslabel;
      TextView detailslabel = ViewBindings.findChildViewById(rootView, id);
      if (detailslabel == null) {
        break missingId;
      }

      // A keyboard view is resolved the same way as the standard widgets: it must exist with this
      // id and be assignable to the declared type.
      id = R.id.keyboard;
      FloatingKeyboard keyboard = ViewBindings.findChildViewById(rootView, id);
      if (keyboard == null) {
        break missingId;
      }

      id = R.id.max;
      TextView max = ViewBindings.findChildViewById(rootView, id);
      if (max == null) {
        break missingId;
      }

      id = R.id.min;
      TextView min = ViewBindings.findChildViewById(rootView, id);
      if (min == null) {
        break missingId;
      }

      id = R.id.modifylabel;
      TextView modifylabel = ViewBindings.findChildViewById(rootView, id);
      if (modifylabel == null) {
        break missingId;
      }

      id = R.id.navigation;
      LinearLayout navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      id = R.id.open;
      TextView open = ViewBindings.findChildViewById(rootView, id);
      if (open == null) {
        break missingId;
      }

      id = R.id.openlabel;
      TextView openlabel = ViewBindings.findChildViewById(rootView, id);
      if (openlabel == null) {
        break missingId;
      }

      id = R.id.openwrap;
      LinearLayout openwrap = ViewBindings.findChildViewById(rootView, id);
      if (openwrap == null) {
        break missingId;
      }

      id = R.id.pips;
      TextView pips = ViewBindings.findChildViewById(rootView, id);
      if (pips == null) {
        break missingId;
      }

      id = R.id.pl;
      TextView pl = ViewBindings.findChildViewById(rootView, id);
      if (pl == null) {
        break missingId;
      }

      id = R.id.plclose;
      TextView plclose = ViewBindings.findChildViewById(rootView, id);
      if (plclose == null) {
        break missingId;
      }

      id = R.id.plcloseinfo;
      ImageView plcloseinfo = ViewBindings.findChildViewById(rootView, id);
      if (plcloseinfo == null) {
        break missingId;
      }

      id = R.id.plcloselabel;
      TextView plcloselabel = ViewBindings.findChildViewById(rootView, id);
      if (plcloselabel == null) {
        break missingId;
      }

      id = R.id.plclosewrap;
      LinearLayout plclosewrap = ViewBindings.findChildViewById(rootView, id);
      if (plclosewrap == null) {
        break missingId;
      }

      id = R.id.plinfo;
      ImageView plinfo = ViewBindings.findChildViewById(rootView, id);
      if (plinfo == null) {
        break missingId;
      }

      id = R.id.pllabel;
      TextView pllabel = ViewBindings.findChildViewById(rootView, id);
      if (pllabel == null) {
        break missingId;
      }

      id = R.id.plwrap;
      RelativeLayout plwrap = ViewBindings.findChildViewById(rootView, id);
      if (plwrap == null) {
        break missingId;
      }

      id = R.id.scroller;
      // The same cast rule applies to this custom scroll view type: the view found under
      // R.id.scroller has to be assignable to it.
      ScrollViewWithHorizontalChildScrolling scroller = ViewBindings.findChildViewById(rootView, id);
      if (scroller == null) {
        break missingId;
      }

      id = R.id.sectordetails;
      LinearLayout sectordetails = ViewBindings.findChildViewById(rootView, id);
      if (sectordetails == null) {
        break missingId;
      }

      id = R.id.sectormodify;
      LinearLayout sectormodify = ViewBindings.findChildViewById(rootView, id);
      if (sectormodify == null) {
        break missingId;
      }

      // The text input layout is bound as its own field, apart from the amount edit text found
      // earlier, so callers can reach both.
      id = R.id.tilAmount;
      TextInputLayout tilAmount = ViewBindings.findChildViewById(rootView, id);
      if (tilAmount == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      id = R.id.typelabel;
      TextView typelabel = ViewBindings.findChildViewById(rootView, id);
      if (typelabel == null) {
        break missingId;
      }

      id = R.id.typewrap;
      LinearLayout typewrap = ViewBindings.findChildViewById(rootView, id);
      if (typewrap == null) {
        break missingId;
      }

      // Reached only when all thirty-four lookups succeeded. The cast throws ClassCastException if
      // the root passed in is not a FrameLayout.
      return new TmTradingpartiallayoutBinding((FrameLayout) rootView, amount, amountlabel,
          amountseek, amountwrap, cancel, confirm, current, currentlabel, currentwrap,
          detailslabel, keyboard, max, min, modifylabel, navigation, open, openlabel, openwrap,
          pips, pl, plclose, plcloseinfo, plcloselabel, plclosewrap, plinfo, pllabel, plwrap,
          scroller, sectordetails, sectormodify, tilAmount, type, typelabel, typewrap);
    }
    // Reached only through a break. getResourceName turns the failing id into its full resource
    // name, and it throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported by throwing instead of returning null, so bind never returns a
    // partly filled holder.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
