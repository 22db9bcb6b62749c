package com.veldevio.views;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;
import com.google.android.material.textfield.TextInputLayout;
import com.pridevia.androidlog.Logger;
import com.pridevia.localization.Localizer;
import com.pridevia.veldevio.model.Country;
import com.pridevia.veldevio.model.Features;
import com.pridevia.veldevio.model.FileAndTypePair;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonClickedActionListener;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.pridevia.tradeinterceptormobile.utils.TextWatcherAdapter;
import com.veldevio.adapters.CurrencySelectorAdapter;
import com.veldevio.adapters.SelectorAdapter;
import com.veldevio.onboarding.StringPair;
import com.veldevio.utils.AlphaNumericInputFilter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Steps are LinearLayouts registered under string ids, and the steps log records the order they
 * were visited in for back navigation.
 */
public class LiveAccountApplicationView extends SingleItemView implements BackButtonHandler, Template, LocalizedView {

    private final Map<String, ViewHolder> viewRegister = new HashMap<>();

    private CustomItemPickerValueChanged customItemPickerValueChanged;
    private boolean jpDocIsFirst;
    private boolean hasCFD;
    private boolean hasEQ;
    private boolean isFX;
    private String applicationId;
    private String applicationStatus;
    private BackButtonClickedActionListener backButtonListener;
    private List<Country> countries;
    private String currentStep;
    private FileAndTypePair pair;
    private String preselectedCurrency;
    private Country selectedCountry;
    private TextWatcher textWatcherUk;
    private final Map<String, Object> parameters;
    private final LinkedList<String> stepsLog;
    private Button btnNext;
    private final EditText etSalutation;
    private final TextView tvDob;
    private final EditText etNationality;
    private final TextInputLayout tilPassport;
    private final EditText etPassport;
    private final TextView tvPassportExpiration;
    private final CheckBox cbPassportExpiration;
    private final ListView lvSecondTaxResidenceQuestionList;
    private final EditText etSecondTaxResidence;
    private final ListView lvHinList;
    private final ListView currencyList;
    private final TextInputLayout tilOccupationSelect;
    private final TextInputLayout tilIndustrySelect;
    private final EditText etIncome;
    private final EditText etSavings;
    private final EditText etPurpose;
    private final EditText etSolicitation;
    private final TextInputLayout tilSourceOfWealthSelect;
    private final TextInputLayout tilSourceOfWealth;
    private final TextInputLayout cyRoleDetailsSelect;
    private final TextInputLayout tilCyRoleDetailsOther;
    private final TextInputLayout cyEducationDetailsSelect;
    private final TextInputLayout tilCyEducationDetailsOther;
    private final TextView tvPhotoIdFront1;
    private final TextView tvPhotoIdFront2;
    private final TextView tvPhotoIdFrontHint;
    private final TextView tvPhotoIdBack1;
    private final TextView tvPhotoIdBack2;
    private final DatePicker datePicker;
    private final NumberPicker itemPicker;
    private final TextView manualAddress;

    /**
     * Selects which picker a registered step uses; NONE is the default for steps registered
     * without one.
     */
    public enum PickerType {
        NONE,
        DATE,
        TEXT,
        MANUAL
    }

    /**
     * In the override case, both sides are labelled as a national ID and the front hint is hidden.
     * For Japan without the override, labels and hint are left untouched.
     */
    private void setPhotoIdLabels() {
        if (shouldOverrideRequiredDocs()) {
            tvPhotoIdFront1.setText(Localizer.getValue("LF_UPLOAD_DOC_NATIONAL_ID", "National ID"));
            tvPhotoIdFront2.setText(Localizer.format("- %s", Localizer.getValue("LF_UPLOAD_DOC_FRONT_SIDE", "front side")));
            tvPhotoIdBack1.setText(Localizer.getValue("LF_UPLOAD_DOC_NATIONAL_ID", "National ID"));
            tvPhotoIdBack2.setText(Localizer.format("- %s", Localizer.getValue("LF_UPLOAD_DOC_NATIONAL_ID_BACK_SIDE", "back side")));
            tvPhotoIdFrontHint.setVisibility(View.GONE);
        } else {
            if (!isJapan()) {
                tvPhotoIdFront1.setText(Localizer.getValue("PHOTO_ID", "Photo ID"));
                tvPhotoIdFront2.setText(Localizer.format("- %s", Localizer.getValue("LF_UPLOAD_DOC_FRONT_SIDE", "front side")));
                tvPhotoIdBack1.setText(Localizer.getValue("PHOTO_ID", "Photo ID"));
                tvPhotoIdBack2.setText(Localizer.format("- %s", Localizer.getValue("LF_UPLOAD_DOC_BACK_SIDE", "back side (optional)")));
            }
        }
    }

