package com.veldevio.views;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.google.android.material.textfield.TextInputLayout;
import com.pridevia.core.utility.CurrencyFormatter;
import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.clientsdk.TfboAuth;
import com.pridevia.server.trading.AccountImpl;
import com.pridevia.veldevio.TMManager;
import com.pridevia.veldevio.model.User;
import com.pridevia.veldevio.model.payments.CreditCardInfo;
import com.pridevia.veldevio.model.payments.WithdrawalOptions;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.utils.Hideable;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.pridevia.tradeinterceptormobile.utils.TextWatcherAdapter;
import com.veldevio.adapters.SelectorAdapter;
import com.veldevio.onboarding.StringPair;
import com.veldevio.utils.UIHelper;
import com.veldevio.utils.WithdrawalBanks;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * This view drives the withdrawal flow through the steps in Steps. Field values are collected in
 * attributes, and Next is enabled only while every entry in the error map is false.
 */
public class WithdrawalView extends SingleItemView implements Hideable, BackButtonHandler, Template, LocalizedView {
    private AccountImpl account;
    private double amount;
    /**
     * These are the values entered in the current data form, keyed by field key, in insertion
     * order.
     */
    private Map<String, Object> attributes = new LinkedHashMap<>();
    /**
     * This snapshot of attributes is taken when the data step is hidden and used to refill fields
     * when they are rebuilt.
     */
    private Map<String, Object> oldData = new LinkedHashMap<>();

    //region withdrawal amount step
    private TMManager tmManager;
    private WithdrawalOptions.Option selectedWithdrawalOption;

    //endregion

    //region pickers panel

    private RelativeLayout pickersPanel;
    private NumberPicker itemPicker;

    //region accountInfo
    private TextView feeAmountValue;
    private TextView accbalanceValue;
    private TextView freeMarginValue;
    //endregion

    //region data step
    private LinearLayout dataStep;
    private LinearLayout dataContent;
    private Button btnDataNext;
    //endregion

    //region JP data step
    private LinearLayout jpAccInfoStep;
    private TextInputLayout tiljpAccName;
    private EditText etjpAccName;
    private TextInputLayout tiljpAccNumber;
    private EditText etjpAccNumber;
    private EditText etjpAccType;

    private LinearLayout jpBankInfoStep;
    private TextInputLayout tiljpBankName;
    private TextInputLayout tiljpBankCode;
    private TextInputLayout tiljpBranchName;
    private TextInputLayout tiljpBranchCode;

    private LinearLayout jpSummaryStep;
    private TextView withdrawAmount;
    private View summaryDiv1;
    private TextView feeSummaryLabel;
    private TextView feeSummary;
    private TextView accNameSummary;
    private TextView accNumberSummary;
    private TextView accTypeSummary;
    private TextView bankNameSummary;
    private TextView bankCodeSummary;
    private TextView branchNameSummary;
    private TextView branchCodeSummary;
    private TextView balanceSummary;
    private TextView freemarginSummary;

    private LinearLayout creditCardsStep;
    private ListView creditCardsList;

    //endregion

    //endregion

    private TfboAuth tfboAuth;
    private List<CreditCardInfo> creditCards;

