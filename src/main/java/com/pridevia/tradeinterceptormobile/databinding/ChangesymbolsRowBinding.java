/*
 * Gives typed access to the three child views of the changesymbols_row layout: a LinearLayout root
 * holding an ImageView and two TextViews. The inflate overloads produce the view tree and hand its
 * root to bind. bind resolves the children in the order chart, desc, name, then either returns a
 * binding or throws naming the first id that was not found.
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

public final class ChangesymbolsRowBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView chart;

    @NonNull
    public final TextView desc;

    @NonNull
    public final TextView name;

    /**
     * Private, so instances exist only after bind has found all three views.
     */
    private ChangesymbolsRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView chart,
        @NonNull TextView desc, @NonNull TextView name) {
        this.rootView = rootView;
        this.chart = chart;
        this.desc = desc;
        this.name = name;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChangesymbolsRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChangesymbolsRowBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view itself; attaching happens below so that bind gets
        // the row's own root instead of parent.
        View root = inflater.inflate(R.layout.changesymbols_row, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true, otherwise this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChangesymbolsRowBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be named in the exception.
        int id;
        missingId: {
            id = R.id.chart;
            ImageView chart = ViewBindings.findChildViewById(rootView, id);
            if (chart == null) {
                break missingId;
            }

            id = R.id.desc;
            TextView desc = ViewBindings.findChildViewById(rootView, id);
            if (desc == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            return new ChangesymbolsRowBinding((LinearLayout) rootView, chart, desc, name);
        }
        // For example, if desc is missing, chart is found, id becomes R.id.desc, and the message
        // names desc's resource; name is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
