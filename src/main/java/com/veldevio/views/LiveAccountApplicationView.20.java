package com.veldevio.views;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import com.google.android.material.textfield.TextInputLayout;
import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.clientsdk.AddressLookup;
import com.pridevia.veldevio.UIUtils;
import com.pridevia.veldevio.model.Country;
import com.pridevia.veldevio.model.DocumentsData;
import com.pridevia.veldevio.model.Features;
import com.pridevia.veldevio.model.FileAndTypePair;
import com.pridevia.veldevio.model.LookupAddress;
import com.pridevia.veldevio.model.OrganizationSettings;
import com.pridevia.veldevio.model.ValidationRules;
import com.pridevia.veldevio.retrofit.viewmodel.LiveAccountViewModel;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.veldevio.adapters.SelectorAdapter;
import com.veldevio.onboarding.StringPair;
import com.veldevio.utils.UIHelper;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

public class LiveAccountApplicationView extends SingleItemView implements BackButtonHandler, Template, LocalizedView {
    private final String lastUsedLanguage;
    private final EditText etPhoneCode, etPhone,
        etLookupBuildingNumber, etLookupStreet, etLookupCity, etLookupPostCode;
    private final ImageView ivPhotoIdFront, ivPhotoIdBack, ivPhotoAddress;
    private final ListView lvCountryOfResidence;
    private final NumberPicker itemPicker;

    private String changedCountry;
    private FileAndTypePair pair;
    private Country selectedCountry;
    private OrganizationSettings settings;
    private ValidationRules validationRules;
    private LookupAddress lookupAddress;
    private LiveAccountViewModel liveAccountViewModel;
    private Button btnNext;
    private List<Country> countries;
    private View currentPicker;
    private CustomItemPickerValueChanged customItemPickerValueChanged;
    private boolean addressChanged3Years = false;
    private boolean samePostalAddress;
    private DocumentsData.Document firstDocument, secondDocument;

    private boolean idPhotoRequired, addressPhotoRequired;
    private boolean isIncrementalState;
    private boolean hasOverriddenOrg;
    private boolean jpDocIsFirst;
    // region country
    private void setSelectedCountry(String code) {
        // If no country matches the code, selectedCountry keeps its old value, no change is
        // triggered, and the list scrolls to index 0. countries must be set before this runs.
        int currIndex = 0;
        for (int i = 0; i < countries.size(); i++) {
            Country c = countries.get(i);
            if (c.getCode2().equals(code)) {
                selectedCountry = c;
                // Non-simplified countries use the incremental flow.
                isIncrementalState = !c.isSimplified();
                fillPhoneCode(c);
                // selectedCountry is assigned before onCountryChanged because that method checks
                // the language override only when selectedCountry is set.
                onCountryChanged(c);
                currIndex = i;
                break;
            }
        }

        SelectorAdapter adapter = (SelectorAdapter) lvCountryOfResidence.getAdapter();
        if (adapter != null) {
            adapter.setSelectedItem(selectedCountry);
            adapter.notifyDataSetChanged();
        }

        lvCountryOfResidence.setSelection(currIndex);
        hideLoadingPanel();
    }

    /**
     * Null when the country list is not loaded or no country has this id.
     */
    private Country findCountry(int id) {
        if (countries != null) {
            for (Country c : countries) {
                if (c.getId() == id) {
                    return c;
                }
            }
        }
        return null;
    }

    private void fillPhoneCode(Country item) {
        etPhoneCode.setText(Localizer.format("+%s", item.getPhoneCode()));
        // The tag holds the bare phone code, without the "+" shown in the text.
        etPhoneCode.setTag(item.getPhoneCode());
        etPhoneCode.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        // Start padding is the code field's natural width plus 5dp, so the typed number begins
        // after the "+code" prefix. The UNSPECIFIED measure gives that width before any layout
        // pass.
        etPhone.setPaddingRelative(
            (int) (etPhoneCode.getMeasuredWidth() + MainHost.getDIPSize(5)),
            etPhone.getPaddingTop(),
            etPhone.getPaddingEnd(),
            etPhone.getPaddingBottom()
        );
    }
    // endregion