    /**
     * This builds a picker-backed field whose choices come from dependencyData for the value
     * currently stored under dependencyKey. A null map or an unknown parent gives no choices. The
     * field starts in error until something is picked or restored.
     */
    private void createDependencySelector(String key, String dependencyKey, String name, Map<String, Object> attributes, Map<String, Boolean> errorState, Map<String, List<WithdrawalBanks.DataSource>> dependencyData, ActionHolder actionHolder) {

        errorState.put(key, true);
        FrameLayout r = (FrameLayout) LayoutInflater.from(host).inflate(R.layout.selector_res, dataContent, false);
        dataContent.addView(r);
        ((ImageView) r.getChildAt(0)).setColorFilter(StyleRepository.AppTemplate.getSubTextColor());

        TextInputLayout input = (TextInputLayout) r.getChildAt(1);
        input.setHint(name);

        input.getEditText().setTextColor(StyleRepository.AppTemplate.getTextColor());
        input.getEditText().setCursorVisible(false);
        UIHelper.disableKeyboard(input.getEditText());
        if (actionHolder != null)
            actionHolder.action = () -> {
                attributes.remove(key);
                input.getEditText().setText("");
                input.setTag(null);
                String parentId = (String) attributes.get(dependencyKey);

                // If dependencyData is null or has no entry for parentId, the result is an empty
                // list.
                List<WithdrawalBanks.DataSource> list = (dependencyData == null ? null : dependencyData.get(parentId)) == null ? Collections.emptyList() : (dependencyData == null ? null : dependencyData.get(parentId));
                if (list.size() > 0)
                    errorState.put(key, true);
                else
                    errorState.put(key, false);
                // Next is allowed only when no registered field is in error.
                boolean error = errorState.values().contains(true);
                btnDataNext.setEnabled(!error);
            };

        input.getEditText().setOnFocusChangeListener((view, b) -> {
            host.hideKeyboard();
            // The shared picker panel is visible only while this field has focus.
            pickersPanel.setVisibility(b ? View.VISIBLE : View.GONE);
            if (b) {
                // The range is shrunk to 0..0 before new displayed values are set, because
                // NumberPicker rejects a displayed-values array shorter than the current range.
                // Without this, a shorter list than the previous selector's list would throw.
                itemPicker.setValue(0);
                itemPicker.setMinValue(0);
                itemPicker.setMaxValue(0);
                List<String> displayedValues = new ArrayList<>();
                // Index 0 is a blank "nothing selected" entry, so list item k sits at picker index
                // k+1.
                displayedValues.add(" ");
                String parentId = (String) attributes.get(dependencyKey);

                List<WithdrawalBanks.DataSource> list = (dependencyData == null ? null : dependencyData.get(parentId)) == null ? Collections.emptyList() : (dependencyData == null ? null : dependencyData.get(parentId));
                for (WithdrawalBanks.DataSource w : list) {
                    displayedValues.add(Localizer.getValue(w.getName(), w.getName()));
                }
                itemPicker.setFormatter(null);
                itemPicker.setDisplayedValues(displayedValues.toArray(new String[0]));
                itemPicker.setValue(0);
                itemPicker.setMinValue(0);
                itemPicker.setMaxValue(displayedValues.size() - 1);
                itemPicker.setOnValueChangedListener((numberPicker, i, i1) -> {
                    if (i1 > 0) {
                        WithdrawalBanks.DataSource w = list.get(i1 - 1);
                        attributes.put(key, w.getId());
                        errorState.put(key, false);
                        input.getEditText().setText(Localizer.getValue(w.getName(), w.getName()));
                        input.setTag(w);
                    } else {
                        attributes.remove(key);
                        if (list.size() > 0)
                            errorState.put(key, true);
                        else
                            errorState.put(key, false);
                        input.getEditText().setText("");
                        input.setTag(null);
                    }

                    boolean error = errorState.values().contains(true);
                    btnDataNext.setEnabled(!error);

                });

                // indexOf returns -1 when no item is tagged, which selects the blank entry. A tag
                // at list index 2 selects picker value 3.
                int j = list.indexOf(input.getTag());
                itemPicker.setValue(j + 1);

            } else {
                // The picker is shared by every selector, so its listener is dropped on focus
                // loss. Otherwise the next field's picker changes would also write into this one.
                itemPicker.setOnValueChangedListener(null);
            }
            boolean error = errorState.values().contains(true);
            btnDataNext.setEnabled(!error);

        });

        // Saved values are matched against ids case-insensitively, and the first match wins. If
        // nothing matches, the field keeps its initial error state.
        if (oldData.containsKey(key)) {
            String value = oldData.get(key).toString();
            String parentId = (String) attributes.get(dependencyKey);

            List<WithdrawalBanks.DataSource> list = (dependencyData == null ? null : dependencyData.get(parentId)) == null ? Collections.emptyList() : (dependencyData == null ? null : dependencyData.get(parentId));
            for (int i = 0; i < list.size(); i++) {
                WithdrawalBanks.DataSource w = list.get(i);
                if (w.getId().equalsIgnoreCase(value)) {
                    attributes.put(key, w.getId());
                    errorState.put(key, false);
                    input.getEditText().setText(Localizer.getValue(w.getName(), w.getName()));
                    input.setTag(w);
                    boolean error = errorState.values().contains(true);
                    btnDataNext.setEnabled(!error);
                    break;
                }
            }
        } else
            btnDataNext.setEnabled(false);
    }