    public void setBackButtonClickListener(BackButtonClickedActionListener listener) {
        this.backButtonListener = listener;
    }

    @Override
    public boolean backButtonAction() {
        // For Japan, back first returns to the first document step whenever jpDocIsFirst is false.
        // This happens before the steps log is consulted, so those document screens never pop a
        // logged step.
        if (isJapan() && !jpDocIsFirst) {
            prepareJPDocStep1();
            return true;
        }
        // Zero or one logged step means the first screen is showing, so control passes to the
        // listener. Returning false when no listener is set lets the caller handle back itself.
        if (stepsLog.isEmpty() || stepsLog.size() == 1) {
            if (backButtonListener != null) {
                deactivate();
                backButtonListener.onClick();
                return true;
            }
            return false;
        } else {
            showPrevStep();
            return true;
        }
    }

    private void registerView(String id, LinearLayout view, String title) {
        registerView(id, view, title, PickerType.NONE);
    }

    private void registerView(String id, LinearLayout view, String title, PickerType pickerType) {
        view.setVisibility(View.GONE);
        // Registering hides the view at once. A second registration with the same id replaces the
        // earlier holder.
        viewRegister.put(String.valueOf(id), new ViewHolder(title, view, pickerType));
    }

    public void setTfboStatus(String status) {
        this.applicationStatus = status;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public void setFx(boolean isFX) {
        this.isFX = isFX;
    }

    public void setHasAccountTypes(boolean hasCFD, boolean hasEQ) {
        this.hasCFD = hasCFD;
        this.hasEQ = hasEQ;
    }

    private void initPickers() {
        datePicker.setVisibility(View.GONE);
        itemPicker.setVisibility(View.GONE);
        manualAddress.setVisibility(View.GONE);
        Calendar now = Calendar.getInstance();
        // The date picker starts on today's date, and every change is routed through
        // datePickerValueChanged.
        datePicker.init(now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH),
                (view, year, month, dayOfMonth) -> datePickerValueChanged(year, month, dayOfMonth));
        // Remove the number picker's own input filters so free text can be shown
        try {
            // The private field is looked up by name, so on a platform build where it is missing
            // or renamed the exception is only logged and the picker keeps its default filters.
            // Setup then continues normally.
            Field NPTextFieldField = NumberPicker.class.getDeclaredField("mInputText");
            NPTextFieldField.setAccessible(true);
            EditText NPTextField = (EditText) NPTextFieldField.get(itemPicker);
            NPTextField.setFilters(new InputFilter[]{});
        } catch (NoSuchFieldException e) {
            Logger.write(e);
        } catch (IllegalAccessException e) {
            Logger.write(e);
        }
        itemPicker.setOnValueChangedListener((numberPicker, i, i1) -> itemPickerValueChanged(i1));


        // The manual-address flag goes into parameters before the ADDRESS_FILL step is shown.
        manualAddress.setOnClickListener(view -> {
            parameters.put("setAddressManually", true);
            showStep("ADDRESS_FILL", false);
        });

    }

    private void initQuestionLists() {
        List<ItemPair<String, Boolean>> yesNoList = new ArrayList<>();
        yesNoList.add(new ItemPair<>(Localizer.getValue("YES", "Yes"), true));
        // NO is kept as a variable so the same pair can be passed as the preselected answer. The
        // HIN list gets no preselection.
        ItemPair<String, Boolean> NO = new ItemPair<>(Localizer.getValue("NO", "No"), false);
        yesNoList.add(NO);
        SelectorAdapter secondNationalityAdapter = new SelectorAdapter<>(host, yesNoList);
        secondNationalityAdapter.setSelectedItem(NO);
        lvSecondTaxResidenceQuestionList.setAdapter(secondNationalityAdapter);

        List<ItemPair<String, Boolean>> hinList = new ArrayList<>();
        hinList.add(new ItemPair<>(Localizer.getValue("NEW_HIN", "Create a New HIN"), true));
        hinList.add(new ItemPair<>(Localizer.getValue("TRANSFER_HIN", "Transfer an existing HIN"), false));
        SelectorAdapter hinAdapter = new SelectorAdapter<>(host, hinList);
        lvHinList.setAdapter(hinAdapter);

        setupRandomQuestions();
    }