    // region onCountryChanged
    private void onCountryChanged(Country country) {
        if (selectedCountry != null) {
            DataRepository.Instance.checkForLangOverride(country != null ? country.getCode2() : "", lastUsedLanguage);
            btnNext.setText(Localizer.getValue("Next", "Next"));
        }

        // Cached address lookups are dropped, so lookups run again after the country changes.
        addressCache.clear();
        if (country != null && country.getCode2() != null && country.getCode2().equals("US")) {
            host.showInfoDialog(Localizer.getValue(
                "US_WARNING_MESSAGE",
                "Please note we do not accept any United States Residents that are not defined as a ECP," +
                    " “Eligible Contract Participant”. You must have proven assets of 10M or more and other requirements," +
                    " if you wish to continue please click OK to finish your application and " +
                    "our support team will reach out to you after submission for the full set of requirements."),
                Localizer.getValue("INFO", "Info"),
                Localizer.getValue("OK", "OK"),
                null,
                Localizer.getValue("CANCEL", "Cancel"),
                (dialog, which) -> showPrevStep()
            );
        }

        showLoadingPanel();
        // Rules and settings stay null until the new reply arrives. Meanwhile every organization
        // check is false and no validation field is found.
        validationRules = null;
        settings = null;

        // A null country sends no request, and changedCountry keeps its previous value.
        if (country != null) {
            changedCountry = String.valueOf(country.getId());
            liveAccountViewModel.getValidationRules(changedCountry);
        }

        Log.d("asddsda", "GET RULES ");
        // Address-history flags go back to their defaults for the new country.
        addressChanged3Years = false;
        samePostalAddress = true;
    }
    // endregion

    // region organization helpers
    private boolean isOrganization(String id) {
        // False while settings are null. Ids are compared as strings.
        return settings != null && settings.getOrganizationId().equals(id);
    }

    /**
     * A set hasOverriddenOrg makes every organization check false except isTmsy, which it makes
     * true.
     */
    private boolean isUK() {
        return isOrganization("4") && !hasOverriddenOrg;
    }

    private boolean isUkOrCyOrEu() {
        return (isOrganization("4") || isOrganization("8") || isOrganization("7")) && !hasOverriddenOrg;
    }

    private boolean isCy() {
        return isOrganization("8") && !hasOverriddenOrg;
    }

    private boolean isEU() {
        return isOrganization("7") && !hasOverriddenOrg;
    }

    private boolean isTmbmOrTmlcOrTmma() {
        return (isOrganization("5") || isOrganization("14") || isOrganization("10")) && !hasOverriddenOrg;
    }

    private boolean isTmlc() {
        return isOrganization("14") && !hasOverriddenOrg;
    }

    /**
     * Unlike the other checks, an override makes this true whatever the organization id is.
     */
    private boolean isTmsy() {
        return isOrganization("11") || hasOverriddenOrg;
    }

    private boolean isTMNZ() {
        return isOrganization("12") && !hasOverriddenOrg;
    }

    private boolean isTMJP() {
        return isOrganization("9") && !hasOverriddenOrg;
    }
    // endregion

    private boolean isTFSA() {
        return isOrganization("6") && !hasOverriddenOrg;
    }

    private boolean isAU() {
        return isOrganization("2") && !hasOverriddenOrg;
    }

    // region features
    private Features getFeatures(String platform, Features.AccountType accountType) {
        // A null platform or account type gives null. settings must be loaded; the first entry
        // matching both wins.
        if (platform == null || accountType == null) {
            return null;
        }
        for (Features f : settings.getFeatures()) {
            if (f.getPlatforms().contains(platform) && f.getAccountTypes().contains(accountType)) {
                return f;
            }
        }
        return null;
    }
    // endregion

