/*
 * Groups withdrawal options with a nested map of rates, and lets one option be replaced by
 * narrower copies of itself. Option.toIndividualOptionByCurrency builds a copy limited to a single
 * currency. overrideOptions swaps the original out of the shared list for such copies. Getters
 * hand out read-only views that still reflect later changes to the underlying list or maps.
 */
package com.pridevia.veldevio.model.payments;

import com.pridevia.veldevio.model.Currency;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class WithdrawalOptions {

    public static final String CURRENCIES = "currencies";
    public static final String LIMIT = "limit";
    public static final String MIN_AMOUNT = "minAmount";
    public static final String PROCESSING_TIME_ID = "processingTimeId";
    public static final String TRANSACTION_FEE = "transactionFee";
    public static final String CONVERSION_FEE = "conversionFee";
    public static final String PRIORITY = "priority";
    public static final String WITHDRAWAL_TEMPLATE = "withdrawalTemplate";

    public static final String RATES = "rates";

    private final List<Option> options;

    private final Map<String, Map<String, Double>> rates;

    public WithdrawalOptions(List<Option> options, Map<String, Map<String, Double>> rates) {
        this.options = options;
        this.rates = rates;
    }

    /**
     * Returns an unmodifiable view, not a copy, so changes made later by overrideOptions appear in
     * views already returned.
     */
    public List<Option> getOptions() {
        return Collections.unmodifiableList(options);
    }

    public Map<String, Map<String, Double>> getRates() {
        return Collections.unmodifiableMap(rates);
    }

    /**
     * The list given to the constructor must be mutable, otherwise remove and addAll throw
     * UnsupportedOperationException. Option does not override equals, so remove finds the option
     * by identity and drops only its first occurrence. The new options go at the end of the list,
     * not where the removed one was.
     */
    public void overrideOptions(Option option, List<Option> individualList) {
        options.remove(option);
        options.addAll(individualList);
    }

    public static class Option {
        final Processor subProcessor;
        final List<Currency> currencies;
        final double limit;
        final double minAmount;
        final int processingTimeId;
        final double transactionFee;
        final double conversionFee;
        final int priority;
        /**
         * Not final and not a constructor parameter, so it starts false and must be set through
         * setCrypto after construction.
         */
        boolean crypto;
        private final Map<String, String> withdrawalTemplate;

        public Option(Processor subProcessor, List<Currency> currencies, double limit,
                      double minAmount, int processingTimeId, double transactionFee,
                      double conversionFee, int priority, Map<String, String> withdrawalTemplate) {
            this.subProcessor = subProcessor;
            this.currencies = currencies;
            this.limit = limit;
            this.minAmount = minAmount;
            this.processingTimeId = processingTimeId;
            this.transactionFee = transactionFee;
            this.conversionFee = conversionFee;
            this.priority = priority;
            this.withdrawalTemplate = withdrawalTemplate;
        }

        public Processor getSubProcessor() {
            return subProcessor;
        }

        public List<Currency> getCurrencies() {
            return Collections.unmodifiableList(currencies);
        }

        public Map<String, String> getWithdrawalTemplate() {
            return Collections.unmodifiableMap(withdrawalTemplate);
        }

        public double getLimit() {
            return limit;
        }

        public double getMinAmount() {
            return minAmount;
        }

        public int getProcessingTimeId() {
            return processingTimeId;
        }

        public double getTransactionFee() {
            return transactionFee;
        }

        public double getConversionFee() {
            return conversionFee;
        }

        public int getPriority() {
            return priority;
        }

        public boolean isCrypto() {
            return crypto;
        }

        public void setCrypto(boolean crypto) {
            this.crypto = crypto;
        }

        /**
         * Copies every field but swaps the currency list for a one-element list holding c. Crypto
         * is copied by a separate call because the constructor does not take it, and the
         * withdrawal template map is shared with the source rather than copied. For example, an
         * option for two currencies becomes two options, one per currency, with the same limits
         * and fees.
         */
        public Option toIndividualOptionByCurrency(Currency c ) {
            Option individual = new Option(subProcessor, Collections.singletonList(c), limit, minAmount,
                    processingTimeId, transactionFee, conversionFee, priority, withdrawalTemplate);
            individual.setCrypto(crypto);
            return individual;
        }

    }
}