    private void initAccountCurrencyList() {
        Features features = getFeatures("ThinkTrader", new Features.AccountType("ThinkTrader", "ThinkTrader"));
        if (features != null) {
            List<String> currencies = features.getCurrencies();

            if (isSouthAfrica()) {
                // The list returned by getCurrencies is reordered in place, e.g. [USD, EUR, ZAR]
                // becomes [ZAR, USD, EUR]. If ZAR is absent, the order is left unchanged.
                int index = currencies.indexOf("ZAR");
                if (index != -1) {
                    currencies.remove(index);
                    currencies.add(0, "ZAR");
                }
            } else if (selectedCountry.getCode2().equals("CN") || selectedCountry.getCode2().equals("HK") || selectedCountry.getCode2().equals("TW")) {
                int index = currencies.indexOf("USD");
                if (index != -1) {
                    currencies.remove(index);
                    currencies.add(0, "USD");
                    preselectedCurrency = "USD";
                }
                Log.d("ewqwqeq", "Currencies USD " + currencies);
            }
            CurrencySelectorAdapter adapter = new CurrencySelectorAdapter(host, currencies);
            currencyList.setAdapter(adapter);
        }
    }

    /**
     * Time fields are cleared, so the stored Date is midnight of the picked day in the default
     * zone. For example, 2000, 4, 15 becomes 15 May 2000 00:00:00.000, because Calendar months are
     * zero-based.
     */
    private void datePickerValueChanged(int year, int monthOfYear, int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, monthOfYear);
        c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        c.set(Calendar.HOUR_OF_DAY, c.getActualMinimum(Calendar.HOUR_OF_DAY));
        c.set(Calendar.MINUTE, c.getActualMinimum(Calendar.MINUTE));
        c.set(Calendar.SECOND, c.getActualMinimum(Calendar.SECOND));
        c.set(Calendar.MILLISECOND, c.getActualMinimum(Calendar.MILLISECOND));