    private final Map<String, String> passportLabels;
    /**
     * A per-country label wins; otherwise the label depends on isSouthAfrica.
     */
    private String getPersonalIdLabel(String country) {
        String label = passportLabels.get(country);
        if (label == null) {
            if (isSouthAfrica()) {
                label = "Tax/Residence Id Number";
            } else {
                label = "Passport / Personal ID Number";
            }
        }
        return label;
    }

    // region buildAddress
    private void buildDynamicAddressUI(LinearLayout container, String keyPrefix) {
        List<UIUtils.Component> components = new ArrayList<>();
        for (UIUtils.ComponentDescriptor descriptor : getAllAddressSectionFields()) {
            com.pridevia.veldevio.model.Field field = findValidationField(descriptor.getKey());

            // Descriptors with no matching validation field are skipped, so the loaded rules
            // decide which fields appear. With no rules, the container ends up empty.
            if (field != null) {
                // With prefix "postal", "accountHolderCity" becomes "postalAccountHolderCity"; a
                // null or empty prefix keeps the key as is.
                String key = !TextUtils.isEmpty(keyPrefix) ? Localizer.format("%s%s", keyPrefix, capitalize(descriptor.getKey())) : descriptor.getKey();
                // Any listed values turn the field into a drop-down selector.
                boolean useDropDown = field.getValues().size() != 0;

                UIUtils.Component component = new UIUtils.Component(useDropDown ? UIUtils.ViewType.SELECTOR : UIUtils.ViewType.TEXT, key, descriptor.getTitle(), field.isOptional());

                if (useDropDown) {
                    component.setData(field.getValues());
                }

                component.setOrderNumber(field.getOrderNumber());
                components.add(component);
            }
        }
        // Collections.sort is stable, so fields with equal order numbers keep the descriptor order
        // below.
        Collections.sort(components, (o1, o2) -> Integer.compare(o1.getOrderNumber(), o2.getOrderNumber()));

        fillComponents(container, components);
    }

    static String capitalize(final String str) {
        if (str == null || str.length() == 0) {
            return str;
        } else {
            // Locale.ENGLISH keeps case mapping the same on every device locale; "city" gives
            // "City". Null and empty strings come back unchanged.
            return str.substring(0, 1).toUpperCase(Locale.ENGLISH) + str.substring(1);
        }
    }

    /**
     * Exact, case-sensitive name match; null when rules are not loaded or the name is absent.
     */
    private com.pridevia.veldevio.model.Field findValidationField(String key) {
        if (validationRules != null) {
            for (com.pridevia.veldevio.model.Field f : validationRules.getFields()) {
                if (f.getName().equals(key)) {
                    return f;
                }
            }
        }
        return null;
    }

    /**
     * The descriptor order matters only for ties, because fields are later sorted by the rules'
     * order numbers.
     */
    public List<UIUtils.ComponentDescriptor> getAllAddressSectionFields() {
        if (isJapan()) {
            return Arrays.asList(new UIUtils.ComponentDescriptor("accountHolderPostalCode", "Postal Code"),
                new UIUtils.ComponentDescriptor("accountHolderStateProvince", "Name of Prefecture"),
                new UIUtils.ComponentDescriptor("accountHolderCity", "City / Ward"),
                new UIUtils.ComponentDescriptor("accountHolderSubCity", "Town"),
                new UIUtils.ComponentDescriptor("accountHolderBuilding", "Building Name"),
                new UIUtils.ComponentDescriptor("accountHolderPremise", "Block #"),
                new UIUtils.ComponentDescriptor("accountHolderSubBuilding", "Floor / Room #"),
                new UIUtils.ComponentDescriptor("accountHolderStreet", "Street Name"),
                new UIUtils.ComponentDescriptor("accountHolderStreetAddress", "Address line 1"),
                new UIUtils.ComponentDescriptor("accountHolderStreetAddress2", "Address line 2"),
                new UIUtils.ComponentDescriptor("accountHolderFloor", "Floor"),
                new UIUtils.ComponentDescriptor("accountHolderRegion", "Region"));
        }

        return Arrays.asList(
            new UIUtils.ComponentDescriptor("accountHolderSubBuilding", "Apartment or Unit number"),
            new UIUtils.ComponentDescriptor("accountHolderBuilding", "Building/House Name or Number"),
            new UIUtils.ComponentDescriptor("accountHolderPremise", "Premise"),
            new UIUtils.ComponentDescriptor("accountHolderStreet", "Street Name"),
            new UIUtils.ComponentDescriptor("accountHolderSubCity", "Sub-city/Suburb"),
            new UIUtils.ComponentDescriptor("accountHolderCity", "City"),
            new UIUtils.ComponentDescriptor("accountHolderStreetAddress", "Address line 1"),
            new UIUtils.ComponentDescriptor("accountHolderStreetAddress2", "Address line 2"),
            new UIUtils.ComponentDescriptor("accountHolderFloor", "Floor"),
            new UIUtils.ComponentDescriptor("accountHolderPostalCode", "Postal Code"),
            new UIUtils.ComponentDescriptor("accountHolderRegion", "Region"),
            new UIUtils.ComponentDescriptor("accountHolderStateProvince", "State/Province"));
    }

