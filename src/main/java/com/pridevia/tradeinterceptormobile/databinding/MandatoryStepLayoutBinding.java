/*
 * Binds the tax residence step layout to typed fields: a TextInputEditText, a TextInputLayout, a
 * title, a checkbox and a FrameLayout. inflate creates R.layout.mandatory_step_layout and bind
 * resolves those five children by id, throwing with the name of the first missing id.
 * mandatoryTaxResidenceStep is the root LinearLayout itself, the same object getRoot returns, and
 * all fields are fixed after construction.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pridevia.tradeinterceptormobile.R;

public final class MandatoryStepLayoutBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * mandatoryTaxNumber and tilMandatoryTaxNumber are looked up by separate ids, and both must
     * exist for bind to succeed.
     */
    @NonNull
    public final TextInputEditText mandatoryTaxNumber;

    @NonNull
    public final LinearLayout mandatoryTaxResidenceStep;

    @NonNull
    public final TextView mandatoryTaxResidenceStepTitle;

    @NonNull
    public final AppCompatCheckBox noSecondManTaxResidence;

    @NonNull
    public final FrameLayout noSecondManTaxResidenceWrap;

    @NonNull
    public final TextInputLayout tilMandatoryTaxNumber;

    private MandatoryStepLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull TextInputEditText mandatoryTaxNumber, @NonNull LinearLayout mandatoryTaxResidenceStep,
            @NonNull TextView mandatoryTaxResidenceStepTitle,
            @NonNull AppCompatCheckBox noSecondManTaxResidence,
            @NonNull FrameLayout noSecondManTaxResidenceWrap,
            @NonNull TextInputLayout tilMandatoryTaxNumber) {
        this.rootView = rootView;
        this.mandatoryTaxNumber = mandatoryTaxNumber;
        this.mandatoryTaxResidenceStep = mandatoryTaxResidenceStep;
        this.mandatoryTaxResidenceStepTitle = mandatoryTaxResidenceStepTitle;
        this.noSecondManTaxResidence = noSecondManTaxResidence;
        this.noSecondManTaxResidenceWrap = noSecondManTaxResidenceWrap;
        this.tilMandatoryTaxNumber = tilMandatoryTaxNumber;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MandatoryStepLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MandatoryStepLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false, so the parent only provides layout params and bind
        // gets the new root. A null parent with attachToParent true throws at addView.
        View root = inflater.inflate(R.layout.mandatory_step_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MandatoryStepLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.mandatoryTaxNumber;
            TextInputEditText mandatoryTaxNumber = ViewBindings.findChildViewById(rootView, id);
            if (mandatoryTaxNumber == null) {
                break missingId;
            }

            // The root fills this field without a lookup, between the mandatoryTaxNumber check and
            // the title check. A root that is not a LinearLayout therefore passes the first lookup
            // and then fails with ClassCastException, not with the missing-view message.
            LinearLayout mandatoryTaxResidenceStep = (LinearLayout) rootView;

            id = R.id.mandatoryTaxResidenceStepTitle;
            TextView mandatoryTaxResidenceStepTitle = ViewBindings.findChildViewById(rootView, id);
            if (mandatoryTaxResidenceStepTitle == null) {
                break missingId;
            }

            id = R.id.noSecondManTaxResidence;
            AppCompatCheckBox noSecondManTaxResidence = ViewBindings.findChildViewById(rootView, id);
            if (noSecondManTaxResidence == null) {
                break missingId;
            }

            id = R.id.noSecondManTaxResidenceWrap;
            FrameLayout noSecondManTaxResidenceWrap = ViewBindings.findChildViewById(rootView, id);
            if (noSecondManTaxResidenceWrap == null) {
                break missingId;
            }

            id = R.id.tilMandatoryTaxNumber;
            TextInputLayout tilMandatoryTaxNumber = ViewBindings.findChildViewById(rootView, id);
            if (tilMandatoryTaxNumber == null) {
                break missingId;
            }

            // rootView is cast again for the rootView slot; it is the same object already held in
            // mandatoryTaxResidenceStep.
            return new MandatoryStepLayoutBinding((LinearLayout) rootView, mandatoryTaxNumber,
                    mandatoryTaxResidenceStep, mandatoryTaxResidenceStepTitle, noSecondManTaxResidence,
                    noSecondManTaxResidenceWrap, tilMandatoryTaxNumber);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
