/*
 * Binds the views of the pricepanel_line layout to typed final fields, so callers reach its
 * twenty-two named children without doing their own lookups. Both inflate overloads build the view
 * tree and pass its root to bind. Bind can also be called directly on a view that was inflated
 * elsewhere. Bind finds each child by id in a fixed order and only then calls the private
 * constructor, which stores them all. An instance keeps no state beyond these view references, and
 * getRoot hands back the outer LinearLayout for placing in a hierarchy.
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

/**
 * Every public field is non-null on any instance, because bind throws before construction if even
 * one lookup fails.
 */
public final class PricepanelLineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView askS;

  @NonNull
  public final TextView asklabelS;

  @NonNull
  public final TextView bidS;

  @NonNull
  public final TextView bidlabelS;

  @NonNull
  public final TextView changeS;

  @NonNull
  public final TextView changelabelS;

  @NonNull
  public final View div1S;

  @NonNull
  public final View div2S;

  @NonNull
  public final View div3S;

  @NonNull
  public final View div4S;

  @NonNull
  public final LinearLayout headerpanel;

  @NonNull
  public final TextView highS;

  @NonNull
  public final TextView highlabelS;

  @NonNull
  public final TextView lowS;

  @NonNull
  public final TextView lowlabelS;

  @NonNull
  public final Button ppInvest;

  @NonNull
  public final TextView ppName;

  @NonNull
  public final TextView ppPrice;

  @NonNull
  public final ImageView ppStatus;

  @NonNull
  public final View spacer1;

  @NonNull
  public final View spacer2;

  @NonNull
  public final LinearLayout titlePanel;

  /**
   * Private, so instances come only from bind, which has already checked each argument. The
   * argument order must match the call in bind: many neighbouring parameters share the type
   * TextView or View, so a swap would still compile and would quietly wire the wrong view to a
   * field.
   */
  private PricepanelLineBinding(@NonNull LinearLayout rootView, @NonNull TextView askS,
      @NonNull TextView asklabelS, @NonNull TextView bidS, @NonNull TextView bidlabelS,
      @NonNull TextView changeS, @NonNull TextView changelabelS, @NonNull View div1S,
      @NonNull View div2S, @NonNull View div3S, @NonNull View div4S,
      @NonNull LinearLayout headerpanel, @NonNull TextView highS, @NonNull TextView highlabelS,
      @NonNull TextView lowS, @NonNull TextView lowlabelS, @NonNull Button ppInvest,
      @NonNull TextView ppName, @NonNull TextView ppPrice, @NonNull ImageView ppStatus,
      @NonNull View spacer1, @NonNull View spacer2, @NonNull LinearLayout titlePanel) {
    this.rootView = rootView;
    this.askS = askS;
    this.asklabelS = asklabelS;
    this.bidS = bidS;
    this.bidlabelS = bidlabelS;
    this.changeS = changeS;
    this.changelabelS = changelabelS;
    this.div1S = div1S;
    this.div2S = div2S;
    this.div3S = div3S;
    this.div4S = div4S;
    this.headerpanel = headerpanel;
    this.highS = highS;
    this.highlabelS = highlabelS;
    this.lowS = lowS;
    this.lowlabelS = lowlabelS;
    this.ppInvest = ppInvest;
    this.ppName = ppName;
    this.ppPrice = ppPrice;
    this.ppStatus = ppStatus;
    this.spacer1 = spacer1;
    this.spacer2 = spacer2;
    this.titlePanel = titlePanel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as passing a null parent and false, so the inflated root gets no layout parameters from
   * any parent and stays detached.
   */
  @NonNull
  public static PricepanelLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PricepanelLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so a parent only supplies layout parameters. The addView
    // below does any attaching, which means bind receives the layout's own root rather than the
    // parent that inflate would return when attaching.
    View root = inflater.inflate(R.layout.pricepanel_line, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PricepanelLineBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so its value survives a break; after a break it holds
    // the id of the lookup that just failed.
    int id;
    // Each step assigns id first and breaks out of the block on a null result, so the lookups stop
    // at the first absent view and later ids are never tried. For example, if ask_s and asklabel_s
    // are found but bid_s is not, the break leaves id equal to R.id.bid_s, and the message names
    // bid_s even if ids further down are also absent.
    missingId: {
      id = R.id.ask_s;
      // A null result means nothing under rootView carries this id. A view that does carry the id
      // but is not a TextView fails here with ClassCastException instead.
      TextView askS = ViewBindings.findChildViewById(rootView, id);
      if (askS == null) {
        break missingId;
      }

      id = R.id.asklabel_s;
      TextView asklabelS = ViewBindings.findChildViewById(rootView, id);
      if (asklabelS == null) {
        break missingId;
      }

      id = R.id.bid_s;
      TextView bidS = ViewBindings.findChildViewById(rootView, id);
      if (bidS == null) {
        break missingId;
      }

      id = R.id.bidlabel_s;
      TextView bidlabelS = ViewBindings.findChildViewById(rootView, id);
      if (bidlabelS == null) {
        break missingId;
      }

      id = R.id.change_s;
      TextView changeS = ViewBindings.findChildViewById(rootView, id);
      if (changeS == null) {
        break missingId;
      }

      id = R.id.changelabel_s;
      TextView changelabelS = ViewBindings.findChildViewById(rootView, id);
      if (changelabelS == null) {
        break missingId;
      }

      id = R.id.div1_s;
      View div1S = ViewBindings.findChildViewById(rootView, id);
      if (div1S == null) {
        break missingId;
      }

      id = R.id.div2_s;
      View div2S = ViewBindings.findChildViewById(rootView, id);
      if (div2S == null) {
        break missingId;
      }

      id = R.id.div3_s;
      View div3S = ViewBindings.findChildViewById(rootView, id);
      if (div3S == null) {
        break missingId;
      }

      id = R.id.div4_s;
      View div4S = ViewBindings.findChildViewById(rootView, id);
      if (div4S == null) {
        break missingId;
      }

      id = R.id.headerpanel;
      LinearLayout headerpanel = ViewBindings.findChildViewById(rootView, id);
      if (headerpanel == null) {
        break missingId;
      }

      id = R.id.high_s;
      TextView highS = ViewBindings.findChildViewById(rootView, id);
      if (highS == null) {
        break missingId;
      }

      id = R.id.highlabel_s;
      TextView highlabelS = ViewBindings.findChildViewById(rootView, id);
      if (highlabelS == null) {
        break missingId;
      }

      id = R.id.low_s;
      TextView lowS = ViewBindings.findChildViewById(rootView, id);
      if (lowS == null) {
        break missingId;
      }

      id = R.id.lowlabel_s;
      TextView lowlabelS = ViewBindings.findChildViewById(rootView, id);
      if (lowlabelS == null) {
        break missingId;
      }

      id = R.id.ppInvest;
      Button ppInvest = ViewBindings.findChildViewById(rootView, id);
      if (ppInvest == null) {
        break missingId;
      }

      id = R.id.ppName;
      TextView ppName = ViewBindings.findChildViewById(rootView, id);
      if (ppName == null) {
        break missingId;
      }

      id = R.id.ppPrice;
      TextView ppPrice = ViewBindings.findChildViewById(rootView, id);
      if (ppPrice == null) {
        break missingId;
      }

      id = R.id.ppStatus;
      ImageView ppStatus = ViewBindings.findChildViewById(rootView, id);
      if (ppStatus == null) {
        break missingId;
      }

      id = R.id.spacer1;
      View spacer1 = ViewBindings.findChildViewById(rootView, id);
      if (spacer1 == null) {
        break missingId;
      }

      id = R.id.spacer2;
      View spacer2 = ViewBindings.findChildViewById(rootView, id);
      if (spacer2 == null) {
        break missingId;
      }

      id = R.id.titlePanel;
      LinearLayout titlePanel = ViewBindings.findChildViewById(rootView, id);
      if (titlePanel == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups succeed. The cast requires rootView itself to be
      // a LinearLayout, matching getRoot's return type, and otherwise throws ClassCastException
      // after the lookups.
      return new PricepanelLineBinding((LinearLayout) rootView, askS, asklabelS, bidS, bidlabelS,
          changeS, changelabelS, div1S, div2S, div3S, div4S, headerpanel, highS, highlabelS, lowS,
          lowlabelS, ppInvest, ppName, ppPrice, ppStatus, spacer1, spacer2, titlePanel);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException, so a caller that wants to handle a missing
    // view must catch that type; no binding is returned on this path.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
