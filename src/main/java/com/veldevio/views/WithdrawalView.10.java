package com.veldevio.views;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.pridevia.core.utility.CurrencyFormatter;
import com.pridevia.localization.LocalizedType;
import com.pridevia.localization.Localizer;
import com.pridevia.server.trading.AccountImpl;
import com.pridevia.veldevio.model.AccountStatsResult;
import com.pridevia.veldevio.model.Currency;
import com.pridevia.veldevio.model.payments.Processor;
import com.pridevia.veldevio.model.payments.WithdrawalOptions;
import com.pridevia.veldevio.model.payments.WithdrawalSubmitResult;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.utils.Hideable;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.pridevia.util.ApplicationHost;
import com.veldevio.adapters.SelectorAdapter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class WithdrawalView extends SingleItemView implements Hideable, BackButtonHandler, Template, LocalizedView {
    private AccountStatsResult stats;
    private AccountImpl account;
    private Steps currentStep;

    private boolean callBackButton = false;
    private ImageButton btnBack;
    private TextView tvTitle;

    //withdrawal information step
    private LinearLayout withdrawalInformation;
    /**
     * NaN means the sum is not known. getAvailableAmount then deducts nothing for it.
     */
    private double pendingWithdrawalSum = Double.NaN;
    private double freezeSum = Double.NaN;
    /**
     * Deducted only when existUserConfiguration is also true. A null value deducts nothing.
     */
    private Double blockedAmount;
    private boolean existUserConfiguration;

    //credit cards step
    private LinearLayout creditCardsStep;

    private WithdrawalOptions.Option selectedWithdrawalOption;
    private WithdrawalOptions withdrawalOptions;
    private Currency selectedCurrency;

    //done step information
    private LinearLayout doneStep;
    private TextView doneTransactionDate;
    private TextView doneStatus;
    private TextView doneMethod;
    private TextView doneAmount;
    private View doneFeeDiv;
    private TextView doneFeeLabel;
    private TextView doneFee;
    private TextView doneReferenceId;

    private AccountImpl lastAcc;




    private void showWithdrawalInformation(boolean callBackButton){
        this.callBackButton = callBackButton;
        // INVISIBLE keeps the back button's space in the header while this step is shown.
        btnBack.setVisibility(View.INVISIBLE);
        tvTitle.setText(Localizer.getValue("BD_WITHDRAWAL_INFO_TITLE", "Withdrawal information"));
        withdrawalInformation.setVisibility(View.VISIBLE);
    }

    private void hideWithdrawalInformation(){
        btnBack.setVisibility(View.VISIBLE);
        // The title is rebuilt from lastAcc, which can differ from account.
        updateTitle(lastAcc);
        withdrawalInformation.setVisibility(View.GONE);
    }

    private void hideCreditCardsStep(){
        creditCardsStep.setVisibility(View.GONE);
    }

    private void showDoneStep(WithdrawalSubmitResult status) {
        currentStep = Steps.DONE;
        btnBack.setVisibility(View.GONE);
        SimpleDateFormat dateFormat = Localizer.getDateFormat("yyyy-MM-dd HH:mm:ss");
        doneTransactionDate.setText(dateFormat.format(status.getCreatedDate()));
        doneStatus.setText(Localizer.getValue(Localizer.toKey("PAYMENT_STATUS", status.getStatus()), status.getStatus()));
        Processor processor = selectedWithdrawalOption.getSubProcessor();
        String processorName = (processor.getName().equalsIgnoreCase("BitGo") || processor.getName().equalsIgnoreCase("MCD") || processor.getName().equalsIgnoreCase("CryptoAPIs"))
                ? Localizer.getValue("Crypto", "Crypto")
                : Localizer.getValue(processor.getDisplayName(), processor.getDisplayName());
        doneMethod.setText(processorName);
        // Crypto amounts show 8 decimals and the currency display value. Other amounts are
        // formatted with the currency code. selectedWithdrawalOption and selectedCurrency must
        // both be set before this step.
        if (selectedWithdrawalOption.isCrypto()) {
            doneAmount.setText(CurrencyFormatter.format(status.getAmount(), selectedCurrency.getDisplayValue(), false, Localizer.getDecimalFormat(8)));
        } else {
            doneAmount.setText(CurrencyFormatter.format(status.getAmount(), selectedCurrency.getCode()));
        }

        if (ApplicationHost.isJapanUser()){
            doneFeeDiv.setVisibility(GONE);
            doneFeeLabel.setVisibility(GONE);
            doneFee.setVisibility(GONE);
        }

        // For Japan users the fee views are hidden, but the text is still filled in. Everyone else
        // gets a plain two-decimal fee in the default locale.
        double fee = status.getTransactionFee();
        String feeString = ApplicationHost.isJapanUser()
                ? CurrencyFormatter.format(fee, account.getBaseCurrencyCode())
                : String.format("%.2f", fee);
        doneFee.setText(feeString);
        doneReferenceId.setText(status.getReferenceId());

        doneStep.setVisibility(View.VISIBLE);
    }

    private void hideDoneStep() {
        doneStep.setVisibility(View.GONE);
    }

    private String getProcessingTimeText(WithdrawalOptions.Option processor) {
        String ret;
        if (processor.isCrypto()){
            ret = Localizer.getValue("Up to 1 hour", "Up to 1 hour");
        }
        else {
            int processingTime = processor.getProcessingTimeId();
            switch (processingTime) {
                case 0: ret = Localizer.getValue("WITHDRAW_PROCESSING_TIME_0", "24-48 hours"); break;
                case 1: ret = Localizer.getValue("WITHDRAW_PROCESSING_TIME_1", "2-3 business days"); break;
                case 2: ret = Localizer.getValue("WITHDRAW_PROCESSING_TIME_2", "settles same day / within 24 hours"); break;
                // Any processing time id other than 0 to 2 falls back to a settlement text chosen
                // by whether the sub-processor is a bank.
                default: ret = processor.getSubProcessor().isBank()
                        ? Localizer.getValue("SETTLEMENT_TIME_BANK", "Settlements can take 2-3 business days.")
                        : Localizer.getValue("SETTLEMENT_TIME", "Settlements can take 24-48 hours.");
            }
        }
        return ret;
    }

    double getMinAmount(WithdrawalOptions.Option processor) {
        // A missing or zero minimum falls back to 0.01. For JP it is always 1, whatever the
        // processor says.
        double minAmount = processor.getMinAmount();
            if (Double.isNaN(minAmount) || minAmount == 0) {
                minAmount = 0.01;
            }
            if (isJP()){
                return 1;
            }

        return minAmount;
    }

    private double getWdBalance() {
        if (account == null){
            return 0.0;
        }
        // Equity accounts in ZA and AU use their own balance source. All other accounts use the
        // smaller of free margin and balance, so free margin 300 with balance 500 gives 300. stats
        // must be loaded whenever account is set.
        if (isZA() && account.getTradingAccountType() == AccountImpl.TradingAccountType.EQ) {
            return stats.getWdBalance();
        }
        if (isAU() && account.getTradingAccountType() == AccountImpl.TradingAccountType.EQ) {
            return account.getAvailableFunds();
        }
        return Math.min(stats.getFreeMargin(), stats.getBalance());
    }

    double getAvailableAmount(WithdrawalOptions.Option processor) {
        // Deductions run in a fixed order: pending withdrawals, then the blocked amount, then the
        // processor limit caps the rest, and only after the cap is the freeze sum taken off. With
        // balance 1000, pending 200, blocked 50, limit 500 and freeze 100, this gives min(750,
        // 500) - 100 = 400. The result may be zero or negative.
        double availableAmount = getWdBalance() - (Double.isNaN(pendingWithdrawalSum) ? 0 : pendingWithdrawalSum);
        if (blockedAmount != null && existUserConfiguration){
            availableAmount-=blockedAmount;
        }
        if (!Double.isNaN(processor.getLimit())) {
            availableAmount = Math.min(availableAmount, processor.getLimit());
        }

        // The freeze sum applies only to processors that behave like a bank wire. It is taken off
        // after the limit cap, so it can push the result below the limit.
        if (processor.getSubProcessor().isBehavingLikeBankWire() && !Double.isNaN(freezeSum)) {
            availableAmount -= freezeSum;
        }

        return availableAmount;
    }

    private List<SelectorAdapter.SelectorSimpleItem<Entry, String>> getSupportedWithdrawalMethods() {
        Set<SelectorAdapter.SelectorSimpleItem<Entry, String>> providers = new LinkedHashSet<>();
        if (withdrawalOptions != null) {
            for (WithdrawalOptions.Option option : withdrawalOptions.getOptions()) {
                Processor provider = option.getSubProcessor();
                String label2 = getProcessingTimeText(option);
                String value;
                // Crypto processors are labelled by the display value of their first currency. If
                // there is none, the generic "Crypto" label is used.
                if (provider.getName().equalsIgnoreCase("BitGo") || provider.getName().equalsIgnoreCase("MCD") || provider.getName().equalsIgnoreCase("CryptoAPIs")) {
                    List<Currency> currencies = option.getCurrencies();
                    value = currencies.size()>0 ? currencies.get(0).getDisplayValue() : Localizer.getValue("Crypto", "Crypto");
                } else {
                    String processorName = provider.getDisplayName();
                    value = Localizer.getValue(processorName, processorName);
                }
                double availableAmount = getAvailableAmount(option);
                // Options with nothing available to withdraw are left out of the list. The
                // LinkedHashSet keeps the options in their server order.
                if (availableAmount > 0) {
                    String processor = String.format("%s - %s %s", value, CurrencyFormatter.format(availableAmount, account.getBaseCurrencyCode()),
                        Localizer.getValue("WITHDRAWAL_AVAILABLE", "Available"));
                    providers.add(new SelectorAdapter.SelectorSimpleItem<>(new Entry(processor, option), label2));
                }
            }
        }
        return new ArrayList<>(providers);
    }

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
            return Localizer.getValue(value, value);
        }

        @Override
        public int compareTo(Entry entry) {
            // Entries order by their raw value, not by the localized text shown to the user.
            return this.value.compareTo(entry.value);
        }
    }

    private interface RequiredValidator {
        boolean doValidate();

        default RequiredValidator reverse() {
            // The negation is evaluated lazily, on every call to doValidate.
            return () -> !doValidate();
        }
    }

    private class ActionHolder {
        private Runnable action;

    }

    private int getDecimals(){
        // The crypto check comes first, so a crypto option in JP still gets 8 decimals, not 0.
        if(selectedWithdrawalOption != null && selectedWithdrawalOption.isCrypto()){
            return 8;
        }
        if (isJP()){
            return 0;
        }
        return 2;
    }

    // scale factor for amounts, growing as the maximum amount gets smaller
    private double getMultiplier(double maxValue){
        // The bounds are strict, so exactly 0.1 gives 100 and 0.05 also gives 100.
        if(maxValue > 0.1){
            return 10;
        }
        if(maxValue > 0.01){
            return 100;
        }
        if(maxValue > 0.001){
            return 1000;
        }
        if(maxValue > 0.0001){
            return 10000;
        }
        if(maxValue > 0.00001){
            return 100000;
        }
        if(maxValue > 0.000001){
            return 1000000;
        }
        if(maxValue > 0.0000001){
            return 10000000;
        }
        return 100000000;
    }

    private double getStepByMaxVaue(double maxValue) {
        // Steps shrink as the maximum gets smaller: 0.5 gives 0.01, and 5 gives 1. A maximum of
        // zero or less gives the smallest step.
        if(maxValue > 10){
            return 10;
        }
        if(maxValue > 1){
            return 1;
        }
        if(maxValue > 0.1){
            return 0.01;
        }
        if(maxValue > 0.01){
            return 0.001;
        }
        if(maxValue > 0.001){
            return 0.0001;
        }
        if(maxValue > 0.0001){
            return 0.00001;
        }
        if(maxValue > 0.00001){
            return 0.000001;
        }
        if(maxValue > 0.000001){
            return 0.0000001;
        }
        if(maxValue > 0.0000001){
            return 0.00000001;
        }
        if(maxValue > 0.00000001){
            return 0.000000001;
        }
        return 0.0000000001;
    }
}
