/*
 * Holds typed references to the views of the cf_context_menu_eq layout, so callers can reach them
 * without their own id lookups. Either inflate overload turns the layout into a view tree and
 * passes its root to bind. bind looks up all nine child views in a fixed order, then either builds
 * the binding or throws an exception naming the first id it failed to find. Every field is final
 * and set once in the private constructor, so bind is the only way to get an instance and its
 * references never change.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;
import com.veldevio.views.base.TMLinearLayout;
import com.veldevio.views.base.TMTextView;

public final class CfContextMenuEqBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, which narrows the return type to FrameLayout; bind
     * ensures that type by casting the view it was given.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView contextMenuBackground;

    @NonNull
    public final LinearLayout contextMenuContainer;

    @NonNull
    public final RelativeLayout datacontent;

    @NonNull
    public final TMTextView label1;

    @NonNull
    public final TMTextView title;

    @NonNull
    public final TMLinearLayout tradeCloseAll;

    @NonNull
    public final ImageView tradeCloseImage;

    @NonNull
    public final TextView tradeCloseText;

    @NonNull
    public final TMTextView value1;

    /**
     * Private so that only bind can build an instance, after checking every lookup for null. The
     * arguments come in the same order as the fields are declared.
     */
    private CfContextMenuEqBinding(@NonNull FrameLayout rootView, @NonNull ImageView contextMenuBackground,
        @NonNull LinearLayout contextMenuContainer, @NonNull RelativeLayout datacontent,
        @NonNull TMTextView label1, @NonNull TMTextView title, @NonNull TMLinearLayout tradeCloseAll,
        @NonNull ImageView tradeCloseImage, @NonNull TextView tradeCloseText, @NonNull TMTextView value1) {
        this.rootView = rootView;
        this.contextMenuBackground = contextMenuBackground;
        this.contextMenuContainer = contextMenuContainer;
        this.datacontent = datacontent;
        this.label1 = label1;
        this.title = title;
        this.tradeCloseAll = tradeCloseAll;
        this.tradeCloseImage = tradeCloseImage;
        this.tradeCloseText = tradeCloseText;
        this.value1 = value1;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CfContextMenuEqBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CfContextMenuEqBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater build layout parameters suited to parent
        // without adding the view yet. The add is done separately below so that bind always
        // receives the layout's own root rather than parent.
        View root = inflater.inflate(R.layout.cf_context_menu_eq, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, so that case needs a non-null parent;
            // otherwise this call throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CfContextMenuEqBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be named in the exception.
        int id;
        missingId: {
            id = R.id.contextMenuBackground;
            // findChildViewById searches the descendants of rootView, not rootView itself, and
            // returns null when nothing matches.
            ImageView contextMenuBackground = ViewBindings.findChildViewById(rootView, id);
            if (contextMenuBackground == null) {
                // Breaking out of the labelled block skips the constructor call and lands on the
                // throw, with id still holding this lookup's id.
                break missingId;
            }

            id = R.id.contextMenuContainer;
            LinearLayout contextMenuContainer = ViewBindings.findChildViewById(rootView, id);
            if (contextMenuContainer == null) {
                break missingId;
            }

            id = R.id.datacontent;
            RelativeLayout datacontent = ViewBindings.findChildViewById(rootView, id);
            if (datacontent == null) {
                break missingId;
            }

            id = R.id.label1;
            TMTextView label1 = ViewBindings.findChildViewById(rootView, id);
            if (label1 == null) {
                break missingId;
            }

            id = R.id.title;
            TMTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.tradeCloseAll;
            TMLinearLayout tradeCloseAll = ViewBindings.findChildViewById(rootView, id);
            if (tradeCloseAll == null) {
                break missingId;
            }

            id = R.id.tradeCloseImage;
            ImageView tradeCloseImage = ViewBindings.findChildViewById(rootView, id);
            if (tradeCloseImage == null) {
                break missingId;
            }

            id = R.id.tradeCloseText;
            TextView tradeCloseText = ViewBindings.findChildViewById(rootView, id);
            if (tradeCloseText == null) {
                break missingId;
            }

            id = R.id.value1;
            TMTextView value1 = ViewBindings.findChildViewById(rootView, id);
            if (value1 == null) {
                break missingId;
            }

            return new CfContextMenuEqBinding((FrameLayout) rootView, contextMenuBackground,
                contextMenuContainer, datacontent, label1, title, tradeCloseAll, tradeCloseImage,
                tradeCloseText, value1);
        }
        // Only the first missing view is reported. If datacontent were absent, the two lookups
        // before it succeed, id is set to R.id.datacontent and the break fires. The message then
        // ends with that id's full resource name in package:type/entry form, and the later six ids
        // are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is thrown instead of returning null, which keeps the @NonNull
        // contract of bind.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
