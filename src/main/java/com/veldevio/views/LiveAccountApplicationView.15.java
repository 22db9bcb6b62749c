package com.veldevio.views;

import android.content.Intent;
import android.net.Uri;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;
import com.google.android.material.textfield.TextInputLayout;
import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.clientsdk.TfboAuth;
import com.pridevia.veldevio.UIUtils;
import com.pridevia.veldevio.model.ApplicationInfoResult;
import com.pridevia.veldevio.model.Country;
import com.pridevia.veldevio.retrofit.viewmodel.LiveAccountViewModel;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.listeners.TfboAuthListener;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.pridevia.tradeinterceptormobile.utils.TextWatcherAdapter;
import com.pridevia.tradeinterceptormobile.views.CaptureWebView;
import com.pridevia.util.ApplicationHost;
import com.veldevio.adapters.SelectorAdapter;
import com.veldevio.onboarding.StringPair;
import com.veldevio.utils.UIHelper;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveAccountApplicationView extends SingleItemView implements BackButtonHandler, Template, LocalizedView {

    private static final String TAG;

    private ApplicationInfoResult.ApplicationInfo applicationInfo;
    private String applicationStatus;
    private Runnable countryWaiter;
    private LiveAccountViewModel liveAccountViewModel;
    private TfboAuth tfboAuth;
    private String applicationId;
    private final ListView countryIncomingFundsList;
    private final ListView countryOutgoingFundsList;

    private int countryId;
    private Country selectedCountry;

    private final TextInputLayout tilIndustrySelect;
    private final TextInputLayout tilIndustry;
    private final LinearLayout addressPanel;
    private final TextInputLayout tilDocumentType;
    private final NumberPicker documentTypePicker;
    private final ImageView documentTypeDown;
    private final View docToucher;
    private final TextView tvDocDesc;

    private boolean idPhotoRequired;
    private boolean addressPhotoRequired;
    private final LinearLayout llPhotoIdFrontPanel;
    private final LinearLayout llPhotoIdBackPanel;
    private final TextView tvPhotoIdBackHint;

    private final LinearLayout llPhotoAddressPanel;
    private boolean isCfd;
    private boolean isFX;

    private final LinearLayout uploadDocumentsStep;
    private boolean isIncrementalState;
    private boolean hasOverriddenOrg;
    private final LinearLayout doneStep;

    private TextWatcherAdapter postalCodeTextWatcher;


    private final TfboAuthListener tfboAuthListener;


    /**
     * The adapter is created on the first call and reused after that. If a stored value is found,
     * it is selected and the form moves on while incremental restore is active. A missing value
     * ends incremental restore.
     */
    private <T> void setAdapterValues(ListView countryList, List<StringPair> pairsList, String keyValue, T defaultValue) {
        SelectorAdapter adapter = (SelectorAdapter) countryList.getAdapter();
        if (adapter == null) {
            adapter = new SelectorAdapter(host, pairsList);
            countryList.setAdapter(adapter);
        }
        T read = readValue(keyValue, defaultValue, !isIncrementalState);
        Log.d("fdsdf", "READ Value " + read);
        if (read != null) {
            setAdapterSelectedValue(adapter, read);
            doIncrementalStep();
        } else isIncrementalState = false;
    }

    /**
     * With no stored value, the selection falls back to the current country, so selectedCountry
     * must be set here.
     */
    private void setCountryAdapterValues(ListView countryList, List<Country> pairsList, String keyValue) {
        SelectorAdapter adapter = (SelectorAdapter) countryList.getAdapter();
        if (adapter == null) {
            adapter = new SelectorAdapter(host, pairsList);
            countryList.setAdapter(adapter);
        }
        Integer cachedValue = readValue(keyValue, null, !isIncrementalState);
        if (cachedValue != null) {
            setCountryAdapterSelectedValue(adapter, cachedValue, keyValue);
            doIncrementalStep();
        } else {
            setCountryAdapterSelectedValue(adapter, selectedCountry.getId(), keyValue);
            isIncrementalState = false;
        }
    }

    /**
     * Matches the country by id, so value must be non-null. Any key other than
     * "incomingFundCountry" scrolls the outgoing list. If nothing matches, the selection is left
     * unchanged.
     */
    private void setCountryAdapterSelectedValue(SelectorAdapter<Country> adapter, Integer value, String keyValue) {
        for (int i = 0; i < adapter.getCount(); i++) {
            final Country pair = adapter.getItem(i);
            if (pair.getId() == value.intValue()) {
                adapter.setSelectedItem(pair);
                if (keyValue.equals("incomingFundCountry"))
                    countryIncomingFundsList.setSelection(i);
                else countryOutgoingFundsList.setSelection(i);
                return;
            }
        }
    }

    /**
     * Uses equals on the pair's value, so value must have the same type as the stored values; an
     * Integer never matches a String.
     */
    private static <T> void setAdapterSelectedValue(SelectorAdapter<StringPair> adapter, T value) {
        for (int i = 0; i < adapter.getCount(); i++) {
            final StringPair pair = adapter.getItem(i);
            if (pair.getValue().equals(value)) {
                adapter.setSelectedItem(pair);
                return;
            }
        }
    }


    /**
     * Only non-null stored values are written, so a missing key leaves a field's current text as
     * it is. A FrameLayout child must hold its TextInputLayout at index 1.
     */
    private void fillDynamicAddressValues(LinearLayout layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child.getTag() == null) continue;
            Object tag = child.getTag();
            if (tag instanceof UIUtils.Component) {
                UIUtils.Component component = (UIUtils.Component) tag;
                String value = readValue(component.getKey(), null, !isIncrementalState);
                if (value != null) {
                    if (child instanceof TextInputLayout) {
                        TextInputLayout layout1 = (TextInputLayout) child;
                        layout1.getEditText().setText(value);
                    } else if (child instanceof FrameLayout) {
                        TextInputLayout inputLayout = (TextInputLayout) ((FrameLayout) child).getChildAt(1);
                        EditText edit = inputLayout.getEditText();
                        edit.setText(value);
                    }
                }
            }
        }
    }

    private void addValidatorForJapanesePostalCode(LinearLayout layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child.getTag() == null) continue;
            if (child.getTag() instanceof UIUtils.Component) {
                UIUtils.Component component = (UIUtils.Component) child.getTag();
                if (component.getKey().equals("accountHolderPostalCode") && isJapan()) {
                    final EditText editText = ((TextInputLayout) child).getEditText();
                    // Numeric input only
                    editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    // The dash must stay allowed here, because the watcher inserts it.
                    editText.setKeyListener(DigitsKeyListener.getInstance("0123456789-"));
                    //Remove the old Listener if there is one
                    editText.removeTextChangedListener(postalCodeTextWatcher);
                    // Formats the postal code as NNN-NNNN while typing
                    this.postalCodeTextWatcher = new TextWatcherAdapter() {
                        // Runs after every edit, including the setText calls made below; the text
                        // is only set again when it differs, so the second pass finds nothing to
                        // change and the recursion stops.
                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            String text = editText.getText().toString();
                            int selectionCorrection = 0;
                            int currentPosition = editText.getSelectionStart();
                            // More than 3 characters: drop any dashes and put one after the third
                            // digit, e.g. "1234" becomes "123-4" and "1234567" becomes "123-4567".
                            if (text.length() > 3) {
                                text = text.replace("-", "");
                                text = text.substring(0, 3) + "-" + text.substring(3);

                                // A trailing dash means only three digits are left, e.g. deleting
                                // back to "123-". The dash is removed so the user can keep
                                // deleting.
                                if (text.toCharArray()[text.length() - 1] == '-') {
                                    text = text.replace("-", "");
                                    selectionCorrection = 0;
                                } else if (before <= count && text.length() == 5) {
                                    selectionCorrection = 1;
                                }
                                // Caps the field at 8 characters, which is 3 digits, a dash and 4
                                // digits.
                                text = text.substring(0, Math.min(8, text.length()));
                                if (!editText.getText().toString().equals(text)) {
                                    editText.setText(text);
                                }
                            } else {
                                text = text.replace("-", "");
                                if (!editText.getText().toString().equals(text)) {
                                    editText.setText(text);
                                }
                            }
                            // The caret position was read before setText, so it is clamped to the
                            // new length; a trailing dash always puts the caret at the end.
                            if (!TextUtils.isEmpty(text) && text.toCharArray()[text.length() - 1] == '-') {
                                editText.setSelection(text.length());
                            } else {
                                editText.setSelection(Math.max(0, Math.min(currentPosition + selectionCorrection, text.length())));
                            }
                        }
                    };
                    editText.addTextChangedListener(postalCodeTextWatcher);
                }
            }
        }

    }


    /**
     * Checks only TextInputLayout children of addressPanel and stops at the first failure, adding
     * one message to errorStringBuilder. Needs selectedCountry to be non-null. Returns true when
     * every field passes.
     */
    private boolean validateAddressFill(final String notBlankPattern, StringBuilder errorStringBuilder) {
        for (int i = 0; i < addressPanel.getChildCount(); i++) {
            View childView = addressPanel.getChildAt(i);
            if (childView.getTag() == null) continue;
            if (childView.getTag() instanceof UIUtils.Component) {
                UIUtils.Component component = (UIUtils.Component) childView.getTag();
                if (childView instanceof TextInputLayout) {
                    TextInputLayout layout = (TextInputLayout) childView;
                    final String value = layout.getEditText().getText().toString();
                    if (!component.isOptional() && value.length() == 0) {
                        errorStringBuilder.append(Localizer.format("'%s' %s", Localizer.getValue(component.getTitle(), component.getTitle()), notBlankPattern));
                        return false;
                    }
                    // The CN and HK script checks cover the same address keys. The Japanese postal
                    // check is only reached when the country is neither CN nor HK.
                    if (selectedCountry.getCode2().equals("CN")) {
                        if (component.getKey().equals("accountHolderRegion")
                                || component.getKey().equals("accountHolderSubBuilding")
                                || component.getKey().equals("accountHolderBuilding")
                                || component.getKey().equals("accountHolderPremise")
                                || component.getKey().equals("accountHolderStreet")
                                || component.getKey().equals("accountHolderCity")
                                || component.getKey().equals("accountHolderSubCity")
                                || component.getKey().equals("accountHolderStreetAddress")
                                || component.getKey().equals("accountHolderStreetAddress2")
                                || component.getKey().equals("accountHolderFloor")
                                || component.getKey().equals("accountHolderStateProvince")) {
                            if (!UIHelper.isValidCNValue(value)) {
                                errorStringBuilder.append(Localizer.format(Localizer.getValue("CN_CHAR_ERROR", "You must enter your %s in Chinese characters (simplified/Mandarin)."), Localizer.getValue(component.getTitle(), component.getTitle())));
                                return false;
                            }
                        }
                    } else if (selectedCountry.getCode2().equals("HK")) {
                        if (component.getKey().equals("accountHolderRegion")
                                || component.getKey().equals("accountHolderSubBuilding")
                                || component.getKey().equals("accountHolderBuilding")
                                || component.getKey().equals("accountHolderPremise")
                                || component.getKey().equals("accountHolderStreet")
                                || component.getKey().equals("accountHolderCity")
                                || component.getKey().equals("accountHolderSubCity")
                                || component.getKey().equals("accountHolderStreetAddress")
                                || component.getKey().equals("accountHolderStreetAddress2")
                                || component.getKey().equals("accountHolderFloor")
                                || component.getKey().equals("accountHolderStateProvince")) {
                            if (!UIHelper.isValidHKValue(value)) {
                                errorStringBuilder.append(Localizer.format(Localizer.getValue("HK_CHAR_ERROR", "You must enter your %s in latin characters."), Localizer.getValue(component.getTitle(), component.getTitle())));
                                return false;
                            }
                        }
                    } else if (isJapan() && component.getKey().equals("accountHolderPostalCode")) {
                        // 8 characters is the "NNN-NNNN" form the postal code watcher produces
                        // from 7 digits.
                        if (value.length() != 8) {
                            errorStringBuilder.append(Localizer.getValue("JP_POSTAL_CODE_WARNING", "Please insert 7 digits for postal code"));
                            return false;
                        }
                    }

                }
            }
        }
        return true;
    }


    /**
     * Moves forward on its own only while stored answers are being replayed.
     */
    private void doIncrementalStep() {
        if (isIncrementalState) {
            showNextStep();
        }
    }


    /**
     * The listener is registered before the request, so a reply that arrives quickly is not
     * missed. removeTFBOAuthListener takes it off again.
     */
    private void getTfboAuthentication() {
        DataRepository.Instance.addTfboAuthListener(tfboAuthListener);
        MainHost.getInstance().requestTfboAuth();
    }

    /**
     * South Africa CFD under an overridden organisation always gets USD. Otherwise this returns
     * null when the country has no live currency.
     */
    private String getLiveCurrencyCode() {
        if (hasOverriddenOrg && isSouthAfrica() && isCfd)
            return "USD";
        return selectedCountry.getLiveCurrency() != null ? selectedCountry.getLiveCurrency().getCode() : null;
    }

    private String generateUkCyEuExperienceTitle() {
        if (isCy() || isEU())
            return String.format("%s\n\n%s", Localizer.getValue("LF_KNOWLEDGE_EXPERIENCE_CY", "Your Knowledge & Experience will determine whether you can open a trading account. Please complete carefully."), Localizer.getValue("LF_OVER_LAST_THREE_YEARS_CY", "Over the last three years, how many times have you traded in the following financial products?"));
        else
            return Localizer.getValue("LF_OVER_LAST_THREE_YEARS_UK", "Over the last 3 years, how many times have you traded in the following financial products?");
    }

    /**
     * Compares against the localized display text, so the picker must show the same localized
     * "Other industries" string for the extra field to appear.
     */
    private void checkForIndustryOther() {
        String industryOther = Localizer.getValue("JP_INDUSTRY_OTHER", "Other industries");
        boolean visible = tilIndustrySelect.getEditText().getText().toString().equals(industryOther);
        tilIndustry.setVisibility(visible ? VISIBLE : GONE);
    }

    private void checkForOther(TextInputLayout layout, TextInputLayout othersLayout) {
        String industryOther = Localizer.getValue("Other", "Other");
        boolean visible = layout.getEditText().getText().toString().equals(industryOther);
        othersLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    private void openInBrowser(String documentUrl) {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(documentUrl));
        host.startActivity(i);
    }

    /**
     * When the web view's action fires, this view becomes current again and the manual upload form
     * is shown. showSumSub does the same.
     */
    private void showGreenId() {
        final CaptureWebView captureWebView = new CaptureWebView(host, null);
        captureWebView.setBackButtonClickListener(this::backButtonAction);
        captureWebView.setAction(() -> {
            host.setCurrentView(this);
            showManualDocUploadForm();
        });
        final String urlValue = String.format("%s/greenid?session=%s&token=%s&applicationID=%s", "https://portal.example", tfboAuth.getSessionId(), tfboAuth.getToken(), applicationId);
        captureWebView.loadUrl(Localizer.getValue("LF_UPLOAD_DOC_IDENTITY", "Identity verification"), urlValue);
    }

    private void showSumSub() {
        final CaptureWebView captureWebView = new CaptureWebView(host, null);
        captureWebView.setBackButtonClickListener(this::backButtonAction);
        captureWebView.setAction(() -> {
            host.setCurrentView(this);
            showManualDocUploadForm();
        });
        final String urlValue = String.format("%s/sumsub?session=%s&token=%s&applicationID=%s", "https://portal.example", tfboAuth.getSessionId(), tfboAuth.getToken(), applicationId);
        captureWebView.loadUrl(Localizer.getValue("LF_UPLOAD_DOC_IDENTITY", "Identity verification"), urlValue);
    }

    /**
     * applicationId must be numeric, because Integer.parseInt throws on anything else, null
     * included. showManualJPForm has the same requirement.
     */
    private void showNordaRio() {
        DataRepository.killAppDisabled = true;
        liveAccountViewModel.getNordaRio(Integer.parseInt(applicationId), tfboAuth.getSessionId(), tfboAuth.getToken());
    }

    private void showManualJPForm(TfboAuth tfboAuth) {
        showLoadingPanel();
        liveAccountViewModel.getDocuments(Integer.parseInt(applicationId), tfboAuth.getSessionId(), tfboAuth.getToken());
    }

    /**
     * New live accounts start with a balance of 0. isFX takes precedence, so isSpreadBetting is
     * ignored for FX.
     */
    private void addAccount(TfboAuth tfboAuth, String currencyCode, boolean isSpreadBetting) {
        Map<String, Object> map = new HashMap<>();
        map.put("live", true);
        map.put("currency", currencyCode);
        map.put("leverage", getDefaultLeverage());
        map.put("balance", 0);
        String platformType = "ThinkTrader";
        map.put("platformCode",platformType);
        if (isFX)
            map.put("platformAccountType", "JapanSpread");
        else
            map.put("platformAccountType", isSpreadBetting ? "spreadBetting" : "ThinkTrader");
        Log.d("sdfsdf", "FX " + isFX);
        map.put("source", "TP2-Additional");
        Log.d("eewerwe", "ADD ACCOUNT " + map);
        showLoadingPanel();
        liveAccountViewModel.addAccount(tfboAuth.getSessionId(), tfboAuth.getToken(), map);
    }

    /**
     * Statuses are compared ignoring case here. For these statuses the country is looked up by
     * application id; every other status goes to the account list. countryWaiter is assigned
     * before the verification requests are sent, so it is already set when their results arrive.
     * tfboAuth must be non-null.
     */
    private void manageAccount() {
        if (applicationStatus != null && (applicationStatus.equalsIgnoreCase("LEVEL1_APPROVED") || applicationStatus.equalsIgnoreCase("PENDING_KYC")
                || applicationStatus.equalsIgnoreCase("PENDING_E_VERIFICATION") || applicationStatus.equalsIgnoreCase("PENDING_E_VERIFICATION_RETRY") || applicationStatus.equalsIgnoreCase("PENDING_ID") || applicationStatus.equalsIgnoreCase("PENDING_ADDRESS") || applicationStatus.equalsIgnoreCase("PENDING_ID_ADDRESS") || applicationStatus.equalsIgnoreCase("MANUAL_DOCS"))) {
            Log.d(TAG, "tfboAuthListener, applicationStatus = " + applicationStatus);
            countryWaiter = this::getCountryByAppId;
            liveAccountViewModel.isEmailVerified(tfboAuth.getSessionId(), tfboAuth.getToken(), ApplicationHost.LoginInfo.getEmail());
            liveAccountViewModel.isPhoneVerified(tfboAuth.getSessionId(), tfboAuth.getToken());
        } else getAccountInfo();
    }

    /**
     * The id is stored before the request so it is still available when the country list arrives.
     */
    private void getCountry(int countryId) {
        showLoadingPanel();
        this.countryId = countryId;
        Log.d("nbdfdf", "Get COuntrie ID");
        liveAccountViewModel.getCountries();
    }

    /**
     * Unlike manageAccount, this skips the verification requests when there is no tfboAuth yet,
     * but it still leaves the loading panel shown.
     */
    private void getAccountInfo() {
        countryWaiter = this::getAccounts;
        showLoadingPanel();
        Log.d("ewqwqeq", "Check EMail ");
        if (tfboAuth != null) {
            liveAccountViewModel.isEmailVerified(tfboAuth.getSessionId(), tfboAuth.getToken(), ApplicationHost.LoginInfo.getEmail());
            liveAccountViewModel.isPhoneVerified(tfboAuth.getSessionId(), tfboAuth.getToken());
        }
    }

    private void getAccounts() {
        Log.d("nbdfdf", "GET ACCOUNTS");
        showLoadingPanel();
        liveAccountViewModel.getAccountStats(tfboAuth.getSessionId(), tfboAuth.getToken());

    }

    /**
     * With no country chosen in the form, the country of the existing application is used.
     */
    private void uploadDocuments() {
        final long countryID = selectedCountry != null ? selectedCountry.getId() : applicationInfo.getCountryId();
        showLoadingPanel();
        liveAccountViewModel.getKYCProvider(countryID);
        doneStep.setVisibility(View.VISIBLE);
    }

    /**
     * Statuses are compared case-sensitively here, so applicationStatus must be non-null. "pending
     * kyc" and "PENDING_KYC" both count. PENDING_E_VERIFICATION and LEVEL1_APPROVED need neither
     * photo, so both photo panels stay hidden.
     */
    private void showManualDocUploadForm() {
        hideLoadingPanel();
        tvPhotoIdBackHint.setVisibility(View.GONE);
        documentTypeDown.setVisibility(View.GONE);
        tvDocDesc.setVisibility(View.GONE);
        tilDocumentType.setVisibility(View.GONE);
        documentTypePicker.setVisibility(View.GONE);
        docToucher.setVisibility(View.GONE);
        idPhotoRequired = applicationStatus.equals("PENDING_ID") ||
                applicationStatus.equals("PENDING_ID_ADDRESS") ||
                applicationStatus.equals("PENDING_E_VERIFICATION_RETRY") ||
                applicationStatus.equals("MANUAL_DOCS") || applicationStatus.equals("pending kyc") || applicationStatus.equals("PENDING_KYC");
        addressPhotoRequired = applicationStatus.equals("PENDING_ADDRESS") ||
                applicationStatus.equals("PENDING_ID_ADDRESS") ||
                applicationStatus.equals("PENDING_E_VERIFICATION_RETRY") ||
                applicationStatus.equals("MANUAL_DOCS") || applicationStatus.equals("pending kyc") || applicationStatus.equals("PENDING_KYC");
        // The override always asks for the ID photo only and never the address photo.
        if (shouldOverrideRequiredDocs()) {
            idPhotoRequired = true;
            addressPhotoRequired = false;
            setPhotoIdLabels();
        }
        llPhotoIdFrontPanel.setVisibility(idPhotoRequired ? VISIBLE : GONE);
        llPhotoIdBackPanel.setVisibility(idPhotoRequired ? VISIBLE : GONE);
        llPhotoAddressPanel.setVisibility(addressPhotoRequired ? VISIBLE : GONE);
        uploadDocumentsStep.setVisibility(VISIBLE);
    }

    private void removeTFBOAuthListener() {
        DataRepository.Instance.removeTfboAuthListener(tfboAuthListener);
    }
}
