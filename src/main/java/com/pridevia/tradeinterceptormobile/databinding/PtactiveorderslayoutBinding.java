/*
 * Holds typed references to the views of the active-orders screen layout, whose root is a
 * RelativeLayout, after checking that each one is present. The inflate methods inflate that layout
 * and pass the root to bind. bind looks up 31 child views by id in a fixed order and stops with a
 * NullPointerException naming the first missing id; otherwise it builds the binding through the
 * private constructor. Besides TextViews and ImageViews it requires Buttons, nested layouts, and
 * the project classes NoOverscrollListView and RadioPanel, so each id must also carry a compatible
 * view class.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.customviews.NoOverscrollListView;
import com.pridevia.tradeinterceptormobile.customviews.RadioPanel;

public final class PtactiveorderslayoutBinding implements ViewBinding {
    /**
     * Exposed only through getRoot. No public field refers to the root, since every public field
     * is filled from a lookup below it.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout accInfoPanel;

    @NonNull
    public final ImageView acclogonstate;

    @NonNull
    public final TextView activetrades;

    @NonNull
    public final TextView balance;

    @NonNull
    public final TextView balancelabel;

    @NonNull
    public final Button cancel;

    @NonNull
    public final Button chart;

    @NonNull
    public final Button closeall;

    @NonNull
    public final Button closeorder;

    @NonNull
    public final RelativeLayout contextmenu;

    @NonNull
    public final Button delete;

    @NonNull
    public final TextView equity;

    @NonNull
    public final TextView equitylabel;

    @NonNull
    public final TextView freemargin;

    @NonNull
    public final TextView freemarginlabel;

    /**
     * The header and its two buttons and title are each looked up from the root independently. The
     * buttons and title therefore only need to sit somewhere below the root, not necessarily
     * inside this header.
     */
    @NonNull
    public final RelativeLayout header;

    @NonNull
    public final Button headerButtonLeft;

    @NonNull
    public final Button headerButtonRight;

    @NonNull
    public final TextView headerTitle;

    @NonNull
    public final ImageView info;

    @NonNull
    public final LinearLayout infopanel;

    @NonNull
    public final TextView label;

    /**
     * Typed as NoOverscrollListView, so the view carrying this id must be that class or a
     * subclass. Any other class fails with ClassCastException in bind instead of the missing-view
     * message.
     */
    @NonNull
    public final NoOverscrollListView listOrders;

    @NonNull
    public final TextView lvheader;

    @NonNull
    public final TextView lvtotalpl;

    @NonNull
    public final TextView lvtotalpllabel;

    @NonNull
    public final LinearLayout main;

    @NonNull
    public final Button modifyorder;

    @NonNull
    public final LinearLayout subheader;

    /**
     * This view must likewise be a RadioPanel or a subclass for the assignment in bind to succeed.
     */
    @NonNull
    public final RadioPanel switchPanel;

    @NonNull
    public final TextView tradetype;

    /**
     * Private. It takes the root plus 31 views already verified by bind, in field order, so
     * reordering these parameters must be matched at the single call in bind.
     */
    private PtactiveorderslayoutBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout accInfoPanel, @NonNull ImageView acclogonstate,
            @NonNull TextView activetrades, @NonNull TextView balance,
            @NonNull TextView balancelabel, @NonNull Button cancel, @NonNull Button chart,
            @NonNull Button closeall, @NonNull Button closeorder,
            @NonNull RelativeLayout contextmenu, @NonNull Button delete, @NonNull TextView equity,
            @NonNull TextView equitylabel, @NonNull TextView freemargin,
            @NonNull TextView freemarginlabel, @NonNull RelativeLayout header,
            @NonNull Button headerButtonLeft, @NonNull Button headerButtonRight,
            @NonNull TextView headerTitle, @NonNull ImageView info, @NonNull LinearLayout infopanel,
            @NonNull TextView label, @NonNull NoOverscrollListView listOrders,
            @NonNull TextView lvheader, @NonNull TextView lvtotalpl,
            @NonNull TextView lvtotalpllabel, @NonNull LinearLayout main,
            @NonNull Button modifyorder, @NonNull LinearLayout subheader,
            @NonNull RadioPanel switchPanel, @NonNull TextView tradetype) {
        this.rootView = rootView;
        this.accInfoPanel = accInfoPanel;
        this.acclogonstate = acclogonstate;
        this.activetrades = activetrades;
        this.balance = balance;
        this.balancelabel = balancelabel;
        this.cancel = cancel;
        this.chart = chart;
        this.closeall = closeall;
        this.closeorder = closeorder;
        this.contextmenu = contextmenu;
        this.delete = delete;
        this.equity = equity;
        this.equitylabel = equitylabel;
        this.freemargin = freemargin;
        this.freemarginlabel = freemarginlabel;
        this.header = header;
        this.headerButtonLeft = headerButtonLeft;
        this.headerButtonRight = headerButtonRight;
        this.headerTitle = headerTitle;
        this.info = info;
        this.infopanel = infopanel;
        this.label = label;
        this.listOrders = listOrders;
        this.lvheader = lvheader;
        this.lvtotalpl = lvtotalpl;
        this.lvtotalpllabel = lvtotalpllabel;
        this.main = main;
        this.modifyorder = modifyorder;
        this.subheader = subheader;
        this.switchPanel = switchPanel;
        this.tradetype = tradetype;
    }

    /**
     * Returns the root RelativeLayout. After the one-argument inflate this view has no parent
     * until the caller adds it.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Form with no parent: the view is left detached, and the root's layout_ attributes get no
     * container to apply to.
     */
    @NonNull
    public static PtactiveorderslayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PtactiveorderslayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false and adding the view below ensures bind always receives the inflated root.
        // With true, LayoutInflater.inflate would return the parent instead. With attachToParent
        // true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.ptactiveorderslayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Succeeds only when every one of the 31 ids is found below rootView with a compatible class.
     * A missing id throws NullPointerException, while an id found on a view of the wrong class
     * throws ClassCastException at that assignment.
     */
    @NonNull
    public static PtactiveorderslayoutBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        // Lookups run in the order written, so when several ids are absent only the first in this
        // order is reported. For example, with both info and main missing, the message names info.
        missingId: {
            id = R.id.accInfoPanel;
            LinearLayout accInfoPanel = ViewBindings.findChildViewById(rootView, id);
            if (accInfoPanel == null) {
                break missingId;
            }

            id = R.id.acclogonstate;
            ImageView acclogonstate = ViewBindings.findChildViewById(rootView, id);
            if (acclogonstate == null) {
                break missingId;
            }

            id = R.id.activetrades;
            TextView activetrades = ViewBindings.findChildViewById(rootView, id);
            if (activetrades == null) {
                break missingId;
            }

            id = R.id.balance;
            TextView balance = ViewBindings.findChildViewById(rootView, id);
            if (balance == null) {
                break missingId;
            }

            id = R.id.balancelabel;
            TextView balancelabel = ViewBindings.findChildViewById(rootView, id);
            if (balancelabel == null) {
                break missingId;
            }

            id = R.id.cancel;
            Button cancel = ViewBindings.findChildViewById(rootView, id);
            if (cancel == null) {
                break missingId;
            }

            id = R.id.chart;
            Button chart = ViewBindings.findChildViewById(rootView, id);
            if (chart == null) {
                break missingId;
            }

            id = R.id.closeall;
            Button closeall = ViewBindings.findChildViewById(rootView, id);
            if (closeall == null) {
                break missingId;
            }

            id = R.id.closeorder;
            Button closeorder = ViewBindings.findChildViewById(rootView, id);
            if (closeorder == null) {
                break missingId;
            }

            id = R.id.contextmenu;
            RelativeLayout contextmenu = ViewBindings.findChildViewById(rootView, id);
            if (contextmenu == null) {
                break missingId;
            }

            id = R.id.delete;
            Button delete = ViewBindings.findChildViewById(rootView, id);
            if (delete == null) {
                break missingId;
            }

            id = R.id.equity;
            TextView equity = ViewBindings.findChildViewById(rootView, id);
            if (equity == null) {
                break missingId;
            }

            id = R.id.equitylabel;
            TextView equitylabel = ViewBindings.findChildViewById(rootView, id);
            if (equitylabel == null) {
                break missingId;
            }

            id = R.id.freemargin;
            TextView freemargin = ViewBindings.findChildViewById(rootView, id);
            if (freemargin == null) {
                break missingId;
            }

            id = R.id.freemarginlabel;
            TextView freemarginlabel = ViewBindings.findChildViewById(rootView, id);
            if (freemarginlabel == null) {
                break missingId;
            }

            id = R.id.header;
            RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            // Resource ids use underscores while the fields use camel case: header_button_left
            // fills headerButtonLeft, and the right button and title follow the same pattern.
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

            id = R.id.info;
            ImageView info = ViewBindings.findChildViewById(rootView, id);
            if (info == null) {
                break missingId;
            }

            id = R.id.infopanel;
            LinearLayout infopanel = ViewBindings.findChildViewById(rootView, id);
            if (infopanel == null) {
                break missingId;
            }

            id = R.id.label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = R.id.listOrders;
            NoOverscrollListView listOrders = ViewBindings.findChildViewById(rootView, id);
            if (listOrders == null) {
                break missingId;
            }

            id = R.id.lvheader;
            TextView lvheader = ViewBindings.findChildViewById(rootView, id);
            if (lvheader == null) {
                break missingId;
            }

            id = R.id.lvtotalpl;
            TextView lvtotalpl = ViewBindings.findChildViewById(rootView, id);
            if (lvtotalpl == null) {
                break missingId;
            }

            id = R.id.lvtotalpllabel;
            TextView lvtotalpllabel = ViewBindings.findChildViewById(rootView, id);
            if (lvtotalpllabel == null) {
                break missingId;
            }

            id = R.id.main;
            LinearLayout main = ViewBindings.findChildViewById(rootView, id);
            if (main == null) {
                break missingId;
            }

            id = R.id.modifyorder;
            Button modifyorder = ViewBindings.findChildViewById(rootView, id);
            if (modifyorder == null) {
                break missingId;
            }

            id = R.id.subheader;
            LinearLayout subheader = ViewBindings.findChildViewById(rootView, id);
            if (subheader == null) {
                break missingId;
            }

            id = R.id.switchPanel;
            RadioPanel switchPanel = ViewBindings.findChildViewById(rootView, id);
            if (switchPanel == null) {
                break missingId;
            }

            id = R.id.tradetype;
            TextView tradetype = ViewBindings.findChildViewById(rootView, id);
            if (tradetype == null) {
                break missingId;
            }

            // Reached only after all 31 lookups succeed. The root cast comes last, so a root that
            // is not a RelativeLayout throws ClassCastException only once every child has been
            // found.
            return new PtactiveorderslayoutBinding((RelativeLayout) rootView, accInfoPanel,
                    acclogonstate, activetrades, balance, balancelabel, cancel, chart, closeall,
                    closeorder, contextmenu, delete, equity, equitylabel, freemargin,
                    freemarginlabel, header, headerButtonLeft, headerButtonRight, headerTitle, info,
                    infopanel, label, listOrders, lvheader, lvtotalpl, lvtotalpllabel, main,
                    modifyorder, subheader, switchPanel, tradetype);
        }
        // Converts the numeric id of the failed lookup into its full package:type/entry name, so
        // the message shows a readable id rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
