/*
 * Wraps one inflated acc_info_item layout so its views can be used without repeated lookups. The
 * inflate methods build the view tree and pass its root to bind. bind finds seven child views by
 * id and either returns a binding holding them or throws, naming the first id it could not find.
 * Callers then read the public fields, or use getRoot for the whole tree.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;

/**
 * ViewBinding class for `acc_info_item.xml`.
 *
 * This class provides access to all the views in the `acc_info_item.xml` layout.
 */
public final class AccInfoItemBinding implements ViewBinding {
    /**
     * Set once in the constructor. bind casts the inflated root to FrameLayout, so a layout with a
     * different root class fails there with a ClassCastException.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout content;

    @NonNull
    public final TextView label1;

    @NonNull
    public final TextView label2;

    @NonNull
    public final TextView label3;

    @NonNull
    public final TextView value1;

    @NonNull
    public final TextView value2;

    @NonNull
    public final TextView value3;

    /**
     * Private, so bind is the only way to get an instance. bind passes only views it has already
     * found, which keeps every field non-null.
     */
    private AccInfoItemBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout content, @NonNull TextView label1,
            @NonNull TextView label2, @NonNull TextView label3, @NonNull TextView value1, @NonNull TextView value2,
            @NonNull TextView value3) {
        this.rootView = rootView;
        this.content = content;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent, so the root is inflated without layout params from a parent and is left
     * detached.
     */
    @NonNull
    public static AccInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false; when it is true, the addView call
     * below needs a parent.
     */
    @NonNull
    public static AccInfoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false even when attaching, so inflate returns the layout's own root,
        // which bind needs. parent, if given, only supplies layout params.
        View root = inflater.inflate(R.layout.acc_info_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AccInfoItemBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out of this block with id still holding the missing view's id,
        // which skips the return. Because the checks run in this order, if label2 and value3 are
        // both absent, only label2 is reported.
        missingId: {
            id = R.id.content;
            LinearLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.label1;
            TextView label1 = ViewBindings.findChildViewById(rootView, id);
            if (label1 == null) {
                break missingId;
            }

            id = R.id.label2;
            TextView label2 = ViewBindings.findChildViewById(rootView, id);
            if (label2 == null) {
                break missingId;
            }

            id = R.id.label3;
            TextView label3 = ViewBindings.findChildViewById(rootView, id);
            if (label3 == null) {
                break missingId;
            }

            id = R.id.value1;
            TextView value1 = ViewBindings.findChildViewById(rootView, id);
            if (value1 == null) {
                break missingId;
            }

            id = R.id.value2;
            TextView value2 = ViewBindings.findChildViewById(rootView, id);
            if (value2 == null) {
                break missingId;
            }

            id = R.id.value3;
            TextView value3 = ViewBindings.findChildViewById(rootView, id);
            if (value3 == null) {
                break missingId;
            }

            return new AccInfoItemBinding((FrameLayout) rootView, content, label1, label2, label3, value1, value2,
                    value3);
        }
        // The full resource name, e.g. "com.pridevia.tradeinterceptormobile:id/label2", shows which
        // view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
