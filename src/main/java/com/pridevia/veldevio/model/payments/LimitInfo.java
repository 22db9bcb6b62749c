/*
 * Immutable holder of deposit limits for one account group: an account group string and three
 * amounts, set once in the constructor and read back through getters. The public string constants
 * give a key name for each field; the class itself never reads them.
 */
package com.pridevia.veldevio.model.payments;

public class LimitInfo {

    public static final String ACCOUNT_GROUP = "accountGroup";
    public static final String INITIAL_MIN_DEPOSIT = "initialMinDeposit";
    public static final String MIN_DEPOSIT = "minDeposit";
    public static final String MAX_DEPOSIT = "maxDeposit";

    private final String accountGroup;
    private final double initialMinDeposit;
    private final double minDeposit;
    private final double maxDeposit;

    /**
     * Stores the values as given with no check, so nothing here enforces minDeposit at most
     * maxDeposit or non-negative amounts.
     */
    public LimitInfo(
            String accountGroup, double initialMinDeposit,
            double minDeposit, double maxDeposit) {

        this.accountGroup = accountGroup;
        this.initialMinDeposit = initialMinDeposit;
        this.minDeposit = minDeposit;
        this.maxDeposit = maxDeposit;
    }

    public String getAccountGroup() {

        return accountGroup;
    }

    public double getInitialMinDeposit() {

        return initialMinDeposit;
    }

    public double getMinDeposit() {

        return minDeposit;
    }

    public double getMaxDeposit() {

        return maxDeposit;
    }
}
