/*
 * Wraps an inflated active-orders row layout in an object that holds typed references to its
 * views, so callers read fields instead of searching the tree. Both inflate methods inflate the
 * row layout and pass the root to bind. bind finds each required child by id and throws at the
 * first one that is absent; when all are found it builds the binding through the private
 * constructor. Every field is final and set once, so a binding stays tied to the view tree it was
 * built from.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;

public final class PtactiveordersRowBinding implements ViewBinding {
    /**
     * The top view of the row. bind also passes this same object as mainPanel, so rootView,
     * mainPanel and getRoot() all refer to one LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView buysell;

    @NonNull
    public final TextView commission;

    @NonNull
    public final TextView currency;

    @NonNull
    public final TextView feed;

    @NonNull
    public final LinearLayout mainPanel;

    @NonNull
    public final TextView open;

    @NonNull
    public final TextView opendate;

    @NonNull
    public final TextView pips;

    @NonNull
    public final TextView pl;

    @NonNull
    public final TextView price;

    @NonNull
    public final TextView quantity;

    @NonNull
    public final TextView sl;

    @NonNull
    public final TextView slpips;

    @NonNull
    public final TextView state;

    @NonNull
    public final TextView swap;

    @NonNull
    public final TextView tp;

    @NonNull
    public final TextView tppips;

    @NonNull
    public final TextView trailingstop;

    /**
     * Private, so bind is the only way to build an instance. It receives views that bind has
     * already confirmed are present, in the same order as the fields.
     */
    private PtactiveordersRowBinding(@NonNull LinearLayout rootView, @NonNull TextView buysell,
            @NonNull TextView commission, @NonNull TextView currency, @NonNull TextView feed,
            @NonNull LinearLayout mainPanel, @NonNull TextView open, @NonNull TextView opendate,
            @NonNull TextView pips, @NonNull TextView pl, @NonNull TextView price,
            @NonNull TextView quantity, @NonNull TextView sl, @NonNull TextView slpips,
            @NonNull TextView state, @NonNull TextView swap, @NonNull TextView tp,
            @NonNull TextView tppips, @NonNull TextView trailingstop) {
        this.rootView = rootView;
        this.buysell = buysell;
        this.commission = commission;
        this.currency = currency;
        this.feed = feed;
        this.mainPanel = mainPanel;
        this.open = open;
        this.opendate = opendate;
        this.pips = pips;
        this.pl = pl;
        this.price = price;
        this.quantity = quantity;
        this.sl = sl;
        this.slpips = slpips;
        this.state = state;
        this.swap = swap;
        this.tp = tp;
        this.tppips = tppips;
        this.trailingstop = trailingstop;
    }

    /**
     * Returns the row's top LinearLayout, which the caller must add to a hierarchy itself when the
     * row was inflated detached.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout_ attributes have no container to resolve
     * against and the view is left unattached.
     */
    @NonNull
    public static PtactiveordersRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PtactiveordersRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the root's layout params be built for it while attachment is left to
        // the next step. With attachToParent true, parent must be non-null or addView throws a
        // NullPointerException.
        View root = inflater.inflate(R.layout.ptactiveorders_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Expects a view inflated from the row layout. Each required id is searched below rootView,
     * and if any is absent the method throws instead of returning a partial binding.
     */
    @NonNull
    public static PtactiveordersRowBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        // Labeled block: any failed lookup breaks out to the throw after the block and skips the
        // constructor call. The String declared after the block may share the label's name because
        // labels have their own namespace.
        missingId: {
            id = R.id.buysell;
            TextView buysell = ViewBindings.findChildViewById(rootView, id);
            if (buysell == null) {
                break missingId;
            }

            id = R.id.commission;
            TextView commission = ViewBindings.findChildViewById(rootView, id);
            if (commission == null) {
                break missingId;
            }

            id = R.id.currency;
            TextView currency = ViewBindings.findChildViewById(rootView, id);
            if (currency == null) {
                break missingId;
            }

            id = R.id.feed;
            TextView feed = ViewBindings.findChildViewById(rootView, id);
            if (feed == null) {
                break missingId;
            }

            // The root is taken by cast rather than looked up, because findChildViewById matches
            // only views below rootView and not rootView itself. A root that is not a LinearLayout
            // throws ClassCastException here, after the first four lookups have passed.
            LinearLayout mainPanel = (LinearLayout) rootView;

            id = R.id.open;
            TextView open = ViewBindings.findChildViewById(rootView, id);
            if (open == null) {
                break missingId;
            }

            id = R.id.opendate;
            TextView opendate = ViewBindings.findChildViewById(rootView, id);
            if (opendate == null) {
                break missingId;
            }

            id = R.id.pips;
            TextView pips = ViewBindings.findChildViewById(rootView, id);
            if (pips == null) {
                break missingId;
            }

            id = R.id.pl;
            TextView pl = ViewBindings.findChildViewById(rootView, id);
            if (pl == null) {
                break missingId;
            }

            id = R.id.price;
            TextView price = ViewBindings.findChildViewById(rootView, id);
            if (price == null) {
                break missingId;
            }

            id = R.id.quantity;
            TextView quantity = ViewBindings.findChildViewById(rootView, id);
            if (quantity == null) {
                break missingId;
            }

            id = R.id.sl;
            TextView sl = ViewBindings.findChildViewById(rootView, id);
            if (sl == null) {
                break missingId;
            }

            id = R.id.slpips;
            TextView slpips = ViewBindings.findChildViewById(rootView, id);
            if (slpips == null) {
                break missingId;
            }

            id = R.id.state;
            TextView state = ViewBindings.findChildViewById(rootView, id);
            if (state == null) {
                break missingId;
            }

            id = R.id.swap;
            TextView swap = ViewBindings.findChildViewById(rootView, id);
            if (swap == null) {
                break missingId;
            }

            id = R.id.tp;
            TextView tp = ViewBindings.findChildViewById(rootView, id);
            if (tp == null) {
                break missingId;
            }

            id = R.id.tppips;
            TextView tppips = ViewBindings.findChildViewById(rootView, id);
            if (tppips == null) {
                break missingId;
            }

            id = R.id.trailingstop;
            TextView trailingstop = ViewBindings.findChildViewById(rootView, id);
            if (trailingstop == null) {
                break missingId;
            }

            // Reached only when all 17 TextView lookups succeed. The same root is cast again for
            // the private rootView field.
            return new PtactiveordersRowBinding((LinearLayout) rootView, buysell, commission,
                    currency, feed, mainPanel, open, opendate, pips, pl, price, quantity, sl, slpips,
                    state, swap, tp, tppips, trailingstop);
        }
        // Example: if feed is absent, buysell, commission and currency are found first, id still
        // holds R.id.feed, and the message ends with that id's full resource name in
        // package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
