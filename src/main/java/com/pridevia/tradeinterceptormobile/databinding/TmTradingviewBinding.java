/*
 * Holds typed references to the views of the tm_tradingview layout, so callers can reach each one
 * without doing their own lookups. A caller gets an instance in one of two ways: from inflate,
 * which inflates the layout and passes the new root to bind, or by calling bind directly on a view
 * tree that is already inflated. Bind looks up every required ID under the root in a fixed order.
 * It stops at the first ID that is absent and throws a NullPointerException naming it; otherwise
 * it passes all the found views to the private constructor. Every reference is final and is set
 * exactly once, so a binding stays tied to the view tree it was built from.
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
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pridevia.core.ui.customViews.TMSwitch;
import com.pridevia.tradeinterceptormobile.R;
import com.veldevio.components.CircleLayout;
import com.veldevio.components.FloatingKeyboard;
import com.veldevio.components.Wheel;
import com.veldevio.custom.ScrollViewWithHorizontalChildScrolling;

/**
 * Instances exist only through bind, because the constructor is private and both inflate overloads
 * end in bind. Implementing ViewBinding lets code that accepts any binding reach the root through
 * getRoot. A binding keeps strong references to the root and to every bound child, so the whole
 * view tree stays reachable for as long as the binding is held.
 */
public final class TmTradingviewBinding implements ViewBinding {
  /**
   * Root of the bound tree. It is typed as FrameLayout because bind casts the view it receives to
   * that class before building the binding. Unlike the child references below, it is private and
   * is read only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field below holds the view that bind found under the root for the matching ID.
   * None can be null once the constructor has run, because bind refuses to build a binding while
   * any of these views is missing. Each field's declared type must match, or be a superclass of,
   * the class the layout uses for that ID; otherwise bind's typed assignment fails.
   */
  @NonNull
  public final LinearLayout actionscontainer;

  @NonNull
  public final TextView advoptionslabel;

  /**
   * Typed as TextInputEditText rather than plain EditText, so callers get that subclass's API
   * directly. It is found by its own ID, separately from tilAmount, so the layout must provide
   * both IDs for bind to succeed.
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
  public final ImageView btnInterval;

  @NonNull
  public final LinearLayout buyPanel;

  @NonNull
  public final TextView buylabel;

  @NonNull
  public final TextView buypart1;

  @NonNull
  public final TextView buypart2;

  @NonNull
  public final TextView buypart3;

  @NonNull
  public final ImageView buystate;

  @NonNull
  public final LinearLayout buywrap;

  @NonNull
  public final Button cancel;

  @NonNull
  public final ImageView cancelexpiry;

  @NonNull
  public final FrameLayout chart;

  /**
   * CircleLayout and Wheel are custom component classes. Bind accepts these IDs only when the
   * inflated views are instances of those classes or their subclasses. A layout that uses another
   * class for either ID makes bind throw a ClassCastException at the assignment, not the
   * missing-view NullPointerException.
   */
  @NonNull
  public final CircleLayout chartCircle;

  @NonNull
  public final Wheel chartWheel;

  @NonNull
  public final RelativeLayout chartactions;

  @NonNull
  public final Button confirm;

  @NonNull
  public final DatePicker datepicker;

  @NonNull
  public final RelativeLayout detailedInfo;

  @NonNull
  public final ImageView detailedInfoForwardIcon;

  @NonNull
  public final ImageView detailedInfoIcon;

  @NonNull
  public final TextView detailedInfoLabel;

  /**
   * The div1 to div8 fields are typed as plain View, so any view class in the layout satisfies
   * these IDs, and callers get only the base View API without casting.
   */
  @NonNull
  public final View div1;

  @NonNull
  public final View div2;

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
  public final EditText expirydate;

  @NonNull
  public final LinearLayout expiryentry;

  @NonNull
  public final TextView expirylabel;

  @NonNull
  public final TextView expirynotset;

  @NonNull
  public final EditText expirytime;

  @NonNull
  public final FrameLayout graphviewhost;

  @NonNull
  public final RelativeLayout header;

  /**
   * This field name is the camel-case form of the layout ID header_button_left that bind looks up.
   * headerButtonRight, headerDesc and headerTitle follow the same pattern with their snake_case
   * IDs.
   */
  @NonNull
  public final ImageButton headerButtonLeft;

  @NonNull
  public final ImageButton headerButtonRight;

  @NonNull
  public final TextView headerDesc;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final FloatingKeyboard keyboard;

  @NonNull
  public final RelativeLayout loading;

  @NonNull
  public final TextView marginav;

  @NonNull
  public final TextView marginavlabel;

  @NonNull
  public final TextView marginreq;

  @NonNull
  public final ImageView marginreqinfo;

  @NonNull
  public final TextView marginreqlabel;

  @NonNull
  public final TextView max;

  @NonNull
  public final TextView min;

  @NonNull
  public final LinearLayout navigation;

  /**
   * The RadioGroup and the rbLimit, rbMarket and rbStop buttons are bound by separate lookups. The
   * binding itself records no link between the group and the buttons, so any relationship between
   * them comes only from the layout's structure.
   */
  @NonNull
  public final RadioGroup ordertypes;

  @NonNull
  public final LinearLayout pendingpanel;

  @NonNull
  public final TextView pendingsublabel;

