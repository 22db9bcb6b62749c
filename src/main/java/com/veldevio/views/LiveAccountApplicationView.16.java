package com.veldevio.views;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import com.pridevia.data.domain.model.UserModel;
import com.pridevia.data.domain.model.UserPayload;
import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.clientsdk.TfboAuth;
import com.pridevia.veldevio.model.Country;
import com.pridevia.veldevio.retrofit.responses.Data;
import com.pridevia.veldevio.retrofit.viewmodel.LiveAccountViewModel;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.pridevia.util.ApplicationHost;
import com.pridevia.util.TradingMode;
import com.veldevio.adapters.SelectorAdapter;
import com.veldevio.components.PinEntry;
import com.veldevio.onboarding.StringPair;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class LiveAccountApplicationView extends SingleItemView implements BackButtonHandler, Template, LocalizedView {
    public static Map<String, Object> registrationData;
    /**
     * Keyed by step name. A step without a holder can never be left with showNextStep.
     */
    private final Map<String, ViewHolder> viewRegister = new HashMap<>();
    /**
     * The application payload sent by submitApplication. It holds the trading types, currencies
     * and applicationId set during the steps.
     */
    private final Map<String, Object> parameters;
    /**
     * Cleared when the user is found ineligible, so back navigation has nothing to return to.
     */
    private final LinkedList<String> stepsLog;
    private final ImageButton btnBack;
    private final EditText etSalutation;
    private final EditText etFirstName;
    private final EditText etLastName;
    private final EditText etPhone;
    private final TextView tvDob;
    private final PinEntry pinEntry;
    private final RadioButton usqNo;
    private final RadioButton foreignExchangeNo;
    private final ListView cyq1List;
    private final ListView cyq2List;
    private final ListView cyq4List;
    private final ListView ukq2List;
    private final TextView infoText;
    private final CheckBox cbNoSecondTaxResidence;
    private final CheckBox anotherTaxResidence;
    private final CheckBox cbNoSecondManTaxResidence;
    private final ListView lvSecondTaxResidenceQuestionList;

    private final ListView lvHinList;
    private final ListView forexAndCfdList;
    private final ListView securitiesAndBondList;
    private final ListView futuresAndOptionsList;
    private final ListView sharesEtfAndFundsList;
    private final ListView ukq1List;
    private final ListView cyRoleList;
    private final ListView cyEducationList;
    private final ListView aups1List;
    private final ListView aups2List;
    private String currentStep;
    private boolean isEQ;
    private boolean isEPJ;
    private boolean isERPC;
    private boolean isFX;
    private boolean isCfd;
    private boolean doSkip;
    private boolean fromDemo;
    private UserModel currentUser;
    private Country selectedCountry;
    private LiveAccountViewModel liveAccountViewModel;
    /**
     * Keyed by tax residence step name. An entry is removed when the user's answers skip that
     * step.
     */
    private Map<String, AdditionalTaxId> lastIds;
    private TfboAuth tfboAuth;
    /**
     * A non-empty list means the user already has accounts, which leads to adding an account
     * instead of filling in the full form.
     */
    private List<Data> accountsData = new ArrayList<>();
    private boolean hasEQ;
    private boolean hasCFD;

    /**
     * Pairs a displayed label with its underlying value. Equality and hash use the value only, and
     * the display is ignored, so value must be non-null.
     */
    private static class ItemPair<T, V> {
        private T display;
        private V value;

        public ItemPair(T display, V value) {
            this.display = display;
            this.value = value;
        }

        public T getDisplay() {
            return display;
        }

        public void setDisplay(T display) {
            this.display = display;
        }

        public V getValue() {
            return value;
        }

        public void setValue(V value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return display.toString();
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // getClass() rather than instanceof keeps subclasses from ever being equal to an
            // ItemPair.
            if (o != null && getClass() == o.getClass()) {
                return value.equals(((ItemPair) o).value);
            }
            return false;
        }

        @Override
        public int hashCode() {
            return value.hashCode();
        }
    }

    /**
     * Passed to getAddressStep. Only STREET is used in showNextStep.
     */
    private enum AddressNavigationMode {
        STREET,
        PREV,
        POST
    }

    /**
     * Validates the current step and moves on to the next one, chosen from the selected country,
     * the account type and the answers given so far.
     */
    private void showNextStep() {
        // With no holder registered for the current step, or failed validation, nothing happens
        // and the form stays on this step.
        ViewHolder holder = viewRegister.get(currentStep);
        if (holder != null && holder.getValidation().validate()) {
            // Cases that return handle navigation themselves. The rest set nextStep and reach
            // applyStep at the end.
            String nextStep = "";
            Log.d("nbdfdf", "Current " + currentStep);
            // Simplified countries use a shorter flow. Every branch in it either returns or calls
            // applyStep, so the full flow below is never reached.
            if (selectedCountry.isSimplified()) {
                switch (currentStep) {
                    case "STEP_ACC_TYPE":
                        // In the simplified flow, choosing an account type adds an account in the
                        // country's live currency instead of continuing the form. The third
                        // argument is true only on the isSbApplication path of the full flow.
                        addAccount(tfboAuth, selectedCountry.getLiveCurrency().getCode(), false);
                        return;
                    case "COUNTRY_OF_RESIDENCE":
                        Log.d("STEP_COUNTRY_OF_RESIDENCE", "SO hasCDS = " +  hasCFD);
                        btnBack.setVisibility(View.VISIBLE);
                        // An existing CFD account ends the flow with a warning, and nothing is
                        // submitted.
                        if (hasCFD) {
                            host.showInfoDialog(Localizer.getValue("CFD_CREATED", "You already have CFD account"), Localizer.getValue("WARNING", "Warning"), null);
                            closeForm();
                            return;
                        }
                        isCfd = true;
                        List<Integer> tradingTypes = new ArrayList<>();
                        tradingTypes.add(1);
                        parameters.put("accountTradingTypes", tradingTypes);
                        parameters.put("accountCurrency", getLiveCurrencyCode());
                        // The existing currency list is reused, so currencies already stored stay
                        // in place. The live currency is inserted at the front only if it is
                        // absent, so repeating this step never duplicates it. For example, ["EUR"]
                        // with live currency USD becomes ["USD", "EUR"], while ["EUR", "USD"] is
                        // left unchanged. The stored value must be a List<String>, or the cast
                        // fails.
                        List<String> currencies = (List<String>) parameters.get("accountCurrencies");
                        if (currencies == null) {
                            currencies = new ArrayList<>();
                            Log.d("ewqwqeq", "Currencies 1 " + currencies);
                            parameters.put("accountCurrencies", currencies);
                        }
                        Log.d("ewqwqeq", "Currencies 1 bef " + currencies);
                        if (!currencies.contains(getLiveCurrencyCode())) {
                            currencies.add(0, getLiveCurrencyCode());
                        }
                        Log.d("ewqwqeq", "Currencies 1 after " + currencies);
                        // Hardcoded parameters are applied before submitting, so they are part of
                        // the payload. In the simplified flow the application is submitted at the
                        // country step, and the form continues through showNamesStep, not
                        // applyStep.
                        applyHardcodedParameters();
                        liveAccountViewModel.submitApplication(tfboAuth.getSessionId(), tfboAuth.getToken(), parameters);
                        showNamesStep();
                        return;
                    case "ADDRESS_LOOKUP_EXT":
                    case "ADDRESS_LOOKUP":
                        // Only the simplified flow applies hardcoded parameters at the address
                        // lookup step.
                        applyHardcodedParameters();

                        nextStep = "ADDRESS_SELECT";
                        break;
                    case "FOREX_AND_CFD_EXPERIENCE":
                    case "SECURITIES_AND_BOND_EXPERIENCE":
                        nextStep = "SECURITIES_AND_BOND_EXPERIENCE";
                        break;
                    case "NAME":
                        String firstName = etFirstName.getText().toString();
                        String lastName = etLastName.getText().toString();
                        String salutation = etSalutation.getText().toString();
                        submitNames(firstName, lastName, salutation);
                        return;
                    case "PHONE_PIN_VERIFICATION":
                        verifyPhonePin(pinEntry.getPin(), false);
                        return;
                    case "EMAIL_PIN_VERIFICATION":
                        verifyEmailPin(pinEntry.getPin(), false);
                        return;
                    case "ACCOUNT_CREATED":
                        // The form closes only when doSkip is set. Otherwise the user stays on
                        // this step.
                        if (doSkip) {
                            closeForm();
                        }
                        return;
                    case "ADDRESS_FILL":
                        nextStep = "FOREX_AND_CFD_EXPERIENCE";
                        break;
                    case "ADDRESS_SELECT":
                        nextStep = getAddressStepByLookupAddress();
                        break;
                    case "DOB":
                        // In the simplified flow, the birth date is the last data step before
                        // submission, and the submit step matches the account type.
                        nextStep = isCfd ? "SUBMIT_CFD" : "SUBMIT_EQ";
                        break;
                    case "SUBMIT_EQ":
                    case "SUBMIT_CFD":
                        submitLevelOne();
                        return;
                    case "PHONE":
                        String phone = etPhone.getText().toString();
                        // The applicationId defaults to 0 when none is stored. A stored value is
                        // parsed from its string form, so a non-numeric value throws
                        // NumberFormatException.
                        long applicationId = 0L;
                        if (parameters.containsKey("applicationId")) {
                            applicationId = Long.parseLong(parameters.get("applicationId").toString());
                        }
                        submitPhone(phone, applicationId);
                        return;
                    case "NATIONALITY_AND_ID":
                        nextStep = "SECOND_TAX_RESIDENCE_QUESTION";
                        break;
                    case "SECOND_TAX_RESIDENCE":
                        // The tax residence chain runs SECOND_TAX_RESIDENCE, then
                        // SECOND_TAX_RESIDENCE3, then SECOND_TAX_RESIDENCE4. Checking
                        // anotherTaxResidence ends the chain early, and the id kept for the
                        // skipped next stage is dropped from lastIds.
                        if (anotherTaxResidence.isChecked()) {
                            lastIds.remove("SECOND_TAX_RESIDENCE3");
                            nextStep = getAddressStep(AddressNavigationMode.STREET);
                        } else {
                            nextStep = "SECOND_TAX_RESIDENCE3";
                        }
                        break;
                    case "SECOND_TAX_RESIDENCE_QUESTION":
                        // The selected item must be an ItemPair holding a Boolean value, or the
                        // cast or unboxing fails. "No" drops the stored second tax id and goes
                        // straight to the address.
                        SelectorAdapter adapter = (SelectorAdapter) lvSecondTaxResidenceQuestionList.getAdapter();
                        boolean hasSecondTaxResidence = (boolean) ((ItemPair) adapter.getSelectedItem()).getValue();

                        if (hasSecondTaxResidence) {
                            nextStep = "SECOND_TAX_RESIDENCE";
                        } else {
                            lastIds.remove("SECOND_TAX_RESIDENCE");
                            nextStep = getAddressStep(AddressNavigationMode.STREET);
                        }
                        break;

                }
                applyStep(nextStep, false);
                return;
            }

            // Only the ineligible US and foreign exchange answers set this, together with clearing
            // stepsLog.
            boolean needToClear = false;
            switch (currentStep) {
                case "ADDRESS_LOOKUP_EXT":
                case "ADDRESS_LOOKUP":
                    nextStep = "ADDRESS_SELECT";
                    break;
                case "HIN_TRANSFER":
                case "HIN_VIEW":
                    // A CFD application continues to CURRENCY, and anything else goes straight to
                    // isEQ submission.
                    nextStep = isCfd ? "CURRENCY" : "SUBMIT_EQ";
                    break;
                case "DONE":
                case "INFO":
                    closeForm();
                    return;
                case "ADDRESS_SELECT":
                    nextStep = getAddressStepByLookupAddress();
                    break;
                case "ADDRESS_FILL":
                    nextStep = getStepAfterAddress();
                    break;
                case "SUBMIT_CFD":
                    Log.d("eewerwe", " check flow " + isFX + " " + accountsData.size());
                    if (isEQ) {
                        nextStep = isSouthAfrica() ? "STEP_TRADER_CLASSIFICATION" : "SUBMIT_EQ";
                    }
                    // For Japan with existing accounts, an account is added instead of submitting
                    // the form. Every other case submits here and returns.
                    if (isJapan() && !accountsData.isEmpty()) {
                        Log.d("bsjsjs", " ADD ACC");
                        addAccount(tfboAuth, selectedCountry.getLiveCurrency().getCode(), false);
                        break;
                    }
                    submitForm();
                    return;
                case "SUBMIT_EQ":
                    submitForm();
                    return;
                // Outside Australia and South Africa, a user without spread betting starts a CFD
                // application (trading type 1), and an existing CFD account ends the form. In
                // Australia and South Africa, an existing CFD account switches this to the isEQ
                // application, with trading type 2 and AUD or type 3 and ZAR, and an existing isEQ
                // account switches it to CFD. Every other case falls through to STEP_ACC_TYPE.
                case "COUNTRY_OF_RESIDENCE":
                    btnBack.setVisibility(View.VISIBLE);
                    Log.d("STEP_COUNTRY_OF_RESIDENCE", "hasCDS = " + hasCFD);
                    if (!isAustralia() && !isSouthAfrica()) {
                        if (!hasSpreadBetting()) {
                            if (hasCFD) {
                                host.showInfoDialog(Localizer.getValue("CFD_CREATED", "You already have CFD account"), Localizer.getValue("WARNING", "Warning"), null);
                                closeForm();
                                return;
                            }
                            isCfd = true;
                            List<Integer> tradingTypes = new ArrayList<>();
                            tradingTypes.add(1);
                            parameters.put("accountTradingTypes", tradingTypes);
                            // registrationData is static and shared by every instance. Only Japan
                            // reads it here, because isJapan() is evaluated first, so it must be
                            // non-null before a Japanese user leaves the country step. A missing
                            // "firstNameKanji" entry, or running in DEMO trading mode, sends the
                            // user to JOURNEY instead of the name or birth-date step.
                            if (isJapan() && (!registrationData.containsKey("firstNameKanji")
                                    || ApplicationHost.getTradingMode() == TradingMode.DEMO)) {
                                nextStep = "JOURNEY";
                                break;
                            }
                            Log.d("cxsdfd", "Current " + ((UserPayload) currentUser.getPayload().get(0)).getResult().getFirstName());
                            // The payload's first element must be a UserPayload. A null first name
                            // or the value "TT" is treated as missing, so the NAME step is shown;
                            // otherwise the form skips to DOB.
                            if (((UserPayload) currentUser.getPayload().get(0)).getResult().getFirstName() != null
                                    && !((UserPayload) currentUser.getPayload().get(0)).getResult().getFirstName().equals("TT")) {
                                nextStep = "DOB";
                            } else {
                                nextStep = "NAME";
                            }
                            break;
                        }
                    } else {
                        if (hasCFD) {
                            List<Integer> tradingTypes = new ArrayList<>();
                            List<String> currencies = new ArrayList<>();
                            if (isAustralia()) {
                                tradingTypes.add(2);
                                currencies.add("AUD");
                            } else if (isSouthAfrica()) {
                                tradingTypes.add(3);
                                currencies.add("ZAR");
                            }
                            Log.d("ewqwqeq", "Currencies 2 " + currencies);
                            // This replaces any currencies collected earlier with the single
                            // country currency.
                            parameters.put("accountCurrencies", currencies);
                            parameters.put("accountTradingTypes", tradingTypes);
                            isEQ = true;

                            nextStep = "NAME";
                            break;
                        } else if (hasEQ) {
                            List<Integer> tradingTypes = new ArrayList<>();
                            tradingTypes.add(1);
                            parameters.put("accountTradingTypes", tradingTypes);
                            isCfd = true;

                            nextStep = "NAME";
                            break;
                        }
                    }
                    nextStep = "STEP_ACC_TYPE";
                    break;
                case "DOB":
                    // Only the JP country code visits GENDER from DOB. GENDER then routes the same
                    // way DOB does for every other country.
                    if ("JP".equalsIgnoreCase(selectedCountry.getCode2())){
                        nextStep = "GENDER";
                    }else if (isUkOrCyOrEu() || isSouthAfrica() || isJapan()) {
                        nextStep = "NATIONALITY_AND_ID";
                    } else {
                        // A required account holder id number, or an isEQ application, makes the
                        // tax residence mandatory. Otherwise only the second tax residence
                        // question is asked.
                        nextStep = isRequired("accountHolderIdNumber") || isEQ ? "MANDATORY_TAX_RESIDENCE" : "SECOND_TAX_RESIDENCE_QUESTION";
                    }
                    break;
                case "GENDER":
                    if (isUkOrCyOrEu() || isSouthAfrica() || isJapan()) {
                        nextStep = "NATIONALITY_AND_ID";
                    } else {
                        nextStep = isRequired("accountHolderIdNumber") || isEQ ? "MANDATORY_TAX_RESIDENCE" : "SECOND_TAX_RESIDENCE_QUESTION";
                    }
                    break;
                case "NATIONALITY_AND_ID":
                    if (isSouthAfrica()) {
                        nextStep = isEQ ? "MANDATORY_TAX_RESIDENCE" : "SECOND_TAX_RESIDENCE_QUESTION";
                    } else if (isJapan()) {
                        nextStep = "US_QUESTION";
                    } else {
                        nextStep = "ID_EXPIRATION";
                    }
                    break;
                case "PEP_QUESTION":
                    nextStep = getAddressStep(AddressNavigationMode.STREET);
                    break;
                case "SECOND_TAX_RESIDENCE3":
                    if (anotherTaxResidence.isChecked()) {
                        lastIds.remove("SECOND_TAX_RESIDENCE4");
                        nextStep = getAddressStep(AddressNavigationMode.STREET);
                    } else {
                        nextStep = "SECOND_TAX_RESIDENCE4";
                    }
                    break;
                case "SECOND_TAX_RESIDENCE4":
                    nextStep = getAddressStep(AddressNavigationMode.STREET);
                    break;
                case "SECOND_TAX_RESIDENCE":
                    if (anotherTaxResidence.isChecked()) {
                        lastIds.remove("SECOND_TAX_RESIDENCE3");
                        if (isCy() || isEU()) {
                            nextStep = "PEP_QUESTION";
                        } else {
                            nextStep = getAddressStep(AddressNavigationMode.STREET);
                        }
                    } else {
                        nextStep = "SECOND_TAX_RESIDENCE3";
                    }
                    break;
                case "MANDATORY_TAX_RESIDENCE":
                    if (isSouthAfrica()) {
                        // A checked cbNoSecondManTaxResidence skips SECOND_TAX_RESIDENCE and drops
                        // its stored id. An unchecked box asks for it.
                        boolean hasUKCYMTaxResidence = cbNoSecondManTaxResidence.isChecked();
                        if (!hasUKCYMTaxResidence) {
                            nextStep = "SECOND_TAX_RESIDENCE";
                        } else {
                            lastIds.remove("SECOND_TAX_RESIDENCE");
                            nextStep = getAddressStep(AddressNavigationMode.STREET);
                        }
                    } else {
                        // An isEQ-only application goes straight to the address. Any application
                        // with isCfd set asks about a second tax residence first.
                        nextStep = (isEQ && !isCfd ? getAddressStep(AddressNavigationMode.STREET) : "SECOND_TAX_RESIDENCE_QUESTION");
                    }
                    break;
                case "SECOND_TAX_RESIDENCE_QUESTION":
                    SelectorAdapter adapter = (SelectorAdapter) lvSecondTaxResidenceQuestionList.getAdapter();
                    boolean hasSecondTaxResidence = (boolean) ((ItemPair) adapter.getSelectedItem()).getValue();

                    if (hasSecondTaxResidence) {
                        nextStep = "SECOND_TAX_RESIDENCE";
                    } else {
                        lastIds.remove("SECOND_TAX_RESIDENCE");
                        nextStep = getAddressStep(AddressNavigationMode.STREET);
                    }
                    break;
                case "TAX_RESIDENCE":
                    // A checked box skips the second tax residence. CY and EU then answer
                    // PEP_QUESTION before the address, while other countries go straight to it.
                    boolean hasUKCYTaxResidence = cbNoSecondTaxResidence.isChecked();
                    if (hasUKCYTaxResidence) {
                        if (isCy() || isEU()) {
                            nextStep = "PEP_QUESTION";
                        } else {
                            nextStep = getAddressStep(AddressNavigationMode.STREET);
                        }
                    } else {
                        nextStep = "SECOND_TAX_RESIDENCE";
                    }
                    break;
                case "ID_EXPIRATION":
                    // Only Italy adds MUNICIPALITY_AND_PROVINCE. The code is compared
                    // case-sensitively here, unlike the JP check on DOB.
                    nextStep = (selectedCountry.getCode2().equals("IT") ? "MUNICIPALITY_AND_PROVINCE" : "TAX_RESIDENCE");
                    break;
                case "MUNICIPALITY_AND_PROVINCE":
                    nextStep = "TAX_RESIDENCE";
                    break;
                case "HIN":
                    adapter = (SelectorAdapter) lvHinList.getAdapter();
                    boolean hasHIN = (boolean) ((ItemPair) adapter.getSelectedItem()).getValue();
                    nextStep = (hasHIN ? "HIN_VIEW" : "HIN_TRANSFER");
                    break;
                case "US_QUESTION":
                    // Any answer other than "No" ends the application on INFO. Back is hidden and
                    // the history is cleared so the user cannot return to change the answer.
                    // needToClear is passed on to applyStep, and the INFO step then closes the
                    // form.
                    if (usqNo.isChecked()) {
                        nextStep = "FE_QUESTION";
                    } else {
                        infoText.setText(Localizer.getValue("JP_US_NOT_SUPPORTED", "Sorry we do not support trading for US citizens"));
                        btnBack.setVisibility(View.GONE);
                        stepsLog.clear();
                        nextStep = "INFO";
                        needToClear = true;
                    }
                    break;
                case "FE_QUESTION":
                    if (foreignExchangeNo.isChecked()) {
                        nextStep = "PEP_QUESTION";
                    } else {
                        infoText.setText(Localizer.getValue("JP_FOREIGN_EXCHANGE_NOT_SUPPORTED", "Sorry, You’re Not Eligible For Account Opening"));
                        btnBack.setVisibility(View.GONE);
                        stepsLog.clear();
                        nextStep = "INFO";
                        needToClear = true;

                    }
                    break;
                case "CY_EPJorERPC":
                    if (isSpain()) {
                        nextStep = "CNMV_CONSENT";
                    } else if (isFrance()) {
                        nextStep = "CONSENT";
                    } else {
                        nextStep = "SUBMIT_CFD";
                    }
                    break;
                case "UK_APPROPRIATENESS_RISK_WARNING":
                    if (isEPJ || isERPC) {
                        nextStep = "CY_EPJorERPC";
                    } else if (isSpain()) {
                        nextStep = "CNMV_CONSENT";
                    } else if (isFrance()) {
                        nextStep = "CONSENT";
                    } else {
                        nextStep = "SUBMIT_CFD";
                    }
                    break;
                case "CNMV_CONSENT":
                case "CONSENT":
                    nextStep = "SUBMIT_CFD";
                    break;
                case "NAME":
                    nextStep = "PHONE";
                    break;
                case "PHONE":
                    nextStep = "DOB";
                    break;
                case "TIER":
                    nextStep = "NAME";
                    break;
                case "ROLE_DETAILS":
                    nextStep = "EDUCATION";
                    break;
                case "JOURNEY":
                    nextStep = "TIER";
                    break;
                case "STEP_ACC_TYPE":
                    // Users with existing accounts who are not making an isEqApplication do not
                    // refill the form. isSbApplication adds an account with true, Japan continues
                    // to SUBMIT_CFD, and everyone else adds an account with false. New users
                    // coming from demo skip NAME and start at DOB.
                    if (!accountsData.isEmpty() && !isEqApplication()) {
                        if (isSbApplication()) {
                            addAccount(tfboAuth, selectedCountry.getLiveCurrency().getCode(), true);
                            break;
                        }
                        if (isJapan()){
                            Log.d("bsjsjs", " New from ACC");
                            nextStep = "SUBMIT_CFD";
                        } else {
                            addAccount(tfboAuth, selectedCountry.getLiveCurrency().getCode(), false);
                            break;
                        }
                    } else {
                        if (fromDemo) {
                            nextStep = "DOB";
                        } else {
                            nextStep = "NAME";
                        }
                    }

                    break;
                case "CURRENCY":
                    nextStep = "EMPLOYMENT_STATUS";
                    break;
                case "EMPLOYMENT_DETAILS":
                    if (isEQ) {
                        nextStep = "STEP_TRADER_CLASSIFICATION";
                    } else if (isCy() || isEU()) {
                        nextStep = "CY_ROLE";
                    } else {
                        nextStep = "INCOME_AND_SAVINGS";
                    }
                    break;
                case "EMPLOYMENT_STATUS":
                    nextStep = getNextStepByEmploymentStatus();
                    break;
                case "SOURCE_OF_FUNDS":
                    nextStep = getNextStepBySourceOfFunds();
                    break;
                case "SOURCE_OF_FUNDS_EXPLANATION":
                    nextStep = isEQ ? "STEP_TRADER_CLASSIFICATION" : "INCOME_AND_SAVINGS";
                    break;
                case "STEP_TRADER_CLASSIFICATION":
                    nextStep = "SUBMIT_EQ";
                    break;
                case "CY_ROLE":
                    if (isCy() || isEU()) {

                        SelectorAdapter selectorAdapter = (SelectorAdapter) cyRoleList.getAdapter();
                        StringPair currentItem = (StringPair) selectorAdapter.getSelectedItem();
                        // The selection's value must be exactly "Yes" to ask for role details. Any
                        // other value skips to EDUCATION.
                        nextStep = currentItem.getValue().equals("Yes") ? "ROLE_DETAILS" : "EDUCATION";
                    } else {
                        nextStep = getStepByUKScore();
                    }
                    break;
                case "EDUCATION":
                    SelectorAdapter selectorAdapter = (SelectorAdapter) cyEducationList.getAdapter();
                    StringPair currentItem = (StringPair) selectorAdapter.getSelectedItem();
                    // Only the value "None" skips EDUCATION_DETAILS.
                    if (currentItem.getValue().equals("None")) {
                        nextStep = "EDUCATION_UNDERSTANDING";
                    } else {
                        nextStep = "EDUCATION_DETAILS";
                    }
                    break;
                case "EDUCATION_DETAILS":
                    nextStep = "EDUCATION_UNDERSTANDING";
                    break;
                case "EDUCATION_UNDERSTANDING":
                    if (isPoland()) {
                        nextStep = "HOURS_OF_TRADING";
                    } else {
                        nextStep = "DESCRIBE_TRADING_STRATEGY";
                    }
                    break;
                case "HOURS_OF_TRADING":
                    nextStep = "DESCRIBE_TRADING_STRATEGY";
                    break;
                case "DESCRIBE_TRADING_STRATEGY":
                    nextStep = "Source_of_Wealth";
                    break;
                case "Source_of_Wealth":
                    nextStep = "INCOME_AND_SAVINGS";
                    break;
                case "EXPECTED_ORIGIN_OF_INCOMING_OF_FUNDS":
                    nextStep = "EXPECTED_COUNTRY_OF_INCOMING_FUNDS";
                    break;
                case "EXPECTED_COUNTRY_OF_INCOMING_FUNDS":
                    nextStep = "EXPECTED_COUNTRY_OF_OUTGOING_FUNDS";
                    break;
                case "EXPECTED_COUNTRY_OF_OUTGOING_FUNDS":
                    nextStep = "UK_CY_EU_Q1";
                    break;
                case "UK_CY_EU_Q1":

                    SelectorAdapter sa = (SelectorAdapter) ukq1List.getAdapter();

                    StringPair sp = (StringPair) sa.getSelectedItem();
                    // Answers are matched by exact string values, including the dash in "Rarely (1
                    // – 10 trades)". The option values in the adapters must equal these literals,
                    // or the user takes the other branch. Outside CY/EU, "Never" adds UK_Q2, and
                    // "Rarely" goes straight to UK scoring. Inside CY/EU, both add CY_Q1, and any
                    // other answer adds 24_TRADING for Poland or SIGNIFICANT_TRADES for everyone
                    // else.
                    if (sp.getValue().equals("Rarely (1 – 10 trades)") || sp.getValue().equals("Never")) {
                        if (!isCy() && !isEU()) {
                            if (sp.getValue().equals("Never")) {
                                nextStep = "UK_Q2";
                            } else {
                                nextStep = getStepByUKScore();
                            }
                        } else {
                            nextStep = "CY_Q1";
                        }
                    } else {
                        if (!isCy() && !isEU()) {
                            nextStep = getStepByUKScore();
                        } else {
                            if (isPoland()) {
                                nextStep = "24_TRADING";
                            } else {
                                nextStep = "SIGNIFICANT_TRADES";
                            }
                        }
                    }
                    break;
                case "UK_Q4":
                    nextStep = getStepByUKScore();
                    break;
                case "ANTICIPATED_ACCOUNT_TURNOVER":
                    nextStep = "EXPECTED_ORIGIN_OF_INCOMING_OF_FUNDS";
                    break;

                case "INCOME_AND_SAVINGS":
                    if(isUkOrCyOrEu()) {
                        if(isCy() || isEU()) {
                            nextStep = "ANTICIPATED_ACCOUNT_TURNOVER";
                        }
                        else {
                            nextStep = "UK_CY_EU_Q1";
                        }
                    }
                    else if (isJapan() || !isAustralia()) {
                        nextStep = "FOREX_AND_CFD_EXPERIENCE";
                    } else {
                        nextStep = "AU_PS1";
                    }
                    break;
                case "PURPOSE_OTHER":
                    nextStep = "FOREX_AND_CFD_EXPERIENCE";
                    break;
                case "FOREX_AND_CFD_EXPERIENCE":
                    if (isJapan()) {
                        nextStep = "FUTURES_AND_OPTIONS_EXPERIENCE";
                    } else {
                        nextStep = "SECURITIES_AND_BOND_EXPERIENCE";
                    }
                    break;
                case "FUTURES_AND_OPTIONS_EXPERIENCE":
                    nextStep = "SHARES_ETFS_AND_FUNDS_EXPERIENCE";
                    break;
                case "SHARES_ETFS_AND_FUNDS_EXPERIENCE":
                    if (isJapan()) {
                        // The tag on tvDob must hold the birth Date. Users aged 70 or more by
                        // getDiffYears who answered "No experience" (case-insensitive) to all
                        // three experience questions get the JP_Q1 to JP_Q3 quiz. For example, age
                        // 70 with all three "No experience" goes to JP_Q1, while age 69, or any
                        // one other answer, goes to SUBMIT_CFD.
                        long ageByDob = getDiffYears((Date) tvDob.getTag(), new Date());
                        String forexAndCfdAnser = ((StringPair) ((SelectorAdapter) forexAndCfdList.getAdapter()).getSelectedItem()).getValue();
                        String futuresAndOptionsAnswer = ((StringPair) ((SelectorAdapter) futuresAndOptionsList.getAdapter()).getSelectedItem()).getValue();
                        String sharesETFAndFundsAnswer = ((StringPair) ((SelectorAdapter) sharesEtfAndFundsList.getAdapter()).getSelectedItem()).getValue();
                        if (ageByDob >= 70
                                && "No experience".equalsIgnoreCase(forexAndCfdAnser)
                                && "No experience".equalsIgnoreCase(futuresAndOptionsAnswer)
                                && "No experience".equalsIgnoreCase(sharesETFAndFundsAnswer)
                        ) {
                            nextStep = "JP_Q1";
                            break;
                        }
                    }
                    nextStep = "SUBMIT_CFD";
                    break;

                case "SECURITIES_AND_BOND_EXPERIENCE":
                    // Australia and New Zealand users with under one year of experience in both
                    // answers get the AU_Q1 to AU_Q5 quiz before submission.
                    if (isAustralia() || isNZ()) {
                        StringPair gnpVal = (StringPair) ((SelectorAdapter) forexAndCfdList.getAdapter()).getSelectedItem();
                        StringPair bonVal = (StringPair) ((SelectorAdapter) securitiesAndBondList.getAdapter()).getSelectedItem();
                        if (gnpVal.getValue().equals("Less than 1 year") && bonVal.getValue().equals("Less than 1 year")) {
                            nextStep = "AU_Q1";
                            break;
                        }
                    }
                    nextStep = "SUBMIT_CFD";
                    break;
                case "SIGNIFICANT_TRADES":
                case "UK_Q2":
                case "24_TRADING":
                    nextStep = "CY_Q1";
                    break;
                case "CY_Q1":
                    if(!isCy() && !isEU()) {
                        SelectorAdapter cyq1ListAdapter = (SelectorAdapter) cyq1List.getAdapter();
                        StringPair selectedCy1 = (StringPair) cyq1ListAdapter.getSelectedItem();
                        // A missing CY_Q1 answer counts as wrong. A correct answer skips CY_Q2
                        // unless UK_Q2 was answered "Never".
                        if (selectedCy1 == null || !selectedCy1.getValue().equals("20$")) {
                            nextStep = "CY_Q2";
                        } else {
                            SelectorAdapter selectorAdapter2 = (SelectorAdapter) ukq2List.getAdapter();
                            StringPair selectedUk2 = (StringPair) selectorAdapter2.getSelectedItem();
                            if (selectedUk2 == null || !selectedUk2.getValue().equals("Never")) {
                                nextStep = getStepByUKScore();
                            } else {
                                nextStep = "CY_Q2";
                            }
                        }
                    }
                    else {
                        nextStep = getStepByCYScore();
                    }
                    break;
                case "CY_Q2":
                    if(!isCy() && !isEU()) {
                        SelectorAdapter selectorAdapter1 = (SelectorAdapter) ukq2List.getAdapter();
                        // After a "Never" on UK_Q2, a wrong or missing CY_Q2 answer adds CY_Q4.
                        // Any other path goes to UK scoring.
                        if (((StringPair) selectorAdapter1.getSelectedItem()).getValue().equals("Never")) {
                            SelectorAdapter cyq2ListAdapter = (SelectorAdapter) cyq2List.getAdapter();
                            StringPair selectedCy2 = (StringPair) cyq2ListAdapter.getSelectedItem();
                            if (selectedCy2 == null || !selectedCy2.getValue().equals("20$")) {
                                nextStep = "CY_Q4";
                            } else {
                                nextStep = getStepByUKScore();
                            }
                        } else {
                            nextStep = getStepByUKScore();
                        }
                    }
                    else {
                        nextStep = getStepByCYScore();
                    }
                    break;
                case "CY_Q4":
                    if(!isCy() && !isEU()) {
                        SelectorAdapter cyq1ListAdapter = (SelectorAdapter) cyq1List.getAdapter();
                        StringPair selectedCy1 = (StringPair) cyq1ListAdapter.getSelectedItem();
                        // Counts the correct answers to CY_Q1, CY_Q2 and CY_Q4, treating a missing
                        // selection as wrong. Two or more correct answers go to UK scoring, and
                        // fewer add UK_Q4. For example, CY_Q1 "20$", a different CY_Q2 answer and
                        // the stop-loss sentence on CY_Q4 give 1 + 0 + 1 = 2, which leads to
                        // getStepByUKScore.
                        boolean test1 = selectedCy1 != null && selectedCy1.getValue().equals("20$");

                        SelectorAdapter cyq2ListAdapter = (SelectorAdapter) cyq2List.getAdapter();
                        StringPair selectedCy2 = (StringPair) cyq2ListAdapter.getSelectedItem();
                        boolean test2 = selectedCy2 != null && selectedCy2.getValue().equals("20$");

                        SelectorAdapter cyq4ListAdapter = (SelectorAdapter) cyq4List.getAdapter();
                        StringPair selectedCy4 = (StringPair) cyq4ListAdapter.getSelectedItem();
                        boolean test4 = selectedCy4 != null && selectedCy4.getValue().equals("My Stop Loss order will be triggered, and my position will be closed with a loss.");
                        if (((test1 ? 1 : 0) + (test2 ? 1 : 0) + (test4 ? 1 : 0)) >= 2) {
                            nextStep = getStepByUKScore();
                        } else {
                            nextStep = "UK_Q4";
                        }
                    }
                    else {
                        nextStep = getStepByCYScore();
                    }
                    break;
                case "CY_Q3":
                case "CY_Q5":
                    nextStep = getStepByCYScore();
                    break;
                case "JP_Q1":
                    nextStep = "JP_Q2";
                    break;
                case "JP_Q2":
                    nextStep = "JP_Q3";
                    break;
                case "JP_Q3":
                    nextStep = getStepByJPScore();
                    break;
                // The AU_M, AU_R, AU_PS and AU_Q questions run in fixed order. Only the last one
                // of each group branches or scores.
                case "AU_M1":
                    nextStep = "AU_M2";
                    break;
                case "AU_M2":
                    nextStep = "AU_M3";
                    break;
                case "AU_M3":
                    nextStep = "AU_M4";
                    break;
                case "AU_M4":
                    nextStep = "AU_M5";
                    break;
                case "AU_M5":
                    StringPair m1QResponses = (StringPair) ((SelectorAdapter) aups1List.getAdapter()).getSelectedItem();
                    StringPair m5QResponses = (StringPair) ((SelectorAdapter) aups2List.getAdapter()).getSelectedItem();
                    // Answering "Yes" to the first pre-screen question, or trading at least twice
                    // a month, scores the pre-screen with true. Otherwise the AU_R1 to AU_R5
                    // questions run first and score with false.
                    if (m1QResponses.getValue().equals("Yes") || m5QResponses.getValue().equals("Regularly - Twice a month or more")) {
                        nextStep = getStepByPreScreenScore(true);
                    } else {
                        nextStep = "AU_R1";
                    }
                    break;
                case "AU_R1":
                    nextStep = "AU_R2";
                    break;
                case "AU_R2":
                    nextStep = "AU_R3";
                    break;
                case "AU_R3":
                    nextStep = "AU_R4";
                    break;
                case "AU_R4":
                    nextStep = "AU_R5";
                    break;
                case "AU_R5":
                    nextStep = getStepByPreScreenScore(false);
                    break;
                case "AU_PS1":
                    nextStep = "AU_PS2";
                    break;
                case "AU_PS2":
                    nextStep = "AU_M1";
                    break;
                case "AU_Q1":
                    nextStep = "AU_Q2";
                    break;
                case "AU_Q2":
                    nextStep = "AU_Q3";
                    break;
                case "AU_Q3":
                    nextStep = "AU_Q4";
                    break;
                case "AU_Q4":
                    nextStep = "AU_Q5";
                    break;
                case "AU_Q5":
                    nextStep = getStepByAUScore();
                    break;
            }
            applyStep(nextStep, needToClear);
        }
    }
}
