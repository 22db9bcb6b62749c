package com.pridevia.server.trading;

import java.io.Serializable;

/**
 * What a user enters to register a trading account of a broker: the broker's unique name, the
 * broker login, password and PIN (may be null), the name the account gets and its initial balance.
 */
public class RegisterAccountData implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String broker;
    private final String userName;
    private final String password;
    private final String pin;
    private final String accountName;
    private final double initialBalance;

    public RegisterAccountData(String broker, String userName, String password, String pin, String accountName,
            double initialBalance) {
        this.broker = broker;
        this.userName = userName;
        this.password = password;
        this.pin = pin;
        this.accountName = accountName;
        this.initialBalance = initialBalance;
    }

    public String getBroker() {
        return broker;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public String getPin() {
        return pin;
    }

    public String getAccountName() {
        return accountName;
    }

    public double getInitialBalance() {
        return initialBalance;
    }
}