    private void fillComponents(LinearLayout container, final List<UIUtils.Component> components) {
        // Clears old views so a rebuild does not duplicate fields.
        container.removeAllViews();

        for (UIUtils.Component component : components) {
            switch (component.getType()) {
                case TEXT: {
                    TextInputLayout textInput = (TextInputLayout) host.getLayoutInflater()
                        .inflate(R.layout.liveapp_text_input, container, false);
                    textInput.setHint(component.isOptional()
                        ? Localizer.format("%s (%s)", Localizer.getValue(component.getTitle(), component.getTitle()),
                        Localizer.getValue("OPTIONAL", "optional"))
                        : Localizer.getValue(component.getTitle(), component.getTitle()));
                    EditText input = textInput.getEditText();
                    input.setText("");
                    input.setTextColor(StyleRepository.AppTemplate.getTextColor());
                    textInput.setTag(component);

                    // only the last text input gets the "done" action
                    boolean largeInputAdjusted = false;
                    // Scans from the end and stops at the first TEXT component, so selector fields
                    // after it do not count.
                    for (int i = components.size() - 1; i >= 0; i--) {
                        UIUtils.Component item = components.get(i);

                        if (item.getType() == UIUtils.ViewType.TEXT) {
                            if (item == component) {
                                input.setImeOptions(EditorInfo.IME_ACTION_DONE);
                                largeInputAdjusted = true;
                            }
                            break;
                        }
                    }

                    if (!largeInputAdjusted) {
                        input.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                    }

                    switch (component.getKey()) {
                        case "accountHolderPostalCode":
                            input.setText(etLookupPostCode.getText().toString());
                            break;
                        case "accountHolderStreet":
                            input.setText(etLookupStreet.getText().toString());
                            break;
                        case "accountHolderBuilding":
                            input.setText(etLookupBuildingNumber.getText().toString());
                            break;
                        case "accountHolderCity":
                            input.setText(etLookupCity.getText().toString());
                            break;
                    }

                    // Runs after the lookup-field copy above and overrides it. A saved value comes
                    // first; lookup data is used only when nothing is saved, and an empty lookup
                    // value is ignored.
                    LookupAddress lookupAddress = getLookupAddress();
                    String value = readValue(component.getKey(), null, false);
                    if (value != null) {
                        input.setText(value);
                    } else if (lookupAddress != null) {
                        String lookupValue = lookupAddress.getValueByKey(component.getKey());
                        if (lookupValue != null && lookupValue.length() != 0) {
                            input.setText(lookupValue);
                        }
                    }

                    container.addView(textInput);
                    break;
                }
                case SELECTOR: {
                    FrameLayout selectorLayout = (FrameLayout) host.getLayoutInflater()
                        .inflate(R.layout.liveapp_selector_input, container, false);
                    ImageView ddlImg = (ImageView) selectorLayout.getChildAt(0);
                    TextInputLayout inputLayout = (TextInputLayout) selectorLayout.getChildAt(1);
                    inputLayout.setHint(component.isOptional()
                        ? Localizer.format("%s (%s)", Localizer.getValue(component.getTitle(), component.getTitle()),
                        Localizer.getValue("OPTIONAL", "optional"))
                        : Localizer.getValue(component.getTitle(), component.getTitle()));
                    EditText input = inputLayout.getEditText();
                    input.setTextColor(StyleRepository.AppTemplate.getTextColor());
                    selectorLayout.setTag(component);
                    inputLayout.setTag(component);
                    // No keyboard input; the value can be set only through the picker.
                    UIHelper.disableKeyboard(input);

                    // One picker serves every selector field, so each focus rebuilds its data,
                    // formatter and listener for this component.
                    input.setOnFocusChangeListener((v, hasFocus) -> {
                        host.hideKeyboard();

                        UIHelper.updateDropDownIcon(ddlImg, hasFocus);

                        if (hasFocus) {
                            currentPicker = itemPicker;
                            itemPicker.setFormatter(null);

                            List<StringPair> data = new ArrayList<>();
                            // Index 0 is a blank entry, so the picker can show "nothing chosen";
                            // the real values start at index 1.
                            data.add(StringPair.createPair(" "));
                            for (String s : component.getData()) {
                                data.add(StringPair.createPair(s));
                            }
                            // The previous formatter still reads the old list, so it is cleared
                            // and the value reset to 0 before the range changes; otherwise it
                            // could be asked for an index the old list lacks.
                            itemPicker.setValue(0);
                            itemPicker.setMinValue(0);
                            itemPicker.setMaxValue(data.size() - 1);
                            itemPicker.setFormatter(value1 -> data.get(value1).getDisplay());
                            itemPicker.setTag(data);

                            int savedIndex = 0;
                            Object tag = input.getTag();
                            if (tag != null) {
                                savedIndex = data.indexOf(tag);
                            }

                            itemPicker.setValue(savedIndex);
                            itemPicker.setVisibility(View.VISIBLE);

                            // The list is read back from the picker tag on each change. The field
                            // shows the trimmed text, so the blank entry gives "". The chosen pair
                            // is kept in the input tag, and the next focus finds it again with
                            // indexOf.
                            customItemPickerValueChanged = value12 -> {
                                List<StringPair> list = (List<StringPair>) itemPicker.getTag();
                                StringPair item = list.get(value12);

                                input.setText(item.getDisplay().trim());
                                input.setTag(item);
                            };

                            // Runs the listener once with the restored index, so the field shows
                            // the current choice as soon as the picker opens.
                            itemPickerValueChanged(savedIndex);
                        } else {
                            itemPicker.setVisibility(View.GONE);
                        }
                    });

                    String valueStr = readValue(component.getKey(), null, false);
                    // Empty when nothing is saved for this key.
                    input.setText(Objects.requireNonNullElse(valueStr, ""));

                    container.addView(selectorLayout);
                    break;
                }
            }
        }
    }

