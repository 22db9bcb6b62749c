/*
 * Connects the views of the trade preview layout to typed final fields, so callers reach each
 * child directly instead of looking it up by id. A caller can inflate the layout through inflate,
 * which passes the new root on to bind, or it can pass a root it already has straight to bind.
 * bind checks every required child id in a fixed order and stops at the first one it cannot find,
 * throwing an exception that names that id's resource. Only when every lookup succeeds does it
 * build an instance through the private constructor. The instance only holds references, and
 * getRoot returns the view the lookups started from.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;
import com.veldevio.components.PricePanel;
import com.veldevio.views.base.TMButton;
import com.veldevio.views.base.TMTextView;

/**
 * The class is final and its constructor private, so bind is the only way to make an instance.
 * Every instance has therefore passed all of bind's null checks before any field can be read.
 */
@SuppressWarnings({"lint", "generated", "all"})
public final class TradePreviewViewBinding implements ViewBinding {
  // This is the same view object handed to bind, cast to RelativeLayout. getRoot returns it
  // unchanged, so callers that add or remove the root from a parent are working on the view the
  // children were found under.
  @NonNull
  private final RelativeLayout rootView;

  // Each public field is assigned once in the constructor and never reassigned. The @NonNull
  // annotations hold because bind refuses to construct an instance while any lookup has returned
  // null.
  @NonNull
  public final TMTextView amount;

  @NonNull
  public final TMTextView amountLabel;

  @NonNull
  public final TMTextView commission;

  @NonNull
  public final TMTextView commissionLabel;

  @NonNull
  public final RelativeLayout datacontent;

  // The div fields are typed as plain View, so only View methods are available on them without a
  // cast. Like all the fields, they are declared in string order, which is why div10 through div16
  // come before div3 through div9.
  @NonNull
  public final View div10;

  @NonNull
  public final View div11;

  @NonNull
  public final View div12;

  @NonNull
  public final View div13;

  @NonNull
  public final View div14;

  @NonNull
  public final View div15;

  @NonNull
  public final View div16;

  @NonNull
  public final View div3;

  @NonNull
  public final View div4;

  @NonNull
  public final View div5;

  @NonNull
  public final View div6;

  @NonNull
  public final View div7;

  @NonNull
  public final View div8;

  @NonNull
  public final View div9;

  @NonNull
  public final RelativeLayout fcEqPanel;

  @NonNull
  public final ImageView info;

  @NonNull
  public final TMTextView limitat;

  @NonNull
  public final TMTextView limitatLabel;

  @NonNull
  public final RelativeLayout loading;

  // Unlike most of the text fields, msg is a plain TextView rather than a TMTextView. The same
  // applies to snapshottime and waitlabel, so code that expects TMTextView behaviour cannot use
  // these three without a cast.
  @NonNull
  public final TextView msg;

  @NonNull
  public final PricePanel pricepanel;

  @NonNull
  public final TMTextView saBrokerage;

  @NonNull
  public final TMTextView saBrokerageLabel;

  @NonNull
  public final RelativeLayout saEqPanel;

  @NonNull
  public final RelativeLayout saEqSubPanel;

  @NonNull
  public final TMTextView saIPL;

  @NonNull
  public final TMTextView saIPLLabel;

  @NonNull
  public final TMTextView saSSC;

  @NonNull
  public final TMTextView saSSCLabel;

  @NonNull
  public final TMTextView saSTT;

  @NonNull
  public final TMTextView saSTTLabel;

  @NonNull
  public final TMTextView saTotal;

  @NonNull
  public final TMTextView saTotalLabel;

  @NonNull
  public final RelativeLayout saTotalPanel;

  @NonNull
  public final TMTextView saVAT;

  @NonNull
  public final TMTextView saVATLabel;

  // scroller is looked up separately from the views it may contain, so both it and its children
  // are held as independent references into the same tree.
  @NonNull
  public final ScrollView scroller;

  @NonNull
  public final TMTextView shares;

  @NonNull
  public final TMTextView sharesLabel;

  @NonNull
  public final TMTextView side;

  @NonNull
  public final TMTextView sideLabel;

  @NonNull
  public final TextView snapshottime;

  @NonNull
  public final TMTextView tif;

  @NonNull
  public final TMTextView tifLabel;

  @NonNull
  public final TMTextView total;

  @NonNull
  public final TMTextView totalLabel;

  @NonNull
  public final ImageView tradePreviewBackground;

  @NonNull
  public final LinearLayout tradePreviewContent;

