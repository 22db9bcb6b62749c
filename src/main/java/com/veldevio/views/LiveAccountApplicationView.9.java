package com.veldevio.views;

import android.graphics.RectF;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.google.android.material.textfield.TextInputLayout;
import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.clientsdk.AddressLookup;
import com.pridevia.veldevio.UIUtils;
import com.pridevia.veldevio.model.Country;
import com.pridevia.veldevio.model.DocumentsData;
import com.pridevia.veldevio.model.LookupAddress;
import com.pridevia.veldevio.model.OrganizationSettings;
import com.pridevia.tradeinterceptormobile.appstorage.ApplicationDataStorage;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.utils.AnswersHelper;
import com.pridevia.tradeinterceptormobile.utils.ImageType;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.pridevia.tradeinterceptormobile.utils.TextWatcherAdapter;
import com.veldevio.adapters.CurrencySelectorAdapter;
import com.veldevio.adapters.SelectorAdapter;
import com.veldevio.adapters.TextAdapter;
import com.veldevio.utils.AlphaNumericInputFilter;
import com.veldevio.utils.UIHelper;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * A multi-step live account application form. Each step is identified by a name held in
 * currentStep, and the names of visited steps are kept in stepsLog.
 */
public class LiveAccountApplicationView extends SingleItemView implements BackButtonHandler, Template, LocalizedView {
    //application state
    private AddressLookup.Entry addressEntry;
    private View currentPicker;
    private String currentStep;
    private boolean doSkip;
    private DocumentsData.Document firstDocument;
    boolean handlePostalAddress;
    boolean handlePrevAddress;
    private boolean isCfd;
    private boolean isEQ;
    private boolean isFX;
    private boolean isSB;
    private boolean isSecond;
    private LookupAddress lookupAddress;
    private AddressLookup.Entry postAddressEntry;
    private LookupAddress postLookupAddress;
    private AddressLookup.Entry prevAddressEntry;
    private LookupAddress prevLookupAddress;
    private OrganizationSettings settings;
    /**
     * Keyed by step name. Looked up with currentStep to find the picker type a step uses.
     */
    private final Map<String, ViewHolder> viewRegister = new HashMap<>();
    private boolean addressChanged3Years;
    private boolean samePostalAddress;
    private boolean isIncrementalState;
    private final Map<String, Object> parameters;
    /**
     * Step names in visit order. The edit actions truncate it to return to an earlier step.
     */
    private final LinkedList<String> stepsLog;
    private final Map<String, Object> manualFieldsValues;
    private List<String> alllookupFields;
    /**
     * These two flags pick which document stage the submit button starts next.
     */
    boolean allDocumentsUploaded;
    boolean allDocumentsConfirmed;
    /**
     * True while an address lookup request is pending. hasNewInput records typing during that
     * wait.
     */
    private boolean waitForResponse;
    private boolean hasNewInput;
    private boolean jpDocIsFirst;

    //navigation buttons
    private final ImageButton btnBack;
    private final ImageButton btnClose;
    private Button btnNext;
    private final Button btnSkip;

    //country of residence
    private final ListView lvCountryOfResidence;
    private final LinearLayout alphabetLayout;
    private final TextView tvLetter;
    private List<Country> countries;
    private Country selectedCountry;

    //account type select
    private final LinearLayout cfdTypeSelector;
    private final CheckBox cfdAccount;
    private final LinearLayout eqTypeSelector;
    private final CheckBox eqAccount;

    //title
    private final EditText etSalutation;
    private final ImageView salutationDown;

    //phone
    private final EditText etPhoneCode;
    private final ImageButton btnPhoneDelete;
    private final EditText etPhone;
    private final TextView resendTextView;
    private final TextView changePhoneTextView;

    //gender
    private final ListView genderList;

    //passport expiration
    private final CheckBox cbPassportExpiration;
    private final TextView tvPassportExpiration;

    //nationality
    private final TextInputLayout tilNationality;
    private final EditText etNationality;

    private final ImageView nationalityDown;
    private final TextInputLayout tilPassport;
    private final EditText etPassport;

    //tax number
    private final TextInputLayout tilTaxNumber;
    private final EditText etTaxNumber;
    /**
     * Attached at most once. A null value means the watcher has not been added yet.
     */
    private TextWatcher textWatcherTMCY;

    //second tax residence
    private final TextInputLayout tilSecondTaxResidence;
    private final EditText etSecondTaxResidence;
    private final ImageView secondTaxResidenseDown;
    private final TextInputLayout tilSecondTaxNumber;
    private final EditText etSecondTaxNumber;
    private final ListView lvSecondTaxResidenceQuestionList;

    //mandatory tax residence
    private final EditText etMandatoryTaxNumber;

    //address lookup 1
    private final ListView addressSelectList;
    private final CheckBox addressNotChanged1;
    private final CheckBox postalAddressState1;

    //address lookup 2
    private final EditText etExtAddressLookup;
    private final ListView extAddressSelectList;
    private final EditText extAddressLookup2;
    private final ImageView extSelectedAddressEdit;
    private final CheckBox addressNotChanged2;
    private final CheckBox postalAddressState2;

    //hin found
    private final ListView lvHinList;

    //hin new
    private final ImageView newHinNameEdit;
    private final ImageView newHinAddressEdit;

    //currency
    private final ListView currencyList;

    //employment status
    private final ListView employmentStatusList;

    //source of funds
    private final ListView sourceOfFundsList;

