/*
 * Inflates R.layout.tm_onboarding_account_created_new, or binds an existing tree, and holds eleven
 * of its descendant views in typed final fields beside the LinearLayout root. The inflate
 * overloads lead to bind, which looks the ids up in a fixed order and calls the private
 * constructor only once all eleven are found. The first absent id ends the sequence with a
 * NullPointerException carrying that id's resource name, so no partly bound instance is returned.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;

/**
 * The private constructor leaves inflate and bind as the only ways to get an instance, and all
 * fields are final, so the references are fixed once bind returns.
 */
public final class TmOnboardingAccountCreatedNewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView accountCreatedMessage;

    @NonNull
    public final TextView accountCreatedStepTitle;

    @NonNull
    public final TextView accountOr;

    /**
     * cardIcon and verifiedIcon are ImageView fields; a view of an unrelated class under their ids
     * makes bind throw ClassCastException at the assignment rather than the missing-view error.
     */
    @NonNull
    public final ImageView cardIcon;

    @NonNull
    public final TextView limitedAccountLabel;

    @NonNull
    public final RelativeLayout limitedAccountLayout;

    @NonNull
    public final TextView limitedAccountText;

    @NonNull
    public final TextView verifiedAccountLabel;

    @NonNull
    public final RelativeLayout verifiedAccountLayout;

    @NonNull
    public final TextView verifiedAccountText;

    @NonNull
    public final ImageView verifiedIcon;

    /**
     * Stores the references without checks, relying on bind to have found each one; seven of the
     * arguments are TextView and matched only by position, so a swapped pair would still compile.
     */
    private TmOnboardingAccountCreatedNewBinding(@NonNull LinearLayout rootView,
                                                 @NonNull TextView accountCreatedMessage,
                                                 @NonNull TextView accountCreatedStepTitle,
                                                 @NonNull TextView accountOr, @NonNull ImageView cardIcon,
                                                 @NonNull TextView limitedAccountLabel,
                                                 @NonNull RelativeLayout limitedAccountLayout,
                                                 @NonNull TextView limitedAccountText,
                                                 @NonNull TextView verifiedAccountLabel,
                                                 @NonNull RelativeLayout verifiedAccountLayout,
                                                 @NonNull TextView verifiedAccountText,
                                                 @NonNull ImageView verifiedIcon) {
        this.rootView = rootView;
        this.accountCreatedMessage = accountCreatedMessage;
        this.accountCreatedStepTitle = accountCreatedStepTitle;
        this.accountOr = accountOr;
        this.cardIcon = cardIcon;
        this.limitedAccountLabel = limitedAccountLabel;
        this.limitedAccountLayout = limitedAccountLayout;
        this.limitedAccountText = limitedAccountText;
        this.verifiedAccountLabel = verifiedAccountLabel;
        this.verifiedAccountLayout = verifiedAccountLayout;
        this.verifiedAccountText = verifiedAccountText;
        this.verifiedIcon = verifiedIcon;
    }

    /**
     * Covariant override returning LinearLayout, so callers get the root's own type without a
     * cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TmOnboardingAccountCreatedNewBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root's XML layout parameters are not applied and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TmOnboardingAccountCreatedNewBinding inflate(@NonNull LayoutInflater inflater,
                                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false so LayoutInflater returns the layout root; the optional addView below
        // appends it to parent, which must then be non-null.
        View root = inflater.inflate(R.layout.tm_onboarding_account_created_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on a tree inflated elsewhere as long as its root is a LinearLayout and every id below
     * is found among rootView's descendants; the root view itself is not searched.
     */
    @NonNull
    public static TmOnboardingAccountCreatedNewBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its resource name.
        int id;
        // Success returns from inside the block, so only a break reaches the lines after it.
        missingId: {
            // Each id is assigned before its lookup so the break leaves it naming the failed view.
            id = R.id.accountCreatedMessage;
            TextView accountCreatedMessage = ViewBindings.findChildViewById(rootView, id);
            if (accountCreatedMessage == null) {
                break missingId;
            }

            id = R.id.accountCreatedStepTitle;
            TextView accountCreatedStepTitle = ViewBindings.findChildViewById(rootView, id);
            if (accountCreatedStepTitle == null) {
                break missingId;
            }

            id = R.id.accountOr;
            TextView accountOr = ViewBindings.findChildViewById(rootView, id);
            if (accountOr == null) {
                break missingId;
            }

            id = R.id.cardIcon;
            ImageView cardIcon = ViewBindings.findChildViewById(rootView, id);
            if (cardIcon == null) {
                break missingId;
            }

            id = R.id.limitedAccountLabel;
            TextView limitedAccountLabel = ViewBindings.findChildViewById(rootView, id);
            if (limitedAccountLabel == null) {
                break missingId;
            }

            id = R.id.limitedAccountLayout;
            RelativeLayout limitedAccountLayout = ViewBindings.findChildViewById(rootView, id);
            if (limitedAccountLayout == null) {
                break missingId;
            }

            id = R.id.limitedAccountText;
            TextView limitedAccountText = ViewBindings.findChildViewById(rootView, id);
            if (limitedAccountText == null) {
                break missingId;
            }

            // Example: if the seven lookups before this one succeed but verifiedAccountLabel is
            // absent, id holds R.id.verifiedAccountLabel and the message names it, whatever the
            // state of the three ids after it.
            id = R.id.verifiedAccountLabel;
            TextView verifiedAccountLabel = ViewBindings.findChildViewById(rootView, id);
            if (verifiedAccountLabel == null) {
                break missingId;
            }

            id = R.id.verifiedAccountLayout;
            RelativeLayout verifiedAccountLayout = ViewBindings.findChildViewById(rootView, id);
            if (verifiedAccountLayout == null) {
                break missingId;
            }

            id = R.id.verifiedAccountText;
            TextView verifiedAccountText = ViewBindings.findChildViewById(rootView, id);
            if (verifiedAccountText == null) {
                break missingId;
            }

            id = R.id.verifiedIcon;
            ImageView verifiedIcon = ViewBindings.findChildViewById(rootView, id);
            if (verifiedIcon == null) {
                break missingId;
            }

            // The root is cast only here, so a root of another class passes all lookups and then
            // throws ClassCastException.
            return new TmOnboardingAccountCreatedNewBinding((LinearLayout) rootView,
                    accountCreatedMessage, accountCreatedStepTitle, accountOr, cardIcon,
                    limitedAccountLabel, limitedAccountLayout, limitedAccountText, verifiedAccountLabel,
                    verifiedAccountLayout, verifiedAccountText, verifiedIcon);
        }
        // getResourceName gives the qualified package:id/entry form and throws
        // Resources.NotFoundException for an id the resources do not know.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