    /**
     * A key with no validation field counts as not required.
     */
    private boolean isRequired(String key) {
        com.pridevia.veldevio.model.Field field = findValidationField(key);
        if (field == null) {
            return false;
        }
        return !field.isOptional();
    }

    private String generatePassword() {
        String lowerCaseLetters = "abcdefghijklmnopqrstuvwxyz";
        String upperCaseLetters = lowerCaseLetters.toUpperCase(Locale.ENGLISH);

        String numbers = "0123456789";
        String lowerChoices = lowerCaseLetters;

        SecureRandom random = new SecureRandom();

        // three lowercase letters, three uppercase letters, four digits
        String pin = "";
        // Character positions are fixed, so only the characters vary: 26^6 × 10^4 ≈ 3.09 × 10^12
        // possible values. Both alphabets have 26 letters, so the same bound indexes either.
        pin += lowerChoices.charAt(random.nextInt(lowerChoices.length()));
        pin += lowerChoices.charAt(random.nextInt(lowerChoices.length()));
        pin += lowerChoices.charAt(random.nextInt(lowerChoices.length()));
        pin += upperCaseLetters.charAt(random.nextInt(lowerChoices.length()));
        pin += upperCaseLetters.charAt(random.nextInt(lowerChoices.length()));
        pin += upperCaseLetters.charAt(random.nextInt(lowerChoices.length()));
        pin += numbers.charAt(random.nextInt(numbers.length()));
        pin += numbers.charAt(random.nextInt(numbers.length()));
        pin += numbers.charAt(random.nextInt(numbers.length()));
        pin += numbers.charAt(random.nextInt(numbers.length()));
        return pin;
    }
    // endregion

