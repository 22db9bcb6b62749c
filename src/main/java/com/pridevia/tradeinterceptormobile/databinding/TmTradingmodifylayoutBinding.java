/*
 * Gives typed, non-null access to the views of the tm_tradingmodifylayout resource, whose root is
 * a FrameLayout. Callers either use one of the inflate overloads, which inflate the layout and
 * pass its root to bind, or call bind directly on a view tree that already exists. bind looks up
 * each required id in a fixed order, stops at the first one it cannot find, and throws a
 * NullPointerException that names that id. When every lookup succeeds, bind passes all the views
 * to the private constructor, which stores them in public final fields. The object keeps no other
 * state.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.core.ui.Panel;
import com.pridevia.core.ui.customViews.TMSwitch;
import com.pridevia.tradeinterceptormobile.R;
import com.veldevio.components.FloatingKeyboard;
import com.veldevio.custom.ScrollViewWithHorizontalChildScrolling;

/**
 * Implements ViewBinding, so generic code can reach the root through getRoot. Every field is
 * assigned once in the constructor and never reassigned, so a freshly inflated copy of the layout
 * needs a new binding rather than an update to this one.
 */
public final class TmTradingmodifylayoutBinding implements ViewBinding {
    /**
     * Kept private and typed as FrameLayout, and exposed only through getRoot. This is why bind
     * casts the view it receives to FrameLayout before building the instance.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * Like every public field below, this is set once from the matching lookup in bind and has the
     * type bind casts that lookup to. Here it is ImageView, so the layout's cancelexpiry view must
     * be an ImageView or a subclass of it.
     */
    @NonNull
    public final ImageView cancelexpiry;

    /**
     * confirm and discard are the only Button fields. Both must be present in the layout, or bind
     * fails before any field is set.
     */
    @NonNull
    public final Button confirm;

    @NonNull
    public final TextView current;

    @NonNull
    public final TextView currentlabel;

    @NonNull
    public final LinearLayout currentwrap;

    /**
     * The single DatePicker is looked up like every other view. The layout must contain it
     * together with both TimePicker fields, timepickerdark and timepickerlight, for binding to
     * succeed.
     */
    @NonNull
    public final DatePicker datepicker;

    @NonNull
    public final TextView detailslabel;

    @NonNull
    public final Button discard;

    /**
     * div1, div2 and div3 are all typed as Panel. If the layout used any other view class under
     * these ids, the typed assignment in bind would throw ClassCastException.
     */
    @NonNull
    public final Panel div1;

    @NonNull
    public final Panel div2;

    @NonNull
    public final Panel div3;

    /**
     * The EditText fields are the live widgets themselves. getText returns whatever has been
     * typed, and this class neither validates nor parses that text.
     */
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

    /**
     * Typed as FloatingKeyboard, so the keyboard id in the layout must resolve to that class or a
     * subclass of it. Otherwise the lookup in bind fails with ClassCastException instead of the
     * missing-view error.
     */
    @NonNull
    public final FloatingKeyboard keyboard;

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
    public final LinearLayout pendingpanel;

    @NonNull
    public final TextView pendingsublabel;

    @NonNull
    public final EditText pendingvalue;

    @NonNull
    public final RelativeLayout pickers;

    @NonNull
    public final TextView pips;

    @NonNull
    public final TextView pipsLeft;

    @NonNull
    public final TextView pipsLeftLabel;

    @NonNull
    public final LinearLayout pipsLeftWrap;

    @NonNull
    public final EditText pipsSLValue;

    @NonNull
    public final ImageButton pipsSelectSL;

    @NonNull
    public final ImageButton pipsSelectTp;

    @NonNull
    public final TextView pipsSlType;

    @NonNull
    public final TextView pipsTpType;

    @NonNull
    public final EditText pipsTpValue;

    @NonNull
    public final TextView pl;

    @NonNull
    public final TextView pllabel;

    @NonNull
    public final RelativeLayout plwrap;

    @NonNull
    public final LinearLayout priceLayout;

    @NonNull
    public final TextView priceTrailingType;

    @NonNull
    public final EditText priceTrailingValue;

