package com.pridevia.trading.api.spi;

import com.pridevia.trading.api.HistoryEntry;
import com.pridevia.trading.api.Position;
import com.pridevia.trading.api.PositionManagerFactory;

/**
 * Provides APIs for the implementations
 * of account policies.
 */
public interface AccountPolicyContext {

    /**
     * Returns position manager factory associated with the policy.
     *
     * @return Position manager factory.
     * @see PositionManagerFactory
     */
    public PositionManagerFactory getPositionManagerFactory();

    /**
     * Adds entry to the account history.
     *
     * @param position Associated position.
     * @param type Type of the entry.
     * @param amount Amount.
     * @param note Entry description.
     * @param qty Quantity.
     */
    public void addHistoryEntry(Position position, HistoryEntry.Type type, String qty, double amount, String note);
}
