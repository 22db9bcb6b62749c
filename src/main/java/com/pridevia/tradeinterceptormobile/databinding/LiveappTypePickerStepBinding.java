/*
 * Binds the views of a step layout with a cfd row and an eq row to typed final fields, each row
 * holding a name, a description, an AccountBadge and a checkbox. Either inflate overload builds
 * R.layout.liveapp_type_picker_step and hands the new root to bind. bind resolves every required
 * child by id and creates the instance through the private constructor. Fields are set once and
 * never change, and the root LinearLayout is reachable both through getRoot and as accTypeStep. A
 * missing child makes bind throw, so a partly filled binding is never returned.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;
import com.veldevio.components.AccountBadge;

/**
 * Instances come only from inflate or bind, since the constructor is private, and every public
 * field holds a view that bind found non-null.
 */
public final class LiveappTypePickerStepBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * accTypeStep is not a separate child: bind passes the cast root both here and as rootView, so
     * it is the same object getRoot returns.
     */
    @NonNull
    public final LinearLayout accTypeStep;

    @NonNull
    public final TextView accTypeStepTitle;

    @NonNull
    public final TextView accTypeSubStepTitle;

    @NonNull
    public final AccountBadge badgecfd;

    @NonNull
    public final AccountBadge badgeeq;

    @NonNull
    public final LinearLayout cfdType;

    @NonNull
    public final TextView desccfd;

    @NonNull
    public final TextView desceq;

    @NonNull
    public final LinearLayout eqType;

    @NonNull
    public final TextView namecfd;

    @NonNull
    public final TextView nameeq;

    @NonNull
    public final AppCompatCheckBox statecfd;

    @NonNull
    public final AppCompatCheckBox stateeq;

    private LiveappTypePickerStepBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout accTypeStep,
            @NonNull TextView accTypeStepTitle, @NonNull TextView accTypeSubStepTitle,
            @NonNull AccountBadge badgecfd, @NonNull AccountBadge badgeeq, @NonNull LinearLayout cfdType,
            @NonNull TextView desccfd, @NonNull TextView desceq, @NonNull LinearLayout eqType,
            @NonNull TextView namecfd, @NonNull TextView nameeq, @NonNull AppCompatCheckBox statecfd,
            @NonNull AppCompatCheckBox stateeq) {
        this.rootView = rootView;
        this.accTypeStep = accTypeStep;
        this.accTypeStepTitle = accTypeStepTitle;
        this.accTypeSubStepTitle = accTypeSubStepTitle;
        this.badgecfd = badgecfd;
        this.badgeeq = badgeeq;
        this.cfdType = cfdType;
        this.desccfd = desccfd;
        this.desceq = desceq;
        this.eqType = eqType;
        this.namecfd = namecfd;
        this.nameeq = nameeq;
        this.statecfd = statecfd;
        this.stateeq = stateeq;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LiveappTypePickerStepBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LiveappTypePickerStepBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attachToRoot false even when attachToParent is true, so parent only
        // supplies layout params. Attaching is done by addView below, which lets bind receive the
        // inflated root rather than the parent.
        View root = inflater.inflate(R.layout.liveapp_type_picker_step, parent, false);
        // With attachToParent true, parent must be non-null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LiveappTypePickerStepBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // This cast runs before any lookup, so a root that is not a LinearLayout fails with
            // ClassCastException rather than with the missing-view message.
            LinearLayout root = (LinearLayout) rootView;

            // Lookups run in a fixed order and id is reassigned before each one. For example, if
            // both badgeeq and statecfd were absent, the message would name badgeeq, the earlier
            // of the two.
            id = R.id.accTypeStepTitle;
            TextView accTypeStepTitle = ViewBindings.findChildViewById(rootView, id);
            if (accTypeStepTitle == null) {
                break missingId;
            }

            id = R.id.accTypeSubStepTitle;
            TextView accTypeSubStepTitle = ViewBindings.findChildViewById(rootView, id);
            if (accTypeSubStepTitle == null) {
                break missingId;
            }

            id = R.id.badgecfd;
            AccountBadge badgecfd = ViewBindings.findChildViewById(rootView, id);
            if (badgecfd == null) {
                break missingId;
            }

            id = R.id.badgeeq;
            AccountBadge badgeeq = ViewBindings.findChildViewById(rootView, id);
            if (badgeeq == null) {
                break missingId;
            }

            id = R.id.cfdType;
            LinearLayout cfdType = ViewBindings.findChildViewById(rootView, id);
            if (cfdType == null) {
                break missingId;
            }

            id = R.id.desccfd;
            TextView desccfd = ViewBindings.findChildViewById(rootView, id);
            if (desccfd == null) {
                break missingId;
            }

            id = R.id.desceq;
            TextView desceq = ViewBindings.findChildViewById(rootView, id);
            if (desceq == null) {
                break missingId;
            }

            id = R.id.eqType;
            LinearLayout eqType = ViewBindings.findChildViewById(rootView, id);
            if (eqType == null) {
                break missingId;
            }

            id = R.id.namecfd;
            TextView namecfd = ViewBindings.findChildViewById(rootView, id);
            if (namecfd == null) {
                break missingId;
            }

            id = R.id.nameeq;
            TextView nameeq = ViewBindings.findChildViewById(rootView, id);
            if (nameeq == null) {
                break missingId;
            }

            id = R.id.statecfd;
            AppCompatCheckBox statecfd = ViewBindings.findChildViewById(rootView, id);
            if (statecfd == null) {
                break missingId;
            }

            id = R.id.stateeq;
            AppCompatCheckBox stateeq = ViewBindings.findChildViewById(rootView, id);
            if (stateeq == null) {
                break missingId;
            }

            // Reached only when all twelve lookups succeeded; the same root goes in as rootView
            // and as accTypeStep.
            return new LiveappTypePickerStepBinding((LinearLayout) rootView, root, accTypeStepTitle,
                    accTypeSubStepTitle, badgecfd, badgeeq, cfdType, desccfd, desceq, eqType, namecfd, nameeq,
                    statecfd, stateeq);
        }
        // id still holds the id of the lookup that failed, and getResourceName turns it into a
        // package:type/entry string, so a missing nameeq gives a message ending in :id/nameeq.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
