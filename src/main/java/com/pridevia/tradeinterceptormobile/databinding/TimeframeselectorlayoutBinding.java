/*
 * Gives callers typed references to the fourteen named child views of the timeframe selector
 * layout. Either inflate overload builds the tree and hands it to bind, or a caller passes an
 * already inflated tree straight to bind. bind resolves every ID in a fixed order and then either
 * returns an instance holding all of them or throws, so a returned binding has no null field. The
 * root must be a LinearLayout, because bind casts it to one.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.customviews.NoOverscrollListView;

public final class TimeframeselectorlayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button headerButtonLeft;

  @NonNull
  public final Button headerButtonRight;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final TextView intraday;

  @NonNull
  public final LinearLayout intradayPanel;

  @NonNull
  public final TextView intradaylabel;

  @NonNull
  public final ImageView intradaynext;

  @NonNull
  public final LinearLayout intradayselection;

  @NonNull
  public final NoOverscrollListView listData;

  @NonNull
  public final TextView pricetype;

  @NonNull
  public final TextView pricetypelabel;

  @NonNull
  public final ImageView pricetypenext;

  @NonNull
  public final LinearLayout pricetypepanel;

  @NonNull
  public final LinearLayout pricetypeselection;

  /**
   * Private, so bind is the only way to get an instance. It receives views that bind has already
   * checked for null, and it only stores them.
   */
  private TimeframeselectorlayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button headerButtonLeft, @NonNull Button headerButtonRight,
      @NonNull TextView headerTitle, @NonNull TextView intraday, @NonNull LinearLayout intradayPanel,
      @NonNull TextView intradaylabel, @NonNull ImageView intradaynext,
      @NonNull LinearLayout intradayselection, @NonNull NoOverscrollListView listData,
      @NonNull TextView pricetype, @NonNull TextView pricetypelabel,
      @NonNull ImageView pricetypenext, @NonNull LinearLayout pricetypepanel,
      @NonNull LinearLayout pricetypeselection) {
    this.rootView = rootView;
    this.headerButtonLeft = headerButtonLeft;
    this.headerButtonRight = headerButtonRight;
    this.headerTitle = headerTitle;
    this.intraday = intraday;
    this.intradayPanel = intradayPanel;
    this.intradaylabel = intradaylabel;
    this.intradaynext = intradaynext;
    this.intradayselection = intradayselection;
    this.listData = listData;
    this.pricetype = pricetype;
    this.pricetypelabel = pricetypelabel;
    this.pricetypenext = pricetypenext;
    this.pricetypepanel = pricetypepanel;
    this.pricetypeselection = pricetypeselection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeframeselectorlayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeframeselectorlayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so this call returns the layout's own root rather than
    // the parent. Passing parent still lets the inflater build the root's layout parameters, and
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.timeframeselectorlayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if a view is missing, the root has already been added to
    // parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static TimeframeselectorlayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.header_button_left;
      // findChildViewById returns null when no view with this ID is found. A non-null result is
      // cast to Button on assignment.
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

      id = R.id.intraday;
      TextView intraday = ViewBindings.findChildViewById(rootView, id);
      if (intraday == null) {
        break missingId;
      }

      id = R.id.intradayPanel;
      LinearLayout intradayPanel = ViewBindings.findChildViewById(rootView, id);
      if (intradayPanel == null) {
        break missingId;
      }

      id = R.id.intradaylabel;
      TextView intradaylabel = ViewBindings.findChildViewById(rootView, id);
      if (intradaylabel == null) {
        break missingId;
      }

      id = R.id.intradaynext;
      ImageView intradaynext = ViewBindings.findChildViewById(rootView, id);
      if (intradaynext == null) {
        break missingId;
      }

      id = R.id.intradayselection;
      LinearLayout intradayselection = ViewBindings.findChildViewById(rootView, id);
      if (intradayselection == null) {
        break missingId;
      }

      id = R.id.listData;
      NoOverscrollListView listData = ViewBindings.findChildViewById(rootView, id);
      if (listData == null) {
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

      id = R.id.pricetypepanel;
      LinearLayout pricetypepanel = ViewBindings.findChildViewById(rootView, id);
      if (pricetypepanel == null) {
        break missingId;
      }

      id = R.id.pricetypeselection;
      LinearLayout pricetypeselection = ViewBindings.findChildViewById(rootView, id);
      if (pricetypeselection == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded. The root cast happens after the child
      // checks, so a missing child is reported before a wrong root type.
      return new TimeframeselectorlayoutBinding((LinearLayout) rootView, headerButtonLeft,
          headerButtonRight, headerTitle, intraday, intradayPanel, intradaylabel, intradaynext,
          intradayselection, listData, pricetype, pricetypelabel, pricetypenext, pricetypepanel,
          pricetypeselection);
    }
    // Turns the numeric ID kept from the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
