package com.veldevio.views;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.google.android.material.textfield.TextInputLayout;
import com.pridevia.core.utility.CurrencyFormatter;
import com.pridevia.localization.Localizer;
import com.pridevia.server.trading.AccountImpl;
import com.pridevia.veldevio.TMManager;
import com.pridevia.veldevio.model.Currency;
import com.pridevia.veldevio.model.payments.WithdrawalOptions;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.utils.Hideable;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.pridevia.util.ApplicationHost;
import com.pridevia.util.CustomNumberFormat;
import java.text.DecimalFormat;
import java.util.LinkedHashMap;
import java.util.Map;

public class WithdrawalView extends SingleItemView implements Hideable, BackButtonHandler, Template, LocalizedView {

    private Map<String, Object> attributes = new LinkedHashMap<>();

    private TMManager tmManager;
    private AccountImpl account;
    private Currency selectedCurrency;
    private double amount;
    private boolean matchCurrency = false;
    /**
     * NaN means no rate is known yet for lastUsedCurrencyCode. A value here is in account-currency
     * units per unit of the selected currency.
     */
    private double refRate = Double.NaN;

    private WithdrawalOptions.Option selectedWithdrawalOption;
    private String lastUsedCurrencyCode = "";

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

    private Steps currentStep;

    // Amount Step
    private LinearLayout amountStep, blockedStep;
    private TextView amountStepTitle;
    private EditText etAmount;
    private SeekBar amountSeek;
    private TextView amountMinLabel, amountMaxLabel;
    private LinearLayout amountDataPanel;
    private TextView amountDataLabel, amountDataValue, minimumTrade, availableLabel, tradingLabel, availableAmount;
    private TextView feeAmountLabel, feeAmountValue, processingTimeAmountLabel, processingTimeAmountValue;
    private View amountDiv1, amountDiv2, amountDiv3;
    private TextView accBalanceLabel, accbalanceValue, freeMarginLabel, freeMarginValue;
    private View freemarginDiv;
    private boolean isEditAction;
    private TextView tvDisclaimer;
    private TextView withdrawalConstrain;


    //Crypto Address View
    private LinearLayout cryptoAddressStep;
    private TextView cryptoAddressAmountBase, cryptoAddressAmountQuote;
    private TextInputLayout tilCryptoAddress;
    private TextView feeValue, processingTimeValue;

    private AccountImpl lastAcc;

    private void initAmountStep() {

        double min = getMinAmount(selectedWithdrawalOption);
        double availableAmount = getAvailableAmount(selectedWithdrawalOption);

        // the seek bar works in account currency, the labels in the selected currency
        double refRate = 1;
        // This local refRate hides the cached field. It stays 1 when the currencies match, so min,
        // max and progress are left unconverted.
        double max = availableAmount;
        if (!matchCurrency) {
            refRate = fetchRefRate();
            // Dividing by the rate turns account-currency limits into the selected currency. For
            // example, 1000 available at rate 1.25 shows as Max 800.
            min = min / refRate;
            max = availableAmount / refRate;
        }


        // isEditAction is true only while etAmount may be filled in code. It is cleared before the
        // seek bar is moved.
        isEditAction = true;

        if (selectedCurrency.getDisplayValue().startsWith("USDT")) {
            DecimalFormat df = Localizer.getDecimalFormat(getDecimals());
            DecimalFormat dfUSDT = Localizer.getDecimalFormat(2);
            // The 50 limit is in the selected currency, since max was already converted. At or
            // below it, the bar is hidden and the field is locked to the whole available amount.
            if (max <= 50) {
                amountSeek.setVisibility(View.GONE);
                findViewById(R.id.minLayout).setVisibility(View.GONE);
                withdrawalConstrain.setVisibility(View.VISIBLE);
                String amount = dfUSDT.format(max);
                etAmount.setText(amount);
                etAmount.setEnabled(false);
            } else {
                minimumTrade.setText(df.format(50L));
                amountSeek.setVisibility(View.VISIBLE);
                findViewById(R.id.minLayout).setVisibility(View.VISIBLE);
                withdrawalConstrain.setVisibility(View.GONE);
                etAmount.setEnabled(true);
            }
        } else {
            amountSeek.setVisibility(View.VISIBLE);
            findViewById(R.id.minLayout).setVisibility(View.VISIBLE);
            withdrawalConstrain.setVisibility(View.GONE);
            etAmount.setEnabled(true);
        }


        // The bar's range is the available amount in account currency, cut to a whole number
        // (999.99 gives 999). Its Min and Max labels use the converted min and max instead.
        amountSeek.setMax((int) availableAmount);
        isEditAction = false;

        // Progress is in account currency: the entered amount times the rate, truncated by the int
        // cast. For example, 10.7 at rate 1.1 gives 11.77, so the bar sits at 11.
        if (this.amount == 0)
            amountSeek.setProgress(0);
        else
            amountSeek.setProgress((int) (this.amount * refRate));

        // A zero amount shows as an empty field, not as "0".
        if (this.amount == 0)
            etAmount.setText("");

        DecimalFormat df = Localizer.getDecimalFormat(getDecimals());
        amountMinLabel.setText(Localizer.format("%s: %s", Localizer.getValue("Min", "Min"), df.format(min)));
        amountMaxLabel.setText(Localizer.format("%s: %s", Localizer.getValue("Max", "Max"), df.format(max)));
        // Crypto options are labelled with the display value. Other options use the currency code.
        this.availableAmount.setText(CurrencyFormatter.format(max, selectedWithdrawalOption.isCrypto() ? selectedCurrency.getDisplayValue() : selectedCurrency.getCode()));
    }

