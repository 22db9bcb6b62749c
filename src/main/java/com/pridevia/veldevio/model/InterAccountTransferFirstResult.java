/*
 * Immutable holder for a transfer's id, amount, converted amount, exchange rate and fee, each set
 * once in the constructor. The amounts are doubles, and this class neither computes nor checks any
 * relation between them.
 */
package com.pridevia.veldevio.model;

public class InterAccountTransferFirstResult {

    /**
     * Key name constants; TRANSFER_ID is the plain key "id", and this class does not read any of
     * them.
     */
    public static final String TRANSFER = "transfer";
    public static final String TRANSFER_ID = "id";
    public static final String AMOUNT = "amount";
    public static final String TO_AMOUNT = "toAmount";
    public static final String EXCHANGE_RATE = "exchangeRate";
    public static final String TRANSACTION_FEE = "transactionFee";

    private final long id;

    private final double amount;

    private final double toAmount;

    private final double exchangeRate;

    private final double transactionFee;

    public InterAccountTransferFirstResult(long id, double amount, double toAmount,
                                           double exchangeRate, double transactionFee) {
        this.id = id;
        this.amount = amount;
        this.toAmount = toAmount;
        this.exchangeRate = exchangeRate;
        this.transactionFee = transactionFee;
    }

    //region Public Methods

    public long getId() {
        return id;
    }

    public double getAmount() {
        return amount;
    }

    public double getToAmount() {
        return toAmount;
    }

    public double getExchangeRate() {
        return exchangeRate;
    }

    public double getTransactionFee() {
        return transactionFee;
    }

    //endregion
}
