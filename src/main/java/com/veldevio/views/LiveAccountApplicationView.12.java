package com.veldevio.views;

import android.graphics.Typeface;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import com.google.android.material.textfield.TextInputLayout;
import com.pridevia.data.domain.model.UserModel;
import com.pridevia.data.domain.model.UserPayload;
import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.clientsdk.TfboAuth;
import com.pridevia.veldevio.UIUtils;
import com.pridevia.veldevio.model.ApplicationInfoResult;
import com.pridevia.veldevio.model.Country;
import com.pridevia.veldevio.retrofit.viewmodel.LiveAccountViewModel;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.veldevio.onboarding.StringPair;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Drives a multi-step live-account application: one view per step in viewRegister, with answers
 * gathered into parameters and sent to the view model.
 */
public class LiveAccountApplicationView extends SingleItemView implements BackButtonHandler, Template, LocalizedView {

    private LiveAccountViewModel liveAccountViewModel;

    /**
     * Static, so it is shared by every instance; updateSubmitViewEQUI reads "firstName" and
     * "lastName" from it when isFromRegistrationFlow is set.
     */
    public static Map<String, Object> registrationData;
    private ApplicationInfoResult.ApplicationInfo applicationInfo;
    private TfboAuth tfboAuth;
    private boolean isIncrementalState;
    /**
     * Maps a step name to its view, picker type and enter/exit actions; showStep looks steps up
     * here.
     */
    private final Map<String, ViewHolder> viewRegister = new HashMap<>();
    private List<Country> countries;
    private final Map<String, Object> parameters;
    private final Map<String, Object> manualFieldsValues;
    /**
     * Every step shown is appended here, back moves included.
     */
    private final LinkedList<String> stepsLog;

    private View currentPicker;
    private final boolean isFromRegistrationFlow;
    private boolean callGeo;
    private Country selectedCountry;
    private String currentStep;
    private UserModel currentUser;

    private int countryId;
    private Map<String, Object> storedParameters;

    private Button btnNext;
    private final ImageButton btnBack;
    private final RelativeLayout loadingPanel;
    private final LinearLayout docPanelEq;
    private final TextView submitStepTitleEq;
    private final TextView submitSubTitleEq;
    private final LinearLayout alphabetLayout;
    private final LinearLayout alphabetLayoutIncoming;
    private final LinearLayout alphabetLayoutOutgoing;
    private final EditText etFirstName;
    private final EditText etLastName;
    private final LinearLayout addressPanel;

    /**
     * The picker type of a step decides which shared picker is shown; NONE means the step shows
     * none.
     */
    public enum PickerType {
        NONE,
        DATE,
        TEXT,
        MANUAL,
    }

