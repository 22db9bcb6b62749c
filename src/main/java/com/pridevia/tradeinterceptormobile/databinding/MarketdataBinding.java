/*
 * Binds a market data layout that has no root of its own and is inflated straight into a caller's
 * parent. inflate adds the views of R.layout.marketdata to parent and then binds parent, so
 * getRoot returns that parent as a plain View. bind requires div1, left, loading and right beneath
 * the given root and throws with the name of the first missing id.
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

public final class MarketdataBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    @NonNull
    public final View div1;

    @NonNull
    public final LinearLayout left;

    @NonNull
    public final TextView loading;

    @NonNull
    public final LinearLayout right;

    private MarketdataBinding(@NonNull View rootView, @NonNull View div1, @NonNull LinearLayout left,
            @NonNull TextView loading, @NonNull LinearLayout right) {
        this.rootView = rootView;
        this.div1 = div1;
        this.left = left;
        this.loading = loading;
        this.right = right;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static MarketdataBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // @NonNull is not enforced at runtime, so a null parent is rejected here with a
        // NullPointerException carrying the message "parent", before anything is inflated.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate with a non-null root attaches the inflated views to parent, and
        // bind then works on parent, not on a new root.
        inflater.inflate(R.layout.marketdata, parent);
        return bind(parent);
    }

    @NonNull
    public static MarketdataBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.div1;
            View div1 = ViewBindings.findChildViewById(rootView, id);
            if (div1 == null) {
                break missingId;
            }

            id = R.id.left;
            LinearLayout left = ViewBindings.findChildViewById(rootView, id);
            if (left == null) {
                break missingId;
            }

            id = R.id.loading;
            TextView loading = ViewBindings.findChildViewById(rootView, id);
            if (loading == null) {
                break missingId;
            }

            id = R.id.right;
            LinearLayout right = ViewBindings.findChildViewById(rootView, id);
            if (right == null) {
                break missingId;
            }

            // rootView is stored uncast, so a root of any View type is accepted.
            return new MarketdataBinding(rootView, div1, left, loading, right);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
