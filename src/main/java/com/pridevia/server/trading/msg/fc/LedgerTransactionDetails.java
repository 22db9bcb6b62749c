/*
 * Answers a request for one ledger transaction by pairing the request id with a single
 * LedgerTransactions.Info entry. That is the same entry type the multi-part ledger list uses, and
 * this object is typed LEDGER_TRANSACTION_DETAILS rather than the reserved external type.
 */
package com.pridevia.server.trading.msg.fc;

import com.pridevia.rfp.connection.clientsdk.DataObject;
import com.pridevia.rfp.connection.clientsdk.DataObjectType;

/**
 * The details of one ledger transaction, the answer to a request for it.
 */
public class LedgerTransactionDetails extends DataObject {
    private static final long serialVersionUID = 1L;

    private String requestId;
    /**
     * Null until setTransaction runs; the entry is stored by reference, not copied.
     */
    private LedgerTransactions.Info transaction;

    public LedgerTransactionDetails() {
        super(DataObjectType.LEDGER_TRANSACTION_DETAILS);
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        assertConfigurable();
        this.requestId = requestId;
    }

    public LedgerTransactions.Info getTransaction() {
        return transaction;
    }

    public void setTransaction(LedgerTransactions.Info transaction) {
        assertConfigurable();
        this.transaction = transaction;
    }
}