    /**
     * This builds a picker-backed field over inputSource, where null counts as empty. With
     * sourceReverse set, the attribute stores the item's name instead of its id, and restoring
     * from oldData compares names.
     */
    private View createSelector(String key, String name, Map<String, Object> attributes, Map<String, Boolean> errorState, List<WithdrawalBanks.DataSource> inputSource, boolean sourceReverse, ActionHolder actionHolder) {
        errorState.put(key, true);
        FrameLayout r = (FrameLayout) LayoutInflater.from(host).inflate(R.layout.selector_res, dataContent, false);
        List<WithdrawalBanks.DataSource> list = (inputSource == null) ? Collections.emptyList() : inputSource;
        dataContent.addView(r);
        ((ImageView) r.getChildAt(0)).setColorFilter(StyleRepository.AppTemplate.getSubTextColor());

        TextInputLayout input = (TextInputLayout) r.getChildAt(1);
        input.setHint(name);

        input.getEditText().setTextColor(StyleRepository.AppTemplate.getTextColor());
        input.getEditText().setCursorVisible(false);
        UIHelper.disableKeyboard(input.getEditText());

        input.getEditText().setOnFocusChangeListener((view, b) -> {
            host.hideKeyboard();
            pickersPanel.setVisibility(b ? View.VISIBLE : View.GONE);
            if (b) {
                itemPicker.setValue(0);
                itemPicker.setMinValue(0);
                itemPicker.setMaxValue(0);
                List<String> displayedValues = new ArrayList<>();
                displayedValues.add(" ");
                for (WithdrawalBanks.DataSource w : list) {
                    displayedValues.add(Localizer.getValue(w.getName(), w.getName()));
                }
                itemPicker.setFormatter(null);
                itemPicker.setDisplayedValues(displayedValues.toArray(new String[0]));
                itemPicker.setValue(0);
                itemPicker.setMinValue(0);
                itemPicker.setMaxValue(displayedValues.size() - 1);
                itemPicker.setOnValueChangedListener((numberPicker, i, i1) -> {
                    if (i1 > 0) {
                        WithdrawalBanks.DataSource w = list.get(i1 - 1);
                        attributes.put(key, sourceReverse ? w.getName() : w.getId());
                        errorState.put(key, false);
                        input.getEditText().setText(Localizer.getValue(w.getName(), w.getName()));
                        input.setTag(w);
                    } else {
                        attributes.remove(key);
                        if (list.size() > 0)
                            errorState.put(key, true);
                        else
                            errorState.put(key, false);
                        input.getEditText().setText("");
                        input.setTag(null);
                    }
                    // The dependent reset runs before the error is recomputed, so its cleared
                    // state is already counted when Next is enabled or disabled.
                    if (actionHolder != null && actionHolder.action != null)
                        actionHolder.action.run();

                    boolean error = errorState.values().contains(true);
                    btnDataNext.setEnabled(!error);

                });

                int j = list.indexOf(input.getTag());
                itemPicker.setValue(j + 1);

            } else {
                itemPicker.setOnValueChangedListener(null);
            }
            boolean error = errorState.values().contains(true);
            btnDataNext.setEnabled(!error);

        });

        if (oldData.containsKey(key)) {
            String value = oldData.get(key).toString();
            for (int i = 0; i < list.size(); i++) {
                WithdrawalBanks.DataSource w = list.get(i);
                if ((sourceReverse ? w.getName() : w.getId()).equalsIgnoreCase(value)) {
                    attributes.put(key, sourceReverse ? w.getName() : w.getId());
                    errorState.put(key, false);
                    input.getEditText().setText(Localizer.getValue(w.getName(), w.getName()));
                    input.setTag(w);
                    boolean error = errorState.values().contains(true);
                    btnDataNext.setEnabled(!error);
                    break;
                }
            }
        } else
            btnDataNext.setEnabled(false);
        return r;
    }

