/*
 * Gives typed access to the views of the createtradingaccountlayout layout: a RelativeLayout root
 * with a header, two header buttons and a title, two text inputs with their labels, and two
 * selection rows that each have a value text, a label and an image. Both inflate methods end in
 * bind, so there is one path that builds an instance. bind looks up all sixteen child views by id
 * and hands them to the private constructor. The object keeps nothing but these final references,
 * and each public field is non-null once an instance exists.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;

/**
 * Every instance comes from bind, which calls the constructor only after all sixteen lookups have
 * returned a view, so no field needs a null check.
 */
public final class CreatetradingaccountlayoutBinding implements ViewBinding {
  /**
   * This field is private and is reached only through getRoot, which returns it typed as
   * RelativeLayout instead of plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView currency;

  @NonNull
  public final TextView currencylabel;

  @NonNull
  public final ImageView currencynext;

  @NonNull
  public final LinearLayout currencyselection;

  @NonNull
  public final EditText deposit;

  @NonNull
  public final TextView depositlabel;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final Button headerButtonLeft;

  @NonNull
  public final Button headerButtonRight;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final TextView leverage;

  @NonNull
  public final TextView leveragelabel;

  @NonNull
  public final ImageView leveragenext;

  @NonNull
  public final LinearLayout leverageselection;

  @NonNull
  public final EditText name;

  @NonNull
  public final TextView namelabel;

  /**
   * The constructor is private so that only bind can build an instance, and bind has already
   * checked each argument for null.
   */
  private CreatetradingaccountlayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView currency, @NonNull TextView currencylabel, @NonNull ImageView currencynext,
      @NonNull LinearLayout currencyselection, @NonNull EditText deposit,
      @NonNull TextView depositlabel, @NonNull RelativeLayout header,
      @NonNull Button headerButtonLeft, @NonNull Button headerButtonRight,
      @NonNull TextView headerTitle, @NonNull TextView leverage, @NonNull TextView leveragelabel,
      @NonNull ImageView leveragenext, @NonNull LinearLayout leverageselection,
      @NonNull EditText name, @NonNull TextView namelabel) {
    this.rootView = rootView;
    this.currency = currency;
    this.currencylabel = currencylabel;
    this.currencynext = currencynext;
    this.currencyselection = currencyselection;
    this.deposit = deposit;
    this.depositlabel = depositlabel;
    this.header = header;
    this.headerButtonLeft = headerButtonLeft;
    this.headerButtonRight = headerButtonRight;
    this.headerTitle = headerTitle;
    this.leverage = leverage;
    this.leveragelabel = leveragelabel;
    this.leveragenext = leveragenext;
    this.leverageselection = leverageselection;
    this.name = name;
    this.namelabel = namelabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreatetradingaccountlayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Because no parent is passed, the layout_* attributes of the XML root are not resolved
    // against any container until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreatetradingaccountlayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply layout parameters while
    // inflate still returns the layout root. Passing true would return the parent instead, and
    // bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.createtradingaccountlayout, parent, false);
    // When attachToParent is true the parent must not be null, or addView fails with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreatetradingaccountlayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each failed lookup breaks out of this labelled block while id still holds that view's id.
    // The code after the block is reached only through such a break, because the block itself ends
    // in a return.
    missingId: {
      // The order of the lookups decides which id is reported. If both deposit and name are
      // missing, the break happens at deposit, so only deposit appears in the message.
      id = R.id.currency;
      // A view with the right id but a different class is not reported as missing. It fails here
      // with a ClassCastException when the generic result is assigned.
      TextView currency = ViewBindings.findChildViewById(rootView, id);
      if (currency == null) {
        break missingId;
      }

      id = R.id.currencylabel;
      TextView currencylabel = ViewBindings.findChildViewById(rootView, id);
      if (currencylabel == null) {
        break missingId;
      }

      id = R.id.currencynext;
      ImageView currencynext = ViewBindings.findChildViewById(rootView, id);
      if (currencynext == null) {
        break missingId;
      }

      id = R.id.currencyselection;
      LinearLayout currencyselection = ViewBindings.findChildViewById(rootView, id);
      if (currencyselection == null) {
        break missingId;
      }

      id = R.id.deposit;
      EditText deposit = ViewBindings.findChildViewById(rootView, id);
      if (deposit == null) {
        break missingId;
      }

      id = R.id.depositlabel;
      TextView depositlabel = ViewBindings.findChildViewById(rootView, id);
      if (depositlabel == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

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

      id = R.id.leverage;
      TextView leverage = ViewBindings.findChildViewById(rootView, id);
      if (leverage == null) {
        break missingId;
      }

      id = R.id.leveragelabel;
      TextView leveragelabel = ViewBindings.findChildViewById(rootView, id);
      if (leveragelabel == null) {
        break missingId;
      }

      id = R.id.leveragenext;
      ImageView leveragenext = ViewBindings.findChildViewById(rootView, id);
      if (leveragenext == null) {
        break missingId;
      }

      id = R.id.leverageselection;
      LinearLayout leverageselection = ViewBindings.findChildViewById(rootView, id);
      if (leverageselection == null) {
        break missingId;
      }

      id = R.id.name;
      EditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.namelabel;
      TextView namelabel = ViewBindings.findChildViewById(rootView, id);
      if (namelabel == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout, so calling bind on a view of another
      // type throws ClassCastException here.
      return new CreatetradingaccountlayoutBinding((RelativeLayout) rootView, currency,
          currencylabel, currencynext, currencyselection, deposit, depositlabel, header,
          headerButtonLeft, headerButtonRight, headerTitle, leverage, leveragelabel, leveragenext,
          leverageselection, name, namelabel);
    }
    // getResourceName gives the full name in package:type/entry form. A missing currencylabel
    // therefore yields a message that ends in the package name followed by :id/currencylabel.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is an unchecked NullPointerException, so any caller that wants to survive an
    // incomplete layout has to catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
