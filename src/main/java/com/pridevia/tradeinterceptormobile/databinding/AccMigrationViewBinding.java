/*
 * Binds the acc_migration_view layout. Its views fall into a header group, two mirrored sets of
 * from-prefixed and to-prefixed views, and a few others such as the migrate and remain buttons.
 * inflate builds the tree and passes its root to bind. bind looks up thirty-one child views by id
 * in a fixed order, stops at the first one it cannot find and throws with that view's resource
 * name, and otherwise hands them all to the private constructor. The binding only holds
 * references; it sets no text, listeners or other state.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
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

/**
 * ViewBinding class for `acc_migration_view.xml`.
 *
 * This class provides access to all the views in the `acc_migration_view.xml` layout.
 */
public final class AccMigrationViewBinding implements ViewBinding {
    /**
     * The layout root. bind casts it to RelativeLayout, so a layout with a different root class
     * fails with a ClassCastException.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView arrow;

    @NonNull
    public final LinearLayout card1;

    @NonNull
    public final LinearLayout card2;

    @NonNull
    public final TextView footerText;

    /**
     * First of ten from-prefixed fields. Each has a to-prefixed twin of the same view type, such
     * as fromBalProt and toBalProt or fromrow1 and torow1, so code that fills one side can fill
     * the other the same way.
     */
    @NonNull
    public final TextView fromBalProt;

    @NonNull
    public final ImageView fromBalProtImage;

    /**
     * Typed only as View, so bind accepts any view class with this id, and callers get only View
     * methods without a cast; toDiv is the same.
     */
    @NonNull
    public final View fromDiv;

    @NonNull
    public final TextView fromFundsSeg;

    /**
     * An ImageView despite the Value suffix, while fromLeverageValue is a TextView, so this one
     * shows a drawable rather than text; toFundsSegValue matches it.
     */
    @NonNull
    public final ImageView fromFundsSegValue;

    @NonNull
    public final TextView fromLeverage;

    @NonNull
    public final TextView fromLeverageValue;

    @NonNull
    public final RelativeLayout fromTableData;

    @NonNull
    public final TextView fromTitle;

    @NonNull
    public final LinearLayout fromrow1;

    /**
     * header, headerButtonRight and headerTitle are found under the ids header,
     * header_button_right and header_title; the field names are the camelCase forms of those ids.
     */
    @NonNull
    public final RelativeLayout header;

    @NonNull
    public final ImageButton headerButtonRight;

    @NonNull
    public final TextView headerTitle;

    /**
     * migrate and remain are TMButton views. bind's typed assignment requires the view under each
     * id to be that class.
     */
    @NonNull
    public final TMButton migrate;

    @NonNull
    public final LinearLayout navigation;

    @NonNull
    public final TMButton remain;

    @NonNull
    public final TextView text;

    @NonNull
    public final TextView toBalProt;

    @NonNull
    public final ImageView toBalProtImage;

    @NonNull
    public final View toDiv;

    @NonNull
    public final TextView toFundsSeg;

    @NonNull
    public final ImageView toFundsSegValue;

    @NonNull
    public final TextView toLeverage;

    @NonNull
    public final TextView toLeverageValue;

    @NonNull
    public final RelativeLayout toTableData;

    @NonNull
    public final TextView toTitle;

    @NonNull
    public final LinearLayout torow1;