    /**
     * The name comes from the first source that applies: registration data, then the loaded user
     * unless its first name is "TT", then the two name fields.
     */
    private void updateSubmitViewEQUI() {
        String firstName, lastName;
        if (isFromRegistrationFlow) {
            firstName = registrationData.get("firstName").toString();
            lastName = registrationData.get("lastName").toString();
        } else if (currentUser != null && !((UserPayload) currentUser.getPayload().get(0)).getResult().getFirstName().equals("TT")) {
            firstName = ((UserPayload) currentUser.getPayload().get(0)).getResult().getFirstName();
            lastName = ((UserPayload) currentUser.getPayload().get(0)).getResult().getLastName();
        } else {
            firstName = etFirstName.getText().toString();
            lastName = etLastName.getText().toString();
        }

        String title;
        String subTitle;
        // Cleared on every call so links do not pile up. For countries other than Australia and
        // South Africa the panel stays empty and the title texts keep their previous values.
        docPanelEq.removeAllViews();
        if (isAustralia()) {
            title = Localizer.format(Localizer.getValue("LF_AGGREEMENT_FOLLOWING", "I, %s %s, hereby confirm that I have read, understood and agree to the following:"), firstName, lastName);
            subTitle = Localizer.getValue("LF_CONFIRM_AGGREEMENT_CE", "I agree all fees and charges received by Acme Trading Co as described in the FSG (other than third party fees and charges) are a benefit given to Example Broker by me in exchange for transactional services provided by Example Broker. I understand that Example Broker does not charge volume-based or asset based fees for any advice it provides. I understand, consent to, authorize and direct Example Broker to charge me in this way.");

            List<StringPair> list = new ArrayList<>();
            list.add(StringPair.createPair(Localizer.getValue("TERMS_AND_CONDITIONS", "Terms & Conditions"), "https://www.broker.example/downloads/au-terms-and-conditions.pdf"));
            list.add(StringPair.createPair(Localizer.getValue("FINANCIAL_SERVICES_GUIDE", "Financial Services Guide"), "https://www.broker.example/downloads/au-financial-services-guide.pdf"));
            list.add(StringPair.createPair(Localizer.getValue("DISPUTE_HANDLING", "Dispute Handling"), "https://www.broker.example/downloads/au-dispute-handling.pdf"));
            list.add(StringPair.createPair(Localizer.getValue("PRIVACY_STATEMENT", "Privacy Statement"), "https://www.broker.example/downloads/au-privacy-and-collection-statement.pdf"));
            list.add(StringPair.createPair(Localizer.getValue("FC_TERMS_OF_TRADES", "FinEx Terms of Trade"), "https://www.broker.example/downloads/au-finex-terms-of-trade.pdf"));
            buildDocLinks(list, docPanelEq);
            submitStepTitleEq.setText(title);
            submitSubTitleEq.setText(subTitle);
        } else if (isSouthAfrica()) {
            title = Localizer.format(Localizer.getValue("TFSA_AGREE_TEXT_1", "I , %s %s , hereby confirm that I have read the Terms and Conditions of Acme Brokerage Co."), firstName, lastName);
            subTitle = Localizer.getValue("TFSA_AGREE_TEXT_2", "I agree all fees and charges by Acme Brokerage Co are benefits given to Example Broker by me, in exchange for the price quoting and transaction services provided by Example Broker. I understand, consent to, authorize and direct Example Broker to charge me in this way.");

            List<StringPair> list = new ArrayList<>();
            list.add(StringPair.createPair(Localizer.getValue("TERMS_AND_CONDITIONS", "Terms and Conditions"), "https://www.broker.example/za/shares/legal-and-regulation/terms-and-conditions/"));
            list.add(StringPair.createPair(Localizer.getValue("DISCLAIMERS", "Disclaimers"), "https://www.broker.example/za/shares/legal-and-regulation/disclaimers/"));
            list.add(StringPair.createPair(Localizer.getValue("COMPLAINTS_POLICY", "Complaints Policy"), "https://www.broker.example/za/shares/legal-and-regulation/complaints-policy/"));
            list.add(StringPair.createPair(Localizer.getValue("PRIVACY_POLICY", "Privacy Policy"), "https://www.broker.example/za/shares/legal-and-regulation/privacy-policy/"));
            list.add(StringPair.createPair(Localizer.getValue("CONDITIONS_OF_ACCESS", "Conditions of Access"), "https://www.broker.example/za/shares/legal-and-regulation/conditions-of-access/"));
            buildDocLinks(list, docPanelEq);
            submitStepTitleEq.setText(title);
            submitSubTitleEq.setText(subTitle);
        }
    }

