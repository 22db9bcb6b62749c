/*
 * Maps the view_modify_position layout onto typed, final fields so that callers can use its child
 * views without doing their own lookups. Both inflate overloads turn the layout resource into a
 * view tree and pass it to bind. bind looks up each required child by id, in a fixed order, under
 * that root. Only when every child is present does bind hand them to the private constructor by
 * position. The first absent id stops the lookups and becomes a NullPointerException that names
 * its resource. Once built, the object holds nothing but these view references, and because they
 * are final it never reassigns them.
 */
package com.pridevia.more.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.core.ui.customViews.TMSwitch;
import com.pridevia.more.R;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private.
 * A new object therefore always has every field filled with a view found under the same root.
 */
public final class ViewModifyPositionBinding implements ViewBinding {
  /**
   * This is the top view of the layout, returned by getRoot. bind casts the view it is given to
   * FrameLayout, so a layout whose root is another class fails with a ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout actionsContainer;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView amountPips;

  /**
   * card1 through card7 are seven separate fields, and bind checks each one. Adding another card
   * needs a field, a constructor parameter, a lookup in bind and an argument in bind's return
   * call, each in matching order.
   */
  @NonNull
  public final CardView card1;

  @NonNull
  public final CardView card2;

  @NonNull
  public final CardView card3;

  @NonNull
  public final CardView card4;

  @NonNull
  public final CardView card5;

  @NonNull
  public final CardView card6;

  @NonNull
  public final CardView card7;

  @NonNull
  public final Button confirm;

  @NonNull
  public final TextView currentPrice;

  @NonNull
  public final TextView currentPriceLabel;

  @NonNull
  public final Button discard;

  @NonNull
  public final View div;

  @NonNull
  public final TextView instrument;

  @NonNull
  public final ImageView instrumentImage;

  @NonNull
  public final TextView instrumentName;

  @NonNull
  public final TextView openPrice;

  @NonNull
  public final TextView potentialSl;

  @NonNull
  public final TextView potentialSlLabel;

  @NonNull
  public final TextView potentialTp;

  @NonNull
  public final TextView potentialTpLabel;

  @NonNull
  public final ImageButton selectOpenPrice;

  @NonNull
  public final ImageButton selectSlPips;

  @NonNull
  public final ImageButton selectSlPrice;

  @NonNull
  public final ImageButton selectTpPips;

  @NonNull
  public final ImageButton selectTpPrice;

  @NonNull
  public final TextView size;

  @NonNull
  public final TextView sizeLabel;

  @NonNull
  public final EditText slPips;

  @NonNull
  public final TextView slPipsLabel;

  @NonNull
  public final EditText slPrice;

  @NonNull
  public final TextView slPriceLabel;

  @NonNull
  public final LinearLayout slSection;

  @NonNull
  public final TMSwitch slSwitch;

  @NonNull
  public final TextView stopLossLabel;

  @NonNull
  public final LinearLayout stopLossRow;

  @NonNull
  public final TextView takeProfitLabel;

  @NonNull
  public final LinearLayout takeProfitRow;

  @NonNull
  public final EditText tpPips;

  @NonNull
  public final TextView tpPipsLabel;

  @NonNull
  public final EditText tpPrice;

  @NonNull
  public final TextView tpPriceLabel;

  @NonNull
  public final LinearLayout tpSection;

  @NonNull
  public final TMSwitch tpSwitch;

  /**
   * triggerPrice is an EditText, like slPips, slPrice, tpPips and tpPrice, so callers can read and
   * set its typed text directly. The other price and size values are plain TextViews.
   */
  @NonNull
  public final EditText triggerPrice;

  /**
   * valueSelectorContainer1 through valueSelectorContainer5 follow the same pattern as the cards:
   * one field, one parameter and one lookup each, all required.
   */
  @NonNull
  public final LinearLayout valueSelectorContainer1;

  @NonNull
  public final LinearLayout valueSelectorContainer2;

  @NonNull
  public final LinearLayout valueSelectorContainer3;

  @NonNull
  public final LinearLayout valueSelectorContainer4;

