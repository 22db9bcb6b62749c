/*
 * Immutable record of one past transfer between two accounts: amounts, status, exchange rate, fee,
 * and creation and processing times kept as strings. Every value is set once by the constructor
 * and exposed through getters. The four account fields are also public final, so they can be read
 * directly as well.
 */
package com.pridevia.veldevio.model;

/**
 * This class holds data regarding the history of an inter-account transfer.
 */
public class InterAccountTransferHistory {

    /**
     * Key name constants. FROM_ACCOUNT and TO_ACCOUNT each name a single key, while the object
     * keeps both an id and a number for each account.
     */
    public static final String TRANSFER_ID = "id";
    public static final String CREATED_DATE = "createdDate";
    public static final String FROM_ACCOUNT = "fromAccount";
    public static final String TO_ACCOUNT = "toAccount";
    public static final String AMOUNT = "amount";
    public static final String TO_AMOUNT = "toAmount";
    public static final String STATUS = "status";
    public static final String STATUS_CODE = "statusCode";
    public static final String EXCHANGE_RATE = "exchangeRate";
    public static final String TRANSACTION_FEE = "transactionFee";
    public static final String PROCESSED_DATE = "processedDate";

    private final long id;

    /**
     * Public final, so callers can read it without the getter but cannot assign it after
     * construction.
     */
    public final long fromAccountId;

    public final long toAccountId;

    public final long fromAccountNumber;

    public final long toAccountNumber;

    private final double amount;

    private final double toAmount;

    /**
     * status and statusCode are two separate strings; nothing here links one to the other.
     */
    private final String status;

    private final String statusCode;

    private final double exchangeRate;

    private final double transactionFee;

    /**
     * Both dates are held as unparsed strings, and no format is checked here.
     */
    private final String createdDate;

    private final String processedDate;

    /**
     * The parameter order is fromAccountId, fromAccountNumber, toAccountId, toAccountNumber, which
     * differs from the field order. All four are longs, so swapped arguments still compile and mix
     * ids with numbers.
     */
    public InterAccountTransferHistory(long id, long fromAccountId, long fromAccountNumber,
                                       long toAccountId, long toAccountNumber, double amount,
                                       double toAmount, String status, String statusCode,
                                       double exchangeRate, double transactionFee,
                                       String createdDate, String processedDate) {
        this.id = id;
        this.fromAccountId = fromAccountId;
        this.toAccountId = toAccountId;
        this.fromAccountNumber = fromAccountNumber;
        this.toAccountNumber = toAccountNumber;
        this.amount = amount;
        this.toAmount = toAmount;
        this.status = status;
        this.statusCode = statusCode;
        this.exchangeRate = exchangeRate;
        this.transactionFee = transactionFee;
        this.createdDate = createdDate;
        this.processedDate = processedDate;
    }

    //region Public Methods

    public long getId() {
        return id;
    }

    public long getFromAccountId() {
        return fromAccountId;
    }

    public long getToAccountId() {
        return toAccountId;
    }

    public long getFromAccountNumber() {
        return fromAccountNumber;
    }

    public long getToAccountNumber() {
        return toAccountNumber;
    }

    public double getAmount() {
        return amount;
    }

    public double getToAmount() {
        return toAmount;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public double getExchangeRate() {
        return exchangeRate;
    }

    public double getTransactionFee() {
        return transactionFee;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getProcessedDate() {
        return processedDate;
    }

    //endregion
}