    private void showAmountStep() {

        currentStep = Steps.AMOUNT;
        // Japan users can type only digits. Other users can also type ',' and '.' so decimal
        // amounts in either locale style are accepted.
        if (ApplicationHost.isJapanUser())
            etAmount.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        else
            etAmount.setKeyListener(DigitsKeyListener.getInstance("0123456789,."));
        amountStepTitle.setText(Localizer.format("%s %s", Localizer.getValue("ENTER_AMOUNT_IN", "Enter amount in"), selectedCurrency.getDisplayValue()));

        // Free margin applies only to CFD accounts, so its row and divider are hidden for other
        // types.
        if (account.getTradingAccountType() != AccountImpl.TradingAccountType.CFD) {
            freeMarginLabel.setVisibility(View.GONE);
            freeMarginValue.setVisibility(View.GONE);
            freemarginDiv.setVisibility(View.GONE);
        }

        amountStep.setVisibility(View.VISIBLE);
        etAmount.requestFocus();

        if (selectedWithdrawalOption.isCrypto()) {
            amountDataLabel.setText(Localizer.getValue("WITHDRAWAL_CONVERSION", "Conversion"));
            accBalanceLabel.setText(Localizer.getValue("WF_SUMMARY_ACCOUNT_BALANCE_AFTER_WITHDRAW", "Account balance after withdrawal"));
            freeMarginLabel.setText(Localizer.getValue("WF_SUMMARY_FREE_MARGIN_AFTER_WITHDRAW", "Free margin after withdrawal"));
            availableLabel.setText(Localizer.getValue("WF_AVAILABLE_TO_WIDTHRAW", "Available to withdraw"));
            tradingLabel.setText(Localizer.getValue("WF_CURRENT_TRADING_PROCESS", "Current trading process"));
            feeAmountLabel.setVisibility(View.GONE);
            feeAmountValue.setVisibility(View.GONE);
            processingTimeAmountLabel.setVisibility(View.GONE);
            processingTimeAmountValue.setVisibility(View.GONE);
            amountDiv2.setVisibility(View.GONE);
            amountDiv3.setVisibility(View.GONE);
            amountDataPanel.setVisibility(View.VISIBLE);
        } else {
            amountDataLabel.setText(Localizer.getValue("WF_ACCOUNT_BALANCE_TITLE", "Account balance"));
            feeAmountLabel.setText(Localizer.getValue("WF_SUMMARY_TRANSACTION_FEE", "Payment Processor Fee"));
            processingTimeAmountLabel.setText(Localizer.getValue("WF_PROCESSING_TIME", "Processing time"));
            accBalanceLabel.setText(Localizer.getValue("WF_SUMMARY_ACCOUNT_BALANCE_AFTER_WITHDRAW", "Account balance after withdrawal"));
            freeMarginLabel.setText(Localizer.getValue("WF_SUMMARY_FREE_MARGIN_AFTER_WITHDRAW", "Free margin after withdrawal"));
            availableLabel.setText(Localizer.getValue("WF_AVAILABLE_TO_WIDTHRAW", "Available to withdraw"));
            tradingLabel.setText(Localizer.getValue("WF_CURRENT_TRADING_PROCESS", "Current trading process"));
            String na = Localizer.getValue("N/A", "N/A");
            if (ApplicationHost.isJapanUser()) {
                tvDisclaimer.setVisibility(View.VISIBLE);
                tvDisclaimer.setText(Localizer.getValue("JP_WARNING_FEE_MESSAGE"));
                amountDiv1.setVisibility(View.GONE);
                feeAmountLabel.setVisibility(View.GONE);
                feeAmountValue.setVisibility(View.GONE);
            } else {
                tvDisclaimer.setVisibility(View.GONE);
                tvDisclaimer.setText("");
                feeAmountLabel.setVisibility(View.VISIBLE);
                feeAmountValue.setVisibility(View.VISIBLE);
            }
            double fee = selectedWithdrawalOption.getTransactionFee();
            // A NaN fee means the option has none to show, so the row reads N/A.
            if (Double.isNaN(fee)) {
                feeAmountValue.setText(na);
            } else {
                String feeString;
                // Japan users see the fee formatted with the account currency. Everyone else gets
                // a plain two-decimal number from the default locale.
                if (ApplicationHost.isJapanUser())
                    feeString = CurrencyFormatter.format(fee, account.getBaseCurrencyCode());
                else
                    feeString = String.format("%.2f", fee);
                feeAmountValue.setText(feeString);
            }
            processingTimeAmountLabel.setVisibility(View.VISIBLE);
            processingTimeAmountValue.setVisibility(View.VISIBLE);
            processingTimeAmountValue.setText(getProcessingTimeText(selectedWithdrawalOption));
            amountDiv2.setVisibility(View.VISIBLE);
            amountDiv3.setVisibility(View.VISIBLE);
            amountDataPanel.setVisibility(View.VISIBLE);

        }

        Runnable f = () -> {
            initAmountStep();
            updateAmountDataValues();
        };

        // The cached rate belongs to one currency code, compared without case. Switching currency
        // clears it to NaN so a rate for another currency is never reused.
        if (!selectedCurrency.getCode().equalsIgnoreCase(lastUsedCurrencyCode)) {
            lastUsedCurrencyCode = selectedCurrency.getCode();
            refRate = Double.NaN;
        }
        if (Double.isNaN(refRate)) {
            // Withdrawing in the account's own currency needs no conversion, so the step is built
            // at once with no request.
            if (selectedCurrency.getCode().equalsIgnoreCase(account.getBaseCurrencyCode())) {
                refRate = 1; // If the selected currency is the account currency, the ref rate should be 1
                f.run();
                return;
            }

            showLoadingPanel();
            if (selectedWithdrawalOption.isCrypto()) {
                tmManager.getRateXAsync(selectedCurrency.getCode(), account.getBaseCurrencyCode(), false, status -> {
                    // The rate callback can arrive off the UI thread, so view updates and refRate
                    // writes are posted back to it.
                    MainHost.getInstance().runOnUiThread(() -> {
                        if (status.isOk()) {
                            refRate = status.getResult().doubleValue();
                            f.run();
                        } else {
                            // On failure the step is not rebuilt and refRate stays NaN. The next
                            // call to showAmountStep fetches again.
                            TMManager.showError(status, host);
                        }

                        // The loading panel is hidden on success and on failure alike, after the
                        // step has been rebuilt.
                        hideLoadingPanel();
                    });
                });
            } else {
                tmManager.getRateAsync(selectedCurrency.getCode(), account.getBaseCurrencyCode(), status -> {
                    MainHost.getInstance().runOnUiThread(() -> {
                        if (status.isOk()) {
                            refRate = status.getResult().doubleValue();
                            f.run();
                        } else {
                            TMManager.showError(status, host);
                        }

                        hideLoadingPanel();
                    });
                });
            }
        } else {
            f.run();
        }
    }

