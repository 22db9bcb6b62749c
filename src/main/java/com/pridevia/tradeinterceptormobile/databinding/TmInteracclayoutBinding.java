/*
 * Gives typed references to the views of the tm_interacclayout layout: one private root
 * FrameLayout plus 58 public child fields, each found by the R.id constant of the same name.
 * Callers get an instance through inflate, which inflates the layout and may attach it to a
 * parent, or through bind when the view tree already exists; both paths end in bind. bind looks up
 * every child id in a fixed order and stops at the first id it cannot find, throwing a
 * NullPointerException that names that id. Otherwise it passes every reference to the private
 * constructor, so a finished binding holds only final, non-null references and exposes the root
 * through getRoot.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;
import com.veldevio.components.AccountBadge;
import com.veldevio.components.Drawer;
import com.veldevio.custom.BadgedSelector;
import com.veldevio.custom.ScrollViewWithHorizontalChildScrolling;

/**
 * Implements the androidx ViewBinding contract, whose one method here is getRoot. The class is
 * final and its constructor private, so instances come only from the static inflate and bind
 * methods. Each instance describes one inflated copy of the layout, and binding a second copy
 * yields a second, independent object. Every field is final and set once, so a binding does not
 * see views added, removed or replaced in its tree afterwards; to pick up such changes, call bind
 * again on the new tree.
 */
public final class TmInteracclayoutBinding implements ViewBinding {
    /**
     * Root of the bound tree, kept private so access goes through getRoot. It is the same view
     * object passed to bind, cast to FrameLayout, so the layout's top-level element must be a
     * FrameLayout or a subclass. Otherwise bind fails with a ClassCastException, and only after
     * all 58 child lookups have succeeded.
     */
    private final FrameLayout rootView;
    /**
     * Each public field below holds the child that bind found under the R.id constant of the same
     * name. bind refuses to build an instance when any of them is absent, so code using a binding
     * can read these fields without null checks for as long as it keeps the object.
     */
    public final EditText amount;
    /**
     * Many fields come in label and value pairs, such as amountReceivedLabel and
     * amountReceivedValue. Each half is a separate TextView with its own id, and bind requires
     * both halves; a layout that drops one half of a pair makes bind fail.
     */
    public final TextView amountReceivedLabel;
    public final TextView amountReceivedValue;
    public final TextView amountSentLabel;
    public final TextView amountSentValue;
    public final TextView amountlabel;
    public final SeekBar amountseek;
    public final LinearLayout amountwrap;
    public final ImageView arrow;
    public final TextView availableTransfersLabel;
    public final TextView availableTransfersValue;
    /**
     * cancel and confirm are the only Button fields. bind casts the found views to Button, so the
     * layout must declare a Button or a subclass under each of these two ids.
     */
    public final Button cancel;
    public final LinearLayout cell;
    public final Button confirm;
    /**
     * confirmPanel, finalPanel and selectorPanel are separate LinearLayout children, and a binding
     * holds all three at once. This class never changes visibility or content itself, so which
     * panel is shown depends entirely on the code that uses the fields.
     */
    public final LinearLayout confirmPanel;
    public final TextView conversionFeeLabel;
    public final TextView conversionFeePLabel;
    public final TextView conversionFeePValue;
    public final TextView conversionFeeValue;
    /**
     * datacontent and loading are the only RelativeLayout fields. If the layout changes the
     * container class under either id, this field type, the matching constructor parameter and the
     * cast in bind must all change together, or bind throws ClassCastException.
     */
    public final RelativeLayout datacontent;
    /**
     * The ten div fields are typed as plain View, so bind casts none of them and accepts any view
     * class under those ids; only their presence is checked. Their declared order puts div10
     * directly after div1, and the constructor parameters and the lookups in bind follow the same
     * order.
     */
    public final View div1;
    public final View div10;
    public final View div2;
    public final View div3;
    public final View div4;
    public final View div5;
    public final View div6;
    public final View div7;
    public final View div8;
    public final View div9;
    /**
     * Drawer, BadgedSelector, AccountBadge and ScrollViewWithHorizontalChildScrolling are not
     * platform widgets. bind casts directly to them, so the layout must name exactly these
     * classes, or subclasses, under the matching ids.
     */
    public final Drawer drawer;
    public final LinearLayout finalPanel;
    /**
     * from and to share the type BadgedSelector, and fromConfirmBadge and toConfirmBadge share
     * AccountBadge. The constructor matches arguments by position, so swapping two arguments of
     * the same type in bind would still compile and would quietly wire each field to the other
     * side's view.
     */
    public final BadgedSelector from;
    /**
     * The from side and the to side each have their own confirm account number, badge and label,
     * looked up under distinct ids, so no view is shared between the two sides.
     */
    public final TextView fromConfirmAccNumber;
    public final AccountBadge fromConfirmBadge;
    public final TextView fromConfirmLabel;
    public final TextView fromEstimatedLabel;
    public final TextView fromEstimatedValue;
    public final RelativeLayout loading;
    /**
     * max and min are TextView fields named after their R.id constants. This class only stores
     * them and does no arithmetic with them.
     */
    public final TextView max;
    public final TextView min;
    /**
     * navigation is bound like any other LinearLayout child. Finding it does not show that its own
     * children are present, because each of those is checked under its own id.
     */
    public final LinearLayout navigation;
    public final TextView processingTimeLabel;
    public final TextView processingTimeValue;
    public final ScrollViewWithHorizontalChildScrolling scroller;
    public final LinearLayout selectorPanel;
    /**
     * statusIcon, statusMsg and statusTitle are three separate children. The binding keeps
     * references only and sets no image or text on them.
     */
    public final ImageView statusIcon;
    public final TextView statusMsg;
    public final TextView statusTitle;
    public final BadgedSelector to;
    public final TextView toConfirmAccNumber;
    public final AccountBadge toConfirmBadge;
    public final TextView toConfirmLabel;
    public final TextView toEstimatedLabel;
    public final TextView toEstimatedValue;
    public final TextView transactionCurrencyLabel;
    public final TextView transactionCurrencyValue;
    /**
     * waitlabel is both the last field and the last lookup in bind. When it is found, every other
     * required view has already been found, and this is the only path that reaches the
     * constructor.
     */
    public final TextView waitlabel;

