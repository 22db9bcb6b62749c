/*
 * Holds one account's identity and settings in an object whose fields are all final and set once
 * by the constructor: account number, type, platform, organization, currency, country, brand, four
 * flags and leverage. A nested mutable builder is the usual way to assemble one. The builder
 * collects values through chained setters, each returning the same builder, and build() passes
 * them by position to the constructor. Nothing validates input, so nulls and any leverage value
 * reach the account as given.
 */
package com.pridevia.veldevio.model.payments;

import com.pridevia.veldevio.model.Country;
import com.pridevia.veldevio.model.Currency;
import com.pridevia.veldevio.model.Organization;
import com.pridevia.veldevio.model.Platform;

public class UserAccount {

    /**
     * Key names, one per field; they are plain strings and nothing in this class reads them.
     * COUNTRY maps to "accountCountry" rather than "country", so this key differs from the name of
     * the field it stands for.
     */
    public static final String ID = "id";
    public static final String TYPE = "type";
    public static final String PLATFORM = "platform";
    public static final String ORGANIZATION = "organization";
    public static final String CURRENCY = "currency";
    public static final String COUNTRY = "accountCountry";
    public static final String BRAND = "brand";
    public static final String HIDDEN = "hidden";
    public static final String TRANSFERRED = "transferred";
    public static final String MANAGER = "manager";
    public static final String CAN_CHANGE_PASSWORD = "canChangePassword";
    public static final String LEVERAGE = "leverage";
    public static final String ACCOUNT_NUMBER = "accountNumber";

    /**
     * All fields are final and there are no setters, so an instance never changes after
     * construction. Objects it refers to, such as the Platform, are stored by reference exactly as
     * passed in.
     */
    private final String id;
    private final String accountNumber;
    private final String type;
    private final Platform platform;
    private final Organization organization;
    private final Currency currency;
    private final Country country;
    private final String brand;
    private final boolean hidden;
    private final boolean transferred;
    private final boolean manager;
    private final boolean canChangePassword;
    private final int leverage;

    /**
     * Parameters are positional and several share a type (four Strings, four booleans), so
     * swapping two arguments compiles but stores the values in the wrong fields. The builder's
     * build() relies on this exact order.
     */
    public UserAccount(String id,
                       String accountNumber,
                       String type,
                       Platform platform,
                       Organization organization,
                       Currency currency,
                       Country country,
                       String brand,
                       boolean hidden,
                       boolean transferred,
                       boolean manager,
                       boolean canChangePassword,
                       int leverage) {
        this.id = id;
        this.accountNumber = accountNumber;
        this.type = type;
        this.platform = platform;
        this.organization = organization;
        this.currency = currency;
        this.country = country;
        this.brand = brand;
        this.hidden = hidden;
        this.transferred = transferred;
        this.manager = manager;
        this.canChangePassword = canChangePassword;
        this.leverage = leverage;
    }

    public String getId() {
        return id;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getType() {
        return type;
    }

    public Platform getPlatform() {
        return platform;
    }

    public Organization getOrganization() {
        return organization;
    }

    public Currency getCurrency() {
        return currency;
    }

    public Country getCountry() {
        return country;
    }

    public String getBrand() {
        return brand;
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean isTransferred() {
        return transferred;
    }

    public boolean isManager() {
        return manager;
    }

    public boolean isCanChangePassword() {
        return canChangePassword;
    }

    public int getLeverage() {
        return leverage;
    }

    /**
     * Mutable collector for a UserAccount; each setter returns this so calls chain. The builder
     * can be reused, since build() copies its current values into a new account each time.
     */
    public static class UserAccountBuilder {

        /**
         * Defaults apply when a setter is not called: id and account number are "0", and type and
         * brand are empty. The Platform, Organization, Currency and Country references stay null,
         * and the four flags are false. For example, new UserAccountBuilder().setId("7").build()
         * yields an account with number "0" and a null platform.
         */
        private String id = "0";
        private String accountNumber = "0";
        private String type = "";
        private Platform platform;
        private Organization organization;
        private Currency currency;
        private Country country;
        private String brand = "";
        private boolean hidden;
        private boolean transferred;
        private boolean manager;
        private boolean canChangePassword;
        /**
         * Leverage is a primitive int, so an unset builder yields 0 rather than null, and nothing
         * checks its range.
         */
        private int leverage;

        public String getId() {
            return id;
        }

        public UserAccountBuilder setId(String id) {
            this.id = id;
            return this;
        }

        public String getAccountNumber() {
            return accountNumber;
        }

        public UserAccountBuilder setAccountNumber(String accountNumber) {
            this.accountNumber = accountNumber;
            return this;
        }

        public String getType() {
            return type;
        }

        public UserAccountBuilder setType(String type) {
            this.type = type;
            return this;
        }

        public Platform getPlatform() {
            return platform;
        }

        public UserAccountBuilder setPlatform(Platform platform) {
            this.platform = platform;
            return this;
        }

        public Organization getOrganization() {
            return organization;
        }

        public UserAccountBuilder setOrganization(Organization organization) {
            this.organization = organization;
            return this;
        }

        public Currency getCurrency() {
            return currency;
        }

        public UserAccountBuilder setCurrency(Currency currency) {
            this.currency = currency;
            return this;
        }

        public Country getCountry() {
            return country;
        }

        public UserAccountBuilder setCountry(Country country) {
            this.country = country;
            return this;
        }

        public String getBrand() {
            return brand;
        }

        public UserAccountBuilder setBrand(String brand) {
            this.brand = brand;
            return this;
        }

        public boolean isHidden() {
            return hidden;
        }

        public UserAccountBuilder setHidden(boolean hidden) {
            this.hidden = hidden;
            return this;
        }

        public boolean isTransferred() {
            return transferred;
        }

        public UserAccountBuilder setTransferred(boolean transferred) {
            this.transferred = transferred;
            return this;
        }

        public boolean isManager() {
            return manager;
        }

        public UserAccountBuilder setManager(boolean manager) {
            this.manager = manager;
            return this;
        }

        public boolean isCanChangePassword() {
            return canChangePassword;
        }

        public UserAccountBuilder setCanChangePassword(boolean canChangePassword) {
            this.canChangePassword = canChangePassword;
            return this;
        }

        public int getLeverage() {
            return leverage;
        }

        public UserAccountBuilder setLeverage(int leverage) {
            this.leverage = leverage;
            return this;
        }

        /**
         * Arguments follow the constructor's order exactly. Calling build() twice with no setter
         * in between gives two distinct accounts with the same field values.
         */
        public UserAccount build() {
            return new UserAccount(id, accountNumber, type,
                    platform, organization, currency, country,
                    brand, hidden, transferred, manager,
                    canChangePassword, leverage);
        }
    }
}
