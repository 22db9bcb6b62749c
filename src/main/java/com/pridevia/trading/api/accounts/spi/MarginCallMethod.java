package com.pridevia.trading.api.accounts.spi;

import com.pridevia.trading.api.AccountPolicy;
import com.pridevia.trading.api.accounts.Account;

import java.io.Serializable;

/**
 * Operations which are needed to process margin calls.
 * <p/>
 * Should be Serializable.
 */
public interface MarginCallMethod extends Serializable {

    /**
     * Checks the margin state of the specified account. If the particular type
     * of margin call happened, appropriate actions are implemented by this
     * method.
     *
     * @param account Account to be checked.
     * @param accountPolicy Policy context.
     */
    public void checkMarginCall(Account account, AccountPolicy accountPolicy);
}