    public int getDiffYears(Date first, Date last) {
        Calendar a = getCalendar(first);
        Calendar b = getCalendar(last);
        // Counts whole years. From 2000-06-15, a last date of 2020-06-14 gives 19 and 2020-06-15
        // gives 20. Dates are read in the default time zone.
        int diff = b.get(Calendar.YEAR) - a.get(Calendar.YEAR);
        if (a.get(Calendar.MONTH) > b.get(Calendar.MONTH) ||
            (a.get(Calendar.MONTH) == b.get(Calendar.MONTH) && a.get(Calendar.DATE) > b.get(Calendar.DATE))) {
            diff--;
        }
        return diff;
    }

    public Calendar getCalendar(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal;
    }

    private final Map<String, List<AddressLookup.Entry>> addressCache;

    // region upload
    private boolean validateDocumentUpload() {
        // Checks run in order and stop at the first failure, so one dialog names one missing item.
        // A non-null image tag marks an uploaded photo.
        boolean success = false;
        String message = "";
        String requiredField = Localizer.getValue("REQUIRED_FIELD", "is required field.");
        if (isJapan()) {
            // && binds tighter than ||, so this checks only the slot jpDocIsFirst picks: the first
            // document when true, the second when false.
            if (jpDocIsFirst && firstDocument == null || !jpDocIsFirst && secondDocument == null) {
                message = Localizer.format("'%s' %s", Localizer.getValue("DOCUMENT_TYPE", "Document Type"), requiredField);
            } else if (ivPhotoIdFront.getTag() == null) {
                message = Localizer.format("'%s' %s",
                    Localizer.getValue("FRONT_SIDE", "Front Side"), requiredField);
            } else if (ivPhotoIdBack.getTag() == null
                && (jpDocIsFirst && firstDocument.isBothSides() || (!jpDocIsFirst && secondDocument.isBothSides()))) {
                message = Localizer.format("'%s' %s",
                    Localizer.getValue("BACK_SIDE", "Back Side"), requiredField);
            } else {
                success = true;
            }
        } else {
            if (idPhotoRequired && ivPhotoIdFront.getTag() == null) {
                String val = shouldOverrideRequiredDocs()
                    ? String.format("%s - %s", Localizer.getValue("LF_UPLOAD_DOC_NATIONAL_ID", "National ID"),
                    Localizer.getValue("LF_UPLOAD_DOC_FRONT_SIDE", "front side"))
                    : Localizer.getValue("PHOTO_ID", "Photo ID");
                message = Localizer.format("'%s' %s", val, requiredField);
            } else if (shouldOverrideRequiredDocs() && idPhotoRequired && ivPhotoIdBack.getTag() == null) {
                String val = String.format("%s - %s", Localizer.getValue("LF_UPLOAD_DOC_NATIONAL_ID", "National ID"),
                    Localizer.getValue("LF_UPLOAD_DOC_NATIONAL_ID_BACK_SIDE", "back side"));
                message = Localizer.format("'%s' %s", val, requiredField);
            } else if (addressPhotoRequired && ivPhotoAddress.getTag() == null) {
                message = Localizer.format("'%s' %s", Localizer.getValue("PHOTO_OF_ADDRESS", "Photo of address"),
                    requiredField);
            } else {
                success = true;
            }
        }

        if (!success) {
            host.showInfoDialog(message, Localizer.getValue("ERROR", "Error"), null);
        }
        return success;
    }
    // endregion

}