        Date date = c.getTime();
        final SimpleDateFormat df;
        if (isJapan()) {
            df = Localizer.getDateFormat("yyyy/MM/dd");
        } else {
            df = Localizer.getDateFormat("dd  MMM  yyyy");
        }
        // Formatting in the same default zone the Calendar used keeps the shown day equal to the
        // picked day.
        df.setTimeZone(TimeZone.getDefault());
        // A switch on a String throws NullPointerException if currentStep is null, so a step must
        // be set before the picker fires.
        switch (currentStep) {
            case "DOB":
                tvDob.setText(df.format(date));
                tvDob.setTag(date);
                break;
            case "ID_EXPIRATION":
                // While the checkbox is ticked, picked dates are discarded and the expiration text
                // and tag stay as they are.
                if (!cbPassportExpiration.isChecked()) {
                    tvPassportExpiration.setText(df.format(date));
                    tvPassportExpiration.setTag(date);
                }
                break;
            default:
                break;
        }
    }

    private void itemPickerValueChanged(int index) {
        // Negative indexes are ignored. For country steps the index must match the order of
        // countries, and for the other list steps itemPicker's tag must hold the List<StringPair>
        // being shown.
        if (index >= 0)
            switch (currentStep) {
                case "SECOND_TAX_RESIDENCE":
                case "SECOND_TAX_RESIDENCE3":
                case "SECOND_TAX_RESIDENCE4": {
                    Country item = countries.get(index);
                    etSecondTaxResidence.setText(item.getName());
                    etSecondTaxResidence.setTag(item);
                    break;
                }
                case "NAME": {
                    StringPair item = ((List<StringPair>) itemPicker.getTag()).get(index);
                    etSalutation.setText(item.getDisplay().trim());
                    etSalutation.setTag(item);
                    break;
                }
                case "EMPLOYMENT_DETAILS": {
                    StringPair item = ((List<StringPair>) itemPicker.getTag()).get(index);
                    // The focused field decides where the value goes; if neither field has focus,
                    // the selection is dropped.
                    if (tilOccupationSelect.getEditText().hasFocus()) {
                        tilOccupationSelect.getEditText().setText(item.getDisplay().trim());
                        tilOccupationSelect.getEditText().setTag(item);
                    } else if (tilIndustrySelect.getEditText().hasFocus()) {
                        tilIndustrySelect.getEditText().setText(item.getDisplay().trim());
                        tilIndustrySelect.getEditText().setTag(item);
                        checkForIndustryOther();
                    }
                    break;
                }
                case "INCOME_AND_SAVINGS": {
                    StringPair item = ((List<StringPair>) itemPicker.getTag()).get(index);
                    if (etIncome.hasFocus()) {
                        etIncome.setText(item.getDisplay().trim());
                        etIncome.setTag(item);
                    } else if (etSavings.hasFocus()) {
                        etSavings.setText(item.getDisplay().trim());
                        etSavings.setTag(item);
                    } else if (etPurpose.hasFocus()) {
                        etPurpose.setText(item.getDisplay().trim());
                        etPurpose.setTag(item);
                    } else if (etSolicitation.hasFocus()) {
                        etSolicitation.setText(item.getDisplay().trim());
                        etSolicitation.setTag(item);
                    }
                    break;
                }
                case "Source_of_Wealth": {
                    StringPair item = ((List<StringPair>) itemPicker.getTag()).get(index);
                    if (tilSourceOfWealthSelect.getEditText().hasFocus()) {
                        tilSourceOfWealthSelect.getEditText().setText(item.getDisplay().trim());
                        tilSourceOfWealthSelect.getEditText().setTag(item);
                        checkForOther(tilSourceOfWealthSelect, tilSourceOfWealth);
                    }
                    break;
                }
                case "ROLE_DETAILS": {
                    StringPair item = ((List<StringPair>) itemPicker.getTag()).get(index);
                    if (cyRoleDetailsSelect.getEditText().hasFocus()) {
                        cyRoleDetailsSelect.getEditText().setText(item.getDisplay().trim());
                        cyRoleDetailsSelect.getEditText().setTag(item);
                        checkForOther(cyRoleDetailsSelect, tilCyRoleDetailsOther);
                    }
                    break;
                }
                case "EDUCATION_DETAILS": {
                    StringPair item = ((List<StringPair>) itemPicker.getTag()).get(index);
                    if (cyEducationDetailsSelect.getEditText().hasFocus()) {
                        cyEducationDetailsSelect.getEditText().setText(item.getDisplay().trim());
                        cyEducationDetailsSelect.getEditText().setTag(item);
                        checkForOther(cyEducationDetailsSelect, tilCyEducationDetailsOther);
                    }
                    break;
                }
                case "NATIONALITY_AND_ID": {
                    Country country = countries.get(index);
                    etNationality.setText(country.getName());
                    etNationality.setTag(country);
                    String labelByCountry = getPersonalIdLabel(country.getCode2());
                    String translatedLabel = Localizer.getValue(labelByCountry, labelByCountry);
                    tilPassport.setHint(translatedLabel);
                    etPassport.setHint(translatedLabel);

                    // Switching away from GB removes the length and alphanumeric filters and
                    // detaches the UK watcher, so no stale 9-character rule stays on the field.
                    if (!country.getCode2().equals("GB")) {
                        btnNext.setAlpha(1.0f);
                        etPassport.setFilters(new InputFilter[]{});
                        if (textWatcherUk != null) {
                            etPassport.removeTextChangedListener(textWatcherUk);
                            textWatcherUk = null;
                        }
                        tilPassport.setError("");
                    } else {
                        // UK national insurance number: 9 alphanumeric characters
                        if (etPassport.getText().toString().length() != 9 && !etPassport.getText().toString().isEmpty()) {
                            btnNext.setAlpha(0.3f);
                            tilPassport.setError(Localizer.getValue("NATIONAL_INSURANCE_INVALID", "9 characters required. Only letters and digits"));
                        } else {
                            btnNext.setAlpha(1.0f);
                            tilPassport.setError("");
                        }

                        etPassport.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9), new AlphaNumericInputFilter()});
                        // The null check keeps a single watcher attached even when GB is picked
                        // several times in a row.
                        if (textWatcherUk == null) {
                            textWatcherUk = new TextWatcherAdapter() {
                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                    super.onTextChanged(s, start, before, count);
                                    // Once attached, the watcher also flags an emptied field,
                                    // because only a length of exactly 9 passes.
                                    if (etPassport.getText().toString().length() == 9) {
                                        btnNext.setAlpha(1.0f);
                                        tilPassport.setError("");
                                    } else {
                                        btnNext.setAlpha(0.3f);
                                        tilPassport.setError(Localizer.getValue("NATIONAL_INSURANCE_INVALID", "9 characters required"));
                                    }
                                }
                            };
                            etPassport.addTextChangedListener(textWatcherUk);
                        }
                    }
                    break;
                }
                case "ADDRESS_FILL": {
                    // For ADDRESS_FILL the raw picker index is forwarded; without a callback it is
                    // ignored.
                    if (customItemPickerValueChanged != null)
                        customItemPickerValueChanged.onValue(index);
                    break;
                }
            }
    }

    /**
     * Equality and hash use only value, so two pairs with the same value are equal whatever their
     * display text. A null value would make equals and hashCode throw.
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
            // The display text is what toString returns.
            return this.display.toString();
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            ItemPair<?, ?> pair = (ItemPair<?, ?>) o;

            return value.equals(pair.value);
        }

        @Override
        public int hashCode() {
            return value.hashCode();
        }
    }

    /**
     * Receives the raw item picker index while the ADDRESS_FILL step is active.
     */
    interface CustomItemPickerValueChanged {
        void onValue(int index);
    }
}
