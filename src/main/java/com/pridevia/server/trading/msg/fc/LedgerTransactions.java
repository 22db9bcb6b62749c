/*
 * Gathers the ledger entries of one answer part, tagged with the request id and msgNum of
 * totNumMsgs. The list can be filled entry by entry through addTransaction or replaced whole
 * through setTransactions, and both call assertConfigurable first. The list is never null: it
 * starts empty, and setTransactions turns null into a new empty list.
 */
package com.pridevia.server.trading.msg.fc;

import com.pridevia.rfp.connection.clientsdk.DataObject;
import com.pridevia.rfp.connection.clientsdk.DataObjectType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The ledger of an equity account for one request (getLedgerTransactions: account, from, to),
 * possibly in several parts (msgNum of totNumMsgs): the trades booked with their contract notes.
 */
public class LedgerTransactions extends DataObject {
    private static final long serialVersionUID = 1L;

    private String requestId;
    private int totNumMsgs;
    private int msgNum;
    private List<Info> transactions = new ArrayList<Info>();

    public LedgerTransactions() {
        super(DataObjectType.LEDGER_TRANSACTIONS);
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        assertConfigurable();
        this.requestId = requestId;
    }

    public int getTotNumMsgs() {
        return totNumMsgs;
    }

    public void setTotNumMsgs(int totNumMsgs) {
        assertConfigurable();
        this.totNumMsgs = totNumMsgs;
    }

    public int getMsgNum() {
        return msgNum;
    }

    public void setMsgNum(int msgNum) {
        assertConfigurable();
        this.msgNum = msgNum;
    }

    /**
     * Returns the live list, not a copy or a view, so changes made through it skip
     * assertConfigurable.
     */
    public List<Info> getTransactions() {
        return transactions;
    }

    /** One transaction more: the data channel's binder adds each entry of the message's transaction group so. */
    public void addTransaction(Info transaction) {
        assertConfigurable();
        // Adds to whatever list is current, which may be one a caller passed to setTransactions.
        // If that list is fixed-size or unmodifiable, this throws UnsupportedOperationException.
        transactions.add(transaction);
    }

    public void setTransactions(List<Info> transactions) {
        assertConfigurable();
        // A non-null list is kept as the same object, so the caller and this message share it, and
        // later changes on either side show in both.
        this.transactions = transactions == null ? new ArrayList<Info>() : transactions;
    }

    /**
     * One booked transaction: side (BUY, SELL ...; also its localization key), security, units and
     * price, the consideration, brokerage and the net value, dates in epoch milliseconds.
     */
    public static class Info implements Serializable {
        /**
         * The entry setters have no assertConfigurable check, so an entry stays changeable after
         * it has been added to the list.
         */
        private static final long serialVersionUID = 1L;

        private String referenceId;
        private String contractNoteNumber;
        /**
         * status and side are free strings; nothing here limits them to a fixed set.
         */
        private String status;
        private String side;
        private String securityCode;
        /**
         * The numeric fields start as NaN, so an amount the source never supplied, such as a
         * missing brokerage, stays distinct from a brokerage of 0.
         */
        private double units = Double.NaN;
        private double price = Double.NaN;
        private double consideration = Double.NaN;
        private double brokerage = Double.NaN;
        /**
         * nettValue is stored as supplied; nothing here computes it from consideration and
         * brokerage.
         */
        private double nettValue = Double.NaN;
        /**
         * The two dates start at 0 when never set, and 0 is also the epoch itself, so 0 is the
         * only sign of a missing date.
         */
        private long createdDate;
        private long settlementDate;

        public String getReferenceId() {
            return referenceId;
        }

        public void setReferenceId(String referenceId) {
            this.referenceId = referenceId;
        }

        public String getContractNoteNumber() {
            return contractNoteNumber;
        }

        public void setContractNoteNumber(String contractNoteNumber) {
            this.contractNoteNumber = contractNoteNumber;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getSide() {
            return side;
        }

        public void setSide(String side) {
            this.side = side;
        }

        public String getSecurityCode() {
            return securityCode;
        }

        public void setSecurityCode(String securityCode) {
            this.securityCode = securityCode;
        }

        public double getUnits() {
            return units;
        }

        public void setUnits(double units) {
            this.units = units;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public double getConsideration() {
            return consideration;
        }

        public void setConsideration(double consideration) {
            this.consideration = consideration;
        }

        public double getBrokerage() {
            return brokerage;
        }

        public void setBrokerage(double brokerage) {
            this.brokerage = brokerage;
        }

        public double getNettValue() {
            return nettValue;
        }

        public void setNettValue(double nettValue) {
            this.nettValue = nettValue;
        }

        public long getCreatedDate() {
            return createdDate;
        }

        public void setCreatedDate(long createdDate) {
            this.createdDate = createdDate;
        }

        public long getSettlementDate() {
            return settlementDate;
        }

        public void setSettlementDate(long settlementDate) {
            this.settlementDate = settlementDate;
        }
    }
}
