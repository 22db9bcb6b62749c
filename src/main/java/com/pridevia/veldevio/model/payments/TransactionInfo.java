/*
 * Immutable record of one payment transaction, linking a user account, currency and processor with
 * amounts, fees, a status, a creation date and a manual-apply flag. The nested
 * TransactionInfoBuilder starts every string at an empty string and every amount at zero, so a
 * partly filled builder still yields non-null values for those fields, while account, currency,
 * processor and createdDate stay null unless set. The outer class only stores and returns what the
 * builder or constructor passes in.
 */
package com.pridevia.veldevio.model.payments;

import com.pridevia.veldevio.model.Currency;

import java.util.Date;

public class TransactionInfo {

    /**
     * Key names for the fields; the account, currency and processor fields have none, and the
     * class never reads these constants.
     */
    public static final String ID = "id";
    public static final String REFERENCE_ID = "referenceId";
    public static final String TRANSACTION_ID = "transactionId";
    public static final String TYPE = "type";
    public static final String AMOUNT = "amount";
    public static final String EXCHANGE_RATE = "exchangeRate";
    public static final String TRANSACTION_FEE = "transactionFee";
    public static final String PROCESSOR_FEE = "processorFee";
    public static final String STATUS = "status";
    public static final String CREATED_DATE = "createdDate";
    public static final String BATCH_ID = "batchId";
    public static final String APPLY_MANUALLY = "applyManually";

    /**
     * Unlike the key constants these are values; the constructor does not check status or type
     * against them.
     */
    public static final String STATUS_WITHDRAWAL = "WITHDRAWAL";
    public static final String STATUS_DEPOSIT = "DEPOSIT";

    private final String id;
    /**
     * Account, currency and processor are held by reference, so changes to those objects, such as
     * a Processor's display name or currency list, show through this transaction.
     */
    private final UserAccount account;
    private final String referenceId;
    private final String batchId;
    private final String transactionId;
    private final String type;
    private final Currency currency;
    private final Processor processor;
    /**
     * Amounts and fees are boxed Double, so they can be null when a caller passes null to a
     * builder setter, and unboxing such a value throws NullPointerException.
     */
    private final Double amount;
    private final Double exchangeRate;
    private final Double transactionFee;
    private final Double processorFee;
    private final String status;
    /**
     * The Date object is stored and returned as is; since Date is mutable, a caller changing it
     * after construction or after getCreatedDate also changes this transaction's date.
     */
    private final Date createdDate;
    private final boolean applyManually;

    public TransactionInfo(
            String id, UserAccount account, String referenceId, String batchId,
            String transactionId, String type, Currency currency, Processor processor,
            Double amount, Double exchangeRate, Double transactionFee, Double processorFee,
            String status, Date createdDate, boolean applyManually
    ) {

        this.id = id;
        this.account = account;
        this.referenceId = referenceId;
        this.batchId = batchId;
        this.transactionId = transactionId;
        this.type = type;
        this.currency = currency;
        this.processor = processor;
        this.amount = amount;
        this.exchangeRate = exchangeRate;
        this.transactionFee = transactionFee;
        this.processorFee = processorFee;
        this.status = status;
        this.createdDate = createdDate;
        this.applyManually = applyManually;
    }

    public String getId() {

        return id;
    }

    public UserAccount getAccount() {

        return account;
    }

    public String getReferenceId() {

        return referenceId;
    }

    public String getBatchId() {

        return batchId;
    }

    public String getTransactionId() {

        return transactionId;
    }

    public String getType() {

        return type;
    }

    public Currency getCurrency() {

        return currency;
    }

    public Processor getProcessor() {

        return processor;
    }

    public Double getAmount() {

        return amount;
    }

    public Double getExchangeRate() {

        return exchangeRate;
    }

    public Double getTransactionFee() {

        return transactionFee;
    }

    public Double getProcessorFee() {

        return processorFee;
    }

    public String getStatus() {

        return status;
    }

    public Date getCreatedDate() {

        return createdDate;
    }

    public boolean isApplyManually() {

        return applyManually;
    }

    /**
     * Collects constructor arguments with chained setters and defaults; build() can run
     * repeatedly, each call making a new TransactionInfo from the current values, and later setter
     * calls do not affect objects already built.
     */
    public static class TransactionInfoBuilder {