    /**
     * Manual values are written first, so a panel field with the same key overwrites them. Each
     * written key is also dropped from storedParameters.
     */
    private void applyAddressFields() {
        for (Map.Entry<String, Object> entry : manualFieldsValues.entrySet()) {
            parameters.put(entry.getKey(), entry.getValue());
            storedParameters.remove(entry.getKey());
        }

        for (int i = 0; i < addressPanel.getChildCount(); i++) {
            View view = addressPanel.getChildAt(i);
            if (view.getTag() != null) {
                Object tag = view.getTag();
                if (tag instanceof UIUtils.Component) {
                    UIUtils.Component component = (UIUtils.Component) tag;
                    String value = null;

                    if (view instanceof TextInputLayout) {
                        value = ((TextInputLayout) view).getEditText().getText().toString();
                    } else if (view instanceof FrameLayout) {
                        FrameLayout frameLayout = (FrameLayout) view;
                        // A FrameLayout child must hold its TextInputLayout at index 1.
                        TextInputLayout textInputLayout = (TextInputLayout) frameLayout.getChildAt(1);
                        value = textInputLayout.getEditText().getText().toString();
                    }

                    if (value != null) {
                        // Required fields are written even when empty; optional fields only when
                        // they have text.
                        if (!component.isOptional() || (component.isOptional() && !value.isEmpty())) {
                            parameters.put(component.getKey(), value);
                            storedParameters.remove(component.getKey());
                        }
                    }
                }
            }
        }
    }

    /**
     * Undoes applyAddressFields. An empty optional field is skipped because it was never added.
     * Only direct TextInputLayout children are looked at here.
     */
    private void clearAddressFields() {
        for (Map.Entry<String, Object> entry : manualFieldsValues.entrySet()) {
            removeParameter(entry.getKey());
        }

        for (int i = 0; i < addressPanel.getChildCount(); i++) {
            View view = addressPanel.getChildAt(i);
            if (view.getTag() != null && view.getTag() instanceof UIUtils.Component) {
                UIUtils.Component component = (UIUtils.Component) view.getTag();
                if (view instanceof TextInputLayout) {
                    String value = ((TextInputLayout) view).getEditText().getText().toString();
                    if (!component.isOptional() || (component.isOptional() && !value.isEmpty())) {
                        removeParameter(component.getKey());
                    }
                }
            }
        }
    }

    /**
     * Observers are registered before start() so they are in place for the requests that start()
     * begins.
     */
    public void show() {
        host.setCurrentView(this);
        callGeo = true;
        activate();
        setupObservers(getContext());

        start();
    }

    public void start() {
        btnBack.setVisibility(View.GONE);
        getTfboAuthentication();
    }

    private void getCountryByAppId() {
        getCountry(applicationInfo.getCountryId());
    }

    private void getCountries() {
        showLoadingPanel();
        // Reset before the new country list is requested.
        countryId = 0;
        Log.d("nbdfdf", "Get COuntries");
        liveAccountViewModel.getCountries();
    }

    /**
     * Adds one letter label per run of countries sharing a first letter. The list must be sorted
     * by name, or a letter repeats. Every name must be non-empty, or charAt(0) throws. Each
     * label's tag is the index of the first country with that letter. Example: Albania, Algeria,
     * Belgium gives "A" tagged 0 and "B" tagged 2.
     */
    private void fillAlphabetLayout(List<Country> countries) {
        alphabetLayout.removeAllViews();
        int textColor = ContextCompat.getColor(getContext(), com.pridevia.more.R.color.component);
        // A space start value means the first country always gets a label.
        Character c = ' ';
        for (int i=0; i < countries.size(); i++) {
            Character currentLetter = countries.get(i).getName().charAt(0);
            if (!c.equals(currentLetter)) {
                TextView label = new TextView(host);
                label.setTextColor(textColor);
                label.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
                label.setGravity(Gravity.CENTER);
                label.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
                label.setPaddingRelative(2,2,2,2);
                label.setText(String.valueOf(currentLetter));
                alphabetLayout.addView(label);
                label.setTag(i);
                c = currentLetter;
            }
        }
    }

    /**
     * Same as fillAlphabetLayout, but fills alphabetLayoutOutgoing.
     */
    private void fillAlphabetLayoutOutgoing(List<Country> countries) {
        alphabetLayoutOutgoing.removeAllViews();
        int textColor = ContextCompat.getColor(getContext(), com.pridevia.more.R.color.component);
        Character c = ' ';
        for (int i=0; i < countries.size(); i++) {
            Character currentLetter = countries.get(i).getName().charAt(0);
            if (!c.equals(currentLetter)) {
                TextView label = new TextView(host);
                label.setTextColor(textColor);
                label.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
                label.setGravity(Gravity.CENTER);
                label.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
                label.setPaddingRelative(2,2,2,2);
                label.setText(String.valueOf(currentLetter));
                alphabetLayoutOutgoing.addView(label);
                label.setTag(i);
                c = currentLetter;
            }
        }
    }

