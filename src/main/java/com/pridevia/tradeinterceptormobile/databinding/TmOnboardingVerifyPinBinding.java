/*
 * Inflates R.layout.tm_onboarding_verify_pin, or binds an existing tree, and keeps six descendant
 * views, one a PinEntry and the rest TextView, beside the LinearLayout root. Both inflate
 * overloads end in bind, which finds each id in order and throws a NullPointerException naming the
 * first one missing before any instance is built.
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
import com.veldevio.components.PinEntry;

public final class TmOnboardingVerifyPinBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView changePhoneTextView;

    @NonNull
    public final TextView didntReceivePinTextView;

    /**
     * The only non-TextView field; a view under this id that is not a PinEntry makes bind throw
     * ClassCastException rather than the missing-view error.
     */
    @NonNull
    public final PinEntry pinEntry;

    @NonNull
    public final TextView resendTextView;

    @NonNull
    public final TextView verifyPinTextView;

    @NonNull
    public final TextView verifyPinTitle;

    /**
     * Assigns without checks; five arguments are TextView and bound by position, so their order
     * must match bind's call.
     */
    private TmOnboardingVerifyPinBinding(@NonNull LinearLayout rootView,
                                         @NonNull TextView changePhoneTextView,
                                         @NonNull TextView didntReceivePinTextView,
                                         @NonNull PinEntry pinEntry, @NonNull TextView resendTextView,
                                         @NonNull TextView verifyPinTextView, @NonNull TextView verifyPinTitle) {
        this.rootView = rootView;
        this.changePhoneTextView = changePhoneTextView;
        this.didntReceivePinTextView = didntReceivePinTextView;
        this.pinEntry = pinEntry;
        this.resendTextView = resendTextView;
        this.verifyPinTextView = verifyPinTextView;
        this.verifyPinTitle = verifyPinTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TmOnboardingVerifyPinBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent: the root is unattached and its XML layout parameters are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TmOnboardingVerifyPinBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach false keeps the return value the layout root; attaching is left to addView, which
        // needs parent non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.tm_onboarding_verify_pin, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Only descendants of rootView are searched, and the root must be a LinearLayout for the final
     * cast to succeed.
     */
    @NonNull
    public static TmOnboardingVerifyPinBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its resource name.
        int id;
        missingId: {
            // Setting id before each lookup leaves it naming the failed view at a break; for
            // example, if changePhoneTextView and didntReceivePinTextView are found but pinEntry
            // is not, the message names pinEntry.
            id = R.id.changePhoneTextView;
            TextView changePhoneTextView = ViewBindings.findChildViewById(rootView, id);
            if (changePhoneTextView == null) {
                break missingId;
            }

            id = R.id.didntReceivePinTextView;
            TextView didntReceivePinTextView = ViewBindings.findChildViewById(rootView, id);
            if (didntReceivePinTextView == null) {
                break missingId;
            }

            id = R.id.pinEntry;
            PinEntry pinEntry = ViewBindings.findChildViewById(rootView, id);
            if (pinEntry == null) {
                break missingId;
            }

            id = R.id.resendTextView;
            TextView resendTextView = ViewBindings.findChildViewById(rootView, id);
            if (resendTextView == null) {
                break missingId;
            }

            id = R.id.verifyPinTextView;
            TextView verifyPinTextView = ViewBindings.findChildViewById(rootView, id);
            if (verifyPinTextView == null) {
                break missingId;
            }

            id = R.id.verifyPinTitle;
            TextView verifyPinTitle = ViewBindings.findChildViewById(rootView, id);
            if (verifyPinTitle == null) {
                break missingId;
            }

            // Reached only when all six lookups succeeded.
            return new TmOnboardingVerifyPinBinding((LinearLayout) rootView, changePhoneTextView,
                    didntReceivePinTextView, pinEntry, resendTextView, verifyPinTextView, verifyPinTitle);
        }
        // getResourceName yields the qualified package:id/entry form, and throws
        // Resources.NotFoundException for an unknown id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