  @NonNull
  public final TMButton tradePreviewEditButton;

  @NonNull
  public final TMButton tradePreviewOKButton;

  @NonNull
  public final TMTextView tradePreviewTitle;

  @NonNull
  public final TMTextView type;

  @NonNull
  public final TMTextView typeLabel;

  @NonNull
  public final TextView waitlabel;

  // The parameter order must match the argument list in bind exactly. Many parameters share a type
  // (View, TMTextView, RelativeLayout), so swapping two of the same type still compiles but
  // silently binds the wrong view to a field.
  private TradePreviewViewBinding(@NonNull RelativeLayout rootView, @NonNull TMTextView amount,
      @NonNull TMTextView amountLabel, @NonNull TMTextView commission,
      @NonNull TMTextView commissionLabel, @NonNull RelativeLayout datacontent, @NonNull View div10,
      @NonNull View div11, @NonNull View div12, @NonNull View div13, @NonNull View div14,
      @NonNull View div15, @NonNull View div16, @NonNull View div3, @NonNull View div4,
      @NonNull View div5, @NonNull View div6, @NonNull View div7, @NonNull View div8,
      @NonNull View div9, @NonNull RelativeLayout fcEqPanel, @NonNull ImageView info,
      @NonNull TMTextView limitat, @NonNull TMTextView limitatLabel,
      @NonNull RelativeLayout loading, @NonNull TextView msg, @NonNull PricePanel pricepanel,
      @NonNull TMTextView saBrokerage, @NonNull TMTextView saBrokerageLabel,
      @NonNull RelativeLayout saEqPanel, @NonNull RelativeLayout saEqSubPanel,
      @NonNull TMTextView saIPL, @NonNull TMTextView saIPLLabel, @NonNull TMTextView saSSC,
      @NonNull TMTextView saSSCLabel, @NonNull TMTextView saSTT, @NonNull TMTextView saSTTLabel,
      @NonNull TMTextView saTotal, @NonNull TMTextView saTotalLabel,
      @NonNull RelativeLayout saTotalPanel, @NonNull TMTextView saVAT,
      @NonNull TMTextView saVATLabel, @NonNull ScrollView scroller, @NonNull TMTextView shares,
      @NonNull TMTextView sharesLabel, @NonNull TMTextView side, @NonNull TMTextView sideLabel,
      @NonNull TextView snapshottime, @NonNull TMTextView tif, @NonNull TMTextView tifLabel,
      @NonNull TMTextView total, @NonNull TMTextView totalLabel,
      @NonNull ImageView tradePreviewBackground, @NonNull LinearLayout tradePreviewContent,
      @NonNull TMButton tradePreviewEditButton, @NonNull TMButton tradePreviewOKButton,
      @NonNull TMTextView tradePreviewTitle, @NonNull TMTextView type,
      @NonNull TMTextView typeLabel, @NonNull TextView waitlabel) {
    this.rootView = rootView;
    this.amount = amount;
    this.amountLabel = amountLabel;
    this.commission = commission;
    this.commissionLabel = commissionLabel;
    this.datacontent = datacontent;
    this.div10 = div10;
    this.div11 = div11;
    this.div12 = div12;
    this.div13 = div13;
    this.div14 = div14;
    this.div15 = div15;
    this.div16 = div16;
    this.div3 = div3;
    this.div4 = div4;
    this.div5 = div5;
    this.div6 = div6;
    this.div7 = div7;
    this.div8 = div8;
    this.div9 = div9;
    this.fcEqPanel = fcEqPanel;
    this.info = info;
    this.limitat = limitat;
    this.limitatLabel = limitatLabel;
    this.loading = loading;
    this.msg = msg;
    this.pricepanel = pricepanel;
    this.saBrokerage = saBrokerage;
    this.saBrokerageLabel = saBrokerageLabel;
    this.saEqPanel = saEqPanel;
    this.saEqSubPanel = saEqSubPanel;
    this.saIPL = saIPL;
    this.saIPLLabel = saIPLLabel;
    this.saSSC = saSSC;
    this.saSSCLabel = saSSCLabel;
    this.saSTT = saSTT;
    this.saSTTLabel = saSTTLabel;
    this.saTotal = saTotal;
    this.saTotalLabel = saTotalLabel;
    this.saTotalPanel = saTotalPanel;
    this.saVAT = saVAT;
    this.saVATLabel = saVATLabel;
    this.scroller = scroller;
    this.shares = shares;
    this.sharesLabel = sharesLabel;
    this.side = side;
    this.sideLabel = sideLabel;
    this.snapshottime = snapshottime;
    this.tif = tif;
    this.tifLabel = tifLabel;
    this.total = total;
    this.totalLabel = totalLabel;
    this.tradePreviewBackground = tradePreviewBackground;
    this.tradePreviewContent = tradePreviewContent;
    this.tradePreviewEditButton = tradePreviewEditButton;
    this.tradePreviewOKButton = tradePreviewOKButton;
    this.tradePreviewTitle = tradePreviewTitle;
    this.type = type;
    this.typeLabel = typeLabel;
    this.waitlabel = waitlabel;
  }