    //employment details
    private final TextInputLayout tilOccupationSelect;
    private final ImageView occupationSelectDown;
    private final TextInputLayout tilIndustrySelect;
    private final ImageView industrySelectDown;
    private final EditText etIncome;
    private final EditText etSavings;
    private final EditText etPurpose;
    private final EditText etSolicitation;
    private final ImageView incomeDown;
    private final ImageView savingsDown;
    private final ImageView purposeDown;
    private final ImageView solicitationDown;

    //source of wealth
    private final TextInputLayout tilSourceOfWealthSelect;
    private final ImageView sourceOfWealthSelectDown;

    //account turnover
    private final ListView accTurnoverList;

    //AML international questions
    private final ListView originOfFundsList, countryIncomingFundsList;
    private final LinearLayout alphabetLayoutIncoming;
    private final TextView tvLetterIncoming;

    private final ListView countryOutgoingFundsList;
    private final LinearLayout alphabetLayoutOutgoing;
    private final TextView tvLetterOutgoing;

    //accounts questionnaire pre
    private final ListView forexAndCfdList;
    private final ListView securitiesAndBondList;
    private final ListView futuresAndOptionsList;
    private final ListView sharesEtfAndFundsList;

    //user fin questionnaire
    private final ListView ukq1List, ukq2List, ukq4List;

    //cy education
    private final ListView cyEducationList, cyEducationUnderstandingList;

    //cy role
    private final ListView cyRoleList;
    private final TextInputLayout cyRoleDetailsSelect;
    private final ImageView cyRoleDetailsSelectDown;

    private final TextInputLayout cyEducationDetailsSelect;
    private final ListView cyHoursOfTradingList;

    //cy education details
    private final ImageView cyEducationDetailsSelectDown;