    /**
     * Same as fillAlphabetLayout, but fills alphabetLayoutIncoming.
     */
    private void fillAlphabetLayoutIncoming(List<Country> countries) {
        alphabetLayoutIncoming.removeAllViews();
        int textColor = ContextCompat.getColor(getContext(), com.pridevia.more.R.color.component);
        Character c = ' ';
        for (int i=0; i < countries.size(); i++) {
            Character currentLetter = countries.get(i).getName().charAt(0);
            if (!c.equals(currentLetter)) {
                TextView label = new TextView(host);
                label.setTextColor(textColor);
                label.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
                label.setGravity(Gravity.CENTER);
                label.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
                label.setPaddingRelative(2,2,2,2);
                label.setText(String.valueOf(currentLetter));
                alphabetLayoutIncoming.addView(label);
                label.setTag(i);
                c = currentLetter;
            }
        }
    }

    private void showLoadingPanel() {
        loadingPanel.setVisibility(View.VISIBLE);
    }

    private void hideLoadingPanel() {
        loadingPanel.setVisibility(View.GONE);
    }

    private void showStep(String step, boolean isBack) {
        Log.d("nbdfdf", "Show step  " + currentStep + " " + step);

        ViewHolder currentViewHolder = viewRegister.get(currentStep);

        if (currentViewHolder != null) {
            currentViewHolder.getView().setVisibility(View.GONE);
            // The picker is shared between steps, so it is hidden only when the step being left
            // used one.
            if (currentPicker != null && currentViewHolder.getPickerType() != PickerType.NONE){
                currentPicker.setVisibility(View.GONE);
            }
            // Runs before the submit below, so anything it puts into parameters is part of that
            // request.
            currentViewHolder.getExitAction().run(isBack);

            // SUBMIT LOGIC HERE
            Log.d("showStep", "nextStep = " + step);
            // The step just left is submitted incrementally only when moving forward, with a
            // non-simplified country, outside incremental state, and never for SUBMIT_CFD (case
            // ignored).
            if (!isBack && selectedCountry != null && (!selectedCountry.isSimplified()) && !isIncrementalState
                    && !currentStep.equalsIgnoreCase("SUBMIT_CFD")) {
                parameters.put("incrementalSubmitStep",currentStep);
                Log.d("fdsdf", "Submit step  " + currentStep + " " + parameters);
                liveAccountViewModel.submitApplication(tfboAuth.getSessionId(),
                        this.tfboAuth.getToken(), parameters);
            }
        }

        // Moving from NATIONALITY_AND_ID to DOB restores the Next button to full opacity.
        if (step.equals("DOB") && currentStep.equals("NATIONALITY_AND_ID")) {
            btnNext.setAlpha(1f);
        }

        currentStep = step;
        stepsLog.addLast(currentStep);
        updateProgress(currentStep);
        updateTitle(currentStep);

        ViewHolder nextViewHolder = viewRegister.get(currentStep);

        if (nextViewHolder != null) {
            // For a NONE step the picker found here is hidden rather than shown.
            currentPicker = getPickerByType(nextViewHolder.getPickerType());
            if (currentPicker != null) {
                currentPicker.setVisibility(nextViewHolder.getPickerType() != PickerType.NONE ? View.VISIBLE : View.GONE);
            }
            nextViewHolder.getView().setVisibility(View.VISIBLE);
            nextViewHolder.getEnterAction().run(isBack);
        }

        // Runs on every step change, so a keyboard opened on the previous step does not stay over
        // the new one.
        host.hideKeyboard();
    }
}
