/*
 * Wraps a view tree inflated from the tm_alarmtermlayout layout in an object holding typed, final
 * references to 45 of its child views plus the RelativeLayout at its root. Control runs from
 * either inflate overload into bind, which looks each child up by ID and passes all of them to the
 * private constructor in one call. Because bind returns only after every lookup succeeds and
 * throws otherwise, a caller never receives an instance with a null view field. Callers that
 * already hold an inflated tree can call bind directly instead of inflating again.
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
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.customviews.RadioPanel;

/**
 * Holds no state beyond the view references set at construction, so one instance stays tied to a
 * single inflated tree; binding a second tree needs a second bind call.
 */
public final class TmAlarmtermlayoutBinding implements ViewBinding {
    /**
     * Each public field is a non-null view taken from the tree by bind and never reassigned after
     * the constructor, so changing a view's ID or type in the layout means changing the field, its
     * lookup in bind and the constructor parameter together.
     */
    @NonNull
    public final Button btncurrentprice;
    @NonNull
    public final Button btndeleteindicator;
    @NonNull
    public final ImageView copypriceimage;
    @NonNull
    public final RelativeLayout header;
    @NonNull
    public final ImageButton headerButtonLeft;
    @NonNull
    public final Button headerButtonRight;
    @NonNull
    public final TextView headerTitle;
    /**
     * The fields from iindicator through itimeframeselection come in sets sharing a stem, such as
     * isymbol, isymbollabel, isymbolnext and isymbolselection, each set typed TextView, TextView,
     * ImageView and LinearLayout in that order; the ppricetype and psymbol sets follow the same
     * pattern.
     */
    @NonNull
    public final TextView iindicator;
    @NonNull
    public final TextView iindicatorlabel;
    @NonNull
    public final ImageView iindicatornext;
    @NonNull
    public final LinearLayout iindicatorselection;
    @NonNull
    public final LinearLayout indicatorpanel;
    @NonNull
    public final TextView ipricetype;
    @NonNull
    public final TextView ipricetypelabel;
    @NonNull
    public final ImageView ipricetypenext;
    @NonNull
    public final LinearLayout ipricetypeselection;
    /**
     * The four irow fields are typed TableRow and use the same stems, indicator, pricetype, symbol
     * and timeframe, as the i-prefixed sets.
     */
    @NonNull
    public final TableRow irowindicator;
    @NonNull
    public final TableRow irowpricetype;
    @NonNull
    public final TableRow irowsymbol;
    @NonNull
    public final TableRow irowtimeframe;
    @NonNull
    public final TextView isymbol;
    @NonNull
    public final TextView isymbollabel;
    @NonNull
    public final ImageView isymbolnext;
    @NonNull
    public final LinearLayout isymbolselection;
    @NonNull
    public final TextView itimeframe;
    @NonNull
    public final TextView itimeframelabel;
    @NonNull
    public final ImageView itimeframenext;
    @NonNull
    public final LinearLayout itimeframeselection;
    @NonNull
    public final TextView ppricetype;
    @NonNull
    public final TextView ppricetypelabel;
    @NonNull
    public final ImageView ppricetypenext;
    @NonNull
    public final LinearLayout ppricetypeselection;
    @NonNull
    public final LinearLayout pricepanel;
    @NonNull
    public final TextView psymbol;
    @NonNull
    public final TextView psymbollabel;
    @NonNull
    public final ImageView psymbolnext;
    @NonNull
    public final LinearLayout psymbolselection;
    @NonNull
    public final LinearLayout realtimepanel;
    @NonNull
    public final RadioPanel termtypeswitch;
    @NonNull
    public final LinearLayout valuepanel;
    /**
     * The five v-prefixed fields are two ImageButton views (vdown, vup), two TextView views
     * (vfeed, vsymbol) and vprice, the only EditText among all the fields.
     */
    @NonNull
    public final ImageButton vdown;
    @NonNull
    public final TextView vfeed;
    @NonNull
    public final EditText vprice;
    @NonNull
    public final TextView vsymbol;
    @NonNull
    public final ImageButton vup;
    /**
     * Kept private and exposed only through getRoot; its RelativeLayout type must agree with the
     * cast in bind and with the return type of getRoot.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Private, so instances come only from bind, which has already checked that every argument was
     * found; the constructor only stores its arguments and does no checking of its own.
     */
    private TmAlarmtermlayoutBinding(@NonNull RelativeLayout rootView, @NonNull Button btncurrentprice,
            @NonNull Button btndeleteindicator, @NonNull ImageView copypriceimage,
            @NonNull RelativeLayout header, @NonNull ImageButton headerButtonLeft,
            @NonNull Button headerButtonRight, @NonNull TextView headerTitle,
            @NonNull TextView iindicator, @NonNull TextView iindicatorlabel,
            @NonNull ImageView iindicatornext, @NonNull LinearLayout iindicatorselection,
            @NonNull LinearLayout indicatorpanel, @NonNull TextView ipricetype,
            @NonNull TextView ipricetypelabel, @NonNull ImageView ipricetypenext,
            @NonNull LinearLayout ipricetypeselection, @NonNull TableRow irowindicator,
            @NonNull TableRow irowpricetype, @NonNull TableRow irowsymbol,
            @NonNull TableRow irowtimeframe, @NonNull TextView isymbol,
            @NonNull TextView isymbollabel, @NonNull ImageView isymbolnext,
            @NonNull LinearLayout isymbolselection, @NonNull TextView itimeframe,
            @NonNull TextView itimeframelabel, @NonNull ImageView itimeframenext,
            @NonNull LinearLayout itimeframeselection, @NonNull TextView ppricetype,
            @NonNull TextView ppricetypelabel, @NonNull ImageView ppricetypenext,
            @NonNull LinearLayout ppricetypeselection, @NonNull LinearLayout pricepanel,
            @NonNull TextView psymbol, @NonNull TextView psymbollabel,
            @NonNull ImageView psymbolnext, @NonNull LinearLayout psymbolselection,
            @NonNull LinearLayout realtimepanel, @NonNull RadioPanel termtypeswitch,
            @NonNull LinearLayout valuepanel, @NonNull ImageButton vdown, @NonNull TextView vfeed,
            @NonNull EditText vprice, @NonNull TextView vsymbol, @NonNull ImageButton vup) {
        this.rootView = rootView;
        this.btncurrentprice = btncurrentprice;
        this.btndeleteindicator = btndeleteindicator;
        this.copypriceimage = copypriceimage;
        this.header = header;
        this.headerButtonLeft = headerButtonLeft;
        this.headerButtonRight = headerButtonRight;
        this.headerTitle = headerTitle;
        this.iindicator = iindicator;
        this.iindicatorlabel = iindicatorlabel;
        this.iindicatornext = iindicatornext;
        this.iindicatorselection = iindicatorselection;
        this.indicatorpanel = indicatorpanel;
        this.ipricetype = ipricetype;
        this.ipricetypelabel = ipricetypelabel;
        this.ipricetypenext = ipricetypenext;
        this.ipricetypeselection = ipricetypeselection;
        this.irowindicator = irowindicator;
        this.irowpricetype = irowpricetype;
        this.irowsymbol = irowsymbol;
        this.irowtimeframe = irowtimeframe;
        this.isymbol = isymbol;
        this.isymbollabel = isymbollabel;
        this.isymbolnext = isymbolnext;
        this.isymbolselection = isymbolselection;
        this.itimeframe = itimeframe;
        this.itimeframelabel = itimeframelabel;
        this.itimeframenext = itimeframenext;
        this.itimeframeselection = itimeframeselection;
        this.ppricetype = ppricetype;
        this.ppricetypelabel = ppricetypelabel;
        this.ppricetypenext = ppricetypenext;
        this.ppricetypeselection = ppricetypeselection;
        this.pricepanel = pricepanel;
        this.psymbol = psymbol;
        this.psymbollabel = psymbollabel;
        this.psymbolnext = psymbolnext;
        this.psymbolselection = psymbolselection;
        this.realtimepanel = realtimepanel;
        this.termtypeswitch = termtypeswitch;
        this.valuepanel = valuepanel;
        this.vdown = vdown;
        this.vfeed = vfeed;
        this.vprice = vprice;
        this.vsymbol = vsymbol;
        this.vup = vup;
    }