    // Wires up click, touch, focus and selection listeners for all application steps.
    private void addListeners() {
        btnBack.setOnClickListener(view -> {
            // Going back always clears incremental mode. In this listener set, it is turned on
            // again only by picking a country.
            isIncrementalState = false;
            showPrevStep();
        });

        btnClose.setOnClickListener(view -> {
            storeSteps();
            cancelCreation();
        });

        btnNext.setOnClickListener(view -> {
            // On the extended address lookup step, Next never advances. It only dismisses the
            // keyboard.
            if ("ADDRESS_LOOKUP_EXT".equals(currentStep)) {
                host.hideKeyboard();
                return;
            }
            // Reset so that pressing Next on this step is never treated as a skip left over from
            // an earlier step.
            if ("MANDATORY_TAX_RESIDENCE".equals(currentStep)) {
                doSkip = false;
            }
            showNextStep();
        });

        btnSkip.setOnClickListener(view -> {
            // doSkip is true only while showNextStep runs and is reset immediately afterwards, so
            // the skip can only be seen synchronously inside that call.
            doSkip = true;
            showNextStep();
            doSkip = false;
        });

        lvCountryOfResidence.setOnItemClickListener((parent, view, position, id) -> {
            selectedCountry = countries.get(position);
            // Incremental mode is derived from the picked country: it is on unless the country is
            // simplified.
            isIncrementalState = !selectedCountry.isSimplified();
            updateCountry();
        });

        alphabetLayout.setOnTouchListener(new View.OnTouchListener() {
            private static final float DISTANCE = 10;
            private float lastY = -999;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // These values match MotionEvent.ACTION_DOWN and ACTION_MOVE, and they are
                // compared after masking with ACTION_MASK.
                final int ACTION_DOWN = 0;
                final int ACTION_MOVE = 2;

                final float eventX = event.getX();
                final float eventY = event.getY();

                final RectF rect = new RectF(0, 0, v.getWidth(), v.getHeight());
                // Touches outside the strip hide the letter bubble and return false, so the event
                // is not consumed.
                if (!rect.contains(eventX, eventY)) {
                    tvLetter.setVisibility(View.GONE);
                    return false;
                }
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case ACTION_DOWN:
                        {
                            tvLetter.setVisibility(View.VISIBLE);
                            break;
                        }
                    case ACTION_MOVE:
                        {
                            // Moves of 10 px or less are consumed without changing the selection,
                            // which stops the list from jumping on every small movement. lastY
                            // starts at -999, so the first move always passes this check.
                            if (Math.abs(lastY - eventY) > DISTANCE) {
                                lastY = eventY;
                                tvLetter.setVisibility(View.VISIBLE);
                                break;
                            } else {
                                return true;
                            }
                        }
                    // Up, cancel and other actions hide the bubble but still fall through, so the
                    // list jumps to the letter under the final touch point.
                    default:
                        {
                            tvLetter.setVisibility(View.GONE);
                            break;
                        }
                }

                // Maps the touch height to a letter row by dividing the strip into equal slices.
                // Example: a height of 520 with 26 letters gives 20 px per row, so eventY 105
                // selects index 5.
                int idx = (int) (eventY / ((float) (alphabetLayout.getHeight()) / alphabetLayout.getChildCount()));
                if (idx >= 0 && idx < alphabetLayout.getChildCount()) {
                    TextView tv = (TextView) alphabetLayout.getChildAt(idx);
                    if (tv != null) {
                        String currentLetter = tv.getText().toString();
                        tvLetter.setText(currentLetter);
                        // The letter's tag holds its first list position. A letter without a tag
                        // updates the bubble but does not scroll the list.
                        Integer position = (Integer) tv.getTag();
                        if (position != null) {
                            lvCountryOfResidence.setSelection(position);
                        }
                    }
                }

                return true;
            }
        });

        alphabetLayoutOutgoing.setOnTouchListener(new View.OnTouchListener() {
            private static final float DISTANCE = 10;
            private float lastY = -999;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int ACTION_DOWN = 0;
                final int ACTION_MOVE = 2;

                final float eventX = event.getX();
                final float eventY = event.getY();

                final RectF rect = new RectF(0, 0, v.getWidth(), v.getHeight());
                if (!rect.contains(eventX, eventY)) {
                    tvLetterOutgoing.setVisibility(View.GONE);
                    return false;
                }
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case ACTION_DOWN:
                        {
                            tvLetterOutgoing.setVisibility(View.VISIBLE);
                            break;
                        }
                    case ACTION_MOVE:
                        {
                            if (Math.abs(lastY - eventY) > DISTANCE) {
                                lastY = eventY;
                                tvLetterOutgoing.setVisibility(View.VISIBLE);
                                break;
                            } else {
                                return true;
                            }
                        }
                    default:
                        {
                            tvLetterOutgoing.setVisibility(View.GONE);
                            break;
                        }
                }

                int idx = (int) (eventY / ((float) (alphabetLayoutOutgoing.getHeight()) / alphabetLayoutOutgoing.getChildCount()));
                if (idx >= 0 && idx < alphabetLayoutOutgoing.getChildCount()) {
                    TextView tv = (TextView) alphabetLayoutOutgoing.getChildAt(idx);
                    if (tv != null) {
                        String currentLetter = tv.getText().toString();
                        tvLetterOutgoing.setText(currentLetter);
                        Integer position = (Integer) tv.getTag();
                        if (position != null) {
                            countryOutgoingFundsList.setSelection(position);
                        }
                    }
                }

                return true;
            }
        });

        alphabetLayoutIncoming.setOnTouchListener(new View.OnTouchListener() {
            private static final float DISTANCE = 10;
            private float lastY = -999;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int ACTION_DOWN = 0;
                final int ACTION_MOVE = 2;

                final float eventX = event.getX();
                final float eventY = event.getY();

                final RectF rect = new RectF(0, 0, v.getWidth(), v.getHeight());
                if (!rect.contains(eventX, eventY)) {
                    tvLetterIncoming.setVisibility(View.GONE);
                    return false;
                }
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case ACTION_DOWN:
                        {
                            tvLetterIncoming.setVisibility(View.VISIBLE);
                            break;
                        }
                    case ACTION_MOVE:
                        {
                            if (Math.abs(lastY - eventY) > DISTANCE) {
                                lastY = eventY;
                                tvLetterIncoming.setVisibility(View.VISIBLE);
                                break;
                            } else {
                                return true;
                            }
                        }
                    default:
                        {
                            tvLetterIncoming.setVisibility(View.GONE);
                            break;
                        }
                }

                int idx = (int) (eventY / ((float) (alphabetLayoutIncoming.getHeight()) / alphabetLayoutIncoming.getChildCount()));
                if (idx >= 0 && idx < alphabetLayoutIncoming.getChildCount()) {
                    TextView tv = (TextView) alphabetLayoutIncoming.getChildAt(idx);
                    if (tv != null) {
                        String currentLetter = tv.getText().toString();
                        tvLetterIncoming.setText(currentLetter);
                        Integer position = (Integer) tv.getTag();
                        if (position != null) {
                            countryIncomingFundsList.setSelection(position);
                        }
                    }
                }

                return true;
            }
        });

        cfdTypeSelector.setOnClickListener(view -> cfdAccount.performClick());

        // The two account types are mutually exclusive. Unchecking the other box fires that box's
        // own listener, which clears its flag and recomputes whether Next is enabled.
        cfdAccount.setOnCheckedChangeListener((compoundButtons, isChecked) -> {
            isCfd = isChecked;
            btnNext.setEnabled(cfdAccount.isChecked() || eqAccount.isChecked());
            if (isChecked) {
                eqAccount.setChecked(false);
            }
            Log.d("eewerwe", "CFD acc " + isFX);
        });

        eqTypeSelector.setOnClickListener(view -> eqAccount.performClick());

        eqAccount.setOnCheckedChangeListener((compoundButtons, isChecked) -> {
            // The second checkbox sets isSB when spread betting is available and isEQ otherwise.
            // The flag that is not chosen is never touched here.
            if (hasSpreadBetting()) {
                isSB = isChecked;
            } else {
                isEQ = isChecked;
            }
            btnNext.setEnabled(cfdAccount.isChecked() || eqAccount.isChecked());
            if (isChecked) {
                cfdAccount.setChecked(false);
            }
        });

        genderList.setOnItemClickListener((parent, view, position, id) -> updateStringPairAdapterValue(genderList, position));

        etMandatoryTaxNumber.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                super.onTextChanged(charSequence, start, before, count);
                // Next is enabled only while the tax number is non-empty.
                btnNext.setEnabled(etMandatoryTaxNumber.getText().toString().length() != 0);
            }
        });

        etPhone.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                super.onTextChanged(charSequence, start, before, count);
                String phoneText = charSequence.toString();
                String code = etPhoneCode.getText().toString();
                // Calling setText inside onTextChanged fires this watcher again. Each branch
                // strips the text it reacts to, so the re-entry finds nothing left to change. The
                // cursor is moved to the end after every rewrite.
                if (phoneText.startsWith(code)) {
                    phoneText = phoneText.replace(code, "");
                    etPhone.setText(phoneText);
                    etPhone.setSelection(etPhone.getText().toString().length());
                } else {
                    // Removes one leading "0" or "+". A second leading one is removed on the
                    // re-entry caused by setText.
                    if (phoneText.startsWith("0") || phoneText.startsWith("+")) {
                        phoneText = phoneText.substring(1);
                        etPhone.setText(phoneText);
                        etPhone.setSelection(etPhone.getText().toString().length());
                    } else {
                        if (phoneText.contains("+")) {
                            phoneText = phoneText.replace("+", "");
                            etPhone.setText(phoneText);
                            etPhone.setSelection(etPhone.getText().toString().length());
                        }
                    }
                }
            }
        });

        btnPhoneDelete.setOnClickListener(v -> {
            // A key down and key up of DEL are sent as a pair, so the field deletes at its cursor
            // as if backspace had been pressed.
            etPhone.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0));
            etPhone.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL, 0));
        });

        resendTextView.setOnClickListener(v -> {
            showLoadingPanel();
            if (currentStep.equalsIgnoreCase("EMAIL_PIN_VERIFICATION")) {
                // The step decides which code is resent. The loading panel is hidden through
                // runOnUiThread, because the callback is not assumed to run on the UI thread.
                sendEmailVerificationCode(success -> host.runOnUiThread(this::hideLoadingPanel));
            } else {
                sendPhoneVerificationCode(success -> host.runOnUiThread(this::hideLoadingPanel));
            }
        });

        changePhoneTextView.setOnClickListener(v -> showStep("PHONE", true));

        // Focusing nationality shows the picker and hides the keyboard. Passport focus is cleared
        // so only one of the pair is active.
        etNationality.setOnFocusChangeListener((v, hasFocus) -> {
            itemPicker.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            UIHelper.updateDropDownIcon(nationalityDown, hasFocus);
            if (hasFocus) {
                etPassport.clearFocus();
                tilPassport.clearFocus();
            }
            host.hideKeyboard();
        });

        // Focusing passport hides the picker so the keyboard can be used for typing.
        etPassport.setOnFocusChangeListener((v, hasFocus) -> {
            itemPicker.setVisibility(hasFocus ? View.GONE : View.VISIBLE);
            if (hasFocus) {
                etNationality.clearFocus();
                tilNationality.clearFocus();
            }
        });

        // Toggling either way discards any expiry date picked earlier, both its text and its tag.
        // When the box is checked, no date picker is offered.
        cbPassportExpiration.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                datePicker.setVisibility(View.GONE);
            } else {
                datePicker.setVisibility(View.VISIBLE);
            }
            tvPassportExpiration.setText("");
            tvPassportExpiration.setTag(null);
        });

        etSecondTaxResidence.setOnFocusChangeListener((v, hasFocus) -> {
            itemPicker.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            UIHelper.updateDropDownIcon(secondTaxResidenseDown, hasFocus);
            if (hasFocus) {
                etSecondTaxNumber.clearFocus();
                tilSecondTaxNumber.clearFocus();
            }
            host.hideKeyboard();
        });

        etSecondTaxNumber.setOnFocusChangeListener((v, hasFocus) -> {
            itemPicker.setVisibility(hasFocus ? View.GONE : View.VISIBLE);
            if (hasFocus) {
                etSecondTaxResidence.clearFocus();
                tilSecondTaxResidence.clearFocus();
            }
        });

        lvSecondTaxResidenceQuestionList.setOnItemClickListener((parent, view, position, id) -> updateStringPairAdapterValue(lvSecondTaxResidenceQuestionList, position));

        addressSelectList.setOnItemClickListener((parent, view, position, id) -> {
            SelectorAdapter adapter = (SelectorAdapter) addressSelectList.getAdapter();
            LookupAddress addr = (LookupAddress) adapter.getItem(position);

            // Fields from an earlier pick are cleared first, so no value from that pick survives
            // when the new address has fewer fields.
            clearAddressFields();
            // Postal takes precedence over previous: if both flags are set, the pick goes to the
            // postal slot.
            if (handlePostalAddress) {
                postLookupAddress = addr;
            } else if (handlePrevAddress) {
                prevLookupAddress = addr;
            } else {
                lookupAddress = addr;
            }
            adapter.setSelectedItem(addr);
            extractParametersFromLookupAddress(addr, manualFieldsValues, getAddressPrefix());
            adapter.notifyDataSetChanged();
        });

        extAddressSelectList.setOnItemClickListener((parent, view, position, id) -> {
            TextAdapter adapter = (TextAdapter) extAddressSelectList.getAdapter();

            // Stored in the slot chosen by the same postal-before-previous rule as the manual
            // list.
            AddressLookup.Entry entry = (AddressLookup.Entry) adapter.getItem(position);
            if (handlePostalAddress) {
                postAddressEntry = entry;
            } else if (handlePrevAddress) {
                prevAddressEntry = entry;
            } else {
                addressEntry = entry;
            }
            showLoadingPanel();
            // selectedCountry and settings must be set before an address entry can be picked,
            // because both are dereferenced here.
            host.requestAddressLookupComponents(entry.getElement(), String.valueOf(selectedCountry.getId()), settings.getOrganizationId());
        });

        etExtAddressLookup.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String search = etExtAddressLookup.getText().toString();
                // Below three characters no lookup is sent and the result list is cleared.
                // Example: "ab" clears the list, and "abc" triggers a request.
                if (search.length() < 3) {
                    clearAddressLookupSelector();
                } else {
                    // At most one lookup is in flight at a time. waitForResponse holds what
                    // requestAddressLookup returned. Typing while a request is pending only sets
                    // hasNewInput, so that newer input is not lost.
                    if (!waitForResponse) {
                        waitForResponse = requestAddressLookup(search);
                    } else {
                        hasNewInput = true;
                    }
                }
            }
        });

        // Tapping the read-only address field behaves exactly like Back.
        extAddressLookup2.setOnClickListener(v -> btnBack.performClick());

        extSelectedAddressEdit.setOnClickListener(v -> showStep("ADDRESS_FILL", false));

        lvHinList.setOnItemClickListener((parent, view, position, id) -> updateStringPairAdapterValue(lvHinList, position));

        newHinNameEdit.setOnClickListener(v -> {
            // Walks the log back to the most recent "NAME" entry and drops that entry too, so
            // nothing from NAME onward stays in the history. Example: [COUNTRY, NAME, PHONE, HIN]
            // becomes [COUNTRY]. If "NAME" was never logged, the loop empties the whole log.
            while ((stepsLog.size() > 0) && (!stepsLog.peekLast().equals("NAME"))) {
                stepsLog.removeLast();
            }

            if ((stepsLog.size() > 0) && (stepsLog.peekLast().equals("NAME"))) {
                stepsLog.removeLast();
            }

            showStep("NAME", false);
        });

        newHinAddressEdit.setOnClickListener(v -> {
            String addressStep = getAddressStep(AddressNavigationMode.STREET);
            // indexOf finds the first occurrence of the street-address step. Truncating until size
            // equals that index removes the step itself and everything after it. Example: [A, B,
            // ADDR, C, D] with index 2 becomes [A, B]. If the step is absent the log is left
            // untouched.
            int indexOfAddress = stepsLog.indexOf(addressStep);
            if (indexOfAddress != -1) {
                while (stepsLog.size() != indexOfAddress) {
                    stepsLog.removeLast();
                }
            }

            // Each address key is removed in its plain form and in its "prev" and "post" prefixed
            // forms, so all three address slots (current, previous and postal) are wiped before
            // the address is entered again.
            for (UIUtils.ComponentDescriptor descriptor : getAllAddressSectionFields()) {
                removeParameter(descriptor.getKey());
                removeParameter("prev" + capitalize(descriptor.getKey()));
                removeParameter("post" + capitalize(descriptor.getKey()));
            }
            // alllookupFields must be non-null by the time this edit icon is clicked.
            for (String key : alllookupFields) {
                removeParameter(key);
                removeParameter("prev" + capitalize(key));
                removeParameter("post" + capitalize(key));
            }
            showStep(addressStep, false);
        });

        currencyList.setOnItemClickListener((parent, view, position, id) -> {
            CurrencySelectorAdapter adapter = (CurrencySelectorAdapter) currencyList.getAdapter();
            adapter.setSelectedItem(adapter.getItem(position));
            adapter.notifyDataSetChanged();
        });

        // The checkbox meaning is inverted: checked means the address has not changed. Both
        // screens write the same flag, so the last toggle wins.
        addressNotChanged1.setOnCheckedChangeListener((v, isChecked) -> addressChanged3Years = !isChecked);
        addressNotChanged2.setOnCheckedChangeListener((v, isChecked) -> addressChanged3Years = !isChecked);

        // Both postal checkboxes share one flag, so the last toggle wins.
        postalAddressState1.setOnCheckedChangeListener((v, isChecked) -> samePostalAddress = isChecked);
        postalAddressState2.setOnCheckedChangeListener((v, isChecked) -> samePostalAddress = isChecked);

        employmentStatusList.setOnItemClickListener((parent, view, position, id) -> updateStringPairAdapterValue(employmentStatusList, position));
        sourceOfFundsList.setOnItemClickListener((parent, view, position, id) -> updateStringPairAdapterValue(sourceOfFundsList, position));

        etSalutation.setOnFocusChangeListener((v, hasFocus) -> {
            itemPicker.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            UIHelper.updateDropDownIcon(salutationDown, hasFocus);
            if (hasFocus) {
                // The picker's tag holds the option list, and the field's tag holds its chosen
                // value. With no value chosen, the picker starts at index 0.
                List<String> values = (List<String>) itemPicker.getTag();
                Object selectedValue = etSalutation.getTag();
                int index = 0;
                if (selectedValue != null) {
                    index = values.indexOf(selectedValue);
                }
                itemPicker.setValue(index);
                // Called directly so the index is applied at once, without waiting for a change
                // event from the picker.
                itemPickerValueChanged(index);
            }
            host.hideKeyboard();
        });

        tilOccupationSelect.getEditText().setOnFocusChangeListener((v, hasFocus) -> {
            itemPicker.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            UIHelper.updateDropDownIcon(occupationSelectDown, hasFocus);
            if (hasFocus) {
                // The step's ViewHolder decides which picker to show. Steps without a holder or a
                // picker type show none.
                ViewHolder holder = viewRegister.get(currentStep);
                if (holder != null && holder.getPickerType() != null) {
                    currentPicker = getPickerByType(holder.getPickerType());
                    if (currentPicker != null) currentPicker.setVisibility(View.VISIBLE);
                }
                List<String> values = (List<String>) itemPicker.getTag();
                Object selectedValue = tilOccupationSelect.getEditText().getTag();
                int index = 0;
                if (selectedValue != null) {
                    index = values.indexOf(selectedValue);
                }
                itemPicker.setValue(index);
                itemPickerValueChanged(index);
            }
            host.hideKeyboard();
        });

        tilIndustrySelect.getEditText().setOnFocusChangeListener((v, hasFocus) -> {
            itemPicker.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            UIHelper.updateDropDownIcon(industrySelectDown, hasFocus);
            if (hasFocus) {
                ViewHolder holder = viewRegister.get(currentStep);
                if (holder != null && holder.getPickerType() != null) {
                    currentPicker = getPickerByType(holder.getPickerType());
                    if (currentPicker != null) currentPicker.setVisibility(View.VISIBLE);
                }
                List<String> values = (List<String>) itemPicker.getTag();
                Object selectedValue = tilIndustrySelect.getEditText().getTag();
                int index = 0;
                if (selectedValue != null) {
                    index = values.indexOf(selectedValue);
                }
                itemPicker.setValue(index);
                itemPickerValueChanged(index);
            }
            host.hideKeyboard();
        });

        tilSourceOfWealthSelect.getEditText().setOnFocusChangeListener((v, hasFocus) -> {
            itemPicker.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            UIHelper.updateDropDownIcon(sourceOfWealthSelectDown, hasFocus);
            if (hasFocus) {
                ViewHolder holder = viewRegister.get(currentStep);
                if (holder != null && holder.getPickerType() != null) {
                    currentPicker = getPickerByType(holder.getPickerType());
                    if (currentPicker != null) currentPicker.setVisibility(View.VISIBLE);
                }
                List<String> values = (List<String>) itemPicker.getTag();
                Object selectedValue = tilSourceOfWealthSelect.getEditText().getTag();
                int index = 0;
                if (selectedValue != null) {
                    index = values.indexOf(selectedValue);
                }
                itemPicker.setValue(index);
                itemPickerValueChanged(index);
            }
            host.hideKeyboard();
        });

        tilTaxNumber.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Applies only to an organization whose id is "8". The tax number must be at least
                // 5 characters. Example: "AB12" shows the error, while "AB123" clears it.
                if (selectedCountry != null && selectedCountry.getOrganization().getId().equals("8")) {
                    if (etTaxNumber.getText().toString().isEmpty()) {
                        // Validity only changes Next's alpha between 0.3 and 1.0. Its enabled
                        // state is left as it is.
                        btnNext.setAlpha(0.3f);
                        tilPassport.setError("");
                    } else if (etTaxNumber.getText().toString().length() >= 5) {
                        btnNext.setAlpha(1.0f);
                        tilPassport.setError("");
                    } else {
                        btnNext.setAlpha(0.3f);
                        tilTaxNumber.setError(Localizer.getValue("TAX_NUMBER_INVALID", "At least 5 characters. Only letters and digits"));
                    }

                    // The filter is reset on every focus change, whether focus is gained or lost.
                    etTaxNumber.setFilters(new InputFilter[]{new AlphaNumericInputFilter()});
                    // The watcher is created and attached once only, so repeated focus changes do
                    // not stack listeners on the field.
                    if (textWatcherTMCY == null) {
                        textWatcherTMCY = new TextWatcherAdapter() {
                            @Override
                            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                                super.onTextChanged(charSequence, start, before, count);
                                if (etTaxNumber.getText().toString().length() >= 5) {
                                    btnNext.setAlpha(1.0f);
                                    tilTaxNumber.setError("");
                                } else {
                                    btnNext.setAlpha(0.3f);
                                    tilTaxNumber.setError(Localizer.getValue("TAX_NUMBER_INVALID", "At least 5 characters. Only letters and digits"));
                                }
                            }
                        };
                        etTaxNumber.addTextChangedListener(textWatcherTMCY);
                    }
                }
            }
        });

        cyRoleDetailsSelect.getEditText().setOnFocusChangeListener((v, hasFocus) -> {
            itemPicker.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            UIHelper.updateDropDownIcon(cyRoleDetailsSelectDown, hasFocus);
            if (hasFocus) {
                ViewHolder holder = viewRegister.get(currentStep);
                if (holder != null && holder.getPickerType() != null) {
                    currentPicker = getPickerByType(holder.getPickerType());
                    if (currentPicker != null) currentPicker.setVisibility(View.VISIBLE);
                }
                List<String> values = (List<String>) itemPicker.getTag();
                Object selectedValue = cyRoleDetailsSelect.getEditText().getTag();
                int index = 0;
                if (selectedValue != null) {
                    index = values.indexOf(selectedValue);
                }
                itemPicker.setValue(index);
                itemPickerValueChanged(index);
            }
            host.hideKeyboard();
        });

        cyEducationDetailsSelect.getEditText().setOnFocusChangeListener((v, hasFocus) -> {
            itemPicker.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            UIHelper.updateDropDownIcon(cyEducationDetailsSelectDown, hasFocus);
            if (hasFocus) {
                ViewHolder holder = viewRegister.get(currentStep);
                if (holder != null && holder.getPickerType() != null) {
                    currentPicker = getPickerByType(holder.getPickerType());
                    if (currentPicker != null) currentPicker.setVisibility(View.VISIBLE);
                }
                List<String> values = (List<String>) itemPicker.getTag();
                Object selectedValue = cyEducationDetailsSelect.getEditText().getTag();
                int index = 0;
                if (selectedValue != null) {
                    index = values.indexOf(selectedValue);
                }
                itemPicker.setValue(index);
                itemPickerValueChanged(index);
            }
            host.hideKeyboard();
        });

        // Unlike the select fields above, this field never toggles itemPicker. On focus it shows
        // only the step's own picker and never hides it.
        etIncome.setOnFocusChangeListener((v, hasFocus) -> {
            UIHelper.updateDropDownIcon(incomeDown, hasFocus);
            if (hasFocus) {
                ViewHolder holder = viewRegister.get(currentStep);
                if (holder != null && holder.getPickerType() != null) {
                    currentPicker = getPickerByType(holder.getPickerType());
                    if (currentPicker != null) currentPicker.setVisibility(View.VISIBLE);
                }
                List<String> values = (List<String>) itemPicker.getTag();
                Object selectedValue = etIncome.getTag();
                int index = 0;
                if (selectedValue != null) {
                    index = values.indexOf(selectedValue);
                }
                itemPicker.setValue(index);
                itemPickerValueChanged(index);
            }
            host.hideKeyboard();
        });

        etSavings.setOnFocusChangeListener((v, hasFocus) -> {
            UIHelper.updateDropDownIcon(savingsDown, hasFocus);
            if (hasFocus) {
                ViewHolder holder = viewRegister.get(currentStep);
                if (holder != null && holder.getPickerType() != null) {
                    currentPicker = getPickerByType(holder.getPickerType());
                    if (currentPicker != null) currentPicker.setVisibility(View.VISIBLE);
                }
                List<String> values = (List<String>) itemPicker.getTag();
                Object selectedValue = etSavings.getTag();
                int index = 0;
                if (selectedValue != null) {
                    index = values.indexOf(selectedValue);
                }
                itemPicker.setValue(index);
                itemPickerValueChanged(index);
            }
            host.hideKeyboard();
        });

        etPurpose.setOnFocusChangeListener((v, hasFocus) -> {
            UIHelper.updateDropDownIcon(purposeDown, hasFocus);
            if (hasFocus) {
                ViewHolder holder = viewRegister.get(currentStep);
                if (holder != null && holder.getPickerType() != null) {
                    currentPicker = getPickerByType(holder.getPickerType());
                    if (currentPicker != null) currentPicker.setVisibility(View.VISIBLE);
                }
                List<String> values = (List<String>) itemPicker.getTag();
                Object selectedValue = etPurpose.getTag();
                int index = 0;
                if (selectedValue != null) {
                    index = values.indexOf(selectedValue);
                }
                itemPicker.setValue(index);
                itemPickerValueChanged(index);
            }
            host.hideKeyboard();
        });

        etSolicitation.setOnFocusChangeListener((v, hasFocus) -> {
            UIHelper.updateDropDownIcon(solicitationDown, hasFocus);
            if (hasFocus) {
                ViewHolder holder = viewRegister.get(currentStep);
                if (holder != null && holder.getPickerType() != null) {
                    currentPicker = getPickerByType(holder.getPickerType());
                    if (currentPicker != null) currentPicker.setVisibility(View.VISIBLE);
                }
                List<String> values = (List<String>) itemPicker.getTag();
                Object selectedValue = etSolicitation.getTag();
                int index = 0;
                if (selectedValue != null) {
                    index = values.indexOf(selectedValue);
                }
                itemPicker.setValue(index);
                itemPickerValueChanged(index);
            }
            host.hideKeyboard();
        });

        accTurnoverList.setOnItemClickListener((parent, view, position, id) -> updateStringPairAdapterValue(accTurnoverList, position));
        originOfFundsList.setOnItemClickListener((parent, view, position, id) -> updateStringPairAdapterValue(originOfFundsList, position));
        countryIncomingFundsList.setOnItemClickListener((parent, view, position, id) -> updateStringPairAdapterValue(countryIncomingFundsList, position));
        countryOutgoingFundsList.setOnItemClickListener((parent, view, position, id) -> updateStringPairAdapterValue(countryOutgoingFundsList, position));
        forexAndCfdList.setOnItemClickListener((parent, view, position, id) -> updateStringPairAdapterValue(forexAndCfdList, position));
        securitiesAndBondList.setOnItemClickListener((parent, view, position, id) -> updateStringPairAdapterValue(securitiesAndBondList, position));
        futuresAndOptionsList.setOnItemClickListener((parent, view, position, id) -> updateStringPairAdapterValue(futuresAndOptionsList, position));
        sharesEtfAndFundsList.setOnItemClickListener((parent, view, position, id) -> updateStringPairAdapterValue(sharesEtfAndFundsList, position));

        aups1List.setOnItemClickListener((parent, view, position, id) -> updateStringPairAdapterValue(aups1List, position));
        aups2List.setOnItemClickListener((parent, view, position, id) -> updateStringPairAdapterValue(aups2List, position));
        aum1List.setOnItemClickListener((parent, view, position, id) -> updateStringPairAdapterValue(aum1List, position));
        aum2List.setOnItemClickListener((parent, view, position, id) -> updateStringPairAdapterValue(aum2List, position));
        aum3List.setOnItemClickListener((parent, view, position, id) -> updateStringPairAdapterValue(aum3List, position));
        aum4List.setOnItemClickListener((parent, view, position, id) -> updateStringPairAdapterValue(aum4List, position));
        aum5List.setOnItemClickListener((parent, view, position, id) -> updateStringPairAdapterValue(aum5List, position));
        aur1List.setOnItemClickListener((parent, view, position, id) -> updateStringPairAdapterValue(aur1List, position));
        aur2List.setOnItemClickListener((parent, view, position, id) -> updateStringPairAdapterValue(aur2List, position));
        aur3List.setOnItemClickListener((parent, view, position, id) -> updateStringPairAdapterValue(aur3List, position));
        aur4List.setOnItemClickListener((parent, view, position, id) -> updateStringPairAdapterValue(aur4List, position));
        aur5List.setOnItemClickListener((parent, view, position, id) -> updateStringPairAdapterValue(aur5List, position));
        auq1List.setOnItemClickListener((parent, view, position, id) -> updateStringPairAdapterValue(auq1List, position));
        auq2List.setOnItemClickListener((parent, view, position, id) -> updateStringPairAdapterValue(auq2List, position));
        auq3List.setOnItemClickListener((parent, view, position, id) -> updateStringPairAdapterValue(auq3List, position));
        auq4List.setOnItemClickListener((parent, view, position, id) -> updateStringPairAdapterValue(auq4List, position));
        auq5List.setOnItemClickListener((parent, view, position, id) -> updateStringPairAdapterValue(auq5List, position));

        ukq1List.setOnItemClickListener((parent, view, position, id) -> updateStringPairAdapterValue(ukq1List, position));
        ukq2List.setOnItemClickListener((parent, view, position, id) -> updateStringPairAdapterValue(ukq2List, position));
        ukq4List.setOnItemClickListener((parent, view, position, id) -> updateStringPairAdapterValue(ukq4List, position));

        cyRoleList.setOnItemClickListener((parent, view, position, id) -> updateStringPairAdapterValue(cyRoleList, position));
        cyEducationList.setOnItemClickListener((parent, view, position, id) -> updateStringPairAdapterValue(cyEducationList, position));
        cyEducationUnderstandingList.setOnItemClickListener((parent, view, position, id) -> updateStringPairAdapterValue(cyEducationUnderstandingList, position));
        cyHoursOfTradingList.setOnItemClickListener((parent, view, position, id) -> updateStringPairAdapterValue(cyHoursOfTradingList, position));
        cyDescTradingStrategyList.setOnItemClickListener((parent, view, position, id) -> updateStringPairAdapterValue(cyDescTradingStrategyList, position));
        cySignificantTradesList.setOnItemClickListener((parent, view, position, id) -> updateStringPairAdapterValue(cySignificantTradesList, position));
        cy24TradingList.setOnItemClickListener((parent, view, position, id) -> updateStringPairAdapterValue(cy24TradingList, position));

        cyq1List.setOnItemClickListener((parent, view, position, id) -> updateStringPairAdapterValue(cyq1List, position));
        cyq2List.setOnItemClickListener((parent, view, position, id) -> updateStringPairAdapterValue(cyq2List, position));
        cyq3List.setOnItemClickListener((parent, view, position, id) -> updateStringPairAdapterValue(cyq3List, position));
        cyq4List.setOnItemClickListener((parent, view, position, id) -> updateStringPairAdapterValue(cyq4List, position));
        cyq5List.setOnItemClickListener((parent, view, position, id) -> updateStringPairAdapterValue(cyq5List, position));
        cyEPJorERPCList.setOnItemClickListener((parent, view, position, id) -> updateStringPairAdapterValue(cyEPJorERPCList, position));

        jpq1List.setOnItemClickListener((parent, view, position, id) -> updateStringPairAdapterValue(jpq1List, position));
        jpq2List.setOnItemClickListener((parent, view, position, id) -> updateStringPairAdapterValue(jpq2List, position));
        jpq3List.setOnItemClickListener((parent, view, position, id) -> updateStringPairAdapterValue(jpq3List, position));

        selectPhotoIdFront.setOnClickListener(view -> {
            // isSecond marks whether the picked image is the back of the ID. The address photo
            // always counts as a front image.
            isSecond = false;
            AnswersHelper.trackStep("ttmobile_documents_submission_step", "documents_front_click", "true");
            showSourceChooser(ImageType.ID);
        });

        selectPhotoIdBack.setOnClickListener(view -> {
            isSecond = true;
            AnswersHelper.trackStep("ttmobile_documents_submission_step", "documents_back_click", "true");
            showSourceChooser(ImageType.ID);
        });

        selectPhotoAddress.setOnClickListener(view -> {
            isSecond = false;
            AnswersHelper.trackStep("ttmobile_documents_submission_step", "documents_photo_address_click", "true");
            showSourceChooser(ImageType.ADDRESS);
        });

        btnAppropriatenessRiskWarningCancel.setOnClickListener(view -> closeForm());

        // For Japan, confirming the warning closes the form. For Cy or EU, appropriatenessLevel is
        // recorded as PASS before moving on.
        btnAppropriatenessRiskWarningConfirm.setOnClickListener(v -> {
            if (isJapan()) {
                closeForm();
            } else {
                if (isCy() || isEU())
                    parameters.put("appropriatenessLevel", "PASS");
                showNextStep();
            }
        });

        btnUploadLater.setOnClickListener(view -> closeForm());

        btnSubmitDocuments.setOnClickListener(view -> {
            // Nothing happens unless validation passes. For Japan, a first document that has
            // matching second documents leads to the second document step instead of an upload.
            if (validateDocumentUpload()) {
                if (isJapan() && jpDocIsFirst && !getSecondDocuments(firstDocument.getType()).isEmpty()) {
                    prepareJPDocStep2();
                } else {
                    showLoadingPanel();
                    // Upload runs first and confirmation second, so each click starts whichever
                    // stage is still pending.
                    if (!allDocumentsUploaded) {
                        initiateDocUploadProcess();
                    } else if (!allDocumentsConfirmed) {
                        initiateDocConfirmationProcess();
                    }
                }
            }
        });

        // The form is closed first, and then the accounts view is flagged with a pending deposit.
        limitedAccountLayout.setOnClickListener(view -> {
            closeForm();
            ApplicationDataStorage.getAccountsView().setPendingDepositFromSo();
        });

        verifiedAccountLayout.setOnClickListener(view -> showStep("NATIONALITY_AND_ID", false));
    }

}