    /**
     * Stores references that bind has already checked; the constructor runs no checks of its own
     * and relies on bind for every argument being non-null. Its 59 parameters, the root first and
     * then the 58 children in field order, are matched by position. Adding or removing a view
     * therefore means editing the field list, this parameter list, the assignments below and the
     * call in bind together.
     */
    private TmInteracclayoutBinding(FrameLayout rootView, EditText amount, TextView amountReceivedLabel, TextView amountReceivedValue, TextView amountSentLabel, TextView amountSentValue, TextView amountlabel, SeekBar amountseek, LinearLayout amountwrap, ImageView arrow, TextView availableTransfersLabel, TextView availableTransfersValue, Button cancel, LinearLayout cell, Button confirm, LinearLayout confirmPanel, TextView conversionFeeLabel, TextView conversionFeePLabel, TextView conversionFeePValue, TextView conversionFeeValue, RelativeLayout datacontent, View div1, View div10, View div2, View div3, View div4, View div5, View div6, View div7, View div8, View div9, Drawer drawer, LinearLayout finalPanel, BadgedSelector from, TextView fromConfirmAccNumber, AccountBadge fromConfirmBadge, TextView fromConfirmLabel, TextView fromEstimatedLabel, TextView fromEstimatedValue, RelativeLayout loading, TextView max, TextView min, LinearLayout navigation, TextView processingTimeLabel, TextView processingTimeValue, ScrollViewWithHorizontalChildScrolling scroller, LinearLayout selectorPanel, ImageView statusIcon, TextView statusMsg, TextView statusTitle, BadgedSelector to, TextView toConfirmAccNumber, AccountBadge toConfirmBadge, TextView toConfirmLabel, TextView toEstimatedLabel, TextView toEstimatedValue, TextView transactionCurrencyLabel, TextView transactionCurrencyValue, TextView waitlabel) {
        // getRoot returns rootView unchanged, and the binding creates and wraps no views itself,
        // so the root seen through the binding is exactly the view given to bind.
        this.rootView = rootView;
        this.amount = amount;
        this.amountReceivedLabel = amountReceivedLabel;
        this.amountReceivedValue = amountReceivedValue;
        this.amountSentLabel = amountSentLabel;
        this.amountSentValue = amountSentValue;
        this.amountlabel = amountlabel;
        this.amountseek = amountseek;
        this.amountwrap = amountwrap;
        this.arrow = arrow;
        this.availableTransfersLabel = availableTransfersLabel;
        this.availableTransfersValue = availableTransfersValue;
        this.cancel = cancel;
        this.cell = cell;
        this.confirm = confirm;
        this.confirmPanel = confirmPanel;
        this.conversionFeeLabel = conversionFeeLabel;
        this.conversionFeePLabel = conversionFeePLabel;
        this.conversionFeePValue = conversionFeePValue;
        this.conversionFeeValue = conversionFeeValue;
        this.datacontent = datacontent;
        // div1 is followed by div10 here and in the parameter list. Keeping this order in step
        // with the call in bind is what gives each field the view looked up under its own id.
        this.div1 = div1;
        this.div10 = div10;
        this.div2 = div2;
        this.div3 = div3;
        this.div4 = div4;
        this.div5 = div5;
        this.div6 = div6;
        this.div7 = div7;
        this.div8 = div8;
        this.div9 = div9;
        this.drawer = drawer;
        this.finalPanel = finalPanel;
        this.from = from;
        this.fromConfirmAccNumber = fromConfirmAccNumber;
        this.fromConfirmBadge = fromConfirmBadge;
        this.fromConfirmLabel = fromConfirmLabel;
        this.fromEstimatedLabel = fromEstimatedLabel;
        this.fromEstimatedValue = fromEstimatedValue;
        this.loading = loading;
        this.max = max;
        this.min = min;
        this.navigation = navigation;
        this.processingTimeLabel = processingTimeLabel;
        this.processingTimeValue = processingTimeValue;
        this.scroller = scroller;
        this.selectorPanel = selectorPanel;
        this.statusIcon = statusIcon;
        this.statusMsg = statusMsg;
        this.statusTitle = statusTitle;
        this.to = to;
        this.toConfirmAccNumber = toConfirmAccNumber;
        this.toConfirmBadge = toConfirmBadge;
        this.toConfirmLabel = toConfirmLabel;
        this.toEstimatedLabel = toEstimatedLabel;
        this.toEstimatedValue = toEstimatedValue;
        this.transactionCurrencyLabel = transactionCurrencyLabel;
        this.transactionCurrencyValue = transactionCurrencyValue;
        // After this last assignment every field is set, and none can change again because all are
        // final.
        this.waitlabel = waitlabel;
    }

