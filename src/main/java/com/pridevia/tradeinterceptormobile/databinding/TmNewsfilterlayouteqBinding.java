/*
 * Gives typed access to the child views of the R.layout.tm_newsfilterlayouteq screen, so callers
 * don't have to look each one up by id. A caller gets an instance in one of two ways: inflate
 * builds the view tree from that layout and passes its root to bind, or bind is called directly on
 * a view that already exists. bind looks for each required child below the root in a fixed order.
 * It builds the object only when all of them are found; otherwise it throws NullPointerException
 * naming the resource of the first child it could not find.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;

/**
 * Every field is final and set once by the private constructor, so a binding always points at the
 * same view objects it was built with. The views themselves can still be changed through these
 * references.
 */
public final class TmNewsfilterlayouteqBinding implements ViewBinding {
    /**
     * The view that bind was given, cast to LinearLayout. Each public field is found somewhere
     * below it, and getRoot returns it.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The row LinearLayouts, AppCompatCheckBoxes and TextViews share name stems such as
     * announcements, cbAnnouncements and textAnnouncements. bind looks each one up separately by
     * id and does not check how they are nested.
     */
    @NonNull
    public final LinearLayout announcements;

    /**
     * Held only as a Button reference; this class sets no listener or text on it.
     */
    @NonNull
    public final Button apply;

    /**
     * A checkbox's checked state is not read or set here. It stays whatever the layout or later
     * caller code gives it.
     */
    @NonNull
    public final AppCompatCheckBox cbAnnouncements;

    @NonNull
    public final AppCompatCheckBox cbHigh;

    @NonNull
    public final AppCompatCheckBox cbLow;

    @NonNull
    public final AppCompatCheckBox cbMarketMessage;

    @NonNull
    public final AppCompatCheckBox cbMedium;

    @NonNull
    public final AppCompatCheckBox cbNoticedReceived;

    @NonNull
    public final AppCompatCheckBox cbPriority;

    @NonNull
    public final AppCompatCheckBox cbStaticLine;

    @NonNull
    public final AppCompatCheckBox cbTypeGroup;

    /**
     * Declared as plain View, so the lookup accepts a view of any class under this id. Only View
     * methods are available through it.
     */
    @NonNull
    public final View div1;

    @NonNull
    public final RelativeLayout header;

    /**
     * Its resource id is header_button_left. That underscore name, not the camelCase field name,
     * is what a missing-view error would show.
     */
    @NonNull
    public final ImageButton headerButtonLeft;

    @NonNull
    public final TextView headerTitle;

    @NonNull
    public final LinearLayout high;

    @NonNull
    public final LinearLayout low;

    @NonNull
    public final LinearLayout marketMessage;

    @NonNull
    public final LinearLayout medium;

    @NonNull
    public final LinearLayout navigation;

    @NonNull
    public final LinearLayout noticedReceived;

    @NonNull
    public final LinearLayout prioritycontent;

    @NonNull
    public final LinearLayout prioritygroup;

    /**
     * Like apply, a bare Button reference with no behaviour attached by this class.
     */
    @NonNull
    public final Button showall;

    @NonNull
    public final LinearLayout staticLine;

    @NonNull
    public final TextView textAnnouncements;

    @NonNull
    public final TextView textHigh;

    @NonNull
    public final TextView textLow;

    @NonNull
    public final TextView textMarketMessage;

    @NonNull
    public final TextView textMedium;

    @NonNull
    public final TextView textNoticedReceived;

    @NonNull
    public final TextView textPriority;

    @NonNull
    public final TextView textStaticLine;

    @NonNull
    public final TextView textTypeGroup;

    @NonNull
    public final LinearLayout typeGroup;

    @NonNull
    public final LinearLayout typegroupcontent;