  @NonNull
  public final EditText pendingvalue;

  @NonNull
  public final RelativeLayout pickers;

  @NonNull
  public final TextView pipcost;

  @NonNull
  public final TextView pipcostLabel;

  @NonNull
  public final LinearLayout pipcostLayout;

  @NonNull
  public final LinearLayout pipsLayout;

  @NonNull
  public final LinearLayout priceLayout;

  @NonNull
  public final AppCompatRadioButton rbLimit;

  @NonNull
  public final AppCompatRadioButton rbMarket;

  @NonNull
  public final AppCompatRadioButton rbStop;

  @NonNull
  public final TextView remTradingVolume;

  @NonNull
  public final TextView remTradingVolumeLabel;

  @NonNull
  public final ScrollViewWithHorizontalChildScrolling scroller;

  @NonNull
  public final LinearLayout sectoroptions;

  @NonNull
  public final LinearLayout sectortype;

  @NonNull
  public final ImageButton selectTpPrice;

  @NonNull
  public final ImageButton selectpending;

  @NonNull
  public final ImageButton selectsl;

  @NonNull
  public final ImageButton selectslPrice;

  @NonNull
  public final ImageButton selecttp;

  @NonNull
  public final LinearLayout sellPanel;

  @NonNull
  public final TextView selllabel;

  @NonNull
  public final TextView sellpart1;

  @NonNull
  public final TextView sellpart2;

  @NonNull
  public final TextView sellpart3;

  @NonNull
  public final ImageView sellstate;

  @NonNull
  public final LinearLayout sellwrap;

  @NonNull
  public final TextView slPrice;

  @NonNull
  public final EditText slPriceValue;

  @NonNull
  public final TMSwitch slSwitch;

  @NonNull
  public final ImageView slTrailingImage;

  @NonNull
  public final TextView slTrailingType;

  @NonNull
  public final TextView slTrailingTypeLabel;

  @NonNull
  public final TextView sllabel;

  @NonNull
  public final LinearLayout slpanel;

  @NonNull
  public final TextView slppl;

  @NonNull
  public final TextView slppllabel;

  @NonNull
  public final TextView sltype;

  @NonNull
  public final EditText slvalue;

  @NonNull
  public final LinearLayout slwrap;

  @NonNull
  public final TextView spread;

  @NonNull
  public final TextInputLayout tilAmount;

  /**
   * Both time pickers are required IDs. Any layout used with this binding must declare both
   * timepickerdark and timepickerlight, or bind throws for whichever of the two it reaches first.
   */
  @NonNull
  public final TimePicker timepickerdark;

  @NonNull
  public final TimePicker timepickerlight;

  @NonNull
  public final TextView tpPriceType;

  @NonNull
  public final EditText tpPriceValue;

  @NonNull
  public final TMSwitch tpSwitch;

  @NonNull
  public final TextView tplabel;

  @NonNull
  public final LinearLayout tppanel;

  @NonNull
  public final TextView tpppl;

  @NonNull
  public final TextView tpppllabel;

  @NonNull
  public final TextView tptype;

  @NonNull
  public final EditText tpvalue;

  @NonNull
  public final LinearLayout tpwrap;

  @NonNull
  public final LinearLayout trailingLayout;

  @NonNull
  public final RelativeLayout trailingSelector;

  @NonNull
  public final TextView txtInterval;

  @NonNull
  public final TextView typelabel;

  @NonNull
  public final TextView waitlabel;

  @NonNull
  public final Button wheelAction;

  @NonNull
  public final RelativeLayout wheelLayout;

