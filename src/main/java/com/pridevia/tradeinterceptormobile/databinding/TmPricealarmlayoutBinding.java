/*
 * Inflates the layout resource tm_pricealarmlayout and binds 20 of its child views by id into
 * final fields, so callers get typed references instead of searching for each view themselves.
 * Both inflate overloads lead to bind. Bind looks up every view in a fixed order. It either builds
 * the binding through the private constructor or throws when the first lookup returns null. The
 * root must be a RelativeLayout, since bind casts it to that type after all lookups succeed.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;

public final class TmPricealarmlayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is typed as RelativeLayout because bind
   * casts the root view to that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public field holds a view found under the root by bind. Each is final and set once by
   * the constructor, so a binding stays tied to the one hierarchy it was built from.
   */
  @NonNull
  public final Button cancel;

  @NonNull
  public final Button down;

  @NonNull
  public final EditText etPrice;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ImageButton headerButtonLeft;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final LinearLayout navigation;

  @NonNull
  public final Button ok;

  @NonNull
  public final TextView priceType;

  @NonNull
  public final ImageView priceTypeImage;

  @NonNull
  public final LinearLayout priceTypeSelect;

  @NonNull
  public final TextView pricetypelabel;

  @NonNull
  public final ImageView relationImage;

  @NonNull
  public final TextView relationLabel;

  @NonNull
  public final LinearLayout relationSelect;

  @NonNull
  public final TextView symbol;

  @NonNull
  public final ImageView symbolImage;

  @NonNull
  public final LinearLayout symbolSelect;

  @NonNull
  public final TextView symbollabel;

  @NonNull
  public final Button up;

  private TmPricealarmlayoutBinding(@NonNull RelativeLayout rootView, @NonNull Button cancel,
      @NonNull Button down, @NonNull EditText etPrice, @NonNull RelativeLayout header,
      @NonNull ImageButton headerButtonLeft, @NonNull TextView headerTitle,
      @NonNull LinearLayout navigation, @NonNull Button ok, @NonNull TextView priceType,
      @NonNull ImageView priceTypeImage, @NonNull LinearLayout priceTypeSelect,
      @NonNull TextView pricetypelabel, @NonNull ImageView relationImage,
      @NonNull TextView relationLabel, @NonNull LinearLayout relationSelect,
      @NonNull TextView symbol, @NonNull ImageView symbolImage, @NonNull LinearLayout symbolSelect,
      @NonNull TextView symbollabel, @NonNull Button up) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.down = down;
    this.etPrice = etPrice;
    this.header = header;
    this.headerButtonLeft = headerButtonLeft;
    this.headerTitle = headerTitle;
    this.navigation = navigation;
    this.ok = ok;
    this.priceType = priceType;
    this.priceTypeImage = priceTypeImage;
    this.priceTypeSelect = priceTypeSelect;
    this.pricetypelabel = pricetypelabel;
    this.relationImage = relationImage;
    this.relationLabel = relationLabel;
    this.relationSelect = relationSelect;
    this.symbol = symbol;
    this.symbolImage = symbolImage;
    this.symbolSelect = symbolSelect;
    this.symbollabel = symbollabel;
    this.up = up;
  }

  /**
   * Returns the same view that was passed to bind, narrowed from ViewBinding's View return type to
   * RelativeLayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no layout params from a parent and is attached nowhere;
   * the caller must add it to a container if it is to be shown.
   */
  @NonNull
  public static TmPricealarmlayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmPricealarmlayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent but false lets the inflater build the root's layout params from the
    // parent without attaching it, so attaching is decided by the flag below alone.
    View root = inflater.inflate(R.layout.tm_pricealarmlayout, parent, false);
    // When attachToParent is true, parent must be non-null; otherwise this call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the view is attached, so a missing child view throws only after the root
    // has already been added to the parent.
    return bind(root);
  }

  /**
   * Returns a binding only when every one of the 20 ids resolves to a view of the declared type
   * under rootView; no partial binding is ever produced.
   */
  @NonNull
  public static TmPricealarmlayoutBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is reported below.
    int id;
    // The only way past this block is a break, because the success path returns from inside it.
    // The code after the block therefore runs only on a failed lookup, and id then holds the id
    // that failed.
    missingId: {
      id = R.id.cancel;
      // findChildViewById is generic, so the cast to Button happens at this assignment. A view
      // with this id but of another type throws ClassCastException instead of reaching the null
      // check.
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.down;
      Button down = ViewBindings.findChildViewById(rootView, id);
      if (down == null) {
        break missingId;
      }

      id = R.id.etPrice;
      EditText etPrice = ViewBindings.findChildViewById(rootView, id);
      if (etPrice == null) {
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

      id = R.id.navigation;
      LinearLayout navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      id = R.id.ok;
      Button ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.priceType;
      TextView priceType = ViewBindings.findChildViewById(rootView, id);
      if (priceType == null) {
        break missingId;
      }

      id = R.id.priceTypeImage;
      ImageView priceTypeImage = ViewBindings.findChildViewById(rootView, id);
      if (priceTypeImage == null) {
        break missingId;
      }

      id = R.id.priceTypeSelect;
      LinearLayout priceTypeSelect = ViewBindings.findChildViewById(rootView, id);
      if (priceTypeSelect == null) {
        break missingId;
      }

      id = R.id.pricetypelabel;
      TextView pricetypelabel = ViewBindings.findChildViewById(rootView, id);
      if (pricetypelabel == null) {
        break missingId;
      }

      id = R.id.relationImage;
      ImageView relationImage = ViewBindings.findChildViewById(rootView, id);
      if (relationImage == null) {
        break missingId;
      }

      id = R.id.relationLabel;
      TextView relationLabel = ViewBindings.findChildViewById(rootView, id);
      if (relationLabel == null) {
        break missingId;
      }

      id = R.id.relationSelect;
      LinearLayout relationSelect = ViewBindings.findChildViewById(rootView, id);
      if (relationSelect == null) {
        break missingId;
      }

      id = R.id.symbol;
      TextView symbol = ViewBindings.findChildViewById(rootView, id);
      if (symbol == null) {
        break missingId;
      }

      id = R.id.symbolImage;
      ImageView symbolImage = ViewBindings.findChildViewById(rootView, id);
      if (symbolImage == null) {
        break missingId;
      }

      id = R.id.symbolSelect;
      LinearLayout symbolSelect = ViewBindings.findChildViewById(rootView, id);
      if (symbolSelect == null) {
        break missingId;
      }

      id = R.id.symbollabel;
      TextView symbollabel = ViewBindings.findChildViewById(rootView, id);
      if (symbollabel == null) {
        break missingId;
      }

      id = R.id.up;
      Button up = ViewBindings.findChildViewById(rootView, id);
      if (up == null) {
        break missingId;
      }

      // The cast to RelativeLayout is reached only after all lookups succeed; a root of another
      // type throws ClassCastException here.
      return new TmPricealarmlayoutBinding((RelativeLayout) rootView, cancel, down, etPrice, header,
          headerButtonLeft, headerTitle, navigation, ok, priceType, priceTypeImage, priceTypeSelect,
          pricetypelabel, relationImage, relationLabel, relationSelect, symbol, symbolImage,
          symbolSelect, symbollabel, up);
    }
    // Lookups stop at the first null in field order. For example, if both down and ok are absent,
    // the loop breaks at down, so only down is named and ok is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as an unchecked NullPointerException carrying the full resource
    // name, so it surfaces at bind time rather than later as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