    /**
     * The scroller field has the custom type ScrollViewWithHorizontalChildScrolling. The same type
     * rule applies: the view under R.id.scroller must be an instance of that class.
     */
    @NonNull
    public final ScrollViewWithHorizontalChildScrolling scroller;

    @NonNull
    public final LinearLayout sectordetails;

    @NonNull
    public final LinearLayout sectormodify;

    @NonNull
    public final ImageButton selectpending;

    @NonNull
    public final ImageButton selectsl;

    @NonNull
    public final ImageButton selecttp;

    /**
     * slSwitch and tpSwitch are the only TMSwitch fields, and both are required ids.
     */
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

    /**
     * Both time pickers are stored and both are required. Any layout resource chosen for
     * R.layout.tm_tradingmodifylayout, including one picked by a configuration qualifier, must
     * define timepickerdark and timepickerlight with these types.
     */
    @NonNull
    public final TimePicker timepickerdark;

    @NonNull
    public final TimePicker timepickerlight;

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
    public final LinearLayout trailingPriceLayout;

    @NonNull
    public final RelativeLayout trailingSelector;

    @NonNull
    public final TextView type;

    @NonNull
    public final TextView typelabel;

    @NonNull
    public final LinearLayout typewrap;

    private TmTradingmodifylayoutBinding(@NonNull FrameLayout rootView, @NonNull ImageView cancelexpiry,
            @NonNull Button confirm, @NonNull TextView current, @NonNull TextView currentlabel,
            @NonNull LinearLayout currentwrap, @NonNull DatePicker datepicker, @NonNull TextView detailslabel,
            @NonNull Button discard, @NonNull Panel div1, @NonNull Panel div2, @NonNull Panel div3,
            @NonNull EditText expirydate, @NonNull LinearLayout expiryentry, @NonNull TextView expirylabel,
            @NonNull TextView expirynotset, @NonNull EditText expirytime, @NonNull FloatingKeyboard keyboard,
            @NonNull TextView modifylabel, @NonNull LinearLayout navigation, @NonNull TextView open,
            @NonNull TextView openlabel, @NonNull LinearLayout openwrap, @NonNull LinearLayout pendingpanel,
            @NonNull TextView pendingsublabel, @NonNull EditText pendingvalue, @NonNull RelativeLayout pickers,
            @NonNull TextView pips, @NonNull TextView pipsLeft, @NonNull TextView pipsLeftLabel,
            @NonNull LinearLayout pipsLeftWrap, @NonNull EditText pipsSLValue, @NonNull ImageButton pipsSelectSL,
            @NonNull ImageButton pipsSelectTp, @NonNull TextView pipsSlType, @NonNull TextView pipsTpType,
            @NonNull EditText pipsTpValue, @NonNull TextView pl, @NonNull TextView pllabel,
            @NonNull RelativeLayout plwrap, @NonNull LinearLayout priceLayout,
            @NonNull TextView priceTrailingType, @NonNull EditText priceTrailingValue,
            @NonNull ScrollViewWithHorizontalChildScrolling scroller, @NonNull LinearLayout sectordetails,
            @NonNull LinearLayout sectormodify, @NonNull ImageButton selectpending,
            @NonNull ImageButton selectsl, @NonNull ImageButton selecttp, @NonNull TMSwitch slSwitch,
            @NonNull ImageView slTrailingImage, @NonNull TextView slTrailingType,
            @NonNull TextView slTrailingTypeLabel, @NonNull TextView sllabel, @NonNull LinearLayout slpanel,
            @NonNull TextView slppl, @NonNull TextView slppllabel, @NonNull TextView sltype,
            @NonNull EditText slvalue, @NonNull LinearLayout slwrap, @NonNull TimePicker timepickerdark,
            @NonNull TimePicker timepickerlight, @NonNull TMSwitch tpSwitch, @NonNull TextView tplabel,
            @NonNull LinearLayout tppanel, @NonNull TextView tpppl, @NonNull TextView tpppllabel,
            @NonNull TextView tptype, @NonNull EditText tpvalue, @NonNull LinearLayout tpwrap,
            @NonNull LinearLayout trailingLayout, @NonNull LinearLayout trailingPriceLayout,
            @NonNull RelativeLayout trailingSelector, @NonNull TextView type, @NonNull TextView typelabel,
            @NonNull LinearLayout typewrap) {
        // These are plain reference stores. Each field points at the same object that lives in the
        // view tree, so changes made through a field show up on screen, and the binding stays tied
        // to that particular tree.
        this.rootView = rootView;
        this.cancelexpiry = cancelexpiry;
        this.confirm = confirm;
        this.current = current;
        this.currentlabel = currentlabel;
        this.currentwrap = currentwrap;
        this.datepicker = datepicker;
        this.detailslabel = detailslabel;
        this.discard = discard;
        this.div1 = div1;
        this.div2 = div2;
        this.div3 = div3;
        this.expirydate = expirydate;
        this.expiryentry = expiryentry;
        this.expirylabel = expirylabel;
        this.expirynotset = expirynotset;
        this.expirytime = expirytime;
        this.keyboard = keyboard;
        this.modifylabel = modifylabel;
        this.navigation = navigation;
        this.open = open;
        this.openlabel = openlabel;
        this.openwrap = openwrap;
        this.pendingpanel = pendingpanel;
        this.pendingsublabel = pendingsublabel;
        this.pendingvalue = pendingvalue;
        this.pickers = pickers;
        this.pips = pips;
        this.pipsLeft = pipsLeft;
        this.pipsLeftLabel = pipsLeftLabel;
        this.pipsLeftWrap = pipsLeftWrap;
        this.pipsSLValue = pipsSLValue;
        this.pipsSelectSL = pipsSelectSL;
        this.pipsSelectTp = pipsSelectTp;
        this.pipsSlType = pipsSlType;
        this.pipsTpType = pipsTpType;
        this.pipsTpValue = pipsTpValue;
        this.pl = pl;
        this.pllabel = pllabel;
        this.plwrap = plwrap;
        this.priceLayout = priceLayout;
        this.priceTrailingType = priceTrailingType;
        this.priceTrailingValue = priceTrailingValue;
        this.scroller = scroller;
        this.sectordetails = sectordetails;
        this.sectormodify = sectormodify;
        this.selectpending = selectpending;
        this.selectsl = selectsl;
        this.selecttp = selecttp;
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
        this.timepickerdark = timepickerdark;
        this.timepickerlight = timepickerlight;
        this.tpSwitch = tpSwitch;
        this.tplabel = tplabel;
        this.tppanel = tppanel;
        this.tpppl = tpppl;
        this.tpppllabel = tpppllabel;
        this.tptype = tptype;
        this.tpvalue = tpvalue;
        this.tpwrap = tpwrap;
        this.trailingLayout = trailingLayout;
        this.trailingPriceLayout = trailingPriceLayout;
        this.trailingSelector = trailingSelector;
        this.type = type;
        this.typelabel = typelabel;
        this.typewrap = typewrap;
    }

