/*
 * Inflates R.layout.tm_onboarding_account_created, or binds an existing tree, and keeps its
 * LinearLayout root plus the one TextView with id accountCreatedMessage; bind builds every
 * instance and throws a NullPointerException naming the id when that view is absent.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;

public final class TmOnboardingAccountCreatedBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView accountCreatedMessage;

    private TmOnboardingAccountCreatedBinding(@NonNull LinearLayout rootView,
                                              @NonNull TextView accountCreatedMessage) {
        this.rootView = rootView;
        this.accountCreatedMessage = accountCreatedMessage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TmOnboardingAccountCreatedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TmOnboardingAccountCreatedBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false so the parent only lends layout parameters and bind gets the
        // layout root, not the parent; attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.tm_onboarding_account_created, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TmOnboardingAccountCreatedBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its resource name.
        int id;
        missingId: {
            // Only descendants of rootView are searched, so the id on the root alone would count
            // as missing.
            id = R.id.accountCreatedMessage;
            TextView accountCreatedMessage = ViewBindings.findChildViewById(rootView, id);
            if (accountCreatedMessage == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a LinearLayout.
            return new TmOnboardingAccountCreatedBinding((LinearLayout) rootView,
                    accountCreatedMessage);
        }
        // Runs only after the break, with id still R.id.accountCreatedMessage.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
