package com.veldevio.views;

import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.google.android.material.textfield.TextInputLayout;
import com.pridevia.localization.LocalizedType;
import com.pridevia.localization.Localizer;
import com.pridevia.server.trading.AccountImpl;
import com.pridevia.veldevio.model.Currency;
import com.pridevia.veldevio.model.payments.CreditCardInfo;
import com.pridevia.veldevio.model.payments.WithdrawalOptions;
import com.pridevia.tradeinterceptormobile.customviews.RadioPanel;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.utils.Hideable;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.pridevia.tradeinterceptormobile.utils.TextWatcherAdapter;
import com.pridevia.util.CustomNumberFormat;
import com.veldevio.adapters.SelectorAdapter;
import com.veldevio.onboarding.StringPair;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WithdrawalView extends SingleItemView implements Hideable, BackButtonHandler, Template, LocalizedView {

    /**
     * Insertion order is kept, so the attributes come out in the order the steps added them.
     */
    private Map<String, Object> attributes = new LinkedHashMap<>();
    private boolean isEditAction;
    private boolean isSeekbarAction;
    private boolean existUserConfiguration;
    private Steps currentStep;
    private double amount;

    private Currency selectedCurrency;
    private boolean matchCurrency=false;
    private WithdrawalOptions.Option selectedWithdrawalOption;
    private CreditCardInfo selectedCreditCard;
    private List<CreditCardInfo> creditCards;
    private AccountImpl account;

    //Header
    private ImageButton btnBack;
    private ImageButton btnClose;

    //Pickers panel
    private RelativeLayout pickersPanel;
    private NumberPicker itemPicker;

    //Step processors
    private RadioPanel typeOfProcessorsSwitch;
    private ListView processorsList;
    private Button btnProcessorsNext;

    //Step currency
    private ListView currenciesList;
    private Button btnCurrenciesNext;

    //Step amount
    private EditText etAmount;
    private SeekBar amountSeek;
    private Button btnAmountNext;
    private Button btnBlockedNext;
    private Button btnWithdrawalOk;
    private TextView availableAmount;
    private ImageView availableInfo;
    private ImageView tradingInfo;

    //Step crypto
    private TextInputLayout tilCryptoAddress;
    private Button btnCryptoAddressNext;

    //Step data
    private Button btnDataNext;

    //Step account information (only JP)
    private EditText etjpAccName;
    private EditText etjpAccNumber;
    private EditText etjpAccType;
    private Button btnjpAccInfoNext;

    //Step bank information
    private TextInputLayout tiljpBankName;
    private TextInputLayout tiljpBankCode;
    private TextInputLayout tiljpBranchName;
    private TextInputLayout tiljpBranchCode;
    private Button btnjpBankInfoNext;

    //Step jp summary
    private Button btnSummaryNext;

    //Step credit cards
    private ListView creditCardsList;
    private Button btnCreditCardsNext;

    //Step done
    private Button btnDoneNext;

    /**
     * Wizard steps. currentStep decides where the back button returns.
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

    //Processor entry shown in the processors list, sorted by its localization key
    private static class Entry implements LocalizedType, Comparable<Entry> {
        private String value;
        private WithdrawalOptions.Option option;

        public Entry(String value, WithdrawalOptions.Option option) {
            this.value = value;
            this.option = option;
        }

        public String getValue() {
            return value;
        }

        public WithdrawalOptions.Option getOption() {
            return option;
        }

        @Override
        public String toStringLocalized() {
            // The key itself is the fallback when no translation exists.
            return Localizer.getValue(value, value);
        }

        @Override
        public int compareTo(Entry other) {
            return value.compareTo(other.value);
        }
    }


    private void addListeners() {
        availableInfo.setOnClickListener(view -> {
            final String infoVal = Localizer.getValue("WITHDRAW_NON_TMBM_TMLC_INFO", "The amount you can withdraw minus the used margin.");
            Log.d("cbjdisd","click " + existUserConfiguration);
            // With a user configuration, the dialog gets a second button that opens the withdrawal
            // information.
            if (existUserConfiguration){
                final String infoValWithConfig = Localizer.getValue("WITHDRAW_INFO_TEXT", "The amount you can withdraw minus the used margin and minimum balance requirements.");
                host.showInfoDialog(infoValWithConfig, Localizer.getValue("WF_AVAILABLE_TO_WIDTHRAW", "Available to withdraw"), Localizer.getValue("OK", "OK"), null, Localizer.getValue("WF_WITHDRAWAL_INFORMATION", "Withdrawal Information"), (dialog, which) -> {
                    showWithdrawalInformation(false);
                });
            } else {
                host.showInfoDialog(infoVal, Localizer.getValue("WF_AVAILABLE_TO_WIDTHRAW", "Available to withdraw"), null);
            }
        });

        btnWithdrawalOk.setOnClickListener(view -> {
            backButtonAction();
        });
        tradingInfo.setOnClickListener(view -> {
            showBlockedDepositStep();
        });

        btnBack.setOnClickListener(view -> {
            //Handle back check on currentStep
            if (currentStep == null) {
                backButtonAction();
                return;
            }
            // Most steps go back to the one that opened them. The blocked step only hides itself,
            // because it sits over the amount step.
            switch (currentStep) {
                case PROCESSORS:
                    backButtonAction();
                    break;
                case CURRENCY:
                    hideCurrencyStep();
                    showProcessorsStep();
                    break;
                // Back from the amount step mirrors the forward route: the currency step is
                // revisited only when it was shown. The crypto branch ignores matchCurrency and
                // checks the currency count alone.
                case AMOUNT:
                    // Clearing the amount makes a later visit start from zero rather than a stale
                    // value.
                    amount = 0;
                    hideAmountStep();
                    if (selectedWithdrawalOption.isCrypto()) {
                        if (selectedWithdrawalOption.getCurrencies().size() == 1)
                            showProcessorsStep();
                        else
                            showCurrencyStep();
                    } else if (matchCurrency) {
                        showProcessorsStep();
                    } else {
                        if (selectedWithdrawalOption.getCurrencies().size() == 1)
                            showProcessorsStep();
                        else
                            showCurrencyStep();
                    }
                    break;
                case BLOCKED:
                    hideBlockedStep();
                    break;
                case CRYPTO_ADDRESS:
                    hideCryptoAddressStep();
                    showAmountStep();
                    break;
                case DATA:
                    hideDataStep();
                    showAmountStep();
                    break;
                case JP_ACC_INFO:
                    hideJPAccInfoStep();
                    showAmountStep();
                    break;
                case JP_BANK_DATA:
                    hideJPBankInfoStep();
                    showJPAccInfoStep();
                    break;
                case JP_SUBMIT:
                    hideJPSummaryStep();
                    showJPBankInfoStep();
                    break;
                case CREDIT_CARDS:
                    hideCreditCardsStep();
                    showAmountStep();
                    break;
                default:
                    backButtonAction();
            }
        });

        btnClose.setOnClickListener(view -> {
            backButtonAction();
        });

        btnDoneNext.setOnClickListener(v -> {
            backButtonAction();
        });


        amountSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The two flags break the loop between slider and text box: setText below fires
                // afterTextChanged, and setProgress there fires this listener again. Each side
                // sets its own flag and skips work while the other side's flag is up.
                isSeekbarAction = true;
                if (!isEditAction) {
                    // Progress is counted in account base currency units, and the amount is in the
                    // selected currency. With a rate of 2.0, progress 300 gives an amount of 150.
                    // When the currencies match, the rate stays 1.0.
                    double refRate = 1.0;

                    double minAmount = getMinAmount(selectedWithdrawalOption);
                    double availableAmount = getAvailableAmount(selectedWithdrawalOption);
                    if (!matchCurrency) {
                        refRate = fetchRefRate();
                        minAmount = minAmount / refRate;
                        availableAmount = availableAmount / refRate;
                    }

                    double amountTmp;
                    // The two ends snap to the exact limits, so a full or empty slider gives the
                    // precise available or minimum amount rather than a whole-number step.
                    if (progress >= amountSeek.getMax()) {
                        amountTmp = availableAmount;
                    } else if(progress == 0) {
                        amountTmp = minAmount;
                    } else {
                        amountTmp = progress / refRate;
                    }

                    DecimalFormat decimalFormat = Localizer.getDecimalFormat(getDecimals());
                    // Rounding down means the displayed text never exceeds the underlying value.
                    // The unrounded value is still what goes into amount.
                    decimalFormat.setRoundingMode(RoundingMode.DOWN);

                    DecimalFormat decimalFormatTwoFraction = Localizer.getDecimalFormat(2);
                    decimalFormatTwoFraction.setRoundingMode(RoundingMode.DOWN);
                    String amountFormatted;

                    // Balances of 50 or less always show two decimals, whatever getDecimals()
                    // would give.
                    if (availableAmount <= 50) {
                        amountFormatted = decimalFormatTwoFraction.format(amountTmp);
                    } else {
                        amountFormatted = decimalFormat.format(amountTmp);
                    }

                    etAmount.setText(amountFormatted);
                    etAmount.setSelection(amountFormatted.length());
                    amount = amountTmp;
                    updateAmountDataValues();
                }
                isSeekbarAction = false;
            }
        });

        etAmount.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!isSeekbarAction) {
                    isEditAction = true;
                    try {
                        // Text that won't parse leaves amount and the slider as they were. The
                        // finally block still clears the flag, so the slider stays live.
                        double amountTmp = CustomNumberFormat.parse(s.toString());
                        amount = amountTmp;

                        getMinAmount(selectedWithdrawalOption);
                        getAvailableAmount(selectedWithdrawalOption);
                        double refRate = 1.0;

                        if (!matchCurrency) {
                            refRate = fetchRefRate();
                        }

                        // The cast truncates and the result is clamped to the slider maximum. An
                        // amount of 150.7 at rate 2.0 gives progress 301.
                        amountSeek.setProgress(Math.min(amountSeek.getMax(),(int) (amount * refRate)));
                        updateAmountDataValues();
                    } catch (NumberFormatException e) {
                    } finally {
                        isEditAction = false;
                    }
                }
            }
        });

        processorsList.setOnItemClickListener((parent, view, position, id) -> {
            SelectorAdapter adapter = (SelectorAdapter) processorsList.getAdapter();
            SelectorAdapter.SelectorSimpleItem item = (SelectorAdapter.SelectorSimpleItem) adapter.getItem(position);
            selectedWithdrawalOption = ((Entry) item.getValue()).getOption();
            selectedCurrency = null;

            // matchCurrency is true only when the sub-processor supports the account base
            // currency, compared case-insensitively. In that case that currency is preselected.
            matchCurrency = false;
            for(Currency curr : selectedWithdrawalOption.getSubProcessor().getSupportedCurrencies()) {
                if(curr.getCode().equalsIgnoreCase(account.getBaseCurrencyCode())) {
                    selectedCurrency = curr;
                    matchCurrency = true;
                    break;
                }
            }

            adapter.setSelectedItem(item);
            adapter.notifyDataSetChanged();
            // A card chosen for a previous processor must not carry over to a new one.
            selectedCreditCard = null;
        });
        currenciesList.setOnItemClickListener((parent, view, position, id) -> {
            SelectorAdapter adapter = (SelectorAdapter) currenciesList.getAdapter();
            selectedCurrency = (Currency) adapter.getItem(position);
            // Picking a currency by hand recomputes the match, so picking the base currency
            // restores the 1.0 rate.
            matchCurrency = selectedCurrency.getCode().equalsIgnoreCase(account.getBaseCurrencyCode());

            adapter.setSelectedItem(selectedCurrency);
            adapter.notifyDataSetChanged();
        });
        creditCardsList.setOnItemClickListener((parent, view, position, id) -> {
            SelectorAdapter adapter = (SelectorAdapter) creditCardsList.getAdapter();
            selectedCreditCard = (CreditCardInfo) adapter.getItem(position);
            adapter.setSelectedItem(selectedCreditCard);
            adapter.notifyDataSetChanged();
        });

        etjpAccType.setOnFocusChangeListener((view, hasFocus) -> {
            host.hideKeyboard();
            pickersPanel.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            if (hasFocus) {
                List<StringPair> accountType = new ArrayList<>();
                // The blank first entry is the "nothing chosen" position at index 0.
                accountType.add(StringPair.createPair(" "));
                accountType.add(StringPair.createPair(Localizer.getValue("WF_ACCOUNT_TYPE_SAVINGS", "Savings"), "Savings"));
                accountType.add(StringPair.createPair(Localizer.getValue("WF_ACCOUNT_TYPE_CURRENT", "Current"), "Current"));

                // The range is first narrowed to one value so that the new displayed values never
                // sit under a range wider than the array. NumberPicker rejects a displayed-values
                // array shorter than its range.
                itemPicker.setValue(0);
                itemPicker.setMinValue(0);
                itemPicker.setMaxValue(0);

                List<String> displayedValues = new ArrayList<>();
                for (StringPair item : accountType) {
                    displayedValues.add((String) item.getDisplay());
                }
                itemPicker.setFormatter(null);
                itemPicker.setDisplayedValues(displayedValues.toArray(new String[0]));

                itemPicker.setValue(0);
                itemPicker.setMinValue(0);
                itemPicker.setMaxValue(accountType.size() - 1);
                itemPicker.setTag(accountType);

                Object selectedTag = etjpAccType.hasFocus() ? etjpAccType.getTag() : null;
                // indexOf depends on StringPair equality with the stored tag. With no tag, the
                // picker starts on the blank entry.
                int setAt = (selectedTag != null) ? accountType.indexOf(selectedTag) : 0;
                itemPicker.setValue(setAt);
            }
        });

        btnProcessorsNext.setOnClickListener(view -> {
            if (selectedWithdrawalOption != null) {
                double minAmount = getMinAmount(selectedWithdrawalOption);
                double availableAmount = getAvailableAmount(selectedWithdrawalOption);

                // With a user configuration, a low balance does not stop here. The amount step
                // handles it instead by hiding the info text when nothing is available.
                if (availableAmount < minAmount && !existUserConfiguration) {
                    DecimalFormat decimalFormat = Localizer.getDecimalFormat(2);
                    String str = String.format("%s\n%s:%s", Localizer.getValue("NOT_ENOUGHT_FUNDS", "Not enough funds"), Localizer.getValue("Min", "Min"), decimalFormat.format(availableAmount));
                    host.showInfoDialog(str, Localizer.getValue("WARNING", "Warning"), null);
                    return;
                }

                hideProcessorsStep();

                // The currency step is shown only when the base currency is unsupported and more
                // than one currency is offered. A single currency is picked automatically.
                if(!matchCurrency) {
                    List<Currency> currencies = selectedWithdrawalOption.getCurrencies();
                    if (currencies.size() == 1) {
                        selectedCurrency = currencies.get(0);
                        showAmountStep();
                    } else {
                        showCurrencyStep();
                    }
                }

                else {
                    showAmountStep();
                }
            } else {
                String str = Localizer.getValue("PAYMENT_METHOD_ERROR", "Please select a payment method.");
                host.showInfoDialog(str, Localizer.getValue("ERROR", "Error"), null);
            }
        });
        btnCurrenciesNext.setOnClickListener(view -> {
            if (selectedCurrency != null) {
                hideCurrencyStep();
                showAmountStep();
            } else {
                String str = Localizer.getValue("CURRENCY_SELECTOR_ERROR", "Please select a currency.");
                host.showInfoDialog(str, Localizer.getValue("ERROR", "Error"), null);
            }
        });

        btnAmountNext.setOnClickListener(view -> {
            double availableAmount = getAvailableAmount(selectedWithdrawalOption);
            if (existUserConfiguration) {
                if (availableAmount <= 0) {
                    hideWithdrawalInfoText();
                    return;
                }
            }
            double amount;
            try {
                amount = CustomNumberFormat.parse(etAmount.getText().toString());
                this.amount = amount;
            } catch (NumberFormatException e) {
                String str = Localizer.getValue("INVALID_VALUE", "Invalid value");
                host.showInfoDialog(str, Localizer.getValue("ERROR", "Error"), null);
                this.amount = 0;
                return;
            }

            // Zero is rejected separately because a minimum of zero would otherwise let it
            // through.
            if(amount == 0) {
                String str = Localizer.getValue("INVALID_VALUE", "Invalid value");
                host.showInfoDialog(str, Localizer.getValue("ERROR", "Error"), null);
                return;
            }

            double minAmount = getMinAmount(selectedWithdrawalOption);
            if (!matchCurrency) {
                double refRate = fetchRefRate();
                minAmount = minAmount / refRate;
                availableAmount = availableAmount / refRate;
            }

            int decimals = selectedWithdrawalOption.isCrypto() ? 8 : 2;
            double FACTOR = Math.pow(10, decimals);
            // The minimum is truncated to 8 decimals for crypto and 2 otherwise, so typing the
            // displayed minimum passes the check. A minimum of 10.005 becomes 10.00.
            double x = (int) (minAmount * FACTOR) / FACTOR;

            // The USDT floor of 50 applies only when the converted balance is above 50. Smaller
            // balances may withdraw less.
            if (selectedCurrency.getDisplayValue().startsWith("USDT")) {
                if (amount < 50) {
                    if (availableAmount > 50) {
                        String str = Localizer.getValue("MIN_USDT_WITHDRAW_CONSTRAIN", "There is a withdrawal minimum of $50 USDT for accounts with a balance greater than $50");
                        host.showInfoDialog(str, Localizer.getValue("ERROR", "Error"), null);
                        hideLoadingPanel();
                        return;
                    }
                }
            }

            // The minimum check runs before the maximum check, so an account whose available
            // amount is below the minimum sees the minimum error.
            if (amount < x) {
                String str = selectedWithdrawalOption.isCrypto() ? "AMOUNT_MIN_ERROR_CRYPTO" : "DEPOSIT_AMOUNT_MIN_ERROR";
                String message = selectedWithdrawalOption.isCrypto() ? "Amount should be higher or equal to %.8f" : "Amount should be higher or equal to %.2f";

                str = Localizer.getValue(str, message);
                str = Localizer.format(str, x);
                host.showInfoDialog(str, Localizer.getValue("ERROR", "Error"), null);
                hideLoadingPanel();
                return;
            }

            if (amount > availableAmount) {
                String str = selectedWithdrawalOption.isCrypto() ? "AMOUNT_MAX_ERROR_CRYPTO" : "DEPOSIT_AMOUNT_MAX_ERROR";

                String message = selectedWithdrawalOption.isCrypto() ? "Amount can not be more than %.8f" : "Amount can not be more than %.2f";
                str = Localizer.getValue(str, message);
                str = Localizer.format(str, availableAmount);
                host.showInfoDialog(str, Localizer.getValue("ERROR", "Error"), null);
                hideLoadingPanel();
                return;
            }

            hideAmountStep();

            // Routes are checked in this order. A JP bank wire takes precedence over crypto and
            // card handling, and the card step appears only when saved cards exist.
            if (isJP() && selectedWithdrawalOption.getSubProcessor().getName().equalsIgnoreCase("Bank Wire")) {
                showJPAccInfoStep();

            } else if (selectedWithdrawalOption.isCrypto()) {
                showCryptoAddressStep();

            } else if (selectedWithdrawalOption.getSubProcessor().isCreditCard() && creditCards.size() > 0) {
                showCreditCardsStep();

            } else {
                showDataStep(true);
            }
        });

        btnBlockedNext.setOnClickListener(view -> {
            hideBlockedStep();
        });

        btnjpAccInfoNext.setOnClickListener(view -> {
            String requiredMessage = Localizer.getValue("REQUIRED_FIELD", "is required field.");
            StringBuilder message = new StringBuilder();

            boolean allOk = true;

            String accountName = etjpAccName.getText().toString().trim();
            if (TextUtils.isEmpty(accountName)) {
                allOk = false;
                message.append(Localizer.format("'%s' %s\n", Localizer.getValue("WF_SUMMARY_ACCOUNT_NAME", "Account name"), requiredMessage));
            }

            String accountNumber = etjpAccNumber.getText().toString().trim();
            if (TextUtils.isEmpty(accountNumber)) {
                allOk = false;
                message.append(Localizer.format("'%s' %s\n", Localizer.getValue("WF_SUMMARY_ACCOUNT_NUMBER", "Account number"), requiredMessage));
            }

            String accountType = etjpAccType.getText().toString().trim();
            if (TextUtils.isEmpty(accountType)) {
                allOk = false;
                message.append(Localizer.format("'%s' %s\n", Localizer.getValue("WF_SUMMARY_ACCOUNT_TYPE", "Account type"), requiredMessage));
            }

            if (!allOk) {
                host.showInfoDialog(message.toString(), Localizer.getValue("ERROR", "Error"), null);
                return;
            }

            hideJPAccInfoStep();

            // The tag holds the picked StringPair. Its value, not its localized display text, is
            // stored in lower case, so "Savings" becomes "savings".
            StringPair accountTypeSelected = (StringPair) etjpAccType.getTag();
            attributes.put("bankAccountName", accountName);
            attributes.put("accountNumber", accountNumber);
            attributes.put("accountType", accountTypeSelected.getValue().toLowerCase());

            showJPBankInfoStep();
        });

        btnjpBankInfoNext.setOnClickListener(view -> {
            String requiredMessage = Localizer.getValue("REQUIRED_FIELD", "is required field.");
            StringBuilder message = new StringBuilder();

            boolean allOk = true;

            String bankName = tiljpBankName.getEditText().getText().toString().trim();
            if (TextUtils.isEmpty(bankName)) {
                allOk = false;
                message.append(Localizer.format("'%s' %s\n", Localizer.getValue("BANK_NAME", "Bank name"), requiredMessage));
            }

            // The bank code is optional. It is stored even when empty, while the other three
            // fields are required.
            String bankCode = tiljpBankCode.getEditText().getText().toString().trim();

            String bankBranchName = tiljpBranchName.getEditText().getText().toString().trim();
            if (TextUtils.isEmpty(bankBranchName)) {
                allOk = false;
                message.append(Localizer.format("'%s' %s\n", Localizer.getValue("BRANCH_NAME", "Branch name"), requiredMessage));
            }

            String bankBranchCode = tiljpBranchCode.getEditText().getText().toString().trim();
            if (TextUtils.isEmpty(bankBranchCode)) {
                allOk = false;
                message.append(Localizer.format("'%s' %s\n", Localizer.getValue("BRANCH_CODE", "Branch code"), requiredMessage));
            }

            if (!allOk) {
                host.showInfoDialog(message.toString(), Localizer.getValue("ERROR", "Error"), null);
                return;
            }

            hideJPBankInfoStep();

            attributes.put("bankName", bankName);
            attributes.put("bankCode", bankCode);
            attributes.put("bankBranch", bankBranchName);
            attributes.put("branchCode", bankBranchCode);

            showJPSummaryStep();
        });

        btnSummaryNext.setOnClickListener(view -> {
            hideJPSummaryStep();
            sendDetails();
        });

        btnCryptoAddressNext.setOnClickListener(view -> {
            StringBuilder builder = new StringBuilder();
            String address = tilCryptoAddress.getEditText().getText().toString().trim();

            if (TextUtils.isEmpty(address)) {
                builder.append(Localizer.getValue("WALLET_REQUIRED_MESSAGE", "Please enter a wallet address"));
                host.showInfoDialog(builder.toString(), Localizer.getValue("ERROR", "Error"), null);
                return;
            }

            hideCryptoAddressStep();
            attributes.put("address", address);

            // The flag passed to the data step is false after the crypto address step and true on
            // the plain route from the amount step.
            showDataStep(false);
        });

        btnDataNext.setOnClickListener(view -> {
            hideDataStep();
            sendDetails();
        });

        btnCreditCardsNext.setOnClickListener(view -> {
            SelectorAdapter adapter = (SelectorAdapter) creditCardsList.getAdapter();
            CreditCardInfo creditCardInfo = (CreditCardInfo) adapter.getSelectedItem();
            if (creditCardInfo != null) {
                // Clearing first drops any keys left from other routes, such as a crypto address
                // or JP bank details, so only the card number is sent.
                attributes.clear();
                attributes.put("cardNumber", creditCardInfo.getLast4Digits());
                hideCreditCardsStep();
                sendDetails();

            } else {
                String str = Localizer.getValue("DEPOSIT_CC_ERROR", "Please select a credit card.");
                host.showInfoDialog(str, Localizer.getValue("ERROR", "Error"), null);
            }
        });

        typeOfProcessorsSwitch.setOnItemClickListener(position -> {
            List<SelectorAdapter.SelectorSimpleItem<Entry, String>> withdrawalMethods = getSupportedWithdrawalMethods();
                // An empty result leaves the previous processor list in place rather than clearing
                // it.
                if (withdrawalMethods.size() > 0) {
                    loadProcessors(withdrawalMethods);
                }
        });
    }
}
