/*
 * Wraps a view tree inflated from the tm_alert_dialog layout, rooted at a FrameLayout, in an
 * object holding final references to eight of its child views. Either inflate overload hands the
 * inflated root to bind, which resolves each child by ID and returns a binding only when all eight
 * are present, otherwise throwing with the name of the first missing ID.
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
import com.veldevio.views.base.TMButton;
import com.veldevio.views.base.TMTextView;

/**
 * Two fields use the TMButton type and two the TMTextView type; their lookups in bind take the
 * target type from the declared local, so a view under those IDs that is not of that type fails
 * there with a ClassCastException.
 */
public final class TmAlertDialogBinding implements ViewBinding {
    @NonNull
    public final TMButton backButton;
    @NonNull
    public final ImageView contextMenuBackground;
    @NonNull
    public final LinearLayout contextMenuContainer;
    @NonNull
    public final RelativeLayout loading;
    @NonNull
    public final TMTextView message;
    @NonNull
    public final TMButton nextButton;
    @NonNull
    public final TMTextView title;
    @NonNull
    public final TextView waitlabel;
    /**
     * Exposed only through getRoot, typed FrameLayout to match the cast in bind.
     */
    @NonNull
    private final FrameLayout rootView;

    private TmAlertDialogBinding(@NonNull FrameLayout rootView, @NonNull TMButton backButton,
            @NonNull ImageView contextMenuBackground, @NonNull LinearLayout contextMenuContainer,
            @NonNull RelativeLayout loading, @NonNull TMTextView message,
            @NonNull TMButton nextButton, @NonNull TMTextView title, @NonNull TextView waitlabel) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.contextMenuBackground = contextMenuBackground;
        this.contextMenuContainer = contextMenuContainer;
        this.loading = loading;
        this.message = message;
        this.nextButton = nextButton;
        this.title = title;
        this.waitlabel = waitlabel;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TmAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attach false so the inflater returns the layout's own root, which bind needs,
     * and then attaches it to parent by hand; parent must be non-null when attachToParent is true.
     */
    @NonNull
    public static TmAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tm_alert_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TmAlertDialogBinding bind(@NonNull View rootView) {
        // Breaks out at the first missing view so that its ID can be reported.
        int id;
        // As in the lookups below, id is updated before each search so that a break leaves it
        // naming the view that was not found, such as the title ID when back_button through
        // next_button were all found.
        missingId: {
            id = R.id.back_button;
            TMButton backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            // IDs mix camel case (contextMenuBackground) and underscores (back_button,
            // next_button), while the field names are camel case either way.
            id = R.id.contextMenuBackground;
            ImageView contextMenuBackground = ViewBindings.findChildViewById(rootView, id);
            if (contextMenuBackground == null) {
                break missingId;
            }

            id = R.id.contextMenuContainer;
            LinearLayout contextMenuContainer = ViewBindings.findChildViewById(rootView, id);
            if (contextMenuContainer == null) {
                break missingId;
            }

            id = R.id.loading;
            RelativeLayout loading = ViewBindings.findChildViewById(rootView, id);
            if (loading == null) {
                break missingId;
            }

            id = R.id.message;
            TMTextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            id = R.id.next_button;
            TMButton nextButton = ViewBindings.findChildViewById(rootView, id);
            if (nextButton == null) {
                break missingId;
            }

            id = R.id.title;
            TMTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.waitlabel;
            TextView waitlabel = ViewBindings.findChildViewById(rootView, id);
            if (waitlabel == null) {
                break missingId;
            }

            // Runs only when all eight lookups succeeded; the cast needs the bound view to be a
            // FrameLayout, the type getRoot returns.
            return new TmAlertDialogBinding((FrameLayout) rootView, backButton, contextMenuBackground,
                    contextMenuContainer, loading, message, nextButton, title, waitlabel);
        }
        // Example message: "Missing required view with ID:
        // com.pridevia.tradeinterceptormobile:id/waitlabel".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
