/*
 * Holds account operations for one account: a request id, message counters, a date range kept as
 * strings, and a list of Info entries. Entries are appended through addOperations, which runs the
 * base class assertConfigurable check, calls finishConfig on each entry, and on first use swaps
 * the shared empty list for an ArrayList. Readers get either that list itself or an iterator over
 * it. Info carries one operation's ids, timestamps, amounts and text fields, and its comment
 * getter falls back to the basis text.
 */
package com.pridevia.server.trading.msg.sa;

import android.text.TextUtils;

import com.pridevia.rfp.connection.clientsdk.DataObject;
import com.pridevia.rfp.connection.clientsdk.DataObjectType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class AccountOperations extends DataObject {

    private long account;
    private String requestId;
    /**
     * totNumMsgs and msgNum are stored as given; nothing here checks that msgNum stays within
     * totNumMsgs.
     */
    private int totNumMsgs;
    private int msgNum;
    /**
     * The date range is kept as plain strings, with no parsing or format check in this class.
     */
    private String fromDate;
    private String toDate;
    /**
     * Starts as the shared immutable empty list, so a report with no operations allocates nothing;
     * addOperations replaces it on the first add.
     */
    private List<Info> operations = Collections.emptyList();

    public AccountOperations() {
        super(DataObjectType.ACCOUNT_OPERATIONS);
    }

    public long getAccount() {
        return account;
    }

    public void setAccount(long account) {
        this.account = account;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public int getTotNumMsgs() {
        return totNumMsgs;
    }

    public void setTotNumMsgs(int totNumMsgs) {
        this.totNumMsgs = totNumMsgs;
    }

    public int getMsgNum() {
        return msgNum;
    }

    public void setMsgNum(int msgNum) {
        this.msgNum = msgNum;
    }

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    /**
     * Appends one entry after the base class assertConfigurable check; a null info throws
     * NullPointerException at finishConfig, before the list is touched.
     */
    public void addOperations(Info info) {
        assertConfigurable();
        // The list from Collections.emptyList rejects add with UnsupportedOperationException, so
        // it is swapped once for a real ArrayList; after that the list is never empty again and
        // this branch is skipped.
        if (operations.isEmpty()) {
            operations = new ArrayList<Info>();
        }
        // The entry's finishConfig runs before it is stored; if that call throws, the entry is not
        // added.
        info.finishConfig();
        operations.add(info);
    }

    /**
     * Returns the live list, not a copy: before any add it is the immutable empty list, afterwards
     * the ArrayList itself, so changes made through it skip assertConfigurable and finishConfig.
     */
    public List<Info> getOperations() {
        return operations;
    }

    /**
     * Iterates the same list in insertion order; with no operations it yields nothing.
     */
    public Iterator<AccountOperations.Info> iterator() {
        return operations.iterator();
    }

    /**
     * One account operation: numeric ids, two long timestamps, amount as a double, price as a
     * long, and descriptive strings. It is built with the RESERVED_EXTERNAL type, not
     * ACCOUNT_OPERATIONS.
     */
    public static class Info extends DataObject {

        private int opId;
        private int orderId;
        private int tradeId;
        private int posId;
        private long dateCreated;
        private long dateValue;
        private int opTypeId;
        private String opType;
        private String basis;
        private String currency;
        private String status;
        private double amount;
        private String instrumentName;
        private long externalId;
        private long price;
        private String operation;
        private String tradesBought;
        private String tradesSold;
        private String amountPerShare;
        private String comment;

        public Info() {
            super(DataObjectType.RESERVED_EXTERNAL);
        }

        public int getOpId() {
            return opId;
        }

        public void setOpId(int opId) {
            this.opId = opId;
        }

        public int getOrderId() {
            return orderId;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public int getTradeId() {
            return tradeId;
        }

        public void setTradeId(int tradeId) {
            this.tradeId = tradeId;
        }

        public int getPosId() {
            return posId;
        }

        public void setPosId(int posId) {
            this.posId = posId;
        }

        public long getDateCreated() {
            return dateCreated;
        }

        public void setDateCreated(long dateCreated) {
            this.dateCreated = dateCreated;
        }

        public long getDateValue() {
            return dateValue;
        }

        public void setDateValue(long dateValue) {
            this.dateValue = dateValue;
        }

        public int getOpTypeId() {
            return opTypeId;
        }

        public void setOpTypeId(int opTypeId) {
            this.opTypeId = opTypeId;
        }

        public String getOpType() {
            return opType;
        }

        public void setOpType(String opType) {
            this.opType = opType;
        }

        public String getBasis() {
            return basis;
        }

        public void setBasis(String basis) {
            this.basis = basis;
        }

        public String getCurrency() {
            return currency;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getInstrumentName() {
            return instrumentName;
        }

        public void setInstrumentName(String instrumentName) {
            this.instrumentName = instrumentName;
        }

        public long getExternalId() {
            return externalId;
        }

        public void setExternalId(long externalId) {
            this.externalId = externalId;
        }

        public long getPrice() {
            return price;
        }

        public void setPrice(long price) {
            this.price = price;
        }

        public String getOperation() {
            return operation;
        }

        public void setOperation(String operation) {
            this.operation = operation;
        }

        public String getTradesBought() {
            return tradesBought;
        }

        public void setTradesBought(String tradesBought) {
            this.tradesBought = tradesBought;
        }

        public String getTradesSold() {
            return tradesSold;
        }

        public void setTradesSold(String tradesSold) {
            this.tradesSold = tradesSold;
        }

        public String getAmountPerShare() {
            return amountPerShare;
        }

        public void setAmountPerShare(String amountPerShare) {
            this.amountPerShare = amountPerShare;
        }

        /**
         * Returns comment unless it is null or empty, and basis in that case; for example, comment
         * "" with basis "Fee" gives "Fee", and both null gives null.
         */
        public String getComment() {
            return TextUtils.isEmpty(comment) ? basis : comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }
    }
}
