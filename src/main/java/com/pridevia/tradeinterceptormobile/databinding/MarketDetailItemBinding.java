/*
 * Binds one label and value item with a divider, held in a LinearLayout, to typed fields. inflate
 * builds R.layout.market_detail_item and bind looks up div1, label and value in that order. bind
 * throws with the resource name of the first one missing.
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

public final class MarketDetailItemBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as a plain View, so the binding only requires that some view with the div1 id exists,
     * whatever its class.
     */
    @NonNull
    public final View div1;

    @NonNull
    public final TextView label;

    @NonNull
    public final TextView value;

    private MarketDetailItemBinding(@NonNull LinearLayout rootView, @NonNull View div1, @NonNull TextView label,
            @NonNull TextView value) {
        this.rootView = rootView;
        this.div1 = div1;
        this.label = label;
        this.value = value;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MarketDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MarketDetailItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated with attachToRoot false so the parent only supplies layout params; a null
        // parent with attachToParent true throws at addView.
        View root = inflater.inflate(R.layout.market_detail_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MarketDetailItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.div1;
            View div1 = ViewBindings.findChildViewById(rootView, id);
            if (div1 == null) {
                break missingId;
            }

            id = R.id.label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = R.id.value;
            TextView value = ViewBindings.findChildViewById(rootView, id);
            if (value == null) {
                break missingId;
            }

            // The root is cast only here, after every lookup succeeded, so a wrong root type
            // surfaces as ClassCastException only when all three children exist.
            return new MarketDetailItemBinding((LinearLayout) rootView, div1, label, value);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