    private TextInputLayout createTextInput(String key, String name, Map<String, Object> attributes, Map<String, Boolean> errorState) {
        // The default validator always returns true, so the field is required.
        return createTextInput(key, name, attributes, errorState, () -> true);
    }

    /**
     * Registers a text field in error at first, and it stays that way until text arrives through
     * setText or typing.
     */
    private TextInputLayout createTextInput(String key, String name, Map<String, Object> attributes, Map<String, Boolean> errorState, RequiredValidator validator) {
        errorState.put(key, true);
        TextInputLayout input = (TextInputLayout) LayoutInflater.from(host).inflate(R.layout.input_res, dataContent, false);
        dataContent.addView(input);

        input.setHint(name);

        input.getEditText().setTextColor(StyleRepository.AppTemplate.getTextColor());

        input.getEditText().addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                super.onTextChanged(charSequence, i, i1, i2);
                // The trimmed text is stored even when empty, so the key stays in attributes with
                // an empty string.
                String val = input.getEditText().getText().toString().trim();
                attributes.put(key, val);
                // An empty value is an error only when the validator says the field is required.
                if (TextUtils.isEmpty(val) && validator.doValidate()) {
                    input.setError("This is required field");
                    errorState.put(key, true);
                } else {
                    input.setError(null);
                    errorState.put(key, false);
                }
                boolean error = errorState.values().contains(true);
                btnDataNext.setEnabled(!error);
            }
        });

        if (oldData.containsKey(key)) {
            String value = oldData.get(key).toString();
            // Setting the text fires the watcher above, which fills attributes and errorState for
            // the restored value.
            input.getEditText().setText(value);
        } else
            btnDataNext.setEnabled(false);
        return input;
    }

    private Steps currentStep;

    /**
     * These are the flow's steps, and currentStep records which one is showing.
     */
    private enum Steps {
        PROCESSORS,
        AMOUNT,
        BLOCKED,
        DATA,
        CREDIT_CARDS,
        CURRENCY,
        CRYPTO_ADDRESS,
        JP_ACC_INFO,
        JP_BANK_DATA,
        JP_SUBMIT,
        DONE
    }


    private void hideDataStep() {
        dataStep.setVisibility(View.GONE);
        // This takes a copy of the current attributes so that fields rebuilt later can be refilled
        // from it. Later edits to attributes do not change the copy.
        oldData = new LinkedHashMap<>(attributes);
    }

    private void showJPAccInfoStep() {
        currentStep = Steps.JP_ACC_INFO;
        // Unlike the selectors, there is no blank entry here. The picker's tag list is indexed
        // directly by the new value.
        itemPicker.setOnValueChangedListener((numberPicker, i, i1) -> {
            List<StringPair> list = (List<StringPair>) itemPicker.getTag();
            StringPair pair = list.get(i1);
            etjpAccType.setText(pair.getDisplay().trim());
            etjpAccType.setTag(pair);
        });

        tiljpAccName.setEnabled(false);
        tiljpAccName.getEditText().setEnabled(false);

        // Fields are prefilled from the option's withdrawal template only where the template has
        // the key. The account name is fetched from the user only when the template lacks it.
        Map<String, String> template = selectedWithdrawalOption.getWithdrawalTemplate();
        if (template.containsKey("bankAccountName"))
            tiljpAccName.getEditText().setText(template.get("bankAccountName"));
        else {
            showLoadingPanel();
            tmManager.getUserAsync(tfboAuth.getSessionId(), tfboAuth.getToken(), r -> {
                host.runOnUiThread(() -> {
                    if (r.isOk()) {
                        User user = r.getResult();
                        // The name is built second name first, then first name. The result arrives
                        // off the UI thread, so the view is updated through runOnUiThread.
                        etjpAccName.setText(String.format("%s %s", user.getSecondNameOptional(), user.getFirstNameOptional()));
                    } else {
                        TMManager.showError(r, host);
                        hideLoadingPanel();
                    }
                    hideLoadingPanel();
                });
            });
        }

        if (template.containsKey("accountNumber"))
            tiljpAccNumber.getEditText().setText(template.get("accountNumber"));

        if (template.containsKey("accountType"))
            if (template.get("accountType").equalsIgnoreCase("savings")) {
                StringPair pair = StringPair.createPair(Localizer.getValue("WF_ACCOUNT_TYPE_SAVINGS", "Savings"), "Savings");
                etjpAccType.setText(pair.getDisplay());
                etjpAccType.setTag(pair);
            } else {
                StringPair pair = StringPair.createPair(Localizer.getValue("WF_ACCOUNT_TYPE_CURRENT", "Current"), "Current");
                etjpAccType.setText(pair.getDisplay());
                etjpAccType.setTag(pair);
            }

        jpAccInfoStep.setVisibility(View.VISIBLE);
        etjpAccName.requestFocus();
    }

    /**
     * This drops the account-info attributes so stale values do not remain after the step is left.
     */
    private void hideJPAccInfoStep() {
        jpAccInfoStep.setVisibility(View.GONE);
        itemPicker.setOnValueChangedListener(null);
        attributes.remove("bankAccountName");
        attributes.remove("accountNumber");
        attributes.remove("accountType");
    }

    private void showJPBankInfoStep() {
        currentStep = Steps.JP_BANK_DATA;
        Map<String, String> template = selectedWithdrawalOption.getWithdrawalTemplate();
        if (template.containsKey("bankName"))
            tiljpBankName.getEditText().setText(template.get("bankName"));

        if (template.containsKey("bankCode"))
            tiljpBankCode.getEditText().setText(template.get("bankCode"));

        if (template.containsKey("bankBranch"))
            tiljpBranchName.getEditText().setText(template.get("bankBranch"));

        if (template.containsKey("branchCode"))
            tiljpBranchCode.getEditText().setText(template.get("branchCode"));

        jpBankInfoStep.setVisibility(View.VISIBLE);

    }


    /**
     * This drops the bank attributes so stale values do not remain after the step is left.
     */
    private void hideJPBankInfoStep() {
        jpBankInfoStep.setVisibility(View.GONE);
        attributes.remove("bankName");
        attributes.remove("bankCode");
        attributes.remove("bankBranch");
        attributes.remove("branchCode");
    }

    private void showJPSummaryStep() {
        currentStep = Steps.JP_SUBMIT;
        jpSummaryStep.setVisibility(View.VISIBLE);
        withdrawAmount.setText(CurrencyFormatter.format(amount, account.getBaseCurrencyCode()));

        // The fee rows are hidden, but their text is still copied below.
        summaryDiv1.setVisibility(View.GONE);
        feeSummary.setVisibility(View.GONE);
        feeSummaryLabel.setVisibility(View.GONE);

        feeSummary.setText(feeAmountValue.getText());

        accNameSummary.setText(etjpAccName.getText());
        accNumberSummary.setText(etjpAccNumber.getText());
        accTypeSummary.setText(etjpAccType.getText());
        bankNameSummary.setText(tiljpBankName.getEditText().getText());
        bankCodeSummary.setText(tiljpBankCode.getEditText().getText());
        branchNameSummary.setText(tiljpBranchName.getEditText().getText());
        branchCodeSummary.setText(tiljpBranchCode.getEditText().getText());

        balanceSummary.setText(accbalanceValue.getText());
        freemarginSummary.setText(freeMarginValue.getText());
    }

    private void hideJPSummaryStep() {
        jpSummaryStep.setVisibility(View.GONE);
    }

    private void showCreditCardsStep() {
        currentStep = Steps.CREDIT_CARDS;
        // The adapter is created only on the first show and reused after that.
        if (creditCardsList.getAdapter() == null) {
            SelectorAdapter<CreditCardInfo> adapter = new SelectorAdapter<>(host, creditCards);
            creditCardsList.setAdapter(adapter);
        }
        creditCardsStep.setVisibility(View.VISIBLE);
    }

    /**
     * This decides whether an empty text field counts as an error.
     */
    private interface RequiredValidator {
        boolean doValidate();

        /**
         * This inverts the requirement check, so the field becomes required exactly when the
         * original validator would not require it.
         */
        default RequiredValidator reverse() {
            return () -> !doValidate();
        }
    }

    /**
     * A mutable holder lets a parent selector run a reset action that the dependent selector fills
     * in later. createSelector only reads the action, and createDependencySelector assigns it.
     */
    private class ActionHolder {
        private Runnable action;
    }

}
