/*
 * Binds a margin row layout, an ImageView and three TextViews inside a LinearLayout, to typed
 * fields. inflate builds R.layout.margin_row and bind looks up the four required children by id,
 * throwing with the resource name of the first one missing. The public root field and getRoot give
 * the same LinearLayout, the one passed to bind.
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

public final class MarginRowBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView infoMargin;

    @NonNull
    public final TextView marginTitle;

    @NonNull
    public final TextView quantityTitle;

    /**
     * Not a child view: bind stores the cast rootView here, so root and getRoot() are the same
     * object. The local named root in inflate is a different, unrelated variable.
     */
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView title;

    private MarginRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView infoMargin,
            @NonNull TextView marginTitle, @NonNull TextView quantityTitle, @NonNull LinearLayout root,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.infoMargin = infoMargin;
        this.marginTitle = marginTitle;
        this.quantityTitle = quantityTitle;
        this.root = root;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MarginRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MarginRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached so the parent only gives layout params; addView attaches it afterwards
        // and needs a non-null parent.
        View root = inflater.inflate(R.layout.margin_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MarginRowBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.infoMargin;
            ImageView infoMargin = ViewBindings.findChildViewById(rootView, id);
            if (infoMargin == null) {
                break missingId;
            }

            id = R.id.marginTitle;
            TextView marginTitle = ViewBindings.findChildViewById(rootView, id);
            if (marginTitle == null) {
                break missingId;
            }

            id = R.id.quantityTitle;
            TextView quantityTitle = ViewBindings.findChildViewById(rootView, id);
            if (quantityTitle == null) {
                break missingId;
            }

            // The cast comes after three lookups and before title, so a wrong root type is only
            // reported once infoMargin, marginTitle and quantityTitle are all found.
            LinearLayout root = (LinearLayout) rootView;

            // title is the last lookup, so it is reported missing only when the other three are
            // present.
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new MarginRowBinding((LinearLayout) rootView, infoMargin, marginTitle, quantityTitle, root,
                    title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
