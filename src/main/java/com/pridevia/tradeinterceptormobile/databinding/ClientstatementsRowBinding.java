/*
 * Binds the clientstatements_row layout, whose LinearLayout root contains a view named divider and
 * a TextView named item. inflate builds the tree and calls bind. bind fetches divider, then item,
 * and fails with an exception naming whichever one is missing first.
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

public final class ClientstatementsRowBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as plain View, so any view class carrying this id is accepted.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final TextView item;

    private ClientstatementsRowBinding(@NonNull LinearLayout rootView, @NonNull View divider,
        @NonNull TextView item) {
        this.rootView = rootView;
        this.divider = divider;
        this.item = item;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ClientstatementsRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ClientstatementsRowBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated against parent only to get layout parameters, never attached here; the attach
        // step is separate so bind receives the row root.
        View root = inflater.inflate(R.layout.clientstatements_row, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ClientstatementsRowBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be named in the exception.
        int id;
        missingId: {
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.item;
            TextView item = ViewBindings.findChildViewById(rootView, id);
            if (item == null) {
                break missingId;
            }

            return new ClientstatementsRowBinding((LinearLayout) rootView, divider, item);
        }
        // If both views are absent, only divider is named, because its lookup runs and breaks
        // first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
