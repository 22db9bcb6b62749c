/*
 * Carries the outcome of a submitted withdrawal in final fields: identifiers, amount, exchange
 * rate, fees, status, creation time and a manual-apply flag. The nested builder starts every field
 * at an empty or zero default and takes values through chained setters. It then passes them in
 * constructor order to build the result. String constants give a key name for each field.
 */
package com.pridevia.veldevio.model.payments;

import java.util.Date;

public class WithdrawalSubmitResult {

    /**
     * Key names, one per field; each matches its field's name, and nothing in this class reads
     * them.
     */
    public static final String ID = "id";
    public static final String REFERENCE_ID = "referenceId";
    public static final String BATCH_ID = "batchId";
    public static final String TRANSACTION_ID = "transactionId";
    public static final String AMOUNT = "amount";
    public static final String EXCHANGE_RATE = "exchangeRate";
    public static final String TRANSACTION_FEE = "transactionFee";
    public static final String PROCESSOR_FEE = "processorFee";
    public static final String STATUS = "status";
    public static final String CREATED_DATE = "createdDate";
    public static final String APPLY_MANUALLY = "applyManually";

    /**
     * Fields are final and set once, but createdDate refers to a mutable java.util.Date. That Date
     * is stored and returned as given, so a caller changing it changes what this result reports.
     */
    private final String id;
    private final String referenceId;
    private final String batchId;
    private final String transactionId;
    /**
     * Amounts and fees are binary floating-point doubles; for example, 0.1 plus 0.2 gives
     * 0.30000000000000004, not exactly 0.3.
     */
    private final double amount;
    private final double exchangeRate;
    private final double transactionFee;
    private final double processorFee;
    private final String status;
    private final Date createdDate;
    private final boolean applyManually;

    /**
     * Takes four Strings and then four doubles in a row, so passing amount and a fee in swapped
     * positions compiles unnoticed. Nothing is validated, and null or negative values are kept.
     */
    public WithdrawalSubmitResult(String id,
                                  String referenceId,
                                  String batchId,
                                  String transactionId,
                                  double amount,
                                  double exchangeRate,
                                  double transactionFee,
                                  double processorFee,
                                  String status,
                                  Date createdDate,
                                  boolean applyManually) {
        this.id = id;
        this.referenceId = referenceId;
        this.batchId = batchId;
        this.transactionId = transactionId;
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

    public String getReferenceId() {
        return referenceId;
    }

    public String getBatchId() {
        return batchId;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public double getAmount() {
        return amount;
    }

    public double getExchangeRate() {
        return exchangeRate;
    }

    public double getTransactionFee() {
        return transactionFee;
    }

    public double getProcessorFee() {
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
     * Mutable collector; each setter returns this so calls chain. build() may be called repeatedly
     * to produce separate results from the current values.
     */
    public static class WithdrawalSubmitResultBuilder {
        /**
         * Defaults: all strings are empty, all amounts and rates are 0, and applyManually is
         * false. A result built with no setters therefore has status "" and amount 0.
         */
        private String id = "";
        private String referenceId = "";
        private String batchId = "";
        private String transactionId = "";
        private double amount = 0D;
        private double exchangeRate = 0D;
        private double transactionFee = 0D;
        private double processorFee = 0D;
        private String status = "";
        /**
         * Set when the builder object is created, not when build() runs, so a builder kept for a
         * while stamps its results with that earlier moment. Results from one builder also share
         * this same Date object unless setCreatedDate is called.
         */
        private Date createdDate = new Date();
        private boolean applyManually = false;

        public String getId() {
            return id;
        }

        public WithdrawalSubmitResultBuilder setId(String id) {
            this.id = id;
            return this;
        }

        public String getReferenceId() {
            return referenceId;
        }

        public WithdrawalSubmitResultBuilder setReferenceId(String referenceId) {
            this.referenceId = referenceId;
            return this;
        }

        public String getBatchId() {
            return batchId;
        }

        public WithdrawalSubmitResultBuilder setBatchId(String batchId) {
            this.batchId = batchId;
            return this;
        }

        public String getTransactionId() {
            return transactionId;
        }

        public WithdrawalSubmitResultBuilder setTransactionId(String transactionId) {
            this.transactionId = transactionId;
            return this;
        }

        public double getAmount() {
            return amount;
        }

        public WithdrawalSubmitResultBuilder setAmount(double amount) {
            this.amount = amount;
            return this;
        }

        public double getExchangeRate() {
            return exchangeRate;
        }

        public WithdrawalSubmitResultBuilder setExchangeRate(double exchangeRate) {
            this.exchangeRate = exchangeRate;
            return this;
        }

        public double getTransactionFee() {
            return transactionFee;
        }

        public WithdrawalSubmitResultBuilder setTransactionFee(double transactionFee) {
            this.transactionFee = transactionFee;
            return this;
        }

        public double getProcessorFee() {
            return processorFee;
        }

        public WithdrawalSubmitResultBuilder setProcessorFee(double processorFee) {
            this.processorFee = processorFee;
            return this;
        }

        public String getStatus() {
            return status;
        }

        public WithdrawalSubmitResultBuilder setStatus(String status) {
            this.status = status;
            return this;
        }

        public Date getCreatedDate() {
            return createdDate;
        }

        public WithdrawalSubmitResultBuilder setCreatedDate(Date createdDate) {
            this.createdDate = createdDate;
            return this;
        }

        public boolean isApplyManually() {
            return applyManually;
        }

        public WithdrawalSubmitResultBuilder setApplyManually(boolean applyManually) {
            this.applyManually = applyManually;
            return this;
        }

        /**
         * Argument order must match the constructor: id, referenceId, batchId, transactionId, then
         * amount, exchangeRate, transactionFee, processorFee, then status, createdDate and
         * applyManually.
         */
        public WithdrawalSubmitResult build() {
            return new WithdrawalSubmitResult(id, referenceId, batchId, transactionId, amount,
                    exchangeRate, transactionFee, processorFee, status, createdDate, applyManually);
        }
    }
}