    /**
     * Argument order must match bind's return statement. Many neighbouring parameters share a
     * type, such as fromLeverage and fromLeverageValue, so a swap would still compile and bind
     * views to the wrong fields.
     */
    private AccMigrationViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView arrow,
            @NonNull LinearLayout card1, @NonNull LinearLayout card2, @NonNull TextView footerText,
            @NonNull TextView fromBalProt, @NonNull ImageView fromBalProtImage, @NonNull View fromDiv,
            @NonNull TextView fromFundsSeg, @NonNull ImageView fromFundsSegValue, @NonNull TextView fromLeverage,
            @NonNull TextView fromLeverageValue, @NonNull RelativeLayout fromTableData, @NonNull TextView fromTitle,
            @NonNull LinearLayout fromrow1, @NonNull RelativeLayout header, @NonNull ImageButton headerButtonRight,
            @NonNull TextView headerTitle, @NonNull TMButton migrate, @NonNull LinearLayout navigation,
            @NonNull TMButton remain, @NonNull TextView text, @NonNull TextView toBalProt,
            @NonNull ImageView toBalProtImage, @NonNull View toDiv, @NonNull TextView toFundsSeg,
            @NonNull ImageView toFundsSegValue, @NonNull TextView toLeverage, @NonNull TextView toLeverageValue,
            @NonNull RelativeLayout toTableData, @NonNull TextView toTitle, @NonNull LinearLayout torow1) {
        this.rootView = rootView;
        this.arrow = arrow;
        this.card1 = card1;
        this.card2 = card2;
        this.footerText = footerText;
        this.fromBalProt = fromBalProt;
        this.fromBalProtImage = fromBalProtImage;
        this.fromDiv = fromDiv;
        this.fromFundsSeg = fromFundsSeg;
        this.fromFundsSegValue = fromFundsSegValue;
        this.fromLeverage = fromLeverage;
        this.fromLeverageValue = fromLeverageValue;
        this.fromTableData = fromTableData;
        this.fromTitle = fromTitle;
        this.fromrow1 = fromrow1;
        this.header = header;
        this.headerButtonRight = headerButtonRight;
        this.headerTitle = headerTitle;
        this.migrate = migrate;
        this.navigation = navigation;
        this.remain = remain;
        this.text = text;
        this.toBalProt = toBalProt;
        this.toBalProtImage = toBalProtImage;
        this.toDiv = toDiv;
        this.toFundsSeg = toFundsSeg;
        this.toFundsSegValue = toFundsSegValue;
        this.toLeverage = toLeverage;
        this.toLeverageValue = toLeverageValue;
        this.toTableData = toTableData;
        this.toTitle = toTitle;
        this.torow1 = torow1;
    }

    /**
     * Returns the RelativeLayout root. This is the view to add to a parent or set as content,
     * since the public fields are its descendants.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflate(inflater, null, false): the tree is built detached and without layout
     * params from a parent.
     */
    @NonNull
    public static AccMigrationViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true, because addView is called on it.
     */
    @NonNull
    public static AccMigrationViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns the layout's own root rather than
        // parent. Attaching is done separately by addView, so bind still receives the root.
        View root = inflater.inflate(R.layout.acc_migration_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AccMigrationViewBinding bind(@NonNull View rootView) {
        // Declared outside the labelled block so its last value survives the break and reaches
        // getResourceName below.
        int id;
        missingId: {
            // Lookups run in field-name order, and the first null breaks out. For example, if the
            // layout has arrow, card1 and card2 but no footerText, three lookups succeed. The
            // fourth sets id to R.id.footerText and fails, and the exception names footerText even
            // if later views are missing too.
            id = R.id.arrow;
            // findChildViewById returns a generic type. A view that has this id but another class,
            // such as a TextView, fails with a ClassCastException on this assignment instead of
            // reaching the missing-view exception.
            ImageView arrow = ViewBindings.findChildViewById(rootView, id);
            if (arrow == null) {
                break missingId;
            }

            id = R.id.card1;
            LinearLayout card1 = ViewBindings.findChildViewById(rootView, id);
            if (card1 == null) {
                break missingId;
            }

            id = R.id.card2;
            LinearLayout card2 = ViewBindings.findChildViewById(rootView, id);
            if (card2 == null) {
                break missingId;
            }

            id = R.id.footerText;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            id = R.id.fromBalProt;
            TextView fromBalProt = ViewBindings.findChildViewById(rootView, id);
            if (fromBalProt == null) {
                break missingId;
            }

            id = R.id.fromBalProtImage;
            ImageView fromBalProtImage = ViewBindings.findChildViewById(rootView, id);
            if (fromBalProtImage == null) {
                break missingId;
            }

            id = R.id.fromDiv;
            View fromDiv = ViewBindings.findChildViewById(rootView, id);
            if (fromDiv == null) {
                break missingId;
            }

            id = R.id.fromFundsSeg;
            TextView fromFundsSeg = ViewBindings.findChildViewById(rootView, id);
            if (fromFundsSeg == null) {
                break missingId;
            }

            id = R.id.fromFundsSegValue;
            ImageView fromFundsSegValue = ViewBindings.findChildViewById(rootView, id);
            if (fromFundsSegValue == null) {
                break missingId;
            }

            id = R.id.fromLeverage;
            TextView fromLeverage = ViewBindings.findChildViewById(rootView, id);
            if (fromLeverage == null) {
                break missingId;
            }

            id = R.id.fromLeverageValue;
            TextView fromLeverageValue = ViewBindings.findChildViewById(rootView, id);
            if (fromLeverageValue == null) {
                break missingId;
            }

            id = R.id.fromTableData;
            RelativeLayout fromTableData = ViewBindings.findChildViewById(rootView, id);
            if (fromTableData == null) {
                break missingId;
            }

            id = R.id.fromTitle;
            TextView fromTitle = ViewBindings.findChildViewById(rootView, id);
            if (fromTitle == null) {
                break missingId;
            }

            id = R.id.fromrow1;
            LinearLayout fromrow1 = ViewBindings.findChildViewById(rootView, id);
            if (fromrow1 == null) {
                break missingId;
            }

            id = R.id.header;
            RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            // The header lookups use underscore ids, so a layout that renames header_button_right
            // or header_title fails here even though the field names stay the same.
            id = R.id.header_button_right;
            ImageButton headerButtonRight = ViewBindings.findChildViewById(rootView, id);
            if (headerButtonRight == null) {
                break missingId;
            }

            id = R.id.header_title;
            TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
            if (headerTitle == null) {
                break missingId;
            }

            id = R.id.migrate;
            TMButton migrate = ViewBindings.findChildViewById(rootView, id);
            if (migrate == null) {
                break missingId;
            }

            id = R.id.navigation;
            LinearLayout navigation = ViewBindings.findChildViewById(rootView, id);
            if (navigation == null) {
                break missingId;
            }

            // Same class requirement as migrate: the view under R.id.remain must be a TMButton.
            id = R.id.remain;
            TMButton remain = ViewBindings.findChildViewById(rootView, id);
            if (remain == null) {
                break missingId;
            }

            id = R.id.text;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            // From here on the to-prefixed views are checked. If both toBalProt and toTitle are
            // missing, toBalProt is named because it comes first.
            id = R.id.toBalProt;
            TextView toBalProt = ViewBindings.findChildViewById(rootView, id);
            if (toBalProt == null) {
                break missingId;
            }

            id = R.id.toBalProtImage;
            ImageView toBalProtImage = ViewBindings.findChildViewById(rootView, id);
            if (toBalProtImage == null) {
                break missingId;
            }

            id = R.id.toDiv;
            View toDiv = ViewBindings.findChildViewById(rootView, id);
            if (toDiv == null) {
                break missingId;
            }

            id = R.id.toFundsSeg;
            TextView toFundsSeg = ViewBindings.findChildViewById(rootView, id);
            if (toFundsSeg == null) {
                break missingId;
            }

            id = R.id.toFundsSegValue;
            ImageView toFundsSegValue = ViewBindings.findChildViewById(rootView, id);
            if (toFundsSegValue == null) {
                break missingId;
            }

            id = R.id.toLeverage;
            TextView toLeverage = ViewBindings.findChildViewById(rootView, id);
            if (toLeverage == null) {
                break missingId;
            }

            id = R.id.toLeverageValue;
            TextView toLeverageValue = ViewBindings.findChildViewById(rootView, id);
            if (toLeverageValue == null) {
                break missingId;
            }

            id = R.id.toTableData;
            RelativeLayout toTableData = ViewBindings.findChildViewById(rootView, id);
            if (toTableData == null) {
                break missingId;
            }

            id = R.id.toTitle;
            TextView toTitle = ViewBindings.findChildViewById(rootView, id);
            if (toTitle == null) {
                break missingId;
            }

            // torow1 is the last lookup, so a layout missing only this view still runs all thirty
            // earlier lookups before failing.
            id = R.id.torow1;
            LinearLayout torow1 = ViewBindings.findChildViewById(rootView, id);
            if (torow1 == null) {
                break missingId;
            }

            // Reached only after all thirty-one lookups succeed. Only then is the root cast and
            // every view passed on in constructor order.
            return new AccMigrationViewBinding((RelativeLayout) rootView, arrow, card1, card2, footerText, fromBalProt,
                    fromBalProtImage, fromDiv, fromFundsSeg, fromFundsSegValue, fromLeverage, fromLeverageValue,
                    fromTableData, fromTitle, fromrow1, header, headerButtonRight, headerTitle, migrate, navigation,
                    remain, text, toBalProt, toBalProtImage, toDiv, toFundsSeg, toFundsSegValue, toLeverage,
                    toLeverageValue, toTableData, toTitle, torow1);
        }
        // Builds a name like "com.pridevia.tradeinterceptormobile:id/toTitle", so the crash names
        // the view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
