/*
 * Binds the cash-operation screen layout, rooted in a RelativeLayout, to typed references for its
 * 14 required child views. inflate inflates that layout and passes the root to bind, which looks
 * up each id below the root in turn. The first absent id stops the search and is reported by
 * resource name in a NullPointerException; otherwise the private constructor stores every
 * reference in a final field. amount is the only EditText, so the view with that id must be that
 * class or a subclass.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;

public final class PtcashoperationlayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView accountid;

    @NonNull
    public final TextView accountidlabel;

    @NonNull
    public final TextView accountname;

    @NonNull
    public final TextView accountnamelabel;

    @NonNull
    public final LinearLayout actioncontainer;

    /**
     * A view with this id that is not an EditText fails with ClassCastException in bind, not with
     * the missing-view message.
     */
    @NonNull
    public final EditText amount;

    @NonNull
    public final TextView amountlabel;

    @NonNull
    public final Button depositoption;

    @NonNull
    public final RelativeLayout header;

    @NonNull
    public final Button headerButtonLeft;

    @NonNull
    public final Button headerButtonRight;

    @NonNull
    public final TextView headerTitle;

    @NonNull
    public final LinearLayout optionscontainer;

    @NonNull
    public final Button withdrawoption;

    /**
     * Private, and bind is its only caller. bind passes the views in field order, so any change to
     * the parameter order must be matched at that call.
     */
    private PtcashoperationlayoutBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView accountid, @NonNull TextView accountidlabel,
            @NonNull TextView accountname, @NonNull TextView accountnamelabel,
            @NonNull LinearLayout actioncontainer, @NonNull EditText amount,
            @NonNull TextView amountlabel, @NonNull Button depositoption,
            @NonNull RelativeLayout header, @NonNull Button headerButtonLeft,
            @NonNull Button headerButtonRight, @NonNull TextView headerTitle,
            @NonNull LinearLayout optionscontainer, @NonNull Button withdrawoption) {
        this.rootView = rootView;
        this.accountid = accountid;
        this.accountidlabel = accountidlabel;
        this.accountname = accountname;
        this.accountnamelabel = accountnamelabel;
        this.actioncontainer = actioncontainer;
        this.amount = amount;
        this.amountlabel = amountlabel;
        this.depositoption = depositoption;
        this.header = header;
        this.headerButtonLeft = headerButtonLeft;
        this.headerButtonRight = headerButtonRight;
        this.headerTitle = headerTitle;
        this.optionscontainer = optionscontainer;
        this.withdrawoption = withdrawoption;
    }

    /**
     * Returns the root RelativeLayout, which stays detached after the one-argument inflate until
     * the caller adds it.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment, so the caller places getRoot() into a hierarchy
     * itself.
     */
    @NonNull
    public static PtcashoperationlayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PtcashoperationlayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent gives the root layout params suited to it without attaching it. With
        // attachToParent true and a null parent, the addView call below throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.ptcashoperationlayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Expects a view inflated from the cash-operation layout. Any required id absent below
     * rootView makes the method throw rather than return a partial binding.
     */
    @NonNull
    public static PtcashoperationlayoutBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        // A failed lookup leaves id set to that view's id and breaks to the throw. For example, if
        // amount is absent, the five views before it have been found and the message names amount.
        missingId: {
            id = R.id.accountid;
            TextView accountid = ViewBindings.findChildViewById(rootView, id);
            if (accountid == null) {
                break missingId;
            }

            id = R.id.accountidlabel;
            TextView accountidlabel = ViewBindings.findChildViewById(rootView, id);
            if (accountidlabel == null) {
                break missingId;
            }

            id = R.id.accountname;
            TextView accountname = ViewBindings.findChildViewById(rootView, id);
            if (accountname == null) {
                break missingId;
            }

            id = R.id.accountnamelabel;
            TextView accountnamelabel = ViewBindings.findChildViewById(rootView, id);
            if (accountnamelabel == null) {
                break missingId;
            }

            id = R.id.actioncontainer;
            LinearLayout actioncontainer = ViewBindings.findChildViewById(rootView, id);
            if (actioncontainer == null) {
                break missingId;
            }

            id = R.id.amount;
            EditText amount = ViewBindings.findChildViewById(rootView, id);
            if (amount == null) {
                break missingId;
            }

            id = R.id.amountlabel;
            TextView amountlabel = ViewBindings.findChildViewById(rootView, id);
            if (amountlabel == null) {
                break missingId;
            }

            id = R.id.depositoption;
            Button depositoption = ViewBindings.findChildViewById(rootView, id);
            if (depositoption == null) {
                break missingId;
            }

            id = R.id.header;
            RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            // The underscored ids header_button_left, header_button_right and header_title fill
            // the camel-case fields headerButtonLeft, headerButtonRight and headerTitle.
            id = R.id.header_button_left;
            Button headerButtonLeft = ViewBindings.findChildViewById(rootView, id);
            if (headerButtonLeft == null) {
                break missingId;
            }

            id = R.id.header_button_right;
            Button headerButtonRight = ViewBindings.findChildViewById(rootView, id);
            if (headerButtonRight == null) {
                break missingId;
            }

            id = R.id.header_title;
            TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
            if (headerTitle == null) {
                break missingId;
            }

            id = R.id.optionscontainer;
            LinearLayout optionscontainer = ViewBindings.findChildViewById(rootView, id);
            if (optionscontainer == null) {
                break missingId;
            }

            id = R.id.withdrawoption;
            Button withdrawoption = ViewBindings.findChildViewById(rootView, id);
            if (withdrawoption == null) {
                break missingId;
            }

            // The root cast runs only after all 14 lookups succeed, so a root that is not a
            // RelativeLayout throws ClassCastException only when every child exists.
            return new PtcashoperationlayoutBinding((RelativeLayout) rootView, accountid,
                    accountidlabel, accountname, accountnamelabel, actioncontainer, amount,
                    amountlabel, depositoption, header, headerButtonLeft, headerButtonRight,
                    headerTitle, optionscontainer, withdrawoption);
        }
        // Turns the failing numeric id into its package:type/entry resource name for a readable
        // error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
