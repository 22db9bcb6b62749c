/*
 * Inflates R.layout.tm_open_positions_footer, or binds an existing tree, and keeps the
 * LinearLayout root plus four views found below it; the root is also exposed as the totalfooter
 * field. bind performs every lookup and throws a NullPointerException naming the first missing id.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;

public final class TmOpenPositionsFooterBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView cancel;

    @NonNull
    public final TextView label;

    @NonNull
    public final View topdivider;

    /**
     * Same object as rootView, so changes through either reference affect the one root view.
     */
    @NonNull
    public final LinearLayout totalfooter;

    @NonNull
    public final TextView value;

    private TmOpenPositionsFooterBinding(@NonNull LinearLayout rootView,
                                         @NonNull ImageView cancel, @NonNull TextView label,
                                         @NonNull View topdivider, @NonNull LinearLayout totalfooter,
                                         @NonNull TextView value) {
        this.rootView = rootView;
        this.cancel = cancel;
        this.label = label;
        this.topdivider = topdivider;
        this.totalfooter = totalfooter;
        this.value = value;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TmOpenPositionsFooterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TmOpenPositionsFooterBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach false returns the layout root for bind; attachToParent true needs a non-null
        // parent for addView.
        View root = inflater.inflate(R.layout.tm_open_positions_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TmOpenPositionsFooterBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its resource name.
        int id;
        missingId: {
            // id is set before each lookup so the break leaves it naming the failed view.
            id = R.id.cancel;
            ImageView cancel = ViewBindings.findChildViewById(rootView, id);
            if (cancel == null) {
                break missingId;
            }

            id = R.id.label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = R.id.topdivider;
            View topdivider = ViewBindings.findChildViewById(rootView, id);
            if (topdivider == null) {
                break missingId;
            }

            // totalfooter is the root view itself, taken by cast since findChildViewById never
            // checks the root; no lookup happens, so id keeps R.id.topdivider, and a root that is
            // not a LinearLayout throws ClassCastException here.
            LinearLayout totalfooter = (LinearLayout) rootView;

            // Example: with cancel, label and topdivider found but value absent, id holds
            // R.id.value and the message names it.
            id = R.id.value;
            TextView value = ViewBindings.findChildViewById(rootView, id);
            if (value == null) {
                break missingId;
            }

            return new TmOpenPositionsFooterBinding((LinearLayout) rootView, cancel, label, topdivider,
                    totalfooter, value);
        }
        // getResourceName gives the qualified package:id/entry form and throws
        // Resources.NotFoundException for an unknown id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