  // This overrides ViewBinding's getRoot with the narrower RelativeLayout return type. Callers can
  // then use RelativeLayout methods on the root without casting.
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  // This delegates with a null parent and attachToParent false. Without a parent, the inflater
  // cannot build layout params for the root against a container, and the returned root stays
  // detached until the caller adds it somewhere.
  @NonNull
  public static TradePreviewViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  // With a non-null parent and attachToParent false, the root gets layout params generated from
  // the parent but is not added to it. With attachToParent true, it is also added to the parent
  // before the lookups run.
  @NonNull
  public static TradePreviewViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. Passing parent
    // still lets it build matching LayoutParams, and attaching happens separately below so that
    // the View returned is the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.trade_preview_view, parent, false);
    // attachToParent true requires a non-null parent. If parent is null here, the addView call
    // throws a NullPointerException before bind is ever reached.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root has been attached. If a required view is missing, the exception is
    // thrown while the root is already a child of parent.
    return bind(root);
  }

  // The precondition is that rootView is a RelativeLayout with every listed id somewhere beneath
  // it. findChildViewById searches the root's children and their descendants, not the root itself,
  // so an id placed only on the root is reported as missing.
  @NonNull
  public static TradePreviewViewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // id is set before each lookup and is not changed again before a break. When a break jumps
    // past the return, id still holds the failing id. For example, if amount and amountLabel are
    // found but commission is not, id equals R.id.commission when control reaches the throw below.
    missingId: {
      id = R.id.amount;
      // The returned type is inferred from the variable, so the cast happens at this assignment.
      // If a view with this id exists but is not a TMTextView, the result is a ClassCastException
      // here rather than a null and the missing-view message.
      TMTextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.amountLabel;
      TMTextView amountLabel = ViewBindings.findChildViewById(rootView, id);
      if (amountLabel == null) {
        break missingId;
      }

      id = R.id.commission;
      TMTextView commission = ViewBindings.findChildViewById(rootView, id);
      if (commission == null) {
        break missingId;
      }

      id = R.id.commissionLabel;
      TMTextView commissionLabel = ViewBindings.findChildViewById(rootView, id);
      if (commissionLabel == null) {
        break missingId;
      }

      id = R.id.datacontent;
      RelativeLayout datacontent = ViewBindings.findChildViewById(rootView, id);
      if (datacontent == null) {
        break missingId;
      }

      // The lookups run in field order and stop at the first failure. If both div10 and div3 were
      // absent, only div10 would be reported, and each call names at most one missing view.
      id = R.id.div10;
      View div10 = ViewBindings.findChildViewById(rootView, id);
      if (div10 == null) {
        break missingId;
      }

      id = R.id.div11;
      View div11 = ViewBindings.findChildViewById(rootView, id);
      if (div11 == null) {
        break missingId;
      }

      id = R.id.div12;
      View div12 = ViewBindings.findChildViewById(rootView, id);
      if (div12 == null) {
        break missingId;
      }

      id = R.id.div13;
      View div13 = ViewBindings.findChildViewById(rootView, id);
      if (div13 == null) {
        break missingId;
      }

      id = R.id.div14;
      View div14 = ViewBindings.findChildViewById(rootView, id);
      if (div14 == null) {
        break missingId;
      }

      id = R.id.div15;
      View div15 = ViewBindings.findChildViewById(rootView, id);
      if (div15 == null) {
        break missingId;
      }

      id = R.id.div16;
      View div16 = ViewBindings.findChildViewById(rootView, id);
      if (div16 == null) {
        break missingId;
      }

      id = R.id.div3;
      View div3 = ViewBindings.findChildViewById(rootView, id);
      if (div3 == null) {
        break missingId;
      }

      id = R.id.div4;
      View div4 = ViewBindings.findChildViewById(rootView, id);
      if (div4 == null) {
        break missingId;
      }

      id = R.id.div5;
      View div5 = ViewBindings.findChildViewById(rootView, id);
      if (div5 == null) {
        break missingId;
      }

      id = R.id.div6;
      View div6 = ViewBindings.findChildViewById(rootView, id);
      if (div6 == null) {
        break missingId;
      }

      id = R.id.div7;
      View div7 = ViewBindings.findChildViewById(rootView, id);
      if (div7 == null) {
        break missingId;
      }

      id = R.id.div8;
      View div8 = ViewBindings.findChildViewById(rootView, id);
      if (div8 == null) {
        break missingId;
      }

      id = R.id.div9;
      View div9 = ViewBindings.findChildViewById(rootView, id);
      if (div9 == null) {
        break missingId;
      }

      id = R.id.fcEqPanel;
      RelativeLayout fcEqPanel = ViewBindings.findChildViewById(rootView, id);
      if (fcEqPanel == null) {
        break missingId;
      }

      id = R.id.info;
      ImageView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.limitat;
      TMTextView limitat = ViewBindings.findChildViewById(rootView, id);
      if (limitat == null) {
        break missingId;
      }

      id = R.id.limitatLabel;
      TMTextView limitatLabel = ViewBindings.findChildViewById(rootView, id);
      if (limitatLabel == null) {
        break missingId;
      }

      id = R.id.loading;
      RelativeLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.msg;
      TextView msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      // The same rule applies to the library type: a child with this id that is not a PricePanel
      // fails with a cast error at the assignment, not with the missing-id exception.
      id = R.id.pricepanel;
      PricePanel pricepanel = ViewBindings.findChildViewById(rootView, id);
      if (pricepanel == null) {
        break missingId;
      }

      id = R.id.saBrokerage;
      TMTextView saBrokerage = ViewBindings.findChildViewById(rootView, id);
      if (saBrokerage == null) {
        break missingId;
      }

      id = R.id.saBrokerageLabel;
      TMTextView saBrokerageLabel = ViewBindings.findChildViewById(rootView, id);
      if (saBrokerageLabel == null) {
        break missingId;
      }

      id = R.id.saEqPanel;
      RelativeLayout saEqPanel = ViewBindings.findChildViewById(rootView, id);
      if (saEqPanel == null) {
        break missingId;
      }

      id = R.id.saEqSubPanel;
      RelativeLayout saEqSubPanel = ViewBindings.findChildViewById(rootView, id);
      if (saEqSubPanel == null) {
        break missingId;
      }

      id = R.id.saIPL;
      TMTextView saIPL = ViewBindings.findChildViewById(rootView, id);
      if (saIPL == null) {
        break missingId;
      }

      id = R.id.saIPLLabel;
      TMTextView saIPLLabel = ViewBindings.findChildViewById(rootView, id);
      if (saIPLLabel == null) {
        break missingId;
      }

      id = R.id.saSSC;
      TMTextView saSSC = ViewBindings.findChildViewById(rootView, id);
      if (saSSC == null) {
        break missingId;
      }

      id = R.id.saSSCLabel;
      TMTextView saSSCLabel = ViewBindings.findChildViewById(rootView, id);
      if (saSSCLabel == null) {
        break missingId;
      }

      id = R.id.saSTT;
      TMTextView saSTT = ViewBindings.findChildViewById(rootView, id);
      if (saSTT == null) {
        break missingId;
      }

      id = R.id.saSTTLabel;
      TMTextView saSTTLabel = ViewBindings.findChildViewById(rootView, id);
      if (saSTTLabel == null) {
        break missingId;
      }

      id = R.id.saTotal;
      TMTextView saTotal = ViewBindings.findChildViewById(rootView, id);
      if (saTotal == null) {
        break missingId;
      }

      id = R.id.saTotalLabel;
      TMTextView saTotalLabel = ViewBindings.findChildViewById(rootView, id);
      if (saTotalLabel == null) {
        break missingId;
      }

      id = R.id.saTotalPanel;
      RelativeLayout saTotalPanel = ViewBindings.findChildViewById(rootView, id);
      if (saTotalPanel == null) {
        break missingId;
      }

      id = R.id.saVAT;
      TMTextView saVAT = ViewBindings.findChildViewById(rootView, id);
      if (saVAT == null) {
        break missingId;
      }

      id = R.id.saVATLabel;
      TMTextView saVATLabel = ViewBindings.findChildViewById(rootView, id);
      if (saVATLabel == null) {
        break missingId;
      }

      // The scroller is checked like any other child. A layout where the content sits beneath it
      // still needs the scroller's own id present, or binding stops here.
      id = R.id.scroller;
      ScrollView scroller = ViewBindings.findChildViewById(rootView, id);
      if (scroller == null) {
        break missingId;
      }

      id = R.id.shares;
      TMTextView shares = ViewBindings.findChildViewById(rootView, id);
      if (shares == null) {
        break missingId;
      }

      id = R.id.sharesLabel;
      TMTextView sharesLabel = ViewBindings.findChildViewById(rootView, id);
      if (sharesLabel == null) {
        break missingId;
      }

      id = R.id.side;
      TMTextView side = ViewBindings.findChildViewById(rootView, id);
      if (side == null) {
        break missingId;
      }

      id = R.id.sideLabel;
      TMTextView sideLabel = ViewBindings.findChildViewById(rootView, id);
      if (sideLabel == null) {
        break missingId;
      }

      // snapshottime is requested as a TextView, so any TextView subclass with this id is
      // accepted.
      id = R.id.snapshottime;
      TextView snapshottime = ViewBindings.findChildViewById(rootView, id);
      if (snapshottime == null) {
        break missingId;
      }

      id = R.id.tif;
      TMTextView tif = ViewBindings.findChildViewById(rootView, id);
      if (tif == null) {
        break missingId;
      }

      id = R.id.tifLabel;
      TMTextView tifLabel = ViewBindings.findChildViewById(rootView, id);
      if (tifLabel == null) {
        break missingId;
      }

      id = R.id.total;
      TMTextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      id = R.id.totalLabel;
      TMTextView totalLabel = ViewBindings.findChildViewById(rootView, id);
      if (totalLabel == null) {
        break missingId;
      }

      id = R.id.tradePreviewBackground;
      ImageView tradePreviewBackground = ViewBindings.findChildViewById(rootView, id);
      if (tradePreviewBackground == null) {
        break missingId;
      }

      id = R.id.tradePreviewContent;
      LinearLayout tradePreviewContent = ViewBindings.findChildViewById(rootView, id);
      if (tradePreviewContent == null) {
        break missingId;
      }

      id = R.id.tradePreviewEditButton;
      TMButton tradePreviewEditButton = ViewBindings.findChildViewById(rootView, id);
      if (tradePreviewEditButton == null) {
        break missingId;
      }

      id = R.id.tradePreviewOKButton;
      TMButton tradePreviewOKButton = ViewBindings.findChildViewById(rootView, id);
      if (tradePreviewOKButton == null) {
        break missingId;
      }

      id = R.id.tradePreviewTitle;
      TMTextView tradePreviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (tradePreviewTitle == null) {
        break missingId;
      }

      id = R.id.type;
      TMTextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      id = R.id.typeLabel;
      TMTextView typeLabel = ViewBindings.findChildViewById(rootView, id);
      if (typeLabel == null) {
        break missingId;
      }

      // This is the last lookup. Reaching the line after this check means every field value is
      // non-null, which is what the constructor's @NonNull parameters rely on.
      id = R.id.waitlabel;
      TextView waitlabel = ViewBindings.findChildViewById(rootView, id);
      if (waitlabel == null) {
        break missingId;
      }

      // The RelativeLayout cast is applied only after every lookup has succeeded. A root of
      // another ViewGroup type that contains all the ids therefore passes every check and then
      // fails here with a ClassCastException. The arguments are listed in the constructor's
      // parameter order.
      return new TradePreviewViewBinding((RelativeLayout) rootView, amount, amountLabel, commission,
          commissionLabel, datacontent, div10, div11, div12, div13, div14, div15, div16, div3, div4,
          div5, div6, div7, div8, div9, fcEqPanel, info, limitat, limitatLabel, loading, msg,
          pricepanel, saBrokerage, saBrokerageLabel, saEqPanel, saEqSubPanel, saIPL, saIPLLabel,
          saSSC, saSSCLabel, saSTT, saSTTLabel, saTotal, saTotalLabel, saTotalPanel, saVAT,
          saVATLabel, scroller, shares, sharesLabel, side, sideLabel, snapshottime, tif, tifLabel,
          total, totalLabel, tradePreviewBackground, tradePreviewContent, tradePreviewEditButton,
          tradePreviewOKButton, tradePreviewTitle, type, typeLabel, waitlabel);
    }
    // This line is reached only through a break, and id always holds an R.id value at that point,
    // so getResourceName can resolve it. The result has the form package:type/entry, which
    // identifies the missing view more readably than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException carrying the prefix plus the resource name.
    // Callers that catch only other exception types will not intercept it, and no partial binding
    // is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