    /**
     * Private, so the only way to get an instance is through bind, which passes views it has
     * already checked are non-null.
     */
    private TmNewsfilterlayouteqBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout announcements,
            @NonNull Button apply, @NonNull AppCompatCheckBox cbAnnouncements,
            @NonNull AppCompatCheckBox cbHigh, @NonNull AppCompatCheckBox cbLow,
            @NonNull AppCompatCheckBox cbMarketMessage, @NonNull AppCompatCheckBox cbMedium,
            @NonNull AppCompatCheckBox cbNoticedReceived, @NonNull AppCompatCheckBox cbPriority,
            @NonNull AppCompatCheckBox cbStaticLine, @NonNull AppCompatCheckBox cbTypeGroup,
            @NonNull View div1, @NonNull RelativeLayout header,
            @NonNull ImageButton headerButtonLeft, @NonNull TextView headerTitle,
            @NonNull LinearLayout high, @NonNull LinearLayout low,
            @NonNull LinearLayout marketMessage, @NonNull LinearLayout medium,
            @NonNull LinearLayout navigation, @NonNull LinearLayout noticedReceived,
            @NonNull LinearLayout prioritycontent, @NonNull LinearLayout prioritygroup,
            @NonNull Button showall, @NonNull LinearLayout staticLine,
            @NonNull TextView textAnnouncements, @NonNull TextView textHigh,
            @NonNull TextView textLow, @NonNull TextView textMarketMessage,
            @NonNull TextView textMedium, @NonNull TextView textNoticedReceived,
            @NonNull TextView textPriority, @NonNull TextView textStaticLine,
            @NonNull TextView textTypeGroup, @NonNull LinearLayout typeGroup,
            @NonNull LinearLayout typegroupcontent) {
        this.rootView = rootView;
        this.announcements = announcements;
        this.apply = apply;
        this.cbAnnouncements = cbAnnouncements;
        this.cbHigh = cbHigh;
        this.cbLow = cbLow;
        this.cbMarketMessage = cbMarketMessage;
        this.cbMedium = cbMedium;
        this.cbNoticedReceived = cbNoticedReceived;
        this.cbPriority = cbPriority;
        this.cbStaticLine = cbStaticLine;
        this.cbTypeGroup = cbTypeGroup;
        this.div1 = div1;
        this.header = header;
        this.headerButtonLeft = headerButtonLeft;
        this.headerTitle = headerTitle;
        this.high = high;
        this.low = low;
        this.marketMessage = marketMessage;
        this.medium = medium;
        this.navigation = navigation;
        this.noticedReceived = noticedReceived;
        this.prioritycontent = prioritycontent;
        this.prioritygroup = prioritygroup;
        this.showall = showall;
        this.staticLine = staticLine;
        this.textAnnouncements = textAnnouncements;
        this.textHigh = textHigh;
        this.textLow = textLow;
        this.textMarketMessage = textMarketMessage;
        this.textMedium = textMedium;
        this.textNoticedReceived = textNoticedReceived;
        this.textPriority = textPriority;
        this.textStaticLine = textStaticLine;
        this.textTypeGroup = textTypeGroup;
        this.typeGroup = typeGroup;
        this.typegroupcontent = typegroupcontent;
    }

    /**
     * Returns the same LinearLayout object on every call, never a copy or a new inflation.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent, so LayoutInflater ignores the layout_* attributes on the layout's root
     * that need a parent to resolve. The root is not attached to anything.
     */
    @NonNull
    public static TmNewsfilterlayouteqBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TmNewsfilterlayouteqBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToParent false. With true, LayoutInflater would return the
        // parent instead of the layout's own root, and bind would then search and cast the wrong
        // view.
        View root = inflater.inflate(R.layout.tm_newsfilterlayouteq, parent, false);
        // When attachToParent is true, parent must be non-null; a null parent makes addView throw
        // NullPointerException. When it is false, parent is only used for layout params and may be
        // null.
        if (attachToParent) {
            parent.addView(root);
        }
        // Runs the same lookups as a direct bind call, so a missing child fails here as well.
        return bind(root);
    }

    /**
     * rootView must be a LinearLayout. If it is not, a ClassCastException is thrown, but only
     * after every child lookup has succeeded.
     */
    @NonNull
    public static TmNewsfilterlayouteqBinding bind(@NonNull View rootView) {
        // Looks up every required child in turn; the first missing one leaves the block with its id.
        int id;
        // The labelled block lets every failed lookup share one error path with no nesting. On
        // success the method returns from inside the block, so the code after it runs only on
        // failure.
        missingId: {
            // id is set before each lookup, so when a break happens it still holds the id of the
            // lookup that failed. For example, if announcements and apply are found but
            // cbAnnouncements is not, id equals R.id.cbAnnouncements when the block exits.
            id = R.id.announcements;
            // findChildViewById is generic, and its result is cast to the declared local type. A
            // view with the right id but the wrong class throws ClassCastException here rather
            // than reporting a missing view.
            LinearLayout announcements = ViewBindings.findChildViewById(rootView, id);
            if (announcements == null) {
                break missingId;
            }

            id = R.id.apply;
            // Children are checked in the order written, so only the first absent one is ever
            // reported. A layout missing several views has to be corrected and rerun once per
            // missing view to see them all.
            Button apply = ViewBindings.findChildViewById(rootView, id);
            if (apply == null) {
                break missingId;
            }

            id = R.id.cbAnnouncements;
            AppCompatCheckBox cbAnnouncements = ViewBindings.findChildViewById(rootView, id);
            if (cbAnnouncements == null) {
                break missingId;
            }

            id = R.id.cbHigh;
            AppCompatCheckBox cbHigh = ViewBindings.findChildViewById(rootView, id);
            if (cbHigh == null) {
                break missingId;
            }

            id = R.id.cbLow;
            AppCompatCheckBox cbLow = ViewBindings.findChildViewById(rootView, id);
            if (cbLow == null) {
                break missingId;
            }

            id = R.id.cbMarketMessage;
            AppCompatCheckBox cbMarketMessage = ViewBindings.findChildViewById(rootView, id);
            if (cbMarketMessage == null) {
                break missingId;
            }

            id = R.id.cbMedium;
            AppCompatCheckBox cbMedium = ViewBindings.findChildViewById(rootView, id);
            if (cbMedium == null) {
                break missingId;
            }

            id = R.id.cbNoticedReceived;
            AppCompatCheckBox cbNoticedReceived = ViewBindings.findChildViewById(rootView, id);
            if (cbNoticedReceived == null) {
                break missingId;
            }

            id = R.id.cbPriority;
            AppCompatCheckBox cbPriority = ViewBindings.findChildViewById(rootView, id);
            if (cbPriority == null) {
                break missingId;
            }

            id = R.id.cbStaticLine;
            AppCompatCheckBox cbStaticLine = ViewBindings.findChildViewById(rootView, id);
            if (cbStaticLine == null) {
                break missingId;
            }

            id = R.id.cbTypeGroup;
            AppCompatCheckBox cbTypeGroup = ViewBindings.findChildViewById(rootView, id);
            if (cbTypeGroup == null) {
                break missingId;
            }

            id = R.id.div1;
            // Because the local type is View, this lookup can fail only when no view has the id,
            // never because of a class mismatch.
            View div1 = ViewBindings.findChildViewById(rootView, id);
            if (div1 == null) {
                break missingId;
            }

            id = R.id.header;
            RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.header_button_left;
            // The Java name differs from the resource name here, as it does for header_title just
            // below.
            ImageButton headerButtonLeft = ViewBindings.findChildViewById(rootView, id);
            if (headerButtonLeft == null) {
                break missingId;
            }

            id = R.id.header_title;
            TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
            if (headerTitle == null) {
                break missingId;
            }

            id = R.id.high;
            LinearLayout high = ViewBindings.findChildViewById(rootView, id);
            if (high == null) {
                break missingId;
            }

            id = R.id.low;
            LinearLayout low = ViewBindings.findChildViewById(rootView, id);
            if (low == null) {
                break missingId;
            }

            id = R.id.marketMessage;
            LinearLayout marketMessage = ViewBindings.findChildViewById(rootView, id);
            if (marketMessage == null) {
                break missingId;
            }

            id = R.id.medium;
            LinearLayout medium = ViewBindings.findChildViewById(rootView, id);
            if (medium == null) {
                break missingId;
            }

            id = R.id.navigation;
            LinearLayout navigation = ViewBindings.findChildViewById(rootView, id);
            if (navigation == null) {
                break missingId;
            }

            id = R.id.noticedReceived;
            LinearLayout noticedReceived = ViewBindings.findChildViewById(rootView, id);
            if (noticedReceived == null) {
                break missingId;
            }

            id = R.id.prioritycontent;
            LinearLayout prioritycontent = ViewBindings.findChildViewById(rootView, id);
            if (prioritycontent == null) {
                break missingId;
            }

            id = R.id.prioritygroup;
            LinearLayout prioritygroup = ViewBindings.findChildViewById(rootView, id);
            if (prioritygroup == null) {
                break missingId;
            }

            // Each step follows the same three-line pattern. A new required view needs its own id
            // assignment, lookup and null check placed before the final return, or a missing
            // instance of it will go unreported.
            id = R.id.showall;
            Button showall = ViewBindings.findChildViewById(rootView, id);
            if (showall == null) {
                break missingId;
            }

            id = R.id.staticLine;
            LinearLayout staticLine = ViewBindings.findChildViewById(rootView, id);
            if (staticLine == null) {
                break missingId;
            }

            id = R.id.textAnnouncements;
            TextView textAnnouncements = ViewBindings.findChildViewById(rootView, id);
            if (textAnnouncements == null) {
                break missingId;
            }

            id = R.id.textHigh;
            TextView textHigh = ViewBindings.findChildViewById(rootView, id);
            if (textHigh == null) {
                break missingId;
            }

            id = R.id.textLow;
            TextView textLow = ViewBindings.findChildViewById(rootView, id);
            if (textLow == null) {
                break missingId;
            }

            id = R.id.textMarketMessage;
            TextView textMarketMessage = ViewBindings.findChildViewById(rootView, id);
            if (textMarketMessage == null) {
                break missingId;
            }

            id = R.id.textMedium;
            TextView textMedium = ViewBindings.findChildViewById(rootView, id);
            if (textMedium == null) {
                break missingId;
            }

            id = R.id.textNoticedReceived;
            TextView textNoticedReceived = ViewBindings.findChildViewById(rootView, id);
            if (textNoticedReceived == null) {
                break missingId;
            }

            id = R.id.textPriority;
            TextView textPriority = ViewBindings.findChildViewById(rootView, id);
            if (textPriority == null) {
                break missingId;
            }

            id = R.id.textStaticLine;
            TextView textStaticLine = ViewBindings.findChildViewById(rootView, id);
            if (textStaticLine == null) {
                break missingId;
            }

            id = R.id.textTypeGroup;
            TextView textTypeGroup = ViewBindings.findChildViewById(rootView, id);
            if (textTypeGroup == null) {
                break missingId;
            }

            id = R.id.typeGroup;
            LinearLayout typeGroup = ViewBindings.findChildViewById(rootView, id);
            if (typeGroup == null) {
                break missingId;
            }

            id = R.id.typegroupcontent;
            LinearLayout typegroupcontent = ViewBindings.findChildViewById(rootView, id);
            if (typegroupcontent == null) {
                break missingId;
            }

            // Reached only when every local is non-null. Many parameters share a type, such as the
            // nine TextViews, so swapping two arguments of the same type would still compile but
            // bind the wrong views. The argument order must match the constructor's parameter
            // order exactly.
            return new TmNewsfilterlayouteqBinding((LinearLayout) rootView, announcements, apply,
                    cbAnnouncements, cbHigh, cbLow, cbMarketMessage, cbMedium, cbNoticedReceived,
                    cbPriority, cbStaticLine, cbTypeGroup, div1, header, headerButtonLeft,
                    headerTitle, high, low, marketMessage, medium, navigation, noticedReceived,
                    prioritycontent, prioritygroup, showall, staticLine, textAnnouncements,
                    textHigh, textLow, textMarketMessage, textMedium, textNoticedReceived,
                    textPriority, textStaticLine, textTypeGroup, typeGroup, typegroupcontent);
        }
        // Turns the numeric id into its resource name, of the form "package:id/entry". For
        // example, a missing apply button reads as "com.pridevia.tradeinterceptormobile:id/apply"
        // rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException is thrown at bind time, before any caller touches a field. The
        // message ends with the resource name built just above, for example "Missing required view
        // with ID: com.pridevia.tradeinterceptormobile:id/showall" when the showall button is
        // absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
