/*
 * Binds the accountbadge layout, whose views are inflated straight into a caller's parent. The
 * binding keeps that parent as its root, along with five child views found by id. inflate is the
 * only factory that creates views here; bind can also be called on a view that already contains
 * them.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;

/**
 * ViewBinding class for `accountbadge.xml`.
 *
 * This class provides access to all the views in the `accountbadge.xml` layout.
 */
public final class AccountbadgeBinding implements ViewBinding {
    /**
     * Typed as View and never cast, because the root is whichever view bind was given, which for
     * inflate is the caller's parent.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView accBadgeInner;

    @NonNull
    public final ImageView accBadgeInnerBorder;

    @NonNull
    public final ImageView accBadgeOuter;

    @NonNull
    public final TextView accBadgeTitle;

    @NonNull
    public final TextView accErrorText;

    private AccountbadgeBinding(@NonNull View rootView, @NonNull ImageView accBadgeInner,
            @NonNull ImageView accBadgeInnerBorder, @NonNull ImageView accBadgeOuter, @NonNull TextView accBadgeTitle,
            @NonNull TextView accErrorText) {
        this.rootView = rootView;
        this.accBadgeInner = accBadgeInner;
        this.accBadgeInnerBorder = accBadgeInnerBorder;
        this.accBadgeOuter = accBadgeOuter;
        this.accBadgeTitle = accBadgeTitle;
        this.accErrorText = accErrorText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * There is no parentless overload and no attachToParent flag: the views must go into a parent
     * and are always attached to it.
     */
    @NonNull
    public static AccountbadgeBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Explicit check because @NonNull is only an annotation. A null parent throws here with
        // the message "parent" before the inflater is called.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The layout is a <merge> root, so its views are attached straight to the parent.
        inflater.inflate(R.layout.accountbadge, parent);
        // bind runs on the parent, so getRoot later returns the caller's own ViewGroup, not a view
        // created by this layout.
        return bind(parent);
    }

    @NonNull
    public static AccountbadgeBinding bind(@NonNull View rootView) {
        // The five ids are checked from acc_badge_inner to acc_error_text. If only acc_badge_title
        // is absent, three lookups succeed and the fourth leaves id at that id for the exception.
        int id;
        missingId: {
            id = R.id.acc_badge_inner;
            ImageView accBadgeInner = ViewBindings.findChildViewById(rootView, id);
            if (accBadgeInner == null) {
                break missingId;
            }

            id = R.id.acc_badge_inner_border;
            ImageView accBadgeInnerBorder = ViewBindings.findChildViewById(rootView, id);
            if (accBadgeInnerBorder == null) {
                break missingId;
            }

            id = R.id.acc_badge_outer;
            ImageView accBadgeOuter = ViewBindings.findChildViewById(rootView, id);
            if (accBadgeOuter == null) {
                break missingId;
            }

            id = R.id.acc_badge_title;
            TextView accBadgeTitle = ViewBindings.findChildViewById(rootView, id);
            if (accBadgeTitle == null) {
                break missingId;
            }

            id = R.id.acc_error_text;
            TextView accErrorText = ViewBindings.findChildViewById(rootView, id);
            if (accErrorText == null) {
                break missingId;
            }

            // rootView is passed without a cast, so any View that holds these five children works.
            return new AccountbadgeBinding(rootView, accBadgeInner, accBadgeInnerBorder, accBadgeOuter,
                    accBadgeTitle, accErrorText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