  /**
   * Stores the views in the fields without checking them. Bind supplies the arguments in exactly
   * this parameter order. Many neighbouring parameters share a type such as TextView, EditText or
   * LinearLayout, so swapping two of them would still compile but would attach a view to the wrong
   * field. Any change to the parameter list has to be mirrored in the argument list of bind.
   */
  private TmTradingviewBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout actionscontainer, @NonNull TextView advoptionslabel,
      @NonNull TextInputEditText amount, @NonNull TextView amountlabel,
      @NonNull SeekBar amountseek, @NonNull LinearLayout amountwrap, @NonNull ImageView btnInterval,
      @NonNull LinearLayout buyPanel, @NonNull TextView buylabel, @NonNull TextView buypart1,
      @NonNull TextView buypart2, @NonNull TextView buypart3, @NonNull ImageView buystate,
      @NonNull LinearLayout buywrap, @NonNull Button cancel, @NonNull ImageView cancelexpiry,
      @NonNull FrameLayout chart, @NonNull CircleLayout chartCircle, @NonNull Wheel chartWheel,
      @NonNull RelativeLayout chartactions, @NonNull Button confirm,
      @NonNull DatePicker datepicker, @NonNull RelativeLayout detailedInfo,
      @NonNull ImageView detailedInfoForwardIcon, @NonNull ImageView detailedInfoIcon,
      @NonNull TextView detailedInfoLabel, @NonNull View div1, @NonNull View div2, @NonNull View div3,
      @NonNull View div4, @NonNull View div5, @NonNull View div6, @NonNull View div7,
      @NonNull View div8, @NonNull EditText expirydate, @NonNull LinearLayout expiryentry,
      @NonNull TextView expirylabel, @NonNull TextView expirynotset,
      @NonNull EditText expirytime, @NonNull FrameLayout graphviewhost, @NonNull RelativeLayout header,
      @NonNull ImageButton headerButtonLeft, @NonNull ImageButton headerButtonRight,
      @NonNull TextView headerDesc, @NonNull TextView headerTitle,
      @NonNull FloatingKeyboard keyboard, @NonNull RelativeLayout loading,
      @NonNull TextView marginav, @NonNull TextView marginavlabel, @NonNull TextView marginreq,
      @NonNull ImageView marginreqinfo, @NonNull TextView marginreqlabel, @NonNull TextView max,
      @NonNull TextView min, @NonNull LinearLayout navigation, @NonNull RadioGroup ordertypes,
      @NonNull LinearLayout pendingpanel, @NonNull TextView pendingsublabel,
      @NonNull EditText pendingvalue, @NonNull RelativeLayout pickers, @NonNull TextView pipcost,
      @NonNull TextView pipcostLabel, @NonNull LinearLayout pipcostLayout,
      @NonNull LinearLayout pipsLayout, @NonNull LinearLayout priceLayout,
      @NonNull AppCompatRadioButton rbLimit, @NonNull AppCompatRadioButton rbMarket,
      @NonNull AppCompatRadioButton rbStop, @NonNull TextView remTradingVolume,
      @NonNull TextView remTradingVolumeLabel,
      @NonNull ScrollViewWithHorizontalChildScrolling scroller,
      @NonNull LinearLayout sectoroptions, @NonNull LinearLayout sectortype,
      @NonNull ImageButton selectTpPrice, @NonNull ImageButton selectpending,
      @NonNull ImageButton selectsl, @NonNull ImageButton selectslPrice,
      @NonNull ImageButton selecttp, @NonNull LinearLayout sellPanel,
      @NonNull TextView selllabel, @NonNull TextView sellpart1, @NonNull TextView sellpart2,
      @NonNull TextView sellpart3, @NonNull ImageView sellstate, @NonNull LinearLayout sellwrap,
      @NonNull TextView slPrice, @NonNull EditText slPriceValue, @NonNull TMSwitch slSwitch,
      @NonNull ImageView slTrailingImage, @NonNull TextView slTrailingType,
      @NonNull TextView slTrailingTypeLabel, @NonNull TextView sllabel,
      @NonNull LinearLayout slpanel, @NonNull TextView slppl, @NonNull TextView slppllabel,
      @NonNull TextView sltype, @NonNull EditText slvalue, @NonNull LinearLayout slwrap,
      @NonNull TextView spread, @NonNull TextInputLayout tilAmount,
      @NonNull TimePicker timepickerdark, @NonNull TimePicker timepickerlight,
      @NonNull TextView tpPriceType, @NonNull EditText tpPriceValue, @NonNull TMSwitch tpSwitch,
      @NonNull TextView tplabel, @NonNull LinearLayout tppanel, @NonNull TextView tpppl,
      @NonNull TextView tpppllabel, @NonNull TextView tptype, @NonNull EditText tpvalue,
      @NonNull LinearLayout tpwrap, @NonNull LinearLayout trailingLayout,
      @NonNull RelativeLayout trailingSelector, @NonNull TextView txtInterval,
      @NonNull TextView typelabel, @NonNull TextView waitlabel, @NonNull Button wheelAction,
      @NonNull RelativeLayout wheelLayout) {
    // The non-null state of every field relies on bind's null tests, which all run before this
    // constructor is reached. The @NonNull annotations inform tools and callers but are not
    // checked at run time.
    this.rootView = rootView;
    this.actionscontainer = actionscontainer;
    this.advoptionslabel = advoptionslabel;
    this.amount = amount;
    this.amountlabel = amountlabel;
    this.amountseek = amountseek;
    this.amountwrap = amountwrap;
    this.btnInterval = btnInterval;
    this.buyPanel = buyPanel;
    this.buylabel = buylabel;
    this.buypart1 = buypart1;
    this.buypart2 = buypart2;
    this.buypart3 = buypart3;
    this.buystate = buystate;
    this.buywrap = buywrap;
    this.cancel = cancel;
    this.cancelexpiry = cancelexpiry;
    this.chart = chart;
    this.chartCircle = chartCircle;
    this.chartWheel = chartWheel;
    this.chartactions = chartactions;
    this.confirm = confirm;
    this.datepicker = datepicker;
    this.detailedInfo = detailedInfo;
    this.detailedInfoForwardIcon = detailedInfoForwardIcon;
    this.detailedInfoIcon = detailedInfoIcon;
    this.detailedInfoLabel = detailedInfoLabel;
    this.div1 = div1;
    this.div2 = div2;
    this.div3 = div3;
    this.div4 = div4;
    this.div5 = div5;
    this.div6 = div6;
    this.div7 = div7;
    this.div8 = div8;
    this.expirydate = expirydate;
    this.expiryentry = expiryentry;
    this.expirylabel = expirylabel;
    this.expirynotset = expirynotset;
    this.expirytime = expirytime;
    this.graphviewhost = graphviewhost;
    this.header = header;
    this.headerButtonLeft = headerButtonLeft;
    this.headerButtonRight = headerButtonRight;
    this.headerDesc = headerDesc;
    this.headerTitle = headerTitle;
    this.keyboard = keyboard;
    this.loading = loading;
    this.marginav = marginav;
    this.marginavlabel = marginavlabel;
    this.marginreq = marginreq;
    this.marginreqinfo = marginreqinfo;
    this.marginreqlabel = marginreqlabel;
    this.max = max;
    this.min = min;
    this.navigation = navigation;
    this.ordertypes = ordertypes;
    this.pendingpanel = pendingpanel;
    this.pendingsublabel = pendingsublabel;
    this.pendingvalue = pendingvalue;
    this.pickers = pickers;
    this.pipcost = pipcost;
    this.pipcostLabel = pipcostLabel;
    this.pipcostLayout = pipcostLayout;
    this.pipsLayout = pipsLayout;
    this.priceLayout = priceLayout;
    this.rbLimit = rbLimit;
    this.rbMarket = rbMarket;
    this.rbStop = rbStop;
    this.remTradingVolume = remTradingVolume;
    this.remTradingVolumeLabel = remTradingVolumeLabel;
    this.scroller = scroller;
    this.sectoroptions = sectoroptions;
    this.sectortype = sectortype;
    this.selectTpPrice = selectTpPrice;
    this.selectpending = selectpending;
    this.selectsl = selectsl;
    this.selectslPrice = selectslPrice;
    this.selecttp = selecttp;
    this.sellPanel = sellPanel;
    this.selllabel = selllabel;
    this.sellpart1 = sellpart1;
    this.sellpart2 = sellpart2;
    this.sellpart3 = sellpart3;
    this.sellstate = sellstate;
    this.sellwrap = sellwrap;
    this.slPrice = slPrice;
    this.slPriceValue = slPriceValue;
    this.slSwitch = slSwitch;
    this.slTrailingImage = slTrailingImage;
    this.slTrailingType = slTrailingType;
    this.slTrailingTypeLabel = slTrailingTypeLabel;
    this.sllabel = sllabel;
    this.slpanel = slpanel;
    this.slppl = slppl;
    this.slppllabel = slppllabel;
    this.sltype = sltype;
    this.slvalue = slvalue;
    this.slwrap = slwrap;
    this.spread = spread;
    this.tilAmount = tilAmount;
    this.timepickerdark = timepickerdark;
    this.timepickerlight = timepickerlight;
    this.tpPriceType = tpPriceType;
    this.tpPriceValue = tpPriceValue;
    this.tpSwitch = tpSwitch;
    this.tplabel = tplabel;
    this.tppanel = tppanel;
    this.tpppl = tpppl;
    this.tpppllabel = tpppllabel;
    this.tptype = tptype;
    this.tpvalue = tpvalue;
    this.tpwrap = tpwrap;
    this.trailingLayout = trailingLayout;
    this.trailingSelector = trailingSelector;
    this.txtInterval = txtInterval;
    this.typelabel = typelabel;
    this.waitlabel = waitlabel;
    this.wheelAction = wheelAction;
    this.wheelLayout = wheelLayout;
  }

  /**
   * Narrows ViewBinding's View return type to FrameLayout, so callers can use FrameLayout members
   * on the root without a cast. It returns the same object that was passed to bind.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attachment. With no parent, LayoutInflater cannot build layout
   * parameters for the layout's root, so the root's own layout_* attributes are dropped until the
   * view is added to a container that supplies parameters.
   */
  @NonNull
  public static TmTradingviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it in one call. When attachToParent is true, parent must be
   * non-null, because the method calls parent.addView on it. When attachToParent is false, parent
   * may be null and is used, if present, only to build the root's layout parameters.
   */
  @NonNull
  public static TmTradingviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when the caller asks for attachment. This way
    // the returned root is the layout's own root, not the parent. Passing true here would make
    // LayoutInflater return the parent, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.tm_tradingview, parent, false);
    // Attaching only after inflation keeps the inflated root as the value handed to bind. The
    // parent's layout parameters were already applied during inflation, so addView keeps the
    // sizing the layout declared.
    if (attachToParent) {
      parent.addView(root);
    }
    // Bind can throw if the layout lacks a required ID or if its root is not a FrameLayout. When
    // attachToParent was true, the view has already been added to parent before that exception
    // escapes.
    return bind(root);
  }

  /**
   * Builds a binding from an existing view tree. Each required ID is looked up in turn, and the
   * first null result ends the search. For example, if the tree has every ID except spread, all
   * the lookups up to slwrap succeed, the spread lookup returns null, control breaks out of the
   * block with id still holding R.id.spread, and the exception names that ID. Only the first
   * missing ID is reported, so a layout missing several IDs needs one fix per run to find them
   * all.
   */
  @NonNull
  public static TmTradingviewBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that its last value is still in scope after a break.
    // The error path reads it to name the view that was not found.
    int id;
    // The labeled block serves as a single exit for every failed lookup. A break skips the rest of
    // the block, including the return, and lands on the error code after it. If every lookup
    // succeeds, the return inside the block exits the method, so the error code runs only after a
    // break.
    missingId: {
      // The ID is stored before each lookup, not after. When a lookup fails, id therefore names
      // the view that failed rather than the previous one, and the exception message stays
      // accurate.
      id = R.id.actionscontainer;
      // ViewBindings.findChildViewById checks each child of the root in order and returns the
      // first match, but it never tests the root itself. If the root is not a ViewGroup, it
      // returns null at once, so bind fails at this first lookup and reports actionscontainer. If
      // an ID occurs more than once, the match in the earliest child subtree is returned.
      LinearLayout actionscontainer = ViewBindings.findChildViewById(rootView, id);
      if (actionscontainer == null) {
        break missingId;
      }

      id = R.id.advoptionslabel;
      TextView advoptionslabel = ViewBindings.findChildViewById(rootView, id);
      if (advoptionslabel == null) {
        break missingId;
      }

      id = R.id.amount;
      // The lookup is generic, and the target type comes from the variable it is assigned to. No
      // class check happens inside the call, so a view of an incompatible class fails here with a
      // ClassCastException, and the null test below never runs for it.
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

      id = R.id.btnInterval;
      ImageView btnInterval = ViewBindings.findChildViewById(rootView, id);
      if (btnInterval == null) {
        break missingId;
      }

      id = R.id.buyPanel;
      LinearLayout buyPanel = ViewBindings.findChildViewById(rootView, id);
      if (buyPanel == null) {
        break missingId;
      }

      id = R.id.buylabel;
      TextView buylabel = ViewBindings.findChildViewById(rootView, id);
      if (buylabel == null) {
        break missingId;
      }

      id = R.id.buypart1;
      TextView buypart1 = ViewBindings.findChildViewById(rootView, id);
      if (buypart1 == null) {
        break missingId;
      }

      id = R.id.buypart2;
      TextView buypart2 = ViewBindings.findChildViewById(rootView, id);
      if (buypart2 == null) {
        break missingId;
      }

      id = R.id.buypart3;
      TextView buypart3 = ViewBindings.findChildViewById(rootView, id);
      if (buypart3 == null) {
        break missingId;
      }

      id = R.id.buystate;
      ImageView buystate = ViewBindings.findChildViewById(rootView, id);
      if (buystate == null) {
        break missingId;
      }

      id = R.id.buywrap;
      LinearLayout buywrap = ViewBindings.findChildViewById(rootView, id);
      if (buywrap == null) {
        break missingId;
      }

      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.cancelexpiry;
      ImageView cancelexpiry = ViewBindings.findChildViewById(rootView, id);
      if (cancelexpiry == null) {
        break missingId;
      }

      id = R.id.chart;
      FrameLayout chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.chartCircle;
      // These two lookups fail with a ClassCastException if the layout uses a different class for
      // these IDs, even when the views exist. Only a truly absent ID reaches the labeled break and
      // the named error.
      CircleLayout chartCircle = ViewBindings.findChildViewById(rootView, id);
      if (chartCircle == null) {
        break missingId;
      }

      id = R.id.chartWheel;
      Wheel chartWheel = ViewBindings.findChildViewById(rootView, id);
      if (chartWheel == null) {
        break missingId;
      }

      id = R.id.chartactions;
      RelativeLayout chartactions = ViewBindings.findChildViewById(rootView, id);
      if (chartactions == null) {
        break missingId;
      }

      id = R.id.confirm;
      Button confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.datepicker;
      DatePicker datepicker = ViewBindings.findChildViewById(rootView, id);
      if (datepicker == null) {
        break missingId;
      }

      id = R.id.detailedInfo;
      RelativeLayout detailedInfo = ViewBindings.findChildViewById(rootView, id);
      if (detailedInfo == null) {
        break missingId;
      }

      id = R.id.detailedInfoForwardIcon;
      ImageView detailedInfoForwardIcon = ViewBindings.findChildViewById(rootView, id);
      if (detailedInfoForwardIcon == null) {
        break missingId;
      }

      id = R.id.detailedInfoIcon;
      ImageView detailedInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (detailedInfoIcon == null) {
        break missingId;
      }

      id = R.id.detailedInfoLabel;
      TextView detailedInfoLabel = ViewBindings.findChildViewById(rootView, id);
      if (detailedInfoLabel == null) {
        break missingId;
      }

      id = R.id.div1;
      // The div lookups accept any view class, because the variables are plain View. For these
      // eight IDs, only absence can make bind fail.
      View div1 = ViewBindings.findChildViewById(rootView, id);
      if (div1 == null) {
        break missingId;
      }

      id = R.id.div2;
      View div2 = ViewBindings.findChildViewById(rootView, id);
      if (div2 == null) {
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

      id = R.id.expirydate;
      EditText expirydate = ViewBindings.findChildViewById(rootView, id);
      if (expirydate == null) {
        break missingId;
      }

      id = R.id.expiryentry;
      LinearLayout expiryentry = ViewBindings.findChildViewById(rootView, id);
      if (expiryentry == null) {
        break missingId;
      }

      id = R.id.expirylabel;
      TextView expirylabel = ViewBindings.findChildViewById(rootView, id);
      if (expirylabel == null) {
        break missingId;
      }

      id = R.id.expirynotset;
      TextView expirynotset = ViewBindings.findChildViewById(rootView, id);
      if (expirynotset == null) {
        break missingId;
      }

      id = R.id.expirytime;
      EditText expirytime = ViewBindings.findChildViewById(rootView, id);
      if (expirytime == null) {
        break missingId;
      }

      id = R.id.graphviewhost;
      FrameLayout graphviewhost = ViewBindings.findChildViewById(rootView, id);
      if (graphviewhost == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // The layout ID uses snake_case while the local variable and field use camel case. When
      // searching the layout for this view, use header_button_left, not the field name.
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

      id = R.id.header_desc;
      TextView headerDesc = ViewBindings.findChildViewById(rootView, id);
      if (headerDesc == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.keyboard;
      FloatingKeyboard keyboard = ViewBindings.findChildViewById(rootView, id);
      if (keyboard == null) {
        break missingId;
      }

      id = R.id.loading;
      RelativeLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.marginav;
      TextView marginav = ViewBindings.findChildViewById(rootView, id);
      if (marginav == null) {
        break missingId;
      }

      id = R.id.marginavlabel;
      TextView marginavlabel = ViewBindings.findChildViewById(rootView, id);
      if (marginavlabel == null) {
        break missingId;
      }

      id = R.id.marginreq;
      TextView marginreq = ViewBindings.findChildViewById(rootView, id);
      if (marginreq == null) {
        break missingId;
      }

      id = R.id.marginreqinfo;
      ImageView marginreqinfo = ViewBindings.findChildViewById(rootView, id);
      if (marginreqinfo == null) {
        break missingId;
      }

      id = R.id.marginreqlabel;
      TextView marginreqlabel = ViewBindings.findChildViewById(rootView, id);
      if (marginreqlabel == null) {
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

      id = R.id.navigation;
      LinearLayout navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      id = R.id.ordertypes;
      // Each lookup repeats a search through the whole tree under the root, independent of the
      // earlier lookups. Finding ordertypes therefore does not narrow the later searches for
      // rbLimit, rbMarket and rbStop to the group's children.
      RadioGroup ordertypes = ViewBindings.findChildViewById(rootView, id);
      if (ordertypes == null) {
        break missingId;
      }

      id = R.id.pendingpanel;
      LinearLayout pendingpanel = ViewBindings.findChildViewById(rootView, id);
      if (pendingpanel == null) {
        break missingId;
      }

      id = R.id.pendingsublabel;
      TextView pendingsublabel = ViewBindings.findChildViewById(rootView, id);
      if (pendingsublabel == null) {
        break missingId;
      }

      id = R.id.pendingvalue;
      EditText pendingvalue = ViewBindings.findChildViewById(rootView, id);
      if (pendingvalue == null) {
        break missingId;
      }

      id = R.id.pickers;
      RelativeLayout pickers = ViewBindings.findChildViewById(rootView, id);
      if (pickers == null) {
        break missingId;
      }

      id = R.id.pipcost;
      TextView pipcost = ViewBindings.findChildViewById(rootView, id);
      if (pipcost == null) {
        break missingId;
      }

      id = R.id.pipcostLabel;
      TextView pipcostLabel = ViewBindings.findChildViewById(rootView, id);
      if (pipcostLabel == null) {
        break missingId;
      }

      id = R.id.pipcostLayout;
      LinearLayout pipcostLayout = ViewBindings.findChildViewById(rootView, id);
      if (pipcostLayout == null) {
        break missingId;
      }

      id = R.id.pipsLayout;
      LinearLayout pipsLayout = ViewBindings.findChildViewById(rootView, id);
      if (pipsLayout == null) {
        break missingId;
      }

      id = R.id.priceLayout;
      LinearLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = R.id.rbLimit;
      AppCompatRadioButton rbLimit = ViewBindings.findChildViewById(rootView, id);
      if (rbLimit == null) {
        break missingId;
      }

      id = R.id.rbMarket;
      AppCompatRadioButton rbMarket = ViewBindings.findChildViewById(rootView, id);
      if (rbMarket == null) {
        break missingId;
      }

      id = R.id.rbStop;
      AppCompatRadioButton rbStop = ViewBindings.findChildViewById(rootView, id);
      if (rbStop == null) {
        break missingId;
      }

      id = R.id.remTradingVolume;
      TextView remTradingVolume = ViewBindings.findChildViewById(rootView, id);
      if (remTradingVolume == null) {
        break missingId;
      }

      id = R.id.remTradingVolumeLabel;
      TextView remTradingVolumeLabel = ViewBindings.findChildViewById(rootView, id);
      if (remTradingVolumeLabel == null) {
        break missingId;
      }

      id = R.id.scroller;
      // The variable's custom scroll view type is applied to the result just as for the framework
      // classes. A layout that declares a plain ScrollView for this ID makes this assignment throw
      // a ClassCastException.
      ScrollViewWithHorizontalChildScrolling scroller = ViewBindings.findChildViewById(rootView, id);
      if (scroller == null) {
        break missingId;
      }

      id = R.id.sectoroptions;
      LinearLayout sectoroptions = ViewBindings.findChildViewById(rootView, id);
      if (sectoroptions == null) {
        break missingId;
      }

      id = R.id.sectortype;
      LinearLayout sectortype = ViewBindings.findChildViewById(rootView, id);
      if (sectortype == null) {
        break missingId;
      }

      id = R.id.selectTpPrice;
      ImageButton selectTpPrice = ViewBindings.findChildViewById(rootView, id);
      if (selectTpPrice == null) {
        break missingId;
      }

      id = R.id.selectpending;
      ImageButton selectpending = ViewBindings.findChildViewById(rootView, id);
      if (selectpending == null) {
        break missingId;
      }

      id = R.id.selectsl;
      ImageButton selectsl = ViewBindings.findChildViewById(rootView, id);
      if (selectsl == null) {
        break missingId;
      }

      id = R.id.selectslPrice;
      ImageButton selectslPrice = ViewBindings.findChildViewById(rootView, id);
      if (selectslPrice == null) {
        break missingId;
      }

      id = R.id.selecttp;
      ImageButton selecttp = ViewBindings.findChildViewById(rootView, id);
      if (selecttp == null) {
        break missingId;
      }

      id = R.id.sellPanel;
      LinearLayout sellPanel = ViewBindings.findChildViewById(rootView, id);
      if (sellPanel == null) {
        break missingId;
      }

      id = R.id.selllabel;
      TextView selllabel = ViewBindings.findChildViewById(rootView, id);
      if (selllabel == null) {
        break missingId;
      }

      id = R.id.sellpart1;
      TextView sellpart1 = ViewBindings.findChildViewById(rootView, id);
      if (sellpart1 == null) {
        break missingId;
      }

      id = R.id.sellpart2;
      TextView sellpart2 = ViewBindings.findChildViewById(rootView, id);
      if (sellpart2 == null) {
        break missingId;
      }

      id = R.id.sellpart3;
      TextView sellpart3 = ViewBindings.findChildViewById(rootView, id);
      if (sellpart3 == null) {
        break missingId;
      }

      id = R.id.sellstate;
      ImageView sellstate = ViewBindings.findChildViewById(rootView, id);
      if (sellstate == null) {
        break missingId;
      }

      id = R.id.sellwrap;
      LinearLayout sellwrap = ViewBindings.findChildViewById(rootView, id);
      if (sellwrap == null) {
        break missingId;
      }

      id = R.id.slPrice;
      TextView slPrice = ViewBindings.findChildViewById(rootView, id);
      if (slPrice == null) {
        break missingId;
      }

      id = R.id.slPriceValue;
      EditText slPriceValue = ViewBindings.findChildViewById(rootView, id);
      if (slPriceValue == null) {
        break missingId;
      }

      id = R.id.slSwitch;
      TMSwitch slSwitch = ViewBindings.findChildViewById(rootView, id);
      if (slSwitch == null) {
        break missingId;
      }

      id = R.id.slTrailingImage;
      ImageView slTrailingImage = ViewBindings.findChildViewById(rootView, id);
      if (slTrailingImage == null) {
        break missingId;
      }

      id = R.id.slTrailingType;
      TextView slTrailingType = ViewBindings.findChildViewById(rootView, id);
      if (slTrailingType == null) {
        break missingId;
      }

      id = R.id.slTrailingTypeLabel;
      TextView slTrailingTypeLabel = ViewBindings.findChildViewById(rootView, id);
      if (slTrailingTypeLabel == null) {
        break missingId;
      }

      id = R.id.sllabel;
      TextView sllabel = ViewBindings.findChildViewById(rootView, id);
      if (sllabel == null) {
        break missingId;
      }

      id = R.id.slpanel;
      LinearLayout slpanel = ViewBindings.findChildViewById(rootView, id);
      if (slpanel == null) {
        break missingId;
      }

      id = R.id.slppl;
      TextView slppl = ViewBindings.findChildViewById(rootView, id);
      if (slppl == null) {
        break missingId;
      }

      id = R.id.slppllabel;
      TextView slppllabel = ViewBindings.findChildViewById(rootView, id);
      if (slppllabel == null) {
        break missingId;
      }

      id = R.id.sltype;
      TextView sltype = ViewBindings.findChildViewById(rootView, id);
      if (sltype == null) {
        break missingId;
      }

      id = R.id.slvalue;
      EditText slvalue = ViewBindings.findChildViewById(rootView, id);
      if (slvalue == null) {
        break missingId;
      }

      id = R.id.slwrap;
      LinearLayout slwrap = ViewBindings.findChildViewById(rootView, id);
      if (slwrap == null) {
        break missingId;
      }

      id = R.id.spread;
      TextView spread = ViewBindings.findChildViewById(rootView, id);
      if (spread == null) {
        break missingId;
      }

      id = R.id.tilAmount;
      // TextInputLayout and the amount field are found by separate searches. Bind does not check
      // that one sits inside the other; it only requires that both IDs exist somewhere under the
      // root.
      TextInputLayout tilAmount = ViewBindings.findChildViewById(rootView, id);
      if (tilAmount == null) {
        break missingId;
      }

      id = R.id.timepickerdark;
      // The two time pickers are checked one after the other. A layout lacking both reports
      // timepickerdark, because that check comes first; a layout lacking only the second reports
      // timepickerlight.
      TimePicker timepickerdark = ViewBindings.findChildViewById(rootView, id);
      if (timepickerdark == null) {
        break missingId;
      }

      id = R.id.timepickerlight;
      TimePicker timepickerlight = ViewBindings.findChildViewById(rootView, id);
      if (timepickerlight == null) {
        break missingId;
      }

      id = R.id.tpPriceType;
      TextView tpPriceType = ViewBindings.findChildViewById(rootView, id);
      if (tpPriceType == null) {
        break missingId;
      }

      id = R.id.tpPriceValue;
      EditText tpPriceValue = ViewBindings.findChildViewById(rootView, id);
      if (tpPriceValue == null) {
        break missingId;
      }

      id = R.id.tpSwitch;
      TMSwitch tpSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tpSwitch == null) {
        break missingId;
      }

      id = R.id.tplabel;
      TextView tplabel = ViewBindings.findChildViewById(rootView, id);
      if (tplabel == null) {
        break missingId;
      }

      id = R.id.tppanel;
      LinearLayout tppanel = ViewBindings.findChildViewById(rootView, id);
      if (tppanel == null) {
        break missingId;
      }

      id = R.id.tpppl;
      TextView tpppl = ViewBindings.findChildViewById(rootView, id);
      if (tpppl == null) {
        break missingId;
      }

      id = R.id.tpppllabel;
      TextView tpppllabel = ViewBindings.findChildViewById(rootView, id);
      if (tpppllabel == null) {
        break missingId;
      }

      id = R.id.tptype;
      TextView tptype = ViewBindings.findChildViewById(rootView, id);
      if (tptype == null) {
        break missingId;
      }

      id = R.id.tpvalue;
      EditText tpvalue = ViewBindings.findChildViewById(rootView, id);
      if (tpvalue == null) {
        break missingId;
      }

      id = R.id.tpwrap;
      LinearLayout tpwrap = ViewBindings.findChildViewById(rootView, id);
      if (tpwrap == null) {
        break missingId;
      }

      id = R.id.trailingLayout;
      LinearLayout trailingLayout = ViewBindings.findChildViewById(rootView, id);
      if (trailingLayout == null) {
        break missingId;
      }

      id = R.id.trailingSelector;
      RelativeLayout trailingSelector = ViewBindings.findChildViewById(rootView, id);
      if (trailingSelector == null) {
        break missingId;
      }

      id = R.id.txtInterval;
      TextView txtInterval = ViewBindings.findChildViewById(rootView, id);
      if (txtInterval == null) {
        break missingId;
      }

      id = R.id.typelabel;
      TextView typelabel = ViewBindings.findChildViewById(rootView, id);
      if (typelabel == null) {
        break missingId;
      }

      id = R.id.waitlabel;
      TextView waitlabel = ViewBindings.findChildViewById(rootView, id);
      if (waitlabel == null) {
        break missingId;
      }

      id = R.id.wheelAction;
      Button wheelAction = ViewBindings.findChildViewById(rootView, id);
      if (wheelAction == null) {
        break missingId;
      }

      id = R.id.wheelLayout;
      // This is the last required lookup. Reaching the statement after its null test means every
      // ID above was found with a compatible class.
      RelativeLayout wheelLayout = ViewBindings.findChildViewById(rootView, id);
      if (wheelLayout == null) {
        break missingId;
      }

      // The cast of the root to FrameLayout happens only after every child lookup has succeeded. A
      // root of another ViewGroup class that contains all the IDs therefore fails here with a
      // ClassCastException, not with the missing-view message. The argument order must match the
      // constructor's parameter order exactly.
      return new TmTradingviewBinding((FrameLayout) rootView, actionscontainer, advoptionslabel,
          amount, amountlabel, amountseek, amountwrap, btnInterval, buyPanel, buylabel, buypart1,
          buypart2, buypart3, buystate, buywrap, cancel, cancelexpiry, chart, chartCircle,
          chartWheel, chartactions, confirm, datepicker, detailedInfo, detailedInfoForwardIcon,
          detailedInfoIcon, detailedInfoLabel, div1, div2, div3, div4, div5, div6, div7, div8,
          expirydate, expiryentry, expirylabel, expirynotset, expirytime, graphviewhost, header,
          headerButtonLeft, headerButtonRight, headerDesc, headerTitle, keyboard, loading, marginav,
          marginavlabel, marginreq, marginreqinfo, marginreqlabel, max, min, navigation, ordertypes,
          pendingpanel, pendingsublabel, pendingvalue, pickers, pipcost, pipcostLabel, pipcostLayout,
          pipsLayout, priceLayout, rbLimit, rbMarket, rbStop, remTradingVolume, remTradingVolumeLabel,
          scroller, sectoroptions, sectortype, selectTpPrice, selectpending, selectsl, selectslPrice,
          selecttp, sellPanel, selllabel, sellpart1, sellpart2, sellpart3, sellstate, sellwrap,
          slPrice, slPriceValue, slSwitch, slTrailingImage, slTrailingType, slTrailingTypeLabel,
          sllabel, slpanel, slppl, slppllabel, sltype, slvalue, slwrap, spread, tilAmount,
          timepickerdark, timepickerlight, tpPriceType, tpPriceValue, tpSwitch, tplabel, tppanel,
          tpppl, tpppllabel, tptype, tpvalue, tpwrap, trailingLayout, trailingSelector, txtInterval,
          typelabel, waitlabel, wheelAction, wheelLayout);
    }
    // Reached only through a break from the labeled block, with id holding the ID that returned
    // null. getResourceName turns the numeric ID into its full resource name in package:type/entry
    // form, so a missing spread view is reported as the app package followed by ":id/spread".
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is signalled with a NullPointerException. Callers that want to handle an
    // incomplete layout must catch that type. The ClassCastException thrown for a wrong view class
    // or a wrong root class is a different exception and needs its own handling.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