  @NonNull
  public final LinearLayout valueSelectorContainer5;

  /**
   * Arguments are matched by position only, and many neighbours share a type, such as the long
   * runs of TextView and LinearLayout. Swapping two of them in bind's call still compiles but
   * binds a field to the wrong view, so the order here and in bind must stay identical.
   */
  private ViewModifyPositionBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout actionsContainer, @NonNull TextView amount,
      @NonNull TextView amountPips, @NonNull CardView card1, @NonNull CardView card2,
      @NonNull CardView card3, @NonNull CardView card4, @NonNull CardView card5,
      @NonNull CardView card6, @NonNull CardView card7, @NonNull Button confirm,
      @NonNull TextView currentPrice, @NonNull TextView currentPriceLabel, @NonNull Button discard,
      @NonNull View div, @NonNull TextView instrument, @NonNull ImageView instrumentImage,
      @NonNull TextView instrumentName, @NonNull TextView openPrice, @NonNull TextView potentialSl,
      @NonNull TextView potentialSlLabel, @NonNull TextView potentialTp,
      @NonNull TextView potentialTpLabel, @NonNull ImageButton selectOpenPrice,
      @NonNull ImageButton selectSlPips, @NonNull ImageButton selectSlPrice,
      @NonNull ImageButton selectTpPips, @NonNull ImageButton selectTpPrice,
      @NonNull TextView size, @NonNull TextView sizeLabel, @NonNull EditText slPips,
      @NonNull TextView slPipsLabel, @NonNull EditText slPrice, @NonNull TextView slPriceLabel,
      @NonNull LinearLayout slSection, @NonNull TMSwitch slSwitch,
      @NonNull TextView stopLossLabel, @NonNull LinearLayout stopLossRow,
      @NonNull TextView takeProfitLabel, @NonNull LinearLayout takeProfitRow,
      @NonNull EditText tpPips, @NonNull TextView tpPipsLabel, @NonNull EditText tpPrice,
      @NonNull TextView tpPriceLabel, @NonNull LinearLayout tpSection, @NonNull TMSwitch tpSwitch,
      @NonNull EditText triggerPrice, @NonNull LinearLayout valueSelectorContainer1,
      @NonNull LinearLayout valueSelectorContainer2, @NonNull LinearLayout valueSelectorContainer3,
      @NonNull LinearLayout valueSelectorContainer4,
      @NonNull LinearLayout valueSelectorContainer5) {
    this.rootView = rootView;
    this.actionsContainer = actionsContainer;
    this.amount = amount;
    this.amountPips = amountPips;
    this.card1 = card1;
    this.card2 = card2;
    this.card3 = card3;
    this.card4 = card4;
    this.card5 = card5;
    this.card6 = card6;
    this.card7 = card7;
    this.confirm = confirm;
    this.currentPrice = currentPrice;
    this.currentPriceLabel = currentPriceLabel;
    this.discard = discard;
    this.div = div;
    this.instrument = instrument;
    this.instrumentImage = instrumentImage;
    this.instrumentName = instrumentName;
    this.openPrice = openPrice;
    this.potentialSl = potentialSl;
    this.potentialSlLabel = potentialSlLabel;
    this.potentialTp = potentialTp;
    this.potentialTpLabel = potentialTpLabel;
    this.selectOpenPrice = selectOpenPrice;
    this.selectSlPips = selectSlPips;
    this.selectSlPrice = selectSlPrice;
    this.selectTpPips = selectTpPips;
    this.selectTpPrice = selectTpPrice;
    this.size = size;
    this.sizeLabel = sizeLabel;
    this.slPips = slPips;
    this.slPipsLabel = slPipsLabel;
    this.slPrice = slPrice;
    this.slPriceLabel = slPriceLabel;
    this.slSection = slSection;
    this.slSwitch = slSwitch;
    this.stopLossLabel = stopLossLabel;
    this.stopLossRow = stopLossRow;
    this.takeProfitLabel = takeProfitLabel;
    this.takeProfitRow = takeProfitRow;
    this.tpPips = tpPips;
    this.tpPipsLabel = tpPipsLabel;
    this.tpPrice = tpPrice;
    this.tpPriceLabel = tpPriceLabel;
    this.tpSection = tpSection;
    this.tpSwitch = tpSwitch;
    this.triggerPrice = triggerPrice;
    this.valueSelectorContainer1 = valueSelectorContainer1;
    this.valueSelectorContainer2 = valueSelectorContainer2;
    this.valueSelectorContainer3 = valueSelectorContainer3;
    this.valueSelectorContainer4 = valueSelectorContainer4;
    this.valueSelectorContainer5 = valueSelectorContainer5;
  }

  /**
   * Returns the same FrameLayout on every call. All the fields point at views inside this tree, so
   * adding this root to a parent shows all of them.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attachment. The layout root is therefore inflated without a parent to
   * resolve its layout_ attributes against, and the caller must attach the returned root itself.
   */
  @NonNull
  public static ViewModifyPositionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewModifyPositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachment off even when attachToParent is true. That way the call returns the
    // layout's own root rather than the parent, while a non-null parent still supplies matching
    // LayoutParams.
    View root = inflater.inflate(R.layout.view_modify_position, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and uses parent without a null check. Passing true
      // with a null parent therefore fails here, before bind is reached.
      parent.addView(root);
    }
    // Shares the same lookup path as callers that already hold an inflated view, so the
    // missing-view rules are identical for both.
    return bind(root);
  }

  /**
   * Accepts any view but returns only if every required child id resolves under it and the view
   * itself is a FrameLayout. Otherwise it throws, so the caller never gets a binding with null
   * fields.
   */
  @NonNull
  public static ViewModifyPositionBinding bind(@NonNull View rootView) {
    // The first missing child leaves the block with its id kept for the error message.
    int id;
    // The lookup order decides which id is reported when several are missing. For example, if both
    // amount and card3 are absent, the lookup of amount fails first and the message names amount.
    missingId: {
      id = R.id.actions_container;
      // findChildViewById is generic, so its result takes the type of the variable it is assigned
      // to. A view of an unrelated class that carries this id would throw a ClassCastException
      // here instead of taking the missing-id path.
      LinearLayout actionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionsContainer == null) {
        break missingId;
      }

      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.amountPips;
      TextView amountPips = ViewBindings.findChildViewById(rootView, id);
      if (amountPips == null) {
        break missingId;
      }

      id = R.id.card1;
      CardView card1 = ViewBindings.findChildViewById(rootView, id);
      if (card1 == null) {
        break missingId;
      }

      id = R.id.card2;
      CardView card2 = ViewBindings.findChildViewById(rootView, id);
      if (card2 == null) {
        break missingId;
      }

      id = R.id.card3;
      CardView card3 = ViewBindings.findChildViewById(rootView, id);
      if (card3 == null) {
        break missingId;
      }

      id = R.id.card4;
      CardView card4 = ViewBindings.findChildViewById(rootView, id);
      if (card4 == null) {
        break missingId;
      }

      id = R.id.card5;
      CardView card5 = ViewBindings.findChildViewById(rootView, id);
      if (card5 == null) {
        break missingId;
      }

      id = R.id.card6;
      CardView card6 = ViewBindings.findChildViewById(rootView, id);
      if (card6 == null) {
        break missingId;
      }

      id = R.id.card7;
      CardView card7 = ViewBindings.findChildViewById(rootView, id);
      if (card7 == null) {
        break missingId;
      }

      id = R.id.confirm;
      Button confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.current_price;
      TextView currentPrice = ViewBindings.findChildViewById(rootView, id);
      if (currentPrice == null) {
        break missingId;
      }

      id = R.id.current_price_label;
      TextView currentPriceLabel = ViewBindings.findChildViewById(rootView, id);
      if (currentPriceLabel == null) {
        break missingId;
      }

      id = R.id.discard;
      Button discard = ViewBindings.findChildViewById(rootView, id);
      if (discard == null) {
        break missingId;
      }

      id = R.id.div;
      // div is held as a plain View, so any view class with this id satisfies the lookup.
      View div = ViewBindings.findChildViewById(rootView, id);
      if (div == null) {
        break missingId;
      }

      id = R.id.instrument;
      TextView instrument = ViewBindings.findChildViewById(rootView, id);
      if (instrument == null) {
        break missingId;
      }

      id = R.id.instrument_image;
      ImageView instrumentImage = ViewBindings.findChildViewById(rootView, id);
      if (instrumentImage == null) {
        break missingId;
      }

      id = R.id.instrument_name;
      TextView instrumentName = ViewBindings.findChildViewById(rootView, id);
      if (instrumentName == null) {
        break missingId;
      }

      id = R.id.open_price;
      TextView openPrice = ViewBindings.findChildViewById(rootView, id);
      if (openPrice == null) {
        break missingId;
      }

      id = R.id.potential_sl;
      TextView potentialSl = ViewBindings.findChildViewById(rootView, id);
      if (potentialSl == null) {
        break missingId;
      }

      id = R.id.potential_sl_label;
      TextView potentialSlLabel = ViewBindings.findChildViewById(rootView, id);
      if (potentialSlLabel == null) {
        break missingId;
      }

      id = R.id.potential_tp;
      TextView potentialTp = ViewBindings.findChildViewById(rootView, id);
      if (potentialTp == null) {
        break missingId;
      }

      id = R.id.potential_tp_label;
      TextView potentialTpLabel = ViewBindings.findChildViewById(rootView, id);
      if (potentialTpLabel == null) {
        break missingId;
      }

      id = R.id.select_open_price;
      ImageButton selectOpenPrice = ViewBindings.findChildViewById(rootView, id);
      if (selectOpenPrice == null) {
        break missingId;
      }

      id = R.id.select_sl_pips;
      ImageButton selectSlPips = ViewBindings.findChildViewById(rootView, id);
      if (selectSlPips == null) {
        break missingId;
      }

      id = R.id.select_sl_price;
      ImageButton selectSlPrice = ViewBindings.findChildViewById(rootView, id);
      if (selectSlPrice == null) {
        break missingId;
      }

      id = R.id.select_tp_pips;
      ImageButton selectTpPips = ViewBindings.findChildViewById(rootView, id);
      if (selectTpPips == null) {
        break missingId;
      }

      id = R.id.select_tp_price;
      ImageButton selectTpPrice = ViewBindings.findChildViewById(rootView, id);
      if (selectTpPrice == null) {
        break missingId;
      }

      id = R.id.size;
      TextView size = ViewBindings.findChildViewById(rootView, id);
      if (size == null) {
        break missingId;
      }

      id = R.id.size_label;
      TextView sizeLabel = ViewBindings.findChildViewById(rootView, id);
      if (sizeLabel == null) {
        break missingId;
      }

      id = R.id.sl_pips;
      EditText slPips = ViewBindings.findChildViewById(rootView, id);
      if (slPips == null) {
        break missingId;
      }

      id = R.id.sl_pips_label;
      TextView slPipsLabel = ViewBindings.findChildViewById(rootView, id);
      if (slPipsLabel == null) {
        break missingId;
      }

      id = R.id.sl_price;
      EditText slPrice = ViewBindings.findChildViewById(rootView, id);
      if (slPrice == null) {
        break missingId;
      }

      id = R.id.sl_price_label;
      TextView slPriceLabel = ViewBindings.findChildViewById(rootView, id);
      if (slPriceLabel == null) {
        break missingId;
      }

      id = R.id.sl_section;
      LinearLayout slSection = ViewBindings.findChildViewById(rootView, id);
      if (slSection == null) {
        break missingId;
      }

      id = R.id.slSwitch;
      // The view found for this id must be a TMSwitch or a subclass of it; tpSwitch below has the
      // same requirement.
      TMSwitch slSwitch = ViewBindings.findChildViewById(rootView, id);
      if (slSwitch == null) {
        break missingId;
      }

      id = R.id.stop_loss_label;
      TextView stopLossLabel = ViewBindings.findChildViewById(rootView, id);
      if (stopLossLabel == null) {
        break missingId;
      }

      id = R.id.stop_loss_row;
      LinearLayout stopLossRow = ViewBindings.findChildViewById(rootView, id);
      if (stopLossRow == null) {
        break missingId;
      }

      id = R.id.take_profit_label;
      TextView takeProfitLabel = ViewBindings.findChildViewById(rootView, id);
      if (takeProfitLabel == null) {
        break missingId;
      }

      id = R.id.take_profit_row;
      LinearLayout takeProfitRow = ViewBindings.findChildViewById(rootView, id);
      if (takeProfitRow == null) {
        break missingId;
      }

      id = R.id.tp_pips;
      EditText tpPips = ViewBindings.findChildViewById(rootView, id);
      if (tpPips == null) {
        break missingId;
      }

      id = R.id.tp_pips_label;
      TextView tpPipsLabel = ViewBindings.findChildViewById(rootView, id);
      if (tpPipsLabel == null) {
        break missingId;
      }

      id = R.id.tp_price;
      EditText tpPrice = ViewBindings.findChildViewById(rootView, id);
      if (tpPrice == null) {
        break missingId;
      }

      id = R.id.tp_price_label;
      TextView tpPriceLabel = ViewBindings.findChildViewById(rootView, id);
      if (tpPriceLabel == null) {
        break missingId;
      }

      id = R.id.tp_section;
      LinearLayout tpSection = ViewBindings.findChildViewById(rootView, id);
      if (tpSection == null) {
        break missingId;
      }

      id = R.id.tpSwitch;
      TMSwitch tpSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tpSwitch == null) {
        break missingId;
      }

      id = R.id.trigger_price;
      EditText triggerPrice = ViewBindings.findChildViewById(rootView, id);
      if (triggerPrice == null) {
        break missingId;
      }

      id = R.id.value_selector_container1;
      LinearLayout valueSelectorContainer1 = ViewBindings.findChildViewById(rootView, id);
      if (valueSelectorContainer1 == null) {
        break missingId;
      }

      id = R.id.value_selector_container2;
      LinearLayout valueSelectorContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (valueSelectorContainer2 == null) {
        break missingId;
      }

      id = R.id.value_selector_container3;
      LinearLayout valueSelectorContainer3 = ViewBindings.findChildViewById(rootView, id);
      if (valueSelectorContainer3 == null) {
        break missingId;
      }

      id = R.id.value_selector_container4;
      LinearLayout valueSelectorContainer4 = ViewBindings.findChildViewById(rootView, id);
      if (valueSelectorContainer4 == null) {
        break missingId;
      }

      id = R.id.value_selector_container5;
      LinearLayout valueSelectorContainer5 = ViewBindings.findChildViewById(rootView, id);
      if (valueSelectorContainer5 == null) {
        break missingId;
      }

      // Reached only after every lookup above returned non-null. The cast of rootView to
      // FrameLayout happens here, so a wrong root type shows up only once all children have been
      // found.
      return new ViewModifyPositionBinding((FrameLayout) rootView, actionsContainer, amount,
          amountPips, card1, card2, card3, card4, card5, card6, card7, confirm, currentPrice,
          currentPriceLabel, discard, div, instrument, instrumentImage, instrumentName, openPrice,
          potentialSl, potentialSlLabel, potentialTp, potentialTpLabel, selectOpenPrice,
          selectSlPips, selectSlPrice, selectTpPips, selectTpPrice, size, sizeLabel, slPips,
          slPipsLabel, slPrice, slPriceLabel, slSection, slSwitch, stopLossLabel, stopLossRow,
          takeProfitLabel, takeProfitRow, tpPips, tpPipsLabel, tpPrice, tpPriceLabel, tpSection,
          tpSwitch, triggerPrice, valueSelectorContainer1, valueSelectorContainer2,
          valueSelectorContainer3, valueSelectorContainer4, valueSelectorContainer5);
    }
    // id still holds the value set just before the failed lookup. getResourceName turns it into
    // the "package:id/entry" form, so the message gives a readable name rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get a NullPointerException whose message ends with that resource name, instead of a
    // binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