    /**
     * Returns the exact view that was passed to bind. The narrower FrameLayout return type
     * overrides ViewBinding's View-returning getRoot, so callers need no cast.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with a null parent and no attachment. A LayoutInflater given a null root ignores
     * the layout_ attributes of the layout's root element. The caller must add getRoot() to a
     * container itself.
     */
    @NonNull
    public static TmTradingmodifylayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is used for two things: supplying layout parameters and, optionally, holding the
     * inflated root. It may be null only when attachToParent is false.
     */
    @NonNull
    public static TmTradingmodifylayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns the layout's own root rather than
        // the parent, and bind needs that root. A non-null parent still shapes the root's layout
        // params; for example, a LinearLayout parent gives the root LinearLayout.LayoutParams.
        View root = inflater.inflate(R.layout.tm_tradingmodifylayout, parent, false);
        if (attachToParent) {
            // Adds the root using the layout params set during inflation, while root, not parent,
            // is still what goes to bind. With attachToParent true and a null parent, this call
            // throws NullPointerException after inflation has already happened.
            parent.addView(root);
        }
        // bind receives the freshly inflated root. A layout resource that lacks any required id
        // therefore fails at this point, with the NullPointerException built at the end of bind.
        return bind(root);
    }

    /**
     * Works on any existing view whose subtree holds every required id. rootView must also be a
     * FrameLayout, but that cast happens only after all lookups succeed. A wrong root type with a
     * complete subtree therefore surfaces as ClassCastException, not as the missing-view error.
     */
    @NonNull
    public static TmTradingmodifylayoutBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be reported by name after the break.
        int id;
        // The labelled block acts as a single failure exit. Each failed lookup breaks out of it
        // with id still set, while full success returns from inside it. The code after the block
        // therefore runs only when some view was not found.
        missingId: {
            id = R.id.cancelexpiry;
            // ViewBindings.findChildViewById searches the descendants of rootView, not rootView
            // itself. Its result is cast to the local's declared type, so a view with this id but
            // a different class throws ClassCastException rather than taking the break.
            ImageView cancelexpiry = ViewBindings.findChildViewById(rootView, id);
            // Lookups run in the order written here, and the first null ends the search. If both
            // confirm and discard were absent, only confirm would be reported, and the remaining
            // lookups would not run at all.
            if (cancelexpiry == null) {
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

            id = R.id.datepicker;
            DatePicker datepicker = ViewBindings.findChildViewById(rootView, id);
            if (datepicker == null) {
                break missingId;
            }

            id = R.id.detailslabel;
            TextView detailslabel = ViewBindings.findChildViewById(rootView, id);
            if (detailslabel == null) {
                break missingId;
            }

            id = R.id.discard;
            Button discard = ViewBindings.findChildViewById(rootView, id);
            if (discard == null) {
                break missingId;
            }

            id = R.id.div1;
            // The first of three Panel lookups. The found view must be a Panel, or this assignment
            // throws before the null check is reached.
            Panel div1 = ViewBindings.findChildViewById(rootView, id);
            if (div1 == null) {
                break missingId;
            }

            id = R.id.div2;
            Panel div2 = ViewBindings.findChildViewById(rootView, id);
            if (div2 == null) {
                break missingId;
            }

            id = R.id.div3;
            Panel div3 = ViewBindings.findChildViewById(rootView, id);
            if (div3 == null) {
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

            id = R.id.keyboard;
            // Same rule for the project view class FloatingKeyboard: a matching id on a different
            // class throws ClassCastException here.
            FloatingKeyboard keyboard = ViewBindings.findChildViewById(rootView, id);
            if (keyboard == null) {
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

            id = R.id.pips;
            TextView pips = ViewBindings.findChildViewById(rootView, id);
            if (pips == null) {
                break missingId;
            }

            id = R.id.pipsLeft;
            TextView pipsLeft = ViewBindings.findChildViewById(rootView, id);
            if (pipsLeft == null) {
                break missingId;
            }

            id = R.id.pipsLeftLabel;
            TextView pipsLeftLabel = ViewBindings.findChildViewById(rootView, id);
            if (pipsLeftLabel == null) {
                break missingId;
            }

            id = R.id.pipsLeftWrap;
            LinearLayout pipsLeftWrap = ViewBindings.findChildViewById(rootView, id);
            if (pipsLeftWrap == null) {
                break missingId;
            }

            id = R.id.pipsSLValue;
            EditText pipsSLValue = ViewBindings.findChildViewById(rootView, id);
            if (pipsSLValue == null) {
                break missingId;
            }

            id = R.id.pipsSelectSL;
            ImageButton pipsSelectSL = ViewBindings.findChildViewById(rootView, id);
            if (pipsSelectSL == null) {
                break missingId;
            }

            id = R.id.pipsSelectTp;
            ImageButton pipsSelectTp = ViewBindings.findChildViewById(rootView, id);
            if (pipsSelectTp == null) {
                break missingId;
            }

            id = R.id.pipsSlType;
            TextView pipsSlType = ViewBindings.findChildViewById(rootView, id);
            if (pipsSlType == null) {
                break missingId;
            }

            id = R.id.pipsTpType;
            TextView pipsTpType = ViewBindings.findChildViewById(rootView, id);
            if (pipsTpType == null) {
                break missingId;
            }

            id = R.id.pipsTpValue;
            EditText pipsTpValue = ViewBindings.findChildViewById(rootView, id);
            if (pipsTpValue == null) {
                break missingId;
            }

            id = R.id.pl;
            TextView pl = ViewBindings.findChildViewById(rootView, id);
            if (pl == null) {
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

            id = R.id.priceLayout;
            LinearLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
            if (priceLayout == null) {
                break missingId;
            }

            id = R.id.priceTrailingType;
            TextView priceTrailingType = ViewBindings.findChildViewById(rootView, id);
            if (priceTrailingType == null) {
                break missingId;
            }

            id = R.id.priceTrailingValue;
            EditText priceTrailingValue = ViewBindings.findChildViewById(rootView, id);
            if (priceTrailingValue == null) {
                break missingId;
            }

            id = R.id.scroller;
            // The local's declared type drives the cast, so any change to this field's type must
            // also change this local's type and the constructor parameter.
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

            id = R.id.selecttp;
            ImageButton selecttp = ViewBindings.findChildViewById(rootView, id);
            if (selecttp == null) {
                break missingId;
            }

            id = R.id.slSwitch;
            // slSwitch here and tpSwitch further down are looked up independently. Either one
            // missing stops binding at its own step.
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

            id = R.id.timepickerdark;
            // The dark and light time pickers are checked one after the other. Either one missing
            // reports its own id, so the dark one is named if both are absent.
            TimePicker timepickerdark = ViewBindings.findChildViewById(rootView, id);
            if (timepickerdark == null) {
                break missingId;
            }

            id = R.id.timepickerlight;
            TimePicker timepickerlight = ViewBindings.findChildViewById(rootView, id);
            if (timepickerlight == null) {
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

            id = R.id.trailingPriceLayout;
            LinearLayout trailingPriceLayout = ViewBindings.findChildViewById(rootView, id);
            if (trailingPriceLayout == null) {
                break missingId;
            }

            id = R.id.trailingSelector;
            RelativeLayout trailingSelector = ViewBindings.findChildViewById(rootView, id);
            if (trailingSelector == null) {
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
            // The last of the 75 lookups. Reaching the return below means every required view was
            // found with the expected type.
            if (typewrap == null) {
                break missingId;
            }

            // Arguments are matched to constructor parameters by position only. Many share the
            // type TextView, so swapping two of them, such as current and currentlabel, would
            // still compile yet put each view into the other's field. The (FrameLayout) cast on
            // rootView can also throw here.
            return new TmTradingmodifylayoutBinding((FrameLayout) rootView, cancelexpiry, confirm, current, currentlabel,
                    currentwrap, datepicker, detailslabel, discard, div1, div2, div3, expirydate, expiryentry,
                    expirylabel, expirynotset, expirytime, keyboard, modifylabel, navigation, open, openlabel, openwrap,
                    pendingpanel, pendingsublabel, pendingvalue, pickers, pips, pipsLeft, pipsLeftLabel, pipsLeftWrap,
                    pipsSLValue, pipsSelectSL, pipsSelectTp, pipsSlType, pipsTpType, pipsTpValue, pl, pllabel, plwrap,
                    priceLayout, priceTrailingType, priceTrailingValue, scroller, sectordetails, sectormodify,
                    selectpending, selectsl, selecttp, slSwitch, slTrailingImage, slTrailingType, slTrailingTypeLabel,
                    sllabel, slpanel, slppl, slppllabel, sltype, slvalue, slwrap, timepickerdark, timepickerlight,
                    tpSwitch, tplabel, tppanel, tpppl, tpppllabel, tptype, tpvalue, tpwrap, trailingLayout,
                    trailingPriceLayout, trailingSelector, type, typelabel, typewrap);
        }
        // Reached only through a break, so id holds the first id whose lookup returned null.
        // getResourceName expands it to the form package:id/entry. For example, a layout lacking
        // confirm, once cancelexpiry has been found, yields a name ending in id/confirm.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws rather than returning null, which keeps the @NonNull return contract. A caller
        // that wants to recover from an incomplete layout has to catch NullPointerException around
        // bind or inflate.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
