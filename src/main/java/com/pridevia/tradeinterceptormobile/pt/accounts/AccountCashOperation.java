/*
 * A serializable deposit or withdrawal with its amount, which reports how much it changes a
 * balance as a signed value.
 */
package com.pridevia.tradeinterceptormobile.pt.accounts;

import java.io.Serializable;

/**
 * Encapsulation of the cash operations which are used for modification
 * of the accounts
 */
public class AccountCashOperation implements Serializable
{
    /**
     * Serialized form version; changing it makes operations stored earlier unreadable.
     */
    private static final long serialVersionUID = 1L;
    private AccountCashOperationType cashOperationType;
    private double amount;

    public AccountCashOperation(AccountCashOperationType cashOperationType, double amount)
    {
        this.cashOperationType = cashOperationType;
        this.amount 	= amount;
    }

    /**
     * Deposit 100 gives 100 and Withdraw 100 gives -100. The amount is not checked, so a negative
     * amount reverses the sign.
     */
    public double getCashOperationValue()
    {
        switch (cashOperationType)
        {
            case Deposit	: return amount;
            case Withdraw 	: return -amount;
        }

        return Double.NaN;
    }

    public AccountCashOperationType getCashOperationType()
    {
        return cashOperationType;
    }

    public enum	AccountCashOperationType
    {
        Deposit,
        Withdraw;
    }
}