    /**
     * Narrows the ViewBinding return type to RelativeLayout, so callers can use layout-specific
     * methods on the root without casting; the value is the same view that was passed to bind.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and attachToParent false, so the root is inflated detached and
     * the inflater has no parent from which to build the root's layout params; the caller is
     * responsible for placing getRoot() in a container.
     */
    @NonNull
    public static TmAlarmtermlayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passes parent to the inflater only so it can build the root's layout params, always with
     * attach false so the call returns the inflated root itself rather than the parent; attaching
     * is then done by hand with addView, so the view handed to bind is the layout's own root
     * either way.
     */
    @NonNull
    public static TmAlarmtermlayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tm_alarmtermlayout, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so if a required child is missing the exception comes after
        // the root has already been added to parent.
        return bind(root);
    }

    /**
     * Looks up each required child by ID, in the same order as the constructor parameters after
     * rootView, and either returns a complete binding or throws; rootView must be the layout's
     * root and a RelativeLayout, or the cast at the end throws ClassCastException after all
     * lookups have succeeded.
     */
    @NonNull
    public static TmAlarmtermlayoutBinding bind(@NonNull View rootView) {
        // Breaks out at the first missing view so that its ID can be reported.
        int id;
        // Success leaves the method through the return at the end of this labeled block, so the
        // code after the block runs only when a break was taken.
        missingId: {
            // id is assigned before each lookup so that, at a break, it still holds the ID of the
            // view that was not found; for example, if only vprice is absent, every check before
            // it passes, id holds the vprice ID at the break, and the message ends in id/vprice.
            id = R.id.btncurrentprice;
            // findChildViewById returns null when no view with this ID is found under rootView,
            // and each check that follows turns that null into a break.
            Button btncurrentprice = ViewBindings.findChildViewById(rootView, id);
            if (btncurrentprice == null) {
                break missingId;
            }

            id = R.id.btndeleteindicator;
            Button btndeleteindicator = ViewBindings.findChildViewById(rootView, id);
            if (btndeleteindicator == null) {
                break missingId;
            }

            id = R.id.copypriceimage;
            ImageView copypriceimage = ViewBindings.findChildViewById(rootView, id);
            if (copypriceimage == null) {
                break missingId;
            }

            id = R.id.header;
            RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            // The resource IDs here use underscores (header_button_left) while the fields use
            // camel case (headerButtonLeft), so searching the layout for a field name will not
            // find its ID.
            id = R.id.header_button_left;
            ImageButton headerButtonLeft = ViewBindings.findChildViewById(rootView, id);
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

            id = R.id.iindicator;
            TextView iindicator = ViewBindings.findChildViewById(rootView, id);
            if (iindicator == null) {
                break missingId;
            }

            id = R.id.iindicatorlabel;
            TextView iindicatorlabel = ViewBindings.findChildViewById(rootView, id);
            if (iindicatorlabel == null) {
                break missingId;
            }

            id = R.id.iindicatornext;
            ImageView iindicatornext = ViewBindings.findChildViewById(rootView, id);
            if (iindicatornext == null) {
                break missingId;
            }

            id = R.id.iindicatorselection;
            LinearLayout iindicatorselection = ViewBindings.findChildViewById(rootView, id);
            if (iindicatorselection == null) {
                break missingId;
            }

            id = R.id.indicatorpanel;
            LinearLayout indicatorpanel = ViewBindings.findChildViewById(rootView, id);
            if (indicatorpanel == null) {
                break missingId;
            }

            id = R.id.ipricetype;
            TextView ipricetype = ViewBindings.findChildViewById(rootView, id);
            if (ipricetype == null) {
                break missingId;
            }

            id = R.id.ipricetypelabel;
            TextView ipricetypelabel = ViewBindings.findChildViewById(rootView, id);
            if (ipricetypelabel == null) {
                break missingId;
            }

            id = R.id.ipricetypenext;
            ImageView ipricetypenext = ViewBindings.findChildViewById(rootView, id);
            if (ipricetypenext == null) {
                break missingId;
            }

            id = R.id.ipricetypeselection;
            LinearLayout ipricetypeselection = ViewBindings.findChildViewById(rootView, id);
            if (ipricetypeselection == null) {
                break missingId;
            }

            id = R.id.irowindicator;
            TableRow irowindicator = ViewBindings.findChildViewById(rootView, id);
            if (irowindicator == null) {
                break missingId;
            }

            id = R.id.irowpricetype;
            TableRow irowpricetype = ViewBindings.findChildViewById(rootView, id);
            if (irowpricetype == null) {
                break missingId;
            }

            id = R.id.irowsymbol;
            TableRow irowsymbol = ViewBindings.findChildViewById(rootView, id);
            if (irowsymbol == null) {
                break missingId;
            }

            id = R.id.irowtimeframe;
            TableRow irowtimeframe = ViewBindings.findChildViewById(rootView, id);
            if (irowtimeframe == null) {
                break missingId;
            }

            id = R.id.isymbol;
            TextView isymbol = ViewBindings.findChildViewById(rootView, id);
            if (isymbol == null) {
                break missingId;
            }

            id = R.id.isymbollabel;
            TextView isymbollabel = ViewBindings.findChildViewById(rootView, id);
            if (isymbollabel == null) {
                break missingId;
            }

            id = R.id.isymbolnext;
            ImageView isymbolnext = ViewBindings.findChildViewById(rootView, id);
            if (isymbolnext == null) {
                break missingId;
            }

            id = R.id.isymbolselection;
            LinearLayout isymbolselection = ViewBindings.findChildViewById(rootView, id);
            if (isymbolselection == null) {
                break missingId;
            }

            id = R.id.itimeframe;
            TextView itimeframe = ViewBindings.findChildViewById(rootView, id);
            if (itimeframe == null) {
                break missingId;
            }

            id = R.id.itimeframelabel;
            TextView itimeframelabel = ViewBindings.findChildViewById(rootView, id);
            if (itimeframelabel == null) {
                break missingId;
            }

            id = R.id.itimeframenext;
            ImageView itimeframenext = ViewBindings.findChildViewById(rootView, id);
            if (itimeframenext == null) {
                break missingId;
            }

            id = R.id.itimeframeselection;
            LinearLayout itimeframeselection = ViewBindings.findChildViewById(rootView, id);
            if (itimeframeselection == null) {
                break missingId;
            }

            id = R.id.ppricetype;
            TextView ppricetype = ViewBindings.findChildViewById(rootView, id);
            if (ppricetype == null) {
                break missingId;
            }

            id = R.id.ppricetypelabel;
            TextView ppricetypelabel = ViewBindings.findChildViewById(rootView, id);
            if (ppricetypelabel == null) {
                break missingId;
            }

            id = R.id.ppricetypenext;
            ImageView ppricetypenext = ViewBindings.findChildViewById(rootView, id);
            if (ppricetypenext == null) {
                break missingId;
            }

            id = R.id.ppricetypeselection;
            LinearLayout ppricetypeselection = ViewBindings.findChildViewById(rootView, id);
            if (ppricetypeselection == null) {
                break missingId;
            }

            id = R.id.pricepanel;
            LinearLayout pricepanel = ViewBindings.findChildViewById(rootView, id);
            if (pricepanel == null) {
                break missingId;
            }

            id = R.id.psymbol;
            TextView psymbol = ViewBindings.findChildViewById(rootView, id);
            if (psymbol == null) {
                break missingId;
            }

            id = R.id.psymbollabel;
            TextView psymbollabel = ViewBindings.findChildViewById(rootView, id);
            if (psymbollabel == null) {
                break missingId;
            }

            id = R.id.psymbolnext;
            ImageView psymbolnext = ViewBindings.findChildViewById(rootView, id);
            if (psymbolnext == null) {
                break missingId;
            }

            id = R.id.psymbolselection;
            LinearLayout psymbolselection = ViewBindings.findChildViewById(rootView, id);
            if (psymbolselection == null) {
                break missingId;
            }

            id = R.id.realtimepanel;
            LinearLayout realtimepanel = ViewBindings.findChildViewById(rootView, id);
            if (realtimepanel == null) {
                break missingId;
            }

            id = R.id.termtypeswitch;
            // The lookup takes its target type from the declared local, so a view under this ID
            // that is not a RadioPanel fails here with a ClassCastException rather than producing
            // a null.
            RadioPanel termtypeswitch = ViewBindings.findChildViewById(rootView, id);
            if (termtypeswitch == null) {
                break missingId;
            }

            id = R.id.valuepanel;
            LinearLayout valuepanel = ViewBindings.findChildViewById(rootView, id);
            if (valuepanel == null) {
                break missingId;
            }

            id = R.id.vdown;
            ImageButton vdown = ViewBindings.findChildViewById(rootView, id);
            if (vdown == null) {
                break missingId;
            }

            id = R.id.vfeed;
            TextView vfeed = ViewBindings.findChildViewById(rootView, id);
            if (vfeed == null) {
                break missingId;
            }

            // Checks run in a fixed order, so when several views are missing only the first in
            // this order is reported; vprice would be reported before vsymbol and vup even if all
            // three were absent.
            id = R.id.vprice;
            EditText vprice = ViewBindings.findChildViewById(rootView, id);
            if (vprice == null) {
                break missingId;
            }

            id = R.id.vsymbol;
            TextView vsymbol = ViewBindings.findChildViewById(rootView, id);
            if (vsymbol == null) {
                break missingId;
            }

            id = R.id.vup;
            ImageButton vup = ViewBindings.findChildViewById(rootView, id);
            if (vup == null) {
                break missingId;
            }

            // Reached only after all 45 lookups found a view; the arguments must stay in
            // constructor order, and since many share a type, a swapped pair such as two TextView
            // values would still compile and bind the wrong views.
            return new TmAlarmtermlayoutBinding((RelativeLayout) rootView, btncurrentprice,
                    btndeleteindicator, copypriceimage, header, headerButtonLeft,
                    headerButtonRight, headerTitle, iindicator, iindicatorlabel, iindicatornext,
                    iindicatorselection, indicatorpanel, ipricetype, ipricetypelabel,
                    ipricetypenext, ipricetypeselection, irowindicator, irowpricetype, irowsymbol,
                    irowtimeframe, isymbol, isymbollabel, isymbolnext, isymbolselection, itimeframe,
                    itimeframelabel, itimeframenext, itimeframeselection, ppricetype,
                    ppricetypelabel, ppricetypenext, ppricetypeselection, pricepanel, psymbol,
                    psymbollabel, psymbolnext, psymbolselection, realtimepanel, termtypeswitch,
                    valuepanel, vdown, vfeed, vprice, vsymbol, vup);
        }
        // getResourceName turns the failed numeric ID into its package:type/entry form for the
        // message, which is why id is declared as an int outside the block.
        String missingId = rootView.getResources().getResourceName(id);
        // Example message: "Missing required view with ID:
        // com.pridevia.tradeinterceptormobile:id/vup".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