    /**
     * Satisfies ViewBinding by returning the root. The covariant FrameLayout return type lets
     * callers use FrameLayout methods without a cast, while code holding only a ViewBinding still
     * receives a View.
     */
    @Override // androidx.viewbinding.ViewBinding
    public FrameLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates without a parent by delegating with a null parent and attachToParent false. The
     * root therefore gets no layout parameters generated from a parent, and the caller must attach
     * it somewhere, for example with setContentView or addView.
     */
    public static TmInteracclayoutBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates the layout and then binds it. viewGroup may be null only when attachToParent is
     * false: with true, addView is called on viewGroup directly, so a null parent ends in a
     * NullPointerException before any lookup runs.
     */
    public static TmInteracclayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Passes false to LayoutInflater.inflate even when attaching is wanted. The parent, when
        // given, is still used to build layout parameters for the root, and inflate then returns
        // the root itself rather than the parent, which is what bind needs. With true, inflate
        // would return viewGroup, and bind would search and cast the parent instead of the layout
        // root.
        View root = layoutInflater.inflate(R.layout.tm_interacclayout, viewGroup, false);
        // Attaching happens only after inflation, through addView, so the root joins viewGroup
        // with the layout parameters built in the inflate call above.
        if (attachToParent) {
            viewGroup.addView(root);
        }
        // bind runs after any attaching, so if a required child is missing the exception is thrown
        // when the root has already been added to viewGroup, and the root stays attached.
        return bind(root);
    }

    /**
     * Builds a binding from an existing view tree. It looks up the 58 ids one at a time in field
     * order, and each lookup runs only if every earlier one succeeded, so the first missing id
     * ends the search and later ids are never looked up. Before each lookup the id is stored in i,
     * which lets the final throw name the id that failed.
     */
    public static TmInteracclayoutBinding bind(View view) {
        // i starts at R.id.amount so that, if the very first lookup fails, the error still names
        // the correct id. Each later step assigns i before its own lookup for the same reason.
        int i = R.id.amount;
        // ViewBindings.findChildViewById searches the descendants of view. The cast is applied to
        // its result, and a null result passes through a Java cast unchanged, so a missing view
        // reaches the null test below instead of throwing here.
        EditText amount = (EditText) ViewBindings.findChildViewById(view, R.id.amount);
        // Each if guards the rest of the chain. A false test skips every nested block, and control
        // falls through to the throw at the end of the method.
        if (amount != null) {
            i = R.id.amountReceivedLabel;
            // Reassigning i comes before the lookup, not after. If it were set afterwards, a
            // failure here would report the previous id, amount, instead of this one.
            TextView amountReceivedLabel = (TextView) ViewBindings.findChildViewById(view, R.id.amountReceivedLabel);
            if (amountReceivedLabel != null) {
                i = R.id.amountReceivedValue;
                TextView amountReceivedValue = (TextView) ViewBindings.findChildViewById(view, R.id.amountReceivedValue);
                // Example: if amount and amountReceivedLabel are found but amountReceivedValue is
                // not, i holds R.id.amountReceivedValue when this test fails. All enclosing blocks
                // fall through, the message is the prefix followed by that id's resource name, and
                // the 55 later lookups never run.
                if (amountReceivedValue != null) {
                    i = R.id.amountSentLabel;
                    TextView amountSentLabel = (TextView) ViewBindings.findChildViewById(view, R.id.amountSentLabel);
                    if (amountSentLabel != null) {
                        i = R.id.amountSentValue;
                        TextView amountSentValue = (TextView) ViewBindings.findChildViewById(view, R.id.amountSentValue);
                        if (amountSentValue != null) {
                            i = R.id.amountlabel;
                            TextView amountlabel = (TextView) ViewBindings.findChildViewById(view, R.id.amountlabel);
                            if (amountlabel != null) {
                                i = R.id.amountseek;
                                // A view present under this id but of another class fails here
                                // with ClassCastException, not at the null test. The missing-view
                                // message below therefore covers absence only, not a type
                                // mismatch.
                                SeekBar amountseek = (SeekBar) ViewBindings.findChildViewById(view, R.id.amountseek);
                                if (amountseek != null) {
                                    i = R.id.amountwrap;
                                    LinearLayout amountwrap = (LinearLayout) ViewBindings.findChildViewById(view, R.id.amountwrap);
                                    if (amountwrap != null) {
                                        i = R.id.arrow;
                                        ImageView arrow = (ImageView) ViewBindings.findChildViewById(view, R.id.arrow);
                                        if (arrow != null) {
                                            i = R.id.availableTransfersLabel;
                                            TextView availableTransfersLabel = (TextView) ViewBindings.findChildViewById(view, R.id.availableTransfersLabel);
                                            if (availableTransfersLabel != null) {
                                                i = R.id.availableTransfersValue;
                                                TextView availableTransfersValue = (TextView) ViewBindings.findChildViewById(view, R.id.availableTransfersValue);
                                                if (availableTransfersValue != null) {
                                                    i = R.id.cancel;
                                                    Button cancel = (Button) ViewBindings.findChildViewById(view, R.id.cancel);
                                                    if (cancel != null) {
                                                        i = R.id.cell;
                                                        LinearLayout cell = (LinearLayout) ViewBindings.findChildViewById(view, R.id.cell);
                                                        if (cell != null) {
                                                            i = R.id.confirm;
                                                            Button confirm = (Button) ViewBindings.findChildViewById(view, R.id.confirm);
                                                            if (confirm != null) {
                                                                i = R.id.confirmPanel;
                                                                // Lookup order follows the field order, not the
                                                                // layout hierarchy. A container and any views inside
                                                                // it are each searched separately, starting from the
                                                                // root view.
                                                                LinearLayout confirmPanel = (LinearLayout) ViewBindings.findChildViewById(view, R.id.confirmPanel);
                                                                if (confirmPanel != null) {
                                                                    i = R.id.conversionFeeLabel;
                                                                    TextView conversionFeeLabel = (TextView) ViewBindings.findChildViewById(view, R.id.conversionFeeLabel);
                                                                    if (conversionFeeLabel != null) {
                                                                        i = R.id.conversionFeePLabel;
                                                                        TextView conversionFeePLabel = (TextView) ViewBindings.findChildViewById(view, R.id.conversionFeePLabel);
                                                                        if (conversionFeePLabel != null) {
                                                                            i = R.id.conversionFeePValue;
                                                                            TextView conversionFeePValue = (TextView) ViewBindings.findChildViewById(view, R.id.conversionFeePValue);
                                                                            if (conversionFeePValue != null) {
                                                                                i = R.id.conversionFeeValue;
                                                                                TextView conversionFeeValue = (TextView) ViewBindings.findChildViewById(view, R.id.conversionFeeValue);
                                                                                if (conversionFeeValue != null) {
                                                                                    i = R.id.datacontent;
                                                                                    RelativeLayout datacontent = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.datacontent);
                                                                                    if (datacontent != null) {
                                                                                        i = R.id.div1;
                                                                                        // The div results are kept as plain View with no
                                                                                        // cast, so for these ten ids absence is the only way
                                                                                        // the lookup can fail.
                                                                                        View div1 = ViewBindings.findChildViewById(view, R.id.div1);
                                                                                        if (div1 != null) {
                                                                                            i = R.id.div10;
                                                                                            // div10 is looked up right after div1 and before
                                                                                            // div2. When several ids are missing, this order
                                                                                            // decides which one gets reported; it does not
                                                                                            // change which layouts bind successfully.
                                                                                            View div10 = ViewBindings.findChildViewById(view, R.id.div10);
                                                                                            if (div10 != null) {
                                                                                                i = R.id.div2;
                                                                                                View div2 = ViewBindings.findChildViewById(view, R.id.div2);
                                                                                                if (div2 != null) {
                                                                                                    i = R.id.div3;
                                                                                                    View div3 = ViewBindings.findChildViewById(view, R.id.div3);
                                                                                                    if (div3 != null) {
                                                                                                        i = R.id.div4;
                                                                                                        View div4 = ViewBindings.findChildViewById(view, R.id.div4);
                                                                                                        if (div4 != null) {
                                                                                                            i = R.id.div5;
                                                                                                            View div5 = ViewBindings.findChildViewById(view, R.id.div5);
                                                                                                            if (div5 != null) {
                                                                                                                i = R.id.div6;
                                                                                                                View div6 = ViewBindings.findChildViewById(view, R.id.div6);
                                                                                                                if (div6 != null) {
                                                                                                                    i = R.id.div7;
                                                                                                                    View div7 = ViewBindings.findChildViewById(view, R.id.div7);
                                                                                                                    if (div7 != null) {
                                                                                                                        i = R.id.div8;
                                                                                                                        View div8 = ViewBindings.findChildViewById(view, R.id.div8);
                                                                                                                        if (div8 != null) {
                                                                                                                            i = R.id.div9;
                                                                                                                            View div9 = ViewBindings.findChildViewById(view, R.id.div9);
                                                                                                                            if (div9 != null) {
                                                                                                                                i = R.id.drawer;
                                                                                                                                // Custom classes are cast here in the same way as
                                                                                                                                // platform widgets. If the layout uses a different
                                                                                                                                // class under the id drawer, a ClassCastException
                                                                                                                                // escapes bind even though the view exists.
                                                                                                                                Drawer drawer = (Drawer) ViewBindings.findChildViewById(view, R.id.drawer);
                                                                                                                                if (drawer != null) {
                                                                                                                                    i = R.id.finalPanel;
                                                                                                                                    LinearLayout finalPanel = (LinearLayout) ViewBindings.findChildViewById(view, R.id.finalPanel);
                                                                                                                                    if (finalPanel != null) {
                                                                                                                                        i = R.id.from;
                                                                                                                                        // from and to are looked up separately under their
                                                                                                                                        // own ids. They share a type, so only the id tells
                                                                                                                                        // them apart.
                                                                                                                                        BadgedSelector from = (BadgedSelector) ViewBindings.findChildViewById(view, R.id.from);
                                                                                                                                        if (from != null) {
                                                                                                                                            i = R.id.fromConfirmAccNumber;
                                                                                                                                            // Each lookup searches the tree again from view, so
                                                                                                                                            // one bind call does 58 separate searches. Calling
                                                                                                                                            // bind once and keeping the returned object avoids
                                                                                                                                            // repeating that work.
                                                                                                                                            TextView fromConfirmAccNumber = (TextView) ViewBindings.findChildViewById(view, R.id.fromConfirmAccNumber);
                                                                                                                                            if (fromConfirmAccNumber != null) {
                                                                                                                                                i = R.id.fromConfirmBadge;
                                                                                                                                                AccountBadge fromConfirmBadge = (AccountBadge) ViewBindings.findChildViewById(view, R.id.fromConfirmBadge);
                                                                                                                                                if (fromConfirmBadge != null) {
                                                                                                                                                    i = R.id.fromConfirmLabel;
                                                                                                                                                    TextView fromConfirmLabel = (TextView) ViewBindings.findChildViewById(view, R.id.fromConfirmLabel);
                                                                                                                                                    if (fromConfirmLabel != null) {
                                                                                                                                                        i = R.id.fromEstimatedLabel;
                                                                                                                                                        TextView fromEstimatedLabel = (TextView) ViewBindings.findChildViewById(view, R.id.fromEstimatedLabel);
                                                                                                                                                        if (fromEstimatedLabel != null) {
                                                                                                                                                            i = R.id.fromEstimatedValue;
                                                                                                                                                            TextView fromEstimatedValue = (TextView) ViewBindings.findChildViewById(view, R.id.fromEstimatedValue);
                                                                                                                                                            if (fromEstimatedValue != null) {
                                                                                                                                                                i = R.id.loading;
                                                                                                                                                                RelativeLayout loading = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.loading);
                                                                                                                                                                if (loading != null) {
                                                                                                                                                                    i = R.id.max;
                                                                                                                                                                    // The result is reliable only when ids are unique
                                                                                                                                                                    // within the tree. If two descendants share an id,
                                                                                                                                                                    // the search returns the first one it meets, and the
                                                                                                                                                                    // other is never bound.
                                                                                                                                                                    TextView max = (TextView) ViewBindings.findChildViewById(view, R.id.max);
                                                                                                                                                                    if (max != null) {
                                                                                                                                                                        i = R.id.min;
                                                                                                                                                                        TextView min = (TextView) ViewBindings.findChildViewById(view, R.id.min);
                                                                                                                                                                        if (min != null) {
                                                                                                                                                                            i = R.id.navigation;
                                                                                                                                                                            LinearLayout navigation = (LinearLayout) ViewBindings.findChildViewById(view, R.id.navigation);
                                                                                                                                                                            if (navigation != null) {
                                                                                                                                                                                i = R.id.processingTimeLabel;
                                                                                                                                                                                TextView processingTimeLabel = (TextView) ViewBindings.findChildViewById(view, R.id.processingTimeLabel);
                                                                                                                                                                                if (processingTimeLabel != null) {
                                                                                                                                                                                    i = R.id.processingTimeValue;
                                                                                                                                                                                    TextView processingTimeValue = (TextView) ViewBindings.findChildViewById(view, R.id.processingTimeValue);
                                                                                                                                                                                    if (processingTimeValue != null) {
                                                                                                                                                                                        i = R.id.scroller;
                                                                                                                                                                                        // scroller is found by id alone. Where it sits in
                                                                                                                                                                                        // the tree, whether as a parent or a sibling of
                                                                                                                                                                                        // other bound views, does not affect the lookup,
                                                                                                                                                                                        // because the search covers all descendants of view.
                                                                                                                                                                                        ScrollViewWithHorizontalChildScrolling scroller = (ScrollViewWithHorizontalChildScrolling) ViewBindings.findChildViewById(view, R.id.scroller);
                                                                                                                                                                                        if (scroller != null) {
                                                                                                                                                                                            i = R.id.selectorPanel;
                                                                                                                                                                                            LinearLayout selectorPanel = (LinearLayout) ViewBindings.findChildViewById(view, R.id.selectorPanel);
                                                                                                                                                                                            if (selectorPanel != null) {
                                                                                                                                                                                                i = R.id.statusIcon;
                                                                                                                                                                                                ImageView statusIcon = (ImageView) ViewBindings.findChildViewById(view, R.id.statusIcon);
                                                                                                                                                                                                if (statusIcon != null) {
                                                                                                                                                                                                    i = R.id.statusMsg;
                                                                                                                                                                                                    TextView statusMsg = (TextView) ViewBindings.findChildViewById(view, R.id.statusMsg);
                                                                                                                                                                                                    if (statusMsg != null) {
                                                                                                                                                                                                        i = R.id.statusTitle;
                                                                                                                                                                                                        TextView statusTitle = (TextView) ViewBindings.findChildViewById(view, R.id.statusTitle);
                                                                                                                                                                                                        if (statusTitle != null) {
                                                                                                                                                                                                            i = R.id.to;
                                                                                                                                                                                                            BadgedSelector to = (BadgedSelector) ViewBindings.findChildViewById(view, R.id.to);
                                                                                                                                                                                                            if (to != null) {
                                                                                                                                                                                                                i = R.id.toConfirmAccNumber;
                                                                                                                                                                                                                TextView toConfirmAccNumber = (TextView) ViewBindings.findChildViewById(view, R.id.toConfirmAccNumber);
                                                                                                                                                                                                                if (toConfirmAccNumber != null) {
                                                                                                                                                                                                                    i = R.id.toConfirmBadge;
                                                                                                                                                                                                                    AccountBadge toConfirmBadge = (AccountBadge) ViewBindings.findChildViewById(view, R.id.toConfirmBadge);
                                                                                                                                                                                                                    if (toConfirmBadge != null) {
                                                                                                                                                                                                                        i = R.id.toConfirmLabel;
                                                                                                                                                                                                                        TextView toConfirmLabel = (TextView) ViewBindings.findChildViewById(view, R.id.toConfirmLabel);
                                                                                                                                                                                                                        if (toConfirmLabel != null) {
                                                                                                                                                                                                                            i = R.id.toEstimatedLabel;
                                                                                                                                                                                                                            TextView toEstimatedLabel = (TextView) ViewBindings.findChildViewById(view, R.id.toEstimatedLabel);
                                                                                                                                                                                                                            if (toEstimatedLabel != null) {
                                                                                                                                                                                                                                i = R.id.toEstimatedValue;
                                                                                                                                                                                                                                TextView toEstimatedValue = (TextView) ViewBindings.findChildViewById(view, R.id.toEstimatedValue);
                                                                                                                                                                                                                                if (toEstimatedValue != null) {
                                                                                                                                                                                                                                    i = R.id.transactionCurrencyLabel;
                                                                                                                                                                                                                                    TextView transactionCurrencyLabel = (TextView) ViewBindings.findChildViewById(view, R.id.transactionCurrencyLabel);
                                                                                                                                                                                                                                    if (transactionCurrencyLabel != null) {
                                                                                                                                                                                                                                        i = R.id.transactionCurrencyValue;
                                                                                                                                                                                                                                        TextView transactionCurrencyValue = (TextView) ViewBindings.findChildViewById(view, R.id.transactionCurrencyValue);
                                                                                                                                                                                                                                        if (transactionCurrencyValue != null) {
                                                                                                                                                                                                                                            i = R.id.waitlabel;
                                                                                                                                                                                                                                            // This is the 58th and last lookup. Reaching its
                                                                                                                                                                                                                                            // success branch proves that every required id was
                                                                                                                                                                                                                                            // found.
                                                                                                                                                                                                                                            TextView waitlabel = (TextView) ViewBindings.findChildViewById(view, R.id.waitlabel);
                                                                                                                                                                                                                                            if (waitlabel != null) {
                                                                                                                                                                                                                                                // The root is cast to FrameLayout only here, after
                                                                                                                                                                                                                                                // all children have been found, so a root of another
                                                                                                                                                                                                                                                // class throws ClassCastException at this point
                                                                                                                                                                                                                                                // rather than the missing-view error. The arguments
                                                                                                                                                                                                                                                // follow the constructor's parameter order exactly,
                                                                                                                                                                                                                                                // with the root first and div10 right after div1.
                                                                                                                                                                                                                                                return new TmInteracclayoutBinding((FrameLayout) view, amount, amountReceivedLabel, amountReceivedValue, amountSentLabel, amountSentValue, amountlabel, amountseek, amountwrap, arrow, availableTransfersLabel, availableTransfersValue, cancel, cell, confirm, confirmPanel, conversionFeeLabel, conversionFeePLabel, conversionFeePValue, conversionFeeValue, datacontent, div1, div10, div2, div3, div4, div5, div6, div7, div8, div9, drawer, finalPanel, from, fromConfirmAccNumber, fromConfirmBadge, fromConfirmLabel, fromEstimatedLabel, fromEstimatedValue, loading, max, min, navigation, processingTimeLabel, processingTimeValue, scroller, selectorPanel, statusIcon, statusMsg, statusTitle, to, toConfirmAccNumber, toConfirmBadge, toConfirmLabel, toEstimatedLabel, toEstimatedValue, transactionCurrencyLabel, transactionCurrencyValue, waitlabel);
                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                }
                                                                                                                                                                                                                            }
                                                                                                                                                                                                                        }
                                                                                                                                                                                                                    }
                                                                                                                                                                                                                }
                                                                                                                                                                                                            }
                                                                                                                                                                                                        }
                                                                                                                                                                                                    }
                                                                                                                                                                                                }
                                                                                                                                                                                            }
                                                                                                                                                                                        }
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null, and i then holds the id of that first
        // missing view. getResourceName turns the id into its full name in the package:type/entry
        // form for the message. The exception is a NullPointerException, so a caller catching a
        // different type will not intercept a layout that lacks a required view.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
