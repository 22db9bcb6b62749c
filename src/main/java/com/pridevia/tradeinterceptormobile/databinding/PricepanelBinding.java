/*
 * Binds the pricepanel layout, whose root is a LinearLayout, to 34 final public fields. These
 * cover text views and their label views, five div views, two spacers, pagerstep views, several
 * LinearLayout panels, a pager and a set of image buttons plus one Button. The two inflate
 * overloads inflate the layout and give its root to bind. bind looks up every child under the root
 * in constructor order and throws a NullPointerException naming the first id it cannot find. The
 * private constructor is reached only after all 34 lookups succeed, so no field is ever null.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;
import com.veldevio.components.ExpandedViewPager;

public final class PricepanelBinding implements ViewBinding {
  /**
   * Unlike the other bindings, the root here is a LinearLayout; getRoot returns it and bind casts
   * to it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names are the camelCase forms of the ids bind looks up, so ask_s backs askS and
   * asklabel_s backs asklabelS.
   */
  @NonNull
  public final TextView askS;

  @NonNull
  public final TextView asklabelS;

  @NonNull
  public final ImageButton back;

  @NonNull
  public final TextView bidS;

  @NonNull
  public final TextView bidlabelS;

  @NonNull
  public final TextView changeS;

  @NonNull
  public final TextView changelabelS;

  /**
   * The five div fields, the pagerstep fields and the spacer fields are typed as plain View. Only
   * View methods are available on them without a cast, and the layout may use any View class for
   * them.
   */
  @NonNull
  public final View div1S;

  @NonNull
  public final View div2S;

  @NonNull
  public final View div3S;

  @NonNull
  public final View div4S;

  @NonNull
  public final View div5S;

  @NonNull
  public final LinearLayout extrapanel;

  @NonNull
  public final LinearLayout headerpanel;

  @NonNull
  public final TextView highS;

  @NonNull
  public final TextView highlabelS;

  /**
   * leftClose, back and every pp button except ppInvest are ImageButtons. ppInvest is a Button, a
   * TextView subclass, so text methods apply to it.
   */
  @NonNull
  public final ImageButton leftClose;

  @NonNull
  public final TextView lowS;

  @NonNull
  public final TextView lowlabelS;

  /**
   * Typed as ExpandedViewPager, so the layout must hold that class or a subclass under the id
   * pager. A different class fails with ClassCastException during bind rather than producing the
   * missing-view message.
   */
  @NonNull
  public final ExpandedViewPager pager;

  @NonNull
  public final LinearLayout pagerPanel;

  @NonNull
  public final View pagerstep1;

  @NonNull
  public final View pagerstep2;

  @NonNull
  public final ImageButton ppAddAlarm;

  @NonNull
  public final ImageButton ppAddToWatchList;

  @NonNull
  public final ImageButton ppClose;

  @NonNull
  public final Button ppInvest;

  @NonNull
  public final TextView ppName;

  @NonNull
  public final TextView ppPrice;

  @NonNull
  public final ImageView ppStatus;

  @NonNull
  public final LinearLayout sliderPanel;

  @NonNull
  public final View spacer1;

  @NonNull
  public final View spacer2;

  @NonNull
  public final LinearLayout titlePanel;

  /**
   * Private and free of checks. With 35 parameters of overlapping types, the argument order in
   * bind must match this list exactly, since swapping two TextViews or two Views would still
   * compile.
   */
  private PricepanelBinding(@NonNull LinearLayout rootView, @NonNull TextView askS,
      @NonNull TextView asklabelS, @NonNull ImageButton back, @NonNull TextView bidS,
      @NonNull TextView bidlabelS, @NonNull TextView changeS, @NonNull TextView changelabelS,
      @NonNull View div1S, @NonNull View div2S, @NonNull View div3S, @NonNull View div4S,
      @NonNull View div5S, @NonNull LinearLayout extrapanel, @NonNull LinearLayout headerpanel,
      @NonNull TextView highS, @NonNull TextView highlabelS, @NonNull ImageButton leftClose,
      @NonNull TextView lowS, @NonNull TextView lowlabelS, @NonNull ExpandedViewPager pager,
      @NonNull LinearLayout pagerPanel, @NonNull View pagerstep1, @NonNull View pagerstep2,
      @NonNull ImageButton ppAddAlarm, @NonNull ImageButton ppAddToWatchList,
      @NonNull ImageButton ppClose, @NonNull Button ppInvest, @NonNull TextView ppName,
      @NonNull TextView ppPrice, @NonNull ImageView ppStatus, @NonNull LinearLayout sliderPanel,
      @NonNull View spacer1, @NonNull View spacer2, @NonNull LinearLayout titlePanel) {
    this.rootView = rootView;
    this.askS = askS;
    this.asklabelS = asklabelS;
    this.back = back;
    this.bidS = bidS;
    this.bidlabelS = bidlabelS;
    this.changeS = changeS;
    this.changelabelS = changelabelS;
    this.div1S = div1S;
    this.div2S = div2S;
    this.div3S = div3S;
    this.div4S = div4S;
    this.div5S = div5S;
    this.extrapanel = extrapanel;
    this.headerpanel = headerpanel;
    this.highS = highS;
    this.highlabelS = highlabelS;
    this.leftClose = leftClose;
    this.lowS = lowS;
    this.lowlabelS = lowlabelS;
    this.pager = pager;
    this.pagerPanel = pagerPanel;
    this.pagerstep1 = pagerstep1;
    this.pagerstep2 = pagerstep2;
    this.ppAddAlarm = ppAddAlarm;
    this.ppAddToWatchList = ppAddToWatchList;
    this.ppClose = ppClose;
    this.ppInvest = ppInvest;
    this.ppName = ppName;
    this.ppPrice = ppPrice;
    this.ppStatus = ppStatus;
    this.sliderPanel = sliderPanel;
    this.spacer1 = spacer1;
    this.spacer2 = spacer2;
    this.titlePanel = titlePanel;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, so callers can use LinearLayout
   * methods without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is unattached and its layout_ attributes from the layout
   * file are not turned into layout params.
   */
  @NonNull
  public static PricepanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Given a parent and attachToParent false, LayoutInflater uses parent only to create matching
   * layout params. Attachment happens afterwards with addView, so bind gets the inflated
   * LinearLayout root rather than the parent. attachToParent true requires a non-null parent.
   */
  @NonNull
  public static PricepanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pricepanel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step sets id before its lookup, so a break leaves it naming the view that failed. For
   * example, if every view through div5_s is present but extrapanel is missing, the thirteenth
   * lookup breaks, the remaining 21 are skipped, and the message names extrapanel.
   */
  @NonNull
  public static PricepanelBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ask_s;
      TextView askS = ViewBindings.findChildViewById(rootView, id);
      if (askS == null) {
        break missingId;
      }

      id = R.id.asklabel_s;
      TextView asklabelS = ViewBindings.findChildViewById(rootView, id);
      if (asklabelS == null) {
        break missingId;
      }

      id = R.id.back;
      ImageButton back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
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

      // The div lookups accept any View, so these five fail only when the id is absent, never
      // because of the view's class.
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

      id = R.id.div5_s;
      View div5S = ViewBindings.findChildViewById(rootView, id);
      if (div5S == null) {
        break missingId;
      }

      id = R.id.extrapanel;
      LinearLayout extrapanel = ViewBindings.findChildViewById(rootView, id);
      if (extrapanel == null) {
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

      id = R.id.leftClose;
      ImageButton leftClose = ViewBindings.findChildViewById(rootView, id);
      if (leftClose == null) {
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

      id = R.id.pager;
      ExpandedViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.pagerPanel;
      LinearLayout pagerPanel = ViewBindings.findChildViewById(rootView, id);
      if (pagerPanel == null) {
        break missingId;
      }

      id = R.id.pagerstep1;
      View pagerstep1 = ViewBindings.findChildViewById(rootView, id);
      if (pagerstep1 == null) {
        break missingId;
      }

      id = R.id.pagerstep2;
      View pagerstep2 = ViewBindings.findChildViewById(rootView, id);
      if (pagerstep2 == null) {
        break missingId;
      }

      id = R.id.ppAddAlarm;
      ImageButton ppAddAlarm = ViewBindings.findChildViewById(rootView, id);
      if (ppAddAlarm == null) {
        break missingId;
      }

      id = R.id.ppAddToWatchList;
      ImageButton ppAddToWatchList = ViewBindings.findChildViewById(rootView, id);
      if (ppAddToWatchList == null) {
        break missingId;
      }

      id = R.id.ppClose;
      ImageButton ppClose = ViewBindings.findChildViewById(rootView, id);
      if (ppClose == null) {
        break missingId;
      }

      // ppInvest is the only Button lookup. An ImageButton under this id would throw
      // ClassCastException, since ImageButton extends ImageView, not Button.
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

      id = R.id.sliderPanel;
      LinearLayout sliderPanel = ViewBindings.findChildViewById(rootView, id);
      if (sliderPanel == null) {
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

      // Reached only when all 34 lookups succeed. The cast to LinearLayout comes last, so a root
      // of another class is rejected only after all its children were found.
      return new PricepanelBinding((LinearLayout) rootView, askS, asklabelS, back, bidS, bidlabelS,
          changeS, changelabelS, div1S, div2S, div3S, div4S, div5S, extrapanel, headerpanel, highS,
          highlabelS, leftClose, lowS, lowlabelS, pager, pagerPanel, pagerstep1, pagerstep2,
          ppAddAlarm, ppAddToWatchList, ppClose, ppInvest, ppName, ppPrice, ppStatus, sliderPanel,
          spacer1, spacer2, titlePanel);
    }
    // getResourceName gives the full package:type/entry name, so the message ends with an entry
    // such as id/extrapanel. The exception is unchecked, so callers need no throws clause.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
