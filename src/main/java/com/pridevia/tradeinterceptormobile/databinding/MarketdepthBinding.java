/*
 * Binds the market depth layout's ask, askno, bid, bidno, priceask, pricebid and loading
 * TextViews, two content LinearLayouts, a header and a divider to typed fields. Like the market
 * data binding, it has no root of its own: inflate adds the views of R.layout.marketdepth to the
 * given parent and binds that parent, which getRoot then returns. bind resolves eleven required
 * ids in a fixed order and throws with the name of the first one missing.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;

public final class MarketdepthBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    @NonNull
    public final TextView ask;

    @NonNull
    public final TextView askno;

    @NonNull
    public final TextView bid;

    @NonNull
    public final TextView bidno;

    /**
     * contentask and contentbid are only found here; the binding adds nothing to them.
     */
    @NonNull
    public final LinearLayout contentask;

    @NonNull
    public final LinearLayout contentbid;

    @NonNull
    public final View div1;

    @NonNull
    public final LinearLayout header;

    @NonNull
    public final TextView loading;

    @NonNull
    public final TextView priceask;

    @NonNull
    public final TextView pricebid;

    private MarketdepthBinding(@NonNull View rootView, @NonNull TextView ask, @NonNull TextView askno,
            @NonNull TextView bid, @NonNull TextView bidno, @NonNull LinearLayout contentask,
            @NonNull LinearLayout contentbid, @NonNull View div1, @NonNull LinearLayout header,
            @NonNull TextView loading, @NonNull TextView priceask, @NonNull TextView pricebid) {
        this.rootView = rootView;
        this.ask = ask;
        this.askno = askno;
        this.bid = bid;
        this.bidno = bidno;
        this.contentask = contentask;
        this.contentbid = contentbid;
        this.div1 = div1;
        this.header = header;
        this.loading = loading;
        this.priceask = priceask;
        this.pricebid = pricebid;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static MarketdepthBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // After this call the parent holds the inflated views. If a later lookup in bind fails,
        // they stay added and no binding is returned.
        inflater.inflate(R.layout.marketdepth, parent);
        return bind(parent);
    }

    @NonNull
    public static MarketdepthBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // Lookups follow the field order. For example, with both bidno and priceask absent, id
            // is R.id.bidno when the block is left, so the message names bidno.
            id = R.id.ask;
            TextView ask = ViewBindings.findChildViewById(rootView, id);
            if (ask == null) {
                break missingId;
            }

            id = R.id.askno;
            TextView askno = ViewBindings.findChildViewById(rootView, id);
            if (askno == null) {
                break missingId;
            }

            id = R.id.bid;
            TextView bid = ViewBindings.findChildViewById(rootView, id);
            if (bid == null) {
                break missingId;
            }

            id = R.id.bidno;
            TextView bidno = ViewBindings.findChildViewById(rootView, id);
            if (bidno == null) {
                break missingId;
            }

            id = R.id.contentask;
            LinearLayout contentask = ViewBindings.findChildViewById(rootView, id);
            if (contentask == null) {
                break missingId;
            }

            id = R.id.contentbid;
            LinearLayout contentbid = ViewBindings.findChildViewById(rootView, id);
            if (contentbid == null) {
                break missingId;
            }

            id = R.id.div1;
            View div1 = ViewBindings.findChildViewById(rootView, id);
            if (div1 == null) {
                break missingId;
            }

            id = R.id.header;
            LinearLayout header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.loading;
            TextView loading = ViewBindings.findChildViewById(rootView, id);
            if (loading == null) {
                break missingId;
            }

            id = R.id.priceask;
            TextView priceask = ViewBindings.findChildViewById(rootView, id);
            if (priceask == null) {
                break missingId;
            }

            id = R.id.pricebid;
            TextView pricebid = ViewBindings.findChildViewById(rootView, id);
            if (pricebid == null) {
                break missingId;
            }

            // Reached only after all eleven lookups returned non-null. When called from inflate,
            // rootView is that parent, so getRoot returns it.
            return new MarketdepthBinding(rootView, ask, askno, bid, bidno, contentask, contentbid, div1, header,
                    loading, priceask, pricebid);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