        /**
         * Empty-string defaults mean an unset id, referenceId, batchId, transactionId, type or
         * status arrives as "" rather than null; setting null explicitly still stores null.
         */
        private String id = "";
        private UserAccount account;
        private String referenceId = "";
        private String batchId = "";
        private String transactionId = "";
        private String type = "";
        private Currency currency;
        private Processor processor;
        /**
         * Zero defaults for the four Double values: with nothing set, amount, exchangeRate,
         * transactionFee and processorFee all come out as 0.0.
         */
        private Double amount = 0.0d;
        private Double exchangeRate = 0.0d;
        private Double transactionFee = 0.0d;
        private Double processorFee = 0.0d;
        private String status = "";
        /**
         * No default, so createdDate is null unless setCreatedDate is called; the builder does not
         * fill in the current time.
         */
        private Date createdDate;
        private boolean applyManually = false;

        public String getId() {

            return id;
        }

        public TransactionInfoBuilder setId(String id) {

            this.id = id;
            return this;
        }

        public UserAccount getAccount() {

            return account;
        }

        public TransactionInfoBuilder setAccount(UserAccount account) {

            this.account = account;
            return this;
        }

        public String getReferenceId() {

            return referenceId;
        }

        public TransactionInfoBuilder setReferenceId(String referenceId) {

            this.referenceId = referenceId;
            return this;
        }

        public String getBatchId() {

            return batchId;
        }

        public TransactionInfoBuilder setBatchId(String batchId) {

            this.batchId = batchId;
            return this;
        }

        public String getTransactionId() {

            return transactionId;
        }

        public TransactionInfoBuilder setTransactionId(String transactionId) {

            this.transactionId = transactionId;
            return this;
        }

        public String getType() {

            return type;
        }

        public TransactionInfoBuilder setType(String type) {

            this.type = type;
            return this;
        }

        public Currency getCurrency() {

            return currency;
        }

        public TransactionInfoBuilder setCurrency(Currency currency) {

            this.currency = currency;
            return this;
        }

        public Processor getProcessor() {

            return processor;
        }

        public TransactionInfoBuilder setProcessor(Processor processor) {

            this.processor = processor;
            return this;
        }

        public Double getAmount() {

            return amount;
        }

        /**
         * Accepts null, replacing the 0.0 default; the same holds for the other Double setters.
         */
        public TransactionInfoBuilder setAmount(Double amount) {

            this.amount = amount;
            return this;
        }

        public Double getExchangeRate() {

            return exchangeRate;
        }

        public TransactionInfoBuilder setExchangeRate(Double exchangeRate) {

            this.exchangeRate = exchangeRate;
            return this;
        }

        public Double getTransactionFee() {

            return transactionFee;
        }

        public TransactionInfoBuilder setTransactionFee(Double transactionFee) {

            this.transactionFee = transactionFee;
            return this;
        }

        public Double getProcessorFee() {

            return processorFee;
        }

        public TransactionInfoBuilder setProcessorFee(Double processorFee) {

            this.processorFee = processorFee;
            return this;
        }

        public String getStatus() {

            return status;
        }

        public TransactionInfoBuilder setStatus(String status) {

            this.status = status;
            return this;
        }

        public Date getCreatedDate() {

            return createdDate;
        }

        /**
         * Keeps the caller's Date reference; the same object ends up in every TransactionInfo
         * built afterwards.
         */
        public TransactionInfoBuilder setCreatedDate(Date createdDate) {

            this.createdDate = createdDate;
            return this;
        }

        public boolean isApplyManually() {

            return applyManually;
        }

        public TransactionInfoBuilder setApplyManually(boolean applyManually) {

            this.applyManually = applyManually;
            return this;
        }

        /**
         * Passes fields positionally in the constructor's order; several String and Double
         * parameters are adjacent, so a reordering on either side still compiles but swaps values,
         * such as transactionFee with processorFee.
         */
        public TransactionInfo build() {

            return new TransactionInfo(
                    id, account, referenceId, batchId, transactionId, type,
                    currency, processor, amount, exchangeRate, transactionFee,
                    processorFee, status, createdDate, applyManually);
        }

    }

}