    private void hideBlockedStep() {
        blockedStep.setVisibility(View.GONE);
        updateTitle(lastAcc);
        showAmountStep();
    }

    private void hideAmountStep() {
        amountStep.setVisibility(View.GONE);
    }

    private void showCryptoAddressStep() {
        currentStep = Steps.CRYPTO_ADDRESS;
        String na = Localizer.getValue("N/A", "N/A");
        double fee = selectedWithdrawalOption.getTransactionFee();
        feeValue.setText(!Double.isNaN(fee) ? String.format("%.2f", fee) : na);

        String processingTimeString = getProcessingTimeText(selectedWithdrawalOption);
        processingTimeValue.setText(processingTimeString);
        cryptoAddressStep.setVisibility(View.VISIBLE);
        tilCryptoAddress.getEditText().requestFocus();
    }

    private void hideCryptoAddressStep() {
        cryptoAddressStep.setVisibility(View.GONE);
        // The entered address is dropped, so it is not kept once this step is left.
        attributes.remove("address");
    }

    private void updateAmountDataValues() {
        String amountString = etAmount.getText().toString();

        String quoteCurrency = account.getBaseCurrencyCode();

        double inputAmount = Double.NaN;

        boolean _isCrypto = selectedWithdrawalOption.isCrypto();

        try {
            // If the text can't be parsed, inputAmount stays NaN, and the rows below show N/A.
            inputAmount = CustomNumberFormat.parse(amountString);
        } catch (NumberFormatException e) {

        }

        DecimalFormat df = Localizer.getDecimalFormat(2);

        String na = Localizer.getValue("N/A", "N/A");

        if (_isCrypto) {
            // refRate is the field filled in showAmountStep. While it is still NaN (fetch pending
            // or failed), the product is NaN and every row shows N/A. For example, 0.5 at rate
            // 40000 gives 20000 in account currency.
            double amountInQuote = inputAmount * refRate;
            if (!Double.isNaN(amountInQuote)) {
                amountDataValue.setText(Localizer.format("%.8f %s = %s %s", inputAmount, selectedCurrency.getDisplayValue(), df.format(amountInQuote), quoteCurrency));
                double balance = account.getBalance() - amountInQuote;
                // Both values after withdrawal are floored at 0, so an amount above the balance
                // never shows a negative value.
                balance = Math.max(balance, 0);
                accbalanceValue.setText(CurrencyFormatter.format(balance, quoteCurrency));
                double margin = account.getFreeMargin() - amountInQuote;
                margin = Math.max(margin, 0);
                freeMarginValue.setText(CurrencyFormatter.format(margin, quoteCurrency));
                cryptoAddressAmountBase.setText(Localizer.format("%.8f %s", inputAmount, selectedCurrency.getDisplayValue()));
                cryptoAddressAmountQuote.setText(CurrencyFormatter.format(amountInQuote, quoteCurrency));
            } else {
                amountDataValue.setText(na);
                accbalanceValue.setText(na);
                freeMarginValue.setText(na);
            }
        } else {
            // The amount is converted to account currency before it is subtracted from balance and
            // free margin.
            if (!matchCurrency) {
                inputAmount *= fetchRefRate();
            }
            // Outside crypto, this row always shows the current balance, whatever the entered
            // amount.
            amountDataValue.setText(CurrencyFormatter.format(account.getBalance(), quoteCurrency));
            if (!Double.isNaN(inputAmount)) {
                double balance = account.getBalance() - inputAmount;
                balance = Math.max(balance, 0);
                accbalanceValue.setText(CurrencyFormatter.format(balance, quoteCurrency));

                double margin = account.getFreeMargin() - inputAmount;
                margin = Math.max(margin, 0);
                freeMarginValue.setText(CurrencyFormatter.format(margin, quoteCurrency));
            } else {
                accbalanceValue.setText(na);
                freeMarginValue.setText(na);
            }
        }
    }
}
